/*
 * Ties a view's visibility to an animation. A showing animation makes the view VISIBLE when it
 * starts, and a hiding one sets it GONE only when it ends, so the view stays on screen for the
 * whole animation.
 */
package com.app.copticreader;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener
  implements Animation.AnimationListener
{
  private final boolean visible;
  private final View target;
  
  VisibilityAnimationListener(boolean visible, View target)
  {
    this.visible = visible;
    this.target = target;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    if (!this.visible) {
      this.target.setVisibility(View.GONE);
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation)
  {
    if (this.visible) {
      this.target.setVisibility(View.VISIBLE);
    }
  }
}
