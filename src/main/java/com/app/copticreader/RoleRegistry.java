package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/*
 * A registry of roles and their names in each language.
 */
public final class RoleRegistry {

	// Internal lists.
	private HashMap rolesById = new HashMap();

	// Constructor.
	public RoleRegistry() {

		// Read the Xml file.
		// Roles are read once from Roles.cr, and a duplicate id replaces the earlier role.
		String path = AppState.getEncryptedDocumentsPath() + "/Roles.cr";
		ArrayList roleNodes = BibleBookCatalog.parseXmlFile(path).getChildren();

		// Add each role to the registry.
		for (int i = 0; i < roleNodes.size(); i++) {

			// Read the id.
			ConfigNode roleNode = (ConfigNode) roleNodes.get(i);
			HashMap namesByLanguage = new HashMap();
			String id = roleNode.getAttribute("id");
			boolean hideable = roleNode.getBooleanAttribute("hideable");

			// Read the languages for the role.
			ArrayList children = roleNode.getChildren();
			for (int j = 0; j < children.size(); j++) {

				// Convert the language to an enumerated identifier.
				ConfigNode languageNode = (ConfigNode) children.get(j);
				String languageCode = languageNode.getAttribute("id");
				// An unsupported language code aborts loading of the whole registry.
				Language.Type lang = Language.Type.fromId(languageCode);
				if (lang == null) {
					String error = "Error while parsing roles: " + 
							"Language '" + languageCode + "' is not supported.";
					throw new ReaderException(error);
				}

				// Add the language to the role definition.
				String name = languageNode.getValue();
				// A repeated language within one role keeps the last name.
				namesByLanguage.put(lang, name);
			}

			// Create a new role.
			RoleDefinition rd = new RoleDefinition(hideable, namesByLanguage);
			rolesById.put(id, rd);
		}
	}

	/*
	 * Returns a role name in a specified language.
	 */
	public final String getRoleName(String id, Language.Type lang) {
		RoleDefinition rd = (RoleDefinition) rolesById.get(id);
		// An unknown role id fails here on a null definition. A role without a name in that
		// language returns null.
		String name = (String) rd.namesByLanguage.get(lang);
		return name;
	}

	/*
	 * Returns every role that can be hidden.
	 */
	public final Collection getHideableRoles() {

		// Add every role that is hideable.
		ArrayList roles = new ArrayList();
		// The result follows HashMap order, which is not fixed.
		Set keys = rolesById.keySet();
		for (Iterator iter = keys.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			RoleDefinition rd = (RoleDefinition) rolesById.get(key);
			if (rd.hideable) {
				// Role ids are collected here, not their definitions.
				roles.add(key);
			}
		}

		// Return hideable roles.
		return roles;
	}

	/*
	 * Determines whether we have a certain role.
	 */
	public final boolean hasRole(String roleId) {

		// Searches for the particular role.
		boolean result = rolesById.containsKey(roleId);
		return result;
	}
}
