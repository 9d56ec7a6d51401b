/*
 * Handles a pick in a single-choice option dialog, choosing the action by the option item's title.
 * Depending on the title it switches the document theme, the presentation mode, the application
 * language or the locked screen orientation. It then rebuilds the options screen and refreshes the
 * adapter.
 */
package com.app.copticreader;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;

final class OptionClickListener implements DialogInterface.OnClickListener
{
	// Construction
	
	OptionClickListener(OptionsListAdapter adapter, OptionItem item, ArrayList<OptionChoice> choices)
	{
		this.adapter = adapter;
		this.item = item;
		this.choices = choices;
	}

	// Data
	
	private OptionsListAdapter adapter;
	private final OptionItem item;
	private final ArrayList<OptionChoice> choices;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String label = item.getTitle();
		// The which index is a position in the choices list the dialog was built from.
		if (label.equals("Document Theme"))
			(AppState.getInstance().getThemeRegistry()).setTheme(choices.get(which).getLabel());
		else if (label.equals("Presentation Mode"))
		{
			// Index 1 means slide-show mode. The theme is reapplied and the orientation applied
			// after the mode changes, because the theme name and the orientation default both
			// depend on the mode.
			AppState.getInstance().getSettings().setSlideShowMode(which == 1);
			AppState.getInstance().getThemeRegistry().applyCurrentTheme();
			BibleBookCatalog.applyScreenOrientation(adapter.getHostActivity());
		}
		else if (label.equals("Application Language"))
		{
			AppState.getInstance().getSettings().setApplicationLanguage(
					which == 1 ? Language.Type.ARABIC : Language.Type.ENGLISH);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
		else if (label.equals("Screen Orientation"))
		{
			int orientation;
			switch (which)
			{
				// Any index other than 1 or 2 falls back to portrait.
				default:
				case 0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case 1:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case 2:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
			}
			AppState.getInstance().getSettings().setScreenLockOrientation(orientation);
			BibleBookCatalog.applyScreenOrientation(adapter.getHostActivity());
			AppState.getInstance().getDocumentStore().releaseAll();
		}

		((ViewOptionsActivity)adapter.getContext()).populateOptions();
		// The options list has just been rebuilt from the new settings, so the adapter is told to
		// redraw it.
		adapter.notifyDataSetChanged();
	}

}
