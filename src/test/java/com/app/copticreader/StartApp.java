package com.app.copticreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android starts it, prints what the home screen shows and saves a picture of it
 * as target/home-screen.png: `mvn -B test -Dtest=StartApp` (not part of the test run). It does the host's part only:
 * the launcher activity named in the manifest is started and resumed, the main looper runs until its loading screen
 * is gone (the loading runs on AsyncTask's own thread), and the Play billing stand-in answers the app's billing bind.
 * Robolectric gives the device a SIM country through TestCopticReader, so no outside host is asked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
  @Test
  public void start() throws Exception
  {
    AppHarness.handToHost(new UnpaidBillingService());

    Intent launch = AppHarness.launchIntent();
    // The class comes from the launch intent's component, so whatever the manifest names is
    // started; asSubclass throws ClassCastException if that class is not an Activity.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs create, start, postCreate, resume and visible, so any dialog shown during
    // start-up is already in the shown-dialog list read below.
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
    Activity home = controller.get();

    // The first window the launcher shows over itself is its loading screen.
    Dialog loading = ShadowDialog.getShownDialogs().isEmpty() ? null : ShadowDialog.getShownDialogs().get(0);
    System.out.println("Started " + launcher.getName() + "; loading screen: " + (loading == null ? "none" : loading.getClass().getSimpleName()));
    // The wait is capped at 60 seconds of wall time; if the dialog is still showing then, the
    // report is taken anyway.
    long deadline = System.currentTimeMillis() + 60000;
    while (loading != null && loading.isShowing() && System.currentTimeMillis() < deadline)
    {
      // The real sleep gives the loading thread time to work; idleFor then advances the paused
      // main looper by 50 ms so that whatever that thread posts back, including the dismissal,
      // gets run.
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    System.out.println("Home screen:");
    print(home.getWindow().getDecorView(), "  ");
    for (Dialog dialog : ShadowDialog.getShownDialogs())
    {
      if (dialog.isShowing() && dialog instanceof AlertDialog)
      {
        ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
        System.out.println("Dialog: " + shown.getTitle() + (shown.getMessage().length() == 0 ? "" : "\n  " + shown.getMessage()));
        // getItems() is null for a dialog without a list, hence the empty array.
        for (CharSequence item : shown.getItems() == null ? new CharSequence[0] : shown.getItems())
        {
          System.out.println("  ( ) " + item);
        }
      }
    }

    View screen = home.getWindow().getDecorView();
    // The width is 360dp at xhdpi (2 px per dp), so 720 pixels.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File picture = new File("target/home-screen.png");
    try (FileOutputStream out = new FileOutputStream(picture))
    {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + picture.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    controller.pause().stop();
  }

  /** The shown texts and images of the window, in the order they are laid out. */
  private static void print(View view, String indent)
  {
    // A hidden or gone view is skipped together with all of its children.
    if (view.getVisibility() != View.VISIBLE)
    {
      return;
    }
    // Buttons are printed here too, since they are TextViews; line breaks become " / " so that
    // each view prints on one line.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
    {
      System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
    }
    else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
    {
      // An image prints as its id's entry name, e.g. [logo] for R.id.logo, or as [image] when the
      // view has no id.
      String id = view.getId() == View.NO_ID ? "image" : view.getResources().getResourceEntryName(view.getId());
      System.out.println(indent + "[" + id + "]");
    }
    // Children keep the caller's indent, so the output is a flat list in layout order.
    if (view instanceof ViewGroup)
    {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
      {
        print(((ViewGroup) view).getChildAt(i), indent);
      }
    }
  }
}
