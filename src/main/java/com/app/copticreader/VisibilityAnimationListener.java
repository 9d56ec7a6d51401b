package com.app.copticreader;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener
  implements Animation.AnimationListener
{
  private final boolean visible;
  private final View target;
  
  VisibilityAnimationListener(boolean paramBoolean, View paramView)
  {
    this.visible = paramBoolean;
    this.target = paramView;
  }
  
  public final void onAnimationEnd(Animation paramAnimation)
  {
    if (!this.visible) {
      this.target.setVisibility(View.GONE);
    }
  }
  
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  public final void onAnimationStart(Animation paramAnimation)
  {
    if (this.visible) {
      this.target.setVisibility(View.VISIBLE);
    }
  }
}
