/*
 * List adapter for saints, each row showing a saint's name with its enabled modifiers beneath.
 * selections maps each saint id to a map from modifier key to Boolean, and both the rows and the
 * dialog read that map. Tapping a row opens a multi-choice dialog over that saint's map, with All
 * and None buttons, and hands its dismissal to DismissRefreshListener with this adapter.
 */
package com.app.copticreader;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SelectionListAdapter extends ListOptionAdapter {

	private HashMap selections;
	
	public SelectionListAdapter(ListActivity activity, ListView mainList, List list, HashMap selections) {
		super(activity, mainList, list);
		this.selections = selections;
	}

	@Override
	protected final void bindItem(ListItemHolder holder, int position) {
		Saint saint = (Saint)holder.getData();
		String name = saint.getName();
		String values = "";
		ArrayList keys = new ArrayList(saint.getModifierKeys());
		Collections.sort(keys);
		String line;
		StringTable strings = AppState.getInstance().getStrings();
		int i = 0;
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			// selections must hold a map for this saint id with a Boolean for each modifier key,
			// since a missing value cannot be unboxed.
			boolean value = (Boolean)((HashMap)selections.get(saint.getId())).get(key);
			if (value) {
				line = "";
				// i counts the lines added so far, so only lines after the first get a leading
				// newline; two enabled keys give two lines joined by one newline.
				if (i > 0) {
					line += "\n";
				}
				
				line += "- " + strings.localize(SaintRegistry.getModifierName(key));
				values += line;
				i++;
			}
		}
		
		holder.setTitles(name, values);
		holder.showCheckImage();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ListItemHolder holder = (ListItemHolder)view.getTag();
		Saint saint = (Saint)holder.getData();
		HashMap values = (HashMap)selections.get(saint.getId()); 

		// The arrays are sized and filled from the map's own keys, sorted. The dialog therefore
		// lists modifiers in the same order as bindItem whenever the map's keys match the saint's
		// modifier keys.
		String[] modifierKeys = new String[values.size()];
		String[] titles = new String[values.size()];
		boolean[] checked = new boolean[values.size()];
		
		int i = 0;
		List keys = new ArrayList(values.keySet());
		Collections.sort(keys);
		
		AppState app = AppState.getInstance();
		StringTable strings = app.getStrings();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			// modifierKeys, titles and checked share one index order, so dialog item i is key
			// modifierKeys[i].
			modifierKeys[i] = key;
			titles[i] = strings.localize(SaintRegistry.getModifierName(key)); 
			checked[i] = (Boolean)values.get(key);
			i++;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(strings.localize(saint.getName()));
		// MultiChoiceListener receives the same map and key order. The All and None buttons get
		// NoOpDialogListener here, and the show listener receives the dialog, the map and the
		// checked array.
		builder.setMultiChoiceItems(titles, checked, new MultiChoiceListener(values, modifierKeys));
		builder.setPositiveButton(strings.localizeById("IDS_ALL"), new NoOpDialogListener());
		builder.setNegativeButton(strings.localizeById("IDS_NONE"), new NoOpDialogListener());
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DismissRefreshListener(this));
		dialog.setOnShowListener(new SelectAllDialogShowListener(dialog, values, checked));
		dialog.show();
	}

	
}
