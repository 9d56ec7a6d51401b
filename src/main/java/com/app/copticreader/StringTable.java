/*
 * Loads the string table file at construction into two maps, English to Arabic and id to English.
 * Lookups give Arabic only when the app language is not English and a translation exists.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.HashMap;

/** Represents a table of strings. */
public final class StringTable
{
	private HashMap englishToArabic;
	private HashMap idToEnglish;

	public StringTable()
	{
		englishToArabic = new HashMap();
		idToEnglish = new HashMap();
		ConfigNode stringTable = BibleBookCatalog.parseXmlFile(AppState.getEncryptedDocumentsPath() + "/StringTable.cr");
		ArrayList strings = stringTable.getChildren();
		int i = 0;
		for (int j = strings.size(); i < j; i++)
		{
			ConfigNode entry = (ConfigNode)strings.get(i);
			ArrayList translations = entry.getChildren();
			String id = entry.getAttribute("id");
			String english = null;
			String arabic = null;
			int k = 0;
			// Translations are matched by their id attribute against the language names; others
			// are ignored, and a later match replaces an earlier one.
			for (int l = translations.size(); k < l; k++)
			{
				ConfigNode translation = (ConfigNode)translations.get(k);
				String value = translation.getValue();
				if (translation.getAttribute("id").equals(Language.Type.ENGLISH.toString()))
				{
					english = value;
					continue;
				}
				if (translation.getAttribute("id").equals(Language.Type.ARABIC.toString()))
					arabic = value;
			}

			// Each entry needs non-empty English and Arabic text, plus an English text and id not
			// seen before; the first violation throws ReaderException and no table is built.
			if (english == null)
				throw new ReaderException((new StringBuilder("Invalid English string found in string table (id = ")).append(id).append(").").toString());
			if (english.length() == 0)
				throw new ReaderException((new StringBuilder("Blank English string found in string table (id = ")).append(id).append(").").toString());
			if (arabic == null)
				throw new ReaderException((new StringBuilder("Invalid Arabic string found in string table (id = ")).append(id).append(").").toString());
			if (arabic.length() == 0)
				throw new ReaderException((new StringBuilder("Blank Arabic string found in string table (id = ")).append(id).append(").").toString());
			if (englishToArabic.get(english) != null)
				throw new ReaderException((new StringBuilder("English string ")).append(english).append(" already found in string table (id = ").append(id).append(").").toString());
			if (idToEnglish.get(id) != null)
			{
				throw new ReaderException((new StringBuilder("String ID ")).append(id).append(" already found in string table.").toString());
			} else
			{
				englishToArabic.put(english, arabic);
				idToEnglish.put(id, english);
				continue;
			}
		}

	}

	public final String localize(String str)
	{
		// A string without an Arabic entry comes back unchanged.
		return AppState.getInstance().getSettings().getLanguage() == Language.Type.ENGLISH || englishToArabic.get(str) == null ? str : (String)englishToArabic.get(str);
	}

	public final String localizeById(String id)
	{
		// An unknown id gives null from englishForId, and localize returns that null.
		return localize(englishForId(id));
	}

	public final String englishForId(String id)
	{
		return (String)idToEnglish.get(id);
	}
}
