/*
 * Builds a list screen of on/off toggles for each modifier of each saint that has modifiers, and
 * saves only the toggles that changed when the screen finishes. onCreate reads every saint id and
 * modifier key with its stored enabled flag into two identical nested maps (saint id to modifier
 * key to Boolean). The first map is passed to the list adapter and the second keeps the values as
 * loaded. onPause, only when the activity is finishing, compares the two maps, writes each
 * difference to settings and then marks the seasons as changed.
 */
package com.app.copticreader;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CommemorationActivity extends ListActivityBase
{	
	/**
	 * Current toggle values keyed by saint id, then by modifier key; this map is the one given to
	 * SelectionListAdapter.
	 */
	private HashMap selectionsByGroup = new HashMap();
	/**
	 * Snapshot of the same values taken in onCreate, used only as the baseline for the comparison
	 * in onPause.
	 */
	private HashMap originalSelectionsByGroup = new HashMap();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ArrayList saints = AppState.getInstance().getSaintRegistry().getSaintsWithModifiers();
		
		for (Saint saint : (ArrayList<Saint>) saints)
		{
			String id = saint.getId();
			Set<String> modifierKeys = saint.getModifierKeys();
	
			for (String modifierKey : modifierKeys)
			{
				String key = SaintRegistry.buildKey(id, modifierKey);
				boolean bEnabled = AppState.getInstance().getSettings().isCommemorationEnabled(key);
				// The inner map is created the first time a saint id is seen, so a saint with
				// three modifiers gets one inner map holding three entries.
				HashMap selectedItemsByModifier = (HashMap) selectionsByGroup.get(id);
	
				if (selectedItemsByModifier == null)
				{
					selectedItemsByModifier = new HashMap();
					selectionsByGroup.put(id, selectedItemsByModifier);
				}
				
				selectedItemsByModifier.put(modifierKey, bEnabled);
	
				HashMap originalSelectedItemsByModifier = (HashMap) originalSelectionsByGroup.get(id);
				
				if (originalSelectedItemsByModifier == null)
				{
					originalSelectedItemsByModifier = new HashMap();
					originalSelectionsByGroup.put(id, originalSelectedItemsByModifier);
				}
				
				originalSelectedItemsByModifier.put(modifierKey, bEnabled);
			}
		}
		
		SectionedAdapter sectionedAdapter = new SectionedAdapter(this);
		SelectionListAdapter adapter = new SelectionListAdapter(this, getListView(), saints, selectionsByGroup);
		
		sectionedAdapter.addSection("Commemorations", adapter);
		setListAdapter(sectionedAdapter);
	}

	@Override
	protected void onPause()
	{
		// A pause that leaves the screen open writes nothing; settings change only when the
		// activity is finishing.
		if (isFinishing())
		{
			boolean bModified = false;
			
			for (String group : (Set<String>) selectionsByGroup.keySet())
			{
				HashMap selectedItemsByModifier = (HashMap) selectionsByGroup.get(group);
				
				for (String modifierKey : (Set<String>) selectedItemsByModifier.keySet())
				{
					boolean bEnabled = (Boolean) selectedItemsByModifier.get(modifierKey);
					HashMap originalSelectedItemsByModifier = (HashMap) originalSelectionsByGroup.get(group);
					// This relies on every key in selectionsByGroup also being in the snapshot,
					// which onCreate ensures by putting each key into both maps.
					boolean bOriginalEnabled = (Boolean) originalSelectedItemsByModifier.get(modifierKey);
					
					if (bOriginalEnabled != bEnabled)
					{
						bModified = true;
						String key = SaintRegistry.buildKey(group, modifierKey);
						AppState.getInstance().getSettings().setCommemorationEnabled(key, bEnabled);
					}
				}
			}
			
			// Seasons are flagged once, however many toggles changed, and not at all when none
			// did.
			if (bModified)
			{
				AppState.getInstance().getSeasonEvaluator().setSeasonsChanged();
			}
		}
		
		super.onPause();
	}
}
