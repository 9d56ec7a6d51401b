/*
 * Stores and reads the app's persisted preferences through a PreferenceStore, turning each setting
 * into a string key. Many keys are prefixed by the current presentation mode, so slide-show and
 * scroll modes keep separate values for theme, languages, roles, text scaling, orientation and
 * display flags. Setters that change what documents show first compare with the current value, and
 * only on a change do they write and release everything held by the document store. The
 * non-customary prayers setter instead asks the season evaluator to update. Some text values are
 * stored encrypted with AesCrypto, keyed by the hashed id of the app state's theme, and are
 * decrypted on read.
 */
package com.app.copticreader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.Collection;

public class AppSettings
{
	// Static methods

	private static String prefixKey(String prefix, String key)
	{
		// Joins a prefix and a name with a colon, so a cookie named X is stored under "Cookie:X".
		return prefix + ":" + key;
	}

	private String modeKey(String key)
	{
		// The prefix is read from the stored SlideShowMode flag on each call, so switching the
		// mode makes every mode-keyed getter return the other mode's value. For example "Theme"
		// becomes "ScrollMode.Theme" in scroll mode and "SlideShowMode.Theme" in slide-show mode.
		// Combined with prefixKey this gives keys like "ScrollMode.Language:" followed by the
		// language's string form.
		return (isSlideShowMode() ? "SlideShowMode" : "ScrollMode") + "." + key;
	}

	private static String encodeValue(String data)
	{
		String result = "";
		// Null and empty input are stored as an empty string without encryption, and the decode
		// side maps that back to an empty string. Any encryption failure is rethrown as a
		// ReaderException that carries only the message.
		if (data != null && data.length() != 0)
		{
			try
			{
				result = new AesCrypto(AppState.getInstance().getTheme().getHashedId()).encrypt(data);
			}
			catch (Exception e)
			{
				throw new ReaderException(e.getMessage());
			}
		}
		return result;
	}

	private static String decodeValue(String text)
	{
		// The text must not be null. The getters below read with an empty default, so an unset key
		// returns an empty string without decryption.
		return text.length() == 0 ? "" : new AesCrypto(AppState.getInstance().getTheme().getHashedId()).decrypt(text);
	}

	// Construction

	public AppSettings()
	{
	}

	// Instance fields

	private PreferenceStore settings = new PreferenceStore();

	// Instance methods

	public void setInitialized()
	{
		settings.putBoolean("Initialized", true);
	}

	public boolean isInitialized()
	{
		return settings.getBoolean("Initialized", false);
	}

	public void setActualGregorianTime(CopticDate actualDate)
	{
		settings.putLong(modeKey("ActualGregorianTime"), actualDate.getMillis());
	}

	public CopticDate getActualGregorianTime()
	{
		return new CopticDate(settings.getLong(modeKey("ActualGregorianTime")));
	}
	
	public void setLive(boolean live)
	{
		settings.putBoolean("Live", live);
	}

	public boolean isLive()
	{
		return settings.getBoolean("Live", true);
	}
	
	public int getDayTransitionHour()
	{
		return settings.getInt("DayTransitionHour", 18);
	}
	
	public void setDayTransitionHour(int hour)
	{
		// The write and the document store release happen only on a real change, so setting the
		// current hour again costs nothing. An unset time reads as hour 18, minute 0.
		if (hour != getDayTransitionHour())
		{
			settings.putInt("DayTransitionHour", hour);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
		
	}
	
	public int getDayTransitionMinute()
	{
		return settings.getInt("DayTransitionMinute", 0);
	}
	
	public void setDayTransitionMinute(int minute)
	{
		if (minute != getDayTransitionMinute())
		{
			settings.putInt("DayTransitionMinute", minute);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}
	
	public void setScreenLockOrientation(int orientation)
	{
		settings.putInt(modeKey("ScreenLockOrientation"), orientation);
	}

	public int getScreenLockOrientation()
	{
		// With nothing stored, the default depends on the mode: landscape in slide-show mode and
		// portrait in scroll mode.
		int result = settings.getInt(modeKey("ScreenLockOrientation"), isSlideShowMode() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// A stored unspecified orientation is reported as portrait, so callers never receive the
		// unspecified value.
		return result != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ? result : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public void setIpCountry(String country)
	{
		settings.putString("IpCountry", encodeValue(country));
	}

	public String getIpCountry()
	{
		return decodeValue(settings.getString("IpCountry", ""));
	}

	public void setSimCountry(String country)
	{
		settings.putString("SimCountry", encodeValue(country));
	}

	public String getSimCountry()
	{
		return decodeValue(settings.getString("SimCountry", ""));
	}

	public void setExportPermission(boolean permission)
	{
		settings.putString("ExportPermission", encodeValue(permission ? "TRUE" : "FALSE"));
	}

	public boolean isExportPermission()
	{
		// An unset permission decodes to an empty string and so reads as false. The comparison
		// ignores case.
		return decodeValue(settings.getString("ExportPermission", "")).equalsIgnoreCase("TRUE");
	}

	public void setExportEmail(String email)
	{
		settings.putString("ExportEmail", encodeValue(email));
	}

	public String getExportEmail()
	{
		return decodeValue(settings.getString("ExportEmail", ""));
	}

	public void setAuthorizationFeedAddress(String address)
	{
		settings.putString("AuthorizationFeedAddress", address);
	}

	public String getAuthorizationFeedAddress()
	{
		// The server of the device authorization feed; AuthorizeDeviceTask adds the feed's path.
		return settings.getString("AuthorizationFeedAddress", "https://spreadsheets.google.com");
	}

	public void setPermission(String name, String value)
	{
		settings.putString(prefixKey("Permission", name), value);
	}

	public String getPermission(String name)
	{
		synchronized (AppSettings.class)
		{
			return settings.getString(prefixKey("Permission", name), "");
		}
	}

	public void setCookie(String name, String value)
	{
		settings.putString(prefixKey("Cookie", name), value);
	}

	public String getCookie(String name)
	{
		return settings.getString(prefixKey("Cookie", name), "");
	}

	public void setCommemorationEnabled(String key, boolean value)
	{
		settings.putBoolean(prefixKey("Commemoration", key), value);
	}

	public boolean isCommemorationEnabled(String key)
	{
		StringBuilder log = new StringBuilder();
		// The saint's modifier is only the default when no value is stored, but lookupSaint still
		// runs on every call.
		Saint saint = AppState.getInstance().getSaintRegistry().lookupSaint(key, log);
		
		return settings.getBoolean(prefixKey("Commemoration", key), saint.isModifierSet(log.toString()));
	}

	public void setLanguageEnabled(Language.Type language, boolean value)
	{
		// This compares with the effective value, including the version-dependent Arabic default.
		// Writing a value equal to that default while nothing is stored therefore writes nothing
		// and releases nothing.
		if (isLanguageEnabled(language) != value)
		{
			settings.putBoolean(modeKey(prefixKey("Language", language.toString())), value);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public boolean isLanguageEnabled(Language.Type language)
	{
		String key = modeKey(prefixKey("Language", language.toString()));
		boolean defaultValue = true;
		// Arabic is enabled by default only from Honeycomb on
		if (language == Language.Type.ARABIC)
		{
			defaultValue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		}
		return settings.getBoolean(key, defaultValue);
	}

	public void setRoleVisible(String key, boolean value)
	{
		if (isRoleVisible(key) != value)
		{
			settings.putBoolean(modeKey(prefixKey("TextScaling", key)), value);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public boolean isRoleVisible(String key)
	{
		// An empty role key counts as visible without touching the store. Role flags use the
		// prefix "TextScaling:" under the mode, which keeps them apart from the mode's text
		// scaling level key, which has no colon.
		return key.length() != 0 ? settings.getBoolean(modeKey(prefixKey("TextScaling", key)), true) : true;
	}

	public void setApplicationLanguage(Language.Type language)
	{
		settings.putString("ApplicationLanguage", language.toString());
	}

	public Language.Type getStoredLanguage()
	{
		return Language.Type.fromLanguageName(settings.getString("ApplicationLanguage", Language.Type.ENGLISH.toString()));
	}

	public Language.Type getLanguage()
	{
		Language.Type language = getStoredLanguage();

		// Falls back to Arabic only when the stored language is English, English display is
		// disabled and Arabic display is enabled. In every other case the stored language is
		// returned, even if its display is disabled.
		if (!isLanguageEnabled(language) && language == Language.Type.ENGLISH && isLanguageEnabled(Language.Type.ARABIC))
		{
			language = Language.Type.ARABIC;
		}
		return language;
	}
	
	public boolean isApplicationLanguageSelected()
	{
		return settings.getBoolean("ApplicationLanguageSelected", false);
	}

	public void setApplicationLanguageSelected()
	{
		settings.putBoolean("ApplicationLanguageSelected", true);
	}

	public ArrayList<Language.Type> getEnabledLanguages(boolean noDuplicateCoptic)
	{
		ArrayList<Language.Type> languages = new ArrayList<Language.Type>();
		boolean copticAdded = false;
		for (Language.Type language : (Collection<Language.Type>) AppState.getInstance().getLanguageList().getLanguageTypes())
		{
			boolean isCoptic = (language == Language.Type.COPTIC || language == Language.Type.COPTIC_READING);
			// Keeps the order of the app's language list. With noDuplicateCoptic set, only the
			// first enabled entry of COPTIC or COPTIC_READING is kept. For example, a list of
			// ENGLISH, COPTIC, COPTIC_READING and ARABIC, all enabled, gives ENGLISH, COPTIC,
			// ARABIC; without the flag all four are returned.
			if (isLanguageEnabled(language) && !(noDuplicateCoptic && copticAdded && isCoptic))
			{
				if (isCoptic)
					copticAdded = true;
				languages.add(language);
			}
		}
		return languages;
	}

	public void setSlideShowMode(boolean slideShowMode)
	{
		if (slideShowMode != isSlideShowMode())
		{
			settings.putBoolean("SlideShowMode", slideShowMode);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public boolean isSlideShowMode()
	{
		return settings.getBoolean("SlideShowMode", false);
	}

	public void setTheme(String theme)
	{
		// Ignored in slide-show mode, where getTheme returns a fixed name, so the only theme ever
		// written is the scroll-mode one.
		if (!isSlideShowMode() && !theme.equals(getTheme()))
		{
			settings.putString(modeKey("Theme"), theme);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public String getTheme()
	{
		return isSlideShowMode() ? "Low Light" : settings.getString(modeKey("Theme"), "Book");
	}

	public void setDisplayComments(boolean displayComments)
	{
		if (isDisplayComments() != displayComments)
		{
			settings.putBoolean(modeKey("DisplayComments"), displayComments);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public boolean isDisplayComments()
	{
		// Defaults to shown in scroll mode and hidden in slide-show mode; silent prayers below
		// follow the same rule.
		return settings.getBoolean(modeKey("DisplayComments"), !isSlideShowMode());
	}

	public void setDisplaySilentPrayers(boolean displaySilentPrayers)
	{
		if (isDisplaySilentPrayers() != displaySilentPrayers)
		{
			settings.putBoolean(modeKey("DisplaySilentPrayers"), displaySilentPrayers);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public boolean isDisplaySilentPrayers()
	{
		return settings.getBoolean(modeKey("DisplaySilentPrayers"), !isSlideShowMode());
	}

	public void setDebugLogging(boolean debugLogging)
	{
		settings.putBoolean("DebugLogging", debugLogging);
	}

	public boolean isDebugLogging()
	{
		return settings.getBoolean("DebugLogging", false);
	}

	public void setNonCustomaryPrayers(boolean nonCustomaryPrayers)
	{
		if (isNonCustomaryPrayers() != nonCustomaryPrayers)
		{
			settings.putBoolean("NonCustomaryPrayers", nonCustomaryPrayers);
			// This setting is not mode-keyed. On a change it asks the season evaluator to update
			// instead of releasing the document store.
			AppState.getInstance().getSeasonEvaluator().update(true);
		}
	}

	public boolean isNonCustomaryPrayers()
	{
		return settings.getBoolean("NonCustomaryPrayers", false);
	}

	public void setScrollTagPosition(String tag, String position)
	{
		settings.putString(prefixKey("ScrollTagPosition", tag), position);
	}

	public String getScrollTagPosition(String tag)
	{
		return settings.getString(prefixKey("ScrollTagPosition", tag), "");
	}

	public String getRawString(String name)
	{
		return settings.getDeviceId(name);
	}

	public void setTextScaling(int level)
	{
		if (level != getTextScalingLevel())
		{
			settings.putInt(modeKey("TextScaling"), level);
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	public int getTextScalingLevel()
	{
		String key = modeKey("TextScaling");
		// Default to a larger level on screens of 6 inches or more
		WindowManager windowManager = (WindowManager) CopticReader.getInstance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		float screenInchesWidth = displayMetrics.widthPixels / displayMetrics.xdpi;
		float screenInchesHeight = displayMetrics.heightPixels / displayMetrics.ydpi;
		// Uses the larger of the two screen sides in inches, not the diagonal. For example, 1080
		// by 1920 pixels at 400 dpi gives 2.7 and 4.8 inches, so the default level is 6.
		double screenInches = Math.max((double)screenInchesWidth, (double)screenInchesHeight);
		return settings.getInt(key, screenInches >= 6 ? 7 : 6);
	}

	public double getTextScaleFactor()
	{
		// Each level above 5 multiplies the size by 1.2: level 5 gives 1.0, level 6 gives 1.2 and
		// level 7 gives 1.44. Levels below 5 shrink the text.
		return Math.pow(1.2, getTextScalingLevel() - 5);
	}

	public boolean checkVersionChanged()
	{
		// Returns true only when a version was stored before and differs from the running one. The
		// first run stores the version and returns false. Once the version is stored, later calls
		// also return false, so callers get at most one true per version change.
		String storedVersion = settings.getString("Version", "");
		String version = VersionInfo.getVersionName();
		if (!version.equals(storedVersion))
		{
			settings.putString("Version", version);
			return storedVersion.length() != 0;
		}
		else
		{
			return false;
		}
	}
}
