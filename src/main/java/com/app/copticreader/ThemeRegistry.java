/*
 * Builds the fixed set of named themes and tracks which one is current. The constructor and
 * applyCurrentTheme select the theme named by the settings, which in slide-show mode is always
 * "Low Light". setTheme selects a theme by name and then stores it in the settings.
 */
package com.app.copticreader;

import java.util.HashMap;
import java.util.Set;

public final class ThemeRegistry
{
	private HashMap<String, Theme> themes;
	private Theme currentTheme;

	// Construction

	public ThemeRegistry()
	{
		themes = new HashMap<String, Theme>();
		// Add, delete, or edit themes here
		themes.put("Book", 				new Theme("Book", 				0x2F4360, 0x000000, 0x2F4360, 0x2F4360, 0x000000, 0x000000, 0x2F4360, 0x2F4360, 0x5F4C2F, 0x000000,  0x2F4360, 0x2F4360, 0x000000, 0xDBD8C7, "book_theme_background.jpg", "open_section_dark.png", "close_section_dark.png", 0.5));
		themes.put("Low Light", new Theme("Low Light", 	0xE32636, 0xBBEC5D, 0xFFFF00, 0xFF8C00, 0xCCCCCC, 0xFFFFFF, 0xFFFF00, 0xffffff, 0xADCFFF, 0xADCFFF, 0xFFFFff, 0xffffff, 0xD3D3D3, 0x000000, null,                        "open_section_white.png", "close_section_white.png", 0.7));
		// Needs the app state's settings to be available, and throws a ReaderException if the
		// stored theme name is not one of the themes above.
		selectTheme(AppState.getInstance().getSettings().getTheme());
	}

	// Static methods

	public static String getAssetImageUrl(String imageName)
	{
		// A null name is returned as null rather than turned into a URL.
		return imageName != null ? "file:///android_asset/images/" + imageName : imageName;
	}

	// Instance methods

	private void selectTheme(String theme)
	{
		if (themes.containsKey(theme))
			currentTheme = themes.get(theme);
		else
			throw new ReaderException("Theme " + theme + " not found!");
	}

	public Theme getTheme(String theme)
	{
		return themes.get(theme);
	}

	public void applyCurrentTheme()
	{
		selectTheme(AppState.getInstance().getSettings().getTheme());
	}

	public Theme getCurrentTheme()
	{
		return currentTheme;
	}

	public int getCurrentThemeIndex()
	{
		int result = 0;
		// The index is the current theme's position in the hash map's iteration order, which
		// HashMap does not tie to insertion order. It returns -1 if the current theme is not in
		// the map.
		for (Theme theme : themes.values())
		{
			if (theme == currentTheme)
			{
				return result;
			}
			result++;
		}
		return -1;
	}

	public void setTheme(String theme)
	{
		// Selecting first means an unknown name throws before anything is stored. In slide-show
		// mode the settings ignore the write, so the current theme changes without being saved.
		selectTheme(theme);
		AppState.getInstance().getSettings().setTheme(theme);
	}

	public Set getThemeNames()
	{
		return themes.keySet();
	}

}
