/*
 * Reads Languages.cr from the encrypted documents folder. It maps each child's id, converted by
 * Language.Type.fromId, to its name attribute and keeps the file's order.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public final class LanguageList {
	private LinkedHashMap languages;

	public LanguageList() {
		this.languages = new LinkedHashMap();
		// If an id repeats, LinkedHashMap keeps its first position but the last name.
		ArrayList<ConfigNode> list = BibleBookCatalog.parseXmlFile(AppState.getEncryptedDocumentsPath() + "/Languages.cr").getChildren();
		for (int i = 0; i < list.size(); i++) {
			ConfigNode node = list.get(i);
			this.languages.put(Language.Type.fromId(node.getAttribute("id")), node.getAttribute("name"));
		}
	}

	/**
	 * Returns the map's live key view, in file order.
	 */
	public final Collection getLanguageTypes() {
		return this.languages.keySet();
	}
}
