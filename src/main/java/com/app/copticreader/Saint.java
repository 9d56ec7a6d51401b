package com.app.copticreader;

import java.util.HashMap;
import java.util.Set;

public final class Saint {

	// Stores actual fields.
	private String id;
	private String name;
	private HashMap modifiers;

	// Constructor.
	public Saint(String id, String name, HashMap modifiers) {
		this.id = id;
		this.name = name;
		this.modifiers = modifiers;
	}
	
	/*
	 * Gets the static id of the saint.
	 */
	public final String getId() {
		return id;
	}
	
	/*
	 * Returns whether a specific modifier is set.
	 */
	public final boolean isModifierSet(String modifier) {
		
		Boolean value = (Boolean) modifiers.get(modifier);
		// A modifier the saint does not define reads as false.
		return value == null ? false : value.booleanValue();
	}
	
	/*
	 * Returns the saint's name.
	 */
	public final String getName() {
		return name;
	}
	
	/*
	 * Returns the modifier keys.
	 */
	public final Set getModifierKeys() {
		// This is a live key view, and it includes modifiers whose value is false.
		return modifiers.keySet();
	}
}
