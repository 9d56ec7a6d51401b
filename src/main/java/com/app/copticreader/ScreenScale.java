/*
 * Derives a screen scale from the longer display side over 800 pixels, keeps the display density,
 * and converts between pixels and density-independent units. Static helpers choose per-language
 * font sizes and line spacing by platform version and text scale setting, then convert them
 * through the display config's pxToDp.
 */
package com.app.copticreader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.copticreader.tags.Language;

/** Helps scale UI elements and text to work on different screen sizes. */
public final class ScreenScale
{
	private float scale;
	private float density;

	/** Creates a new ScreenScale object based on the current screen dimensions. */
	public ScreenScale()
	{
		WindowManager windowManager = (WindowManager)CopticReader.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display screen = windowManager.getDefaultDisplay();
		// E.g. a 1280 by 800 screen gives 1.6; the float literal keeps the division fractional.
		scale = Math.max(screen.getWidth(), screen.getHeight()) / 800F;

		DisplayMetrics metrics = new DisplayMetrics();
		screen.getMetrics(metrics);
		density = metrics.density;
	}

	public final float getDensity()
	{
		return density;
	}

	public final float pxToDp(float f)
	{
		return f / density;
	}

	public static float getFontSize(Language.Type language)
	{
		double size = 0;
		double textScale = AppState.getInstance().getSettings().getTextScaleFactor();


		// Before ICS, sizes grow with the text scale: at 1.5, Coptic is 8 + 9.09 × 0.5 ≈ 12.5 and
		// other non-Arabic text is 6 + 11.36 × 0.5 = 11.68. From ICS on, the sizes ignore the
		// setting.
		if (VersionInfo.isPreIcs())
		{
			if (language == Language.Type.COPTIC)
				size = 8 + (9.09 * (textScale - 1));
			else if (language == Language.Type.ARABIC)
				size = 0;
			else size = 6 + (11.36 * (textScale - 1));
		} else {
			if (language == Language.Type.COPTIC)
				size = 9;
			else if (language == Language.Type.ARABIC)
				size = 3;
			else size = 7;
		}
		return AppState.getInstance().getDisplayConfig().pxToDp((float)size);

	}

	/**
	 * Size for the given language, scaled by the text scale setting.
	 */
	public static float getLineSpacing(Language.Type language)
	{
		int basis = 0;
		if (VersionInfo.isPreIcs())
		{
			if (language == Language.Type.COPTIC)
				basis = 15;
			else if (language != Language.Type.ARABIC)
				basis = 13;
		} else if (language == Language.Type.COPTIC || language != Language.Type.ARABIC)
			basis = 11;

		return AppState.getInstance().getDisplayConfig().pxToDp((float)(basis * AppState.getInstance().getSettings().getTextScaleFactor()));
	}

	public final float scaleDimension(int basis)
	{
		// E.g. 20 with scale 1.6 and density 2 gives 16.
		return (basis * scale) / density;
	}

	public final float dpToPx(float basis)
	{
		return (basis * density);
	}

	public final float getScale()
	{
		return scale;
	}

	/**
	 * Scales a text view to the current screen size.
	 */
	public final void scaleTextSize(TextView textView)
	{
		// Multiplies the current pixel size, so a second call on the same view scales it again.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
	}
}
