/*
 * Binds table-of-contents titles to list rows and handles taps on them. Row 0 is a header with
 * localized text. Every other row shows its position and the title in the preferred language, plus
 * the second language when enabled, each in a font chosen per language through a lazily built
 * ordinal map. A tap scrolls the top document to the matching entry and brings the main fragment
 * forward.
 */
package com.app.copticreader;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.copticreader.fragment.SlidingFragmentActivity;
import com.app.copticreader.tags.Language;
import com.app.copticreader.tags.Title;

import java.util.List;

public final class TitleAdapter extends ListOptionAdapter
{
	/**
	 * Built on first use by getLanguageOrdinalMap and shared by all instances.
	 */
	private static int[] languageOrdinalMap;
	private Typeface copticFont;
	private Typeface arialFont;
	private Typeface georgiaFont;

	public TitleAdapter(Activity activity, ListView listView, List data)
	{
		super(activity, listView, data);
		copticFont = Typeface.createFromAsset(CopticReader.getInstance().getAssets(), "fonts/Coptic.ttf");
		arialFont = Typeface.createFromAsset(CopticReader.getInstance().getAssets(), "fonts/Arial.ttf");
		georgiaFont = Typeface.createFromAsset(CopticReader.getInstance().getAssets(), "fonts/Georgia.ttf");
	}

	/**
	 * Turns "&lt;" into "<" and "&#146;" into an apostrophe, then trims.
	 */
	private static String stripMarkup(String title)
	{
		return title.replace("&lt;", "<").replace("&#146;", "'").trim();
	}

	private void applyFont(ListItemHolder holder, Language.Type type, boolean primary)
	{
		Typeface font;
		// Case 2 is Arabic with Arial, cases 3 and 4 are COPTIC and COPTIC_READING with the Coptic
		// font, and English (1) or any unmapped language (0) gets Georgia.
		switch (getLanguageOrdinalMap()[type.ordinal()])
		{
		case 2:
			font = arialFont;
            break;

        case 3:
        case 4:
        	font = copticFont;
            break;

        default:
        	font = georgiaFont;
        	break;
		}
		if (primary)
        	holder.setTypeface(font);
        else
        	holder.setSecondaryTypeface(font);
	}

	@Override
	protected final void bindItem(ListItemHolder holder, int position)
	{
		Title title = (Title)holder.getData();
		float titleSize = AppState.getInstance().getDisplayConfig().scaleDimension(20);
		if (position == 0)
		{
			holder.setTitle(AppState.getInstance().getStrings().localizeById("IDS_TOP"), titleSize);
		} else
    	{
			Language.Type language = title.getPreferredLanguage();
			Language.Type secondLanguage = title.getSecondLanguage();
			boolean dualTitle = false;
			// A second line appears only when the second language exists, differs from the
			// preferred one and is enabled in settings.
			if (secondLanguage != null && secondLanguage != language && AppState.getInstance().getSettings().isLanguageEnabled(secondLanguage))
				dualTitle = true;
			holder.setOrdinal(position, titleSize);
			String text = stripMarkup(title.getText(language));
			applyFont(holder, language, true);
			if (dualTitle)
			{
    			applyFont(holder, secondLanguage, false);
    			String secondaryText = stripMarkup(title.getText(secondLanguage));
    			holder.setTitles(text, secondaryText, titleSize, false);

    		} else
				holder.setTitle(text, titleSize, false);
    	}
		// TOC links take the current theme's opaque section color and silent TOC sections the "Book"
		// theme's fill color. Other TOC sections keep their color, and all remaining rows except the
		// header get opaque dark red.
		if (title.isTocLink())
			holder.setTextColor(AppState.getInstance().getThemeRegistry().getCurrentTheme().getArgbColor());
		else if (title.isTocSection())
		{
			if (title.isTocSilent())
				holder.setTextColor(AppState.getInstance().getThemeRegistry().getTheme("Book").getFillColor());
		} else
		if (position > 0)
			holder.setTextColor(0xff751515);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Row 0 is the header, so row n scrolls to entry n - 1, and a tap on the header passes -1.
		AppState.getInstance().getTopDocument().scrollToTocEntry(position - 1);
		// The adapter's context must be a SlidingFragmentActivity, or the cast throws.
		SlidingFragmentActivity activity = (SlidingFragmentActivity)getContext();
		activity.showMainFragment(true);
	}

	// Maps language ordinals to the font cases used by applyFont.
	private static int[] getLanguageOrdinalMap()
	{
		// Entries for unlisted languages stay 0; the array is stored only once it is filled.
		int[] map = languageOrdinalMap;
		if (map == null)
		{
			map = new int[Language.Type.values().length];
			try
			{
				map[Language.Type.ARABIC.ordinal()] = 2;
			}
			catch (NoSuchFieldError e) { }
			try
			{
				map[Language.Type.COPTIC.ordinal()] = 3;
			}
			catch (NoSuchFieldError e) { }
			try
			{
				map[Language.Type.COPTIC_READING.ordinal()] = 4;
			}
			catch (NoSuchFieldError e) { }
			try
			{
				map[Language.Type.ENGLISH.ordinal()] = 1;
			}
			catch (NoSuchFieldError e) { }
			languageOrdinalMap = map;
		}
		return map;
	}

}
