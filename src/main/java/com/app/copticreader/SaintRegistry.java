package com.app.copticreader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/*
 * A registry of saint definitions.
 */
public final class SaintRegistry {
		
	/*
	 * Used to store all saints in the application.
	 */
	private LinkedHashMap saintsById = new LinkedHashMap();

	/*
	 * Initializes and loads a registry of saints.
	 */
	public SaintRegistry() {
		
		// Read the Xml file.
		// Saints keep file order. A duplicate id replaces the earlier saint but keeps its original
		// position.
		String path = AppState.getEncryptedDocumentsPath() + "/Saints.cr";
		ArrayList saints = BibleBookCatalog.parseXmlFile(path).getChildren();
		
		// Add each saint to the registry.
		for (int i = 0; i < saints.size(); i++) {
		
			// Read the configuration for the saint.
			ConfigNode thisSaint = (ConfigNode) saints.get(i);
			String id = thisSaint.getAttribute("id");
			String name = thisSaint.getAttribute("name");
			ArrayList values = thisSaint.getChildren();
			
			// Set the options for this saint.
			HashMap options = new HashMap();
			for (int j = 0; j < values.size(); j++) {
				ConfigNode optionNode = (ConfigNode) values.get(j);
				// Each child element's name is the modifier key, and its default attribute gives
				// the value.
				String optionName = optionNode.getName();
				boolean modifierValue = optionNode.getBooleanAttribute("default");
				options.put(optionName, modifierValue);
			}
			
			// Add the new saint definition to the registry.
			Saint saint = new Saint(id, name, options);
			saintsById.put(id, saint);
		}		
	}
	
	/*
	 * Returns the name of a saint modifier.
	 */
	public static String getModifierName(String modifierAsString) {
	
		// Unknown strings already throw in parseModifier. The default branch only covers enum
		// values without a display name.
		SaintModifier modifier = parseModifier(modifierAsString);
		
		String name = "";
		switch (modifier) {
			case Feast:
				name = "Feast";
				break;
			case VersesOfCymbals:
				name = "Verses of the Cymbals";
				break;
			case Doxology:
				name = "Doxology";
				break;
			case Intercessions:
				name = "Intercessions";
				break;
			case PraxisResponse:
				name = "Praxis Response";
				break;
			case GospelResponse:
				name = "Gospel Response";
				break;
			case Melody:
				name = "Melody";
				break;
			case Psali:
				name = "Psali";
				break;
			default:
				throw new ReaderException("Could not convert " + modifier + " to a name.");
		}

		return name;
	}
	
	/*
	 * Builds a key for the registry.
	 */
	public static String buildKey(String saintId, String modifier) {
		// For example, "12" and "Feast" give "12:Feast". lookupSaint splits on the colon, so ids
		// must not contain one.
		return saintId + ":" + modifier;
	}
	
	/*
	 * Adds the names of the saints whose feast falls
	 * on the evaluator's current date.
	 */
	private void addFeastNames(ArrayList names, boolean includeDate) {
		
		// Append the date if appropriate.
		SeasonEvaluator evaluator = AppState.getInstance().getSeasonEvaluator();
		SaintEvaluator saintEvaluator = evaluator.getSaintEvaluator();
		// Read after modifyDate, so each pass reports the shifted day.
		CopticDate date = saintEvaluator.getDate().toGregorianChronology();
		String dateToken = "";
		if (includeDate) {
			dateToken = " - " + date.formatDate(false);
		}
		
		// Scan through the registry for relevant items.
		Set keys = saintsById.keySet();
		for (Iterator iter = keys.iterator(); iter.hasNext();) {

			// Determine whether the feast applies.
			String saintId = (String) iter.next();
			String key = SaintRegistry.buildKey(saintId, "Feast");
			// Only the Feast key is tested here.
			if (saintEvaluator.isSeason(key)) {
				
				// Add the feast to the list.
				Saint saint = (Saint) saintsById.get(saintId);
				String name = saint.getName();
				String nameLocalized = AppState.getInstance().getStrings().localize(name);
				names.add(nameLocalized + dateToken);
			}
		}		
	}	
	
	// Converts a String representation of a saint modifier to 
	// the corresponding enumeration value.
	private static SaintModifier parseModifier(String modifier) {
		
		SaintModifier returnValue;
		try {
			returnValue = SaintModifier.valueOf(modifier);
		}
		catch (IllegalArgumentException iae) {
			throw new ReaderException("Unrecognized saint modifier, '" + modifier + "'");
		}
		
		return returnValue;
	}
		
	/*
	 * Looks up a saint given a key.
	 */
	public final Saint lookupSaint(String key, StringBuilder outputModifier) {
		
		// Use the key to lookup the saint.
		String[] values = key.split(":");
		// Only the first two colon-separated parts are used, and a key without a colon throws.
		outputModifier.append(values[1]);
		// Returns null for an unknown saint, though the modifier is still appended.
		Saint saint = (Saint) saintsById.get(values[0]);

		return saint;
	}
	
	// Returns all the saints with at least one modifier.
	public final ArrayList getSaintsWithModifiers() {
		
		// Scan through all the saints and choose
		// those with modifiers.
		ArrayList list = new ArrayList();
		Collection saints = saintsById.values();
		for (Iterator iter = saints.iterator(); iter.hasNext();) {
			Saint saint = (Saint) iter.next();
			// A key counts even when its value is false.
			boolean isEmptyList = saint.getModifierKeys().isEmpty();
			if (!isEmptyList) {
				list.add(saint);
			}
		}
		
		return list;
	}
	
	// Constructs a list of the saints today and within 
	// three days of today.
	public final ArrayList getSaintsAroundToday(boolean justToday) {
		
		// Build the list of saints.
		ArrayList names = new ArrayList();
		
		// Orient on today.
		int rangeNeg = -3;
		// With justToday only offset 0 is scanned. Otherwise seven days from -3 to +3 are scanned,
		// and each name gets its date appended.
		int rangePos =  3;
		if (justToday) {
			rangeNeg = 0;
			rangePos = 0;
		}
		
		// Scan through addition values.
		SeasonEvaluator evaluator = AppState.getInstance().getSeasonEvaluator();
		SaintEvaluator saintEvaluator = evaluator.getSaintEvaluator();
		try {
			// Names from all days collect in one list, earliest day first.
			for (int index = rangeNeg; index <= rangePos; index++) {
				
				// Modify the date for this iteration.
				saintEvaluator.modifyDate(index);
				
				// Add the feasts, with the date unless just today.
				addFeastNames(names, !justToday);
			}
		}
		
		// Always reset the date afterwards, even if some errors
		// occur.
		finally {
			// Restoring in finally keeps the shared evaluator from staying on a shifted date after
			// an error.
			saintEvaluator.restoreDate();
		}
		
		return names;
	}
	
	/*
	 * Determines whether a saint has a specified modifier.  This
	 * also returns the saint's unique name.
	 */
	public final boolean hasModifier(String key, StringBuilder outputSaintId) {
		
		// Correct for a null output.
		if (null == outputSaintId) {
			// A null builder lets callers ignore the id output.
			outputSaintId = new StringBuilder();
		}
		StringBuilder modifier = new StringBuilder();
		
		// Look-up the saint.
		boolean result = false;
		Saint saint = this.lookupSaint(key, modifier);
		if (saint != null) {
			outputSaintId.append(saint.getId());
			String modToken = modifier.toString();
			// Feast holds for every known saint. Other modifiers count when the saint defines that
			// key, whatever its value.
			result = modToken.equals("Feast") 
				|| saint.getModifierKeys().contains(modToken);
		}
		
		return result;
	}
}
