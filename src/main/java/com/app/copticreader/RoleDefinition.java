package com.app.copticreader;

import java.util.HashMap;

/*
 * Settings for a particular role.
 */
final class RoleDefinition {

	// Internal role data.
	public boolean hideable;	
	/**
	 * Maps each language type to the role's name in that language.
	 */
	public HashMap namesByLanguage;
	
	public RoleDefinition(boolean hideable, HashMap namesByLanguage) {
		this.hideable = hideable;
		this.namesByLanguage = namesByLanguage;
	}	
}
