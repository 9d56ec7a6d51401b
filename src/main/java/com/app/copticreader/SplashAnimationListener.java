/*
 * Dismisses its SplashDialog when the fade-out animation ends; the start and repeat events need no
 * action.
 */
package com.app.copticreader;

import android.view.animation.Animation;

//Used by SplashDialog

final class SplashAnimationListener implements Animation.AnimationListener
{
  private SplashDialog dialog;

  SplashAnimationListener(SplashDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onAnimationEnd(Animation animation)
  {
    dialog.dismiss();
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}
