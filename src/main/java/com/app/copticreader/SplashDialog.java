/*
 * A non-cancelable dialog with a progress spinner, shown either as the app splash screen (null
 * message) or as a loading screen that names what is loading. The constructor picks the layout,
 * scales the spinner and styles the labels of that layout. onCreate shows the spinner, loads the
 * logo and sets the loading text. startFadeOut fades the root layout over half a second, and
 * SplashAnimationListener dismisses the dialog when the fade ends.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SplashDialog extends Dialog
{
  private String loadingMessage;

  public SplashDialog(Activity activity, String loadingMessage)
  {
    super(activity, R.style.SplashScreen);

    this.loadingMessage = loadingMessage;

    setContentView(this.loadingMessage == null ? R.layout.splashscreen : R.layout.loadingscreen);

    float zoom = AppState.getInstance().getDisplayConfig().getScale();

    ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);

    progressBar.getIndeterminateDrawable().setColorFilter(-13679776, PorterDuff.Mode.MULTIPLY);

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();

    // Width, height and top margin are multiplied by the display scale and truncated, so a width
    // of 40 at scale 1.5 becomes 60.
    LinearLayout.LayoutParams scaledParams = new LinearLayout.LayoutParams(((int) (layoutParams.width * zoom)), ((int) (layoutParams.height * zoom)));

    scaledParams.topMargin = ((int) (layoutParams.topMargin * zoom));

    progressBar.setLayoutParams(scaledParams);


    // Each layout has its own labels; the boolean passed to styleLabel selects the typeface
    // through CopticReader.getTypeface.
    if (this.loadingMessage == null)
    {
      styleLabel(R.id.appTitle, true);

      styleLabel(R.id.dioceseName, true);

      styleLabel(R.id.dioceseWebsite, true);
    }
    else
    {
      styleLabel(R.id.loadingTextView, false);
    }

    setCancelable(false);

    // Applies the app's screen orientation setting to the owning activity.
    BibleBookCatalog.applyScreenOrientation(activity);
  }

  private void styleLabel(int viewId, boolean serif)
  {
    TextView textView = (TextView) findViewById(viewId);

    textView.setTypeface(CopticReader.getInstance().getTypeface(serif));

    AppState.getInstance().getDisplayConfig().scaleTextSize(textView);
  }

  public final void startFadeOut()
  {
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);

    fadeOutAnimation.setDuration(500L);

    fadeOutAnimation.setAnimationListener(new SplashAnimationListener(this));

    // Both layouts need a view with this id for the fade to run.
    findViewById(R.id.splashscreen_layout).startAnimation(fadeOutAnimation);
  }

  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    findViewById(R.id.progressbar).setVisibility(View.VISIBLE);


    CopticReader.loadEncryptedImage((ImageView) findViewById(R.id.splash_logo), "splash_logo");

    if (loadingMessage != null)
    {
      // The localized loading string and the localized message, joined by a space.
      String loadingText = AppState.getInstance().getStrings().localizeById("IDS_LOADING") + " " + AppState.getInstance().getStrings().localize(loadingMessage);

      ((TextView) findViewById(R.id.loadingTextView)).setText(loadingText);
    }
  }
}
