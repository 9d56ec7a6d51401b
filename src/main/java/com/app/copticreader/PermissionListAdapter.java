package com.app.copticreader;

import android.app.ListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.app.copticreader.tags.Language;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/*
 * Custom adapter for displaying the available permissions.
 */
public final class PermissionListAdapter extends ListOptionAdapter
	implements CompoundButton.OnCheckedChangeListener {
	
	// Lookup/Index to keep track of checkbox states
	private HashMap checkedStates;

	// ListOption adapter.
	public PermissionListAdapter(ListActivity listActivity, ListView listView, List data) {
		super(listActivity, listView, data);
	}
	
	// ListOption adapter with checkbox state.
	public PermissionListAdapter(ListActivity listActivity, ListView listView, List data, HashMap checkedStates) {
		super(listActivity, listView, data);
		this.checkedStates = checkedStates;
	}
	
	// Returns the checked state.
	private boolean isChecked(ContentItem item) {
		// Every id shown with a checkbox needs an entry in checkedStates, or unboxing fails. The
		// three-argument constructor leaves the map null.
		return (Boolean) checkedStates.get(item.getId());
	}

	// Displays an item in the list view.
	@Override
	protected final void bindItem(ListItemHolder item, int index) {
		
		// Identify the item.
		ContentItem permission = (ContentItem) item.getData();
		
		// Determine whether the permission is paid.
		boolean isPaid = permission.isOwned();
		
		// Format the price if it needs to be displayed.
		String units = "%1.2f$";
		// English puts the symbol first, e.g. 1.5 shows as " [$1.50]". Other languages show "
		// [1.50$]".
		if (AppState.getInstance().getSettings().getLanguage() == Language.Type.ENGLISH) {
			units = "$%1.2f";
		}
		String priceToken = "";
		if (!isPaid) {
			CopticReader application = CopticReader.getInstance();
			Locale locale = application.getLocale();
			// The locale decides the decimal separator. Owned items show no price.
			priceToken = String.format(locale, " [" + units + "]", permission.getPrice());
		}

		// Construct the final output.
		StringBuilder builder = new StringBuilder();
		String title = AppState.getInstance().getStrings().localize(permission.getName());
		builder.append(title);
		builder.append(priceToken);
		item.setTitles(builder.toString(), permission.getDescription());
		// Owned items get no checkbox, so they cannot be picked for purchase.
		if (!isPaid) {
			item.setCheckBox(isChecked(permission), this);
		}
	}

	// Notification if the user checks an item.
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean unused0) {
		ContentItem tappedItem = (ContentItem) buttonView.getTag();
		// The stored state is flipped rather than set from the callback value. The button's tag
		// must be its ContentItem.
		checkedStates.put(tappedItem.getId(), !isChecked(tappedItem));
	}	
	
	// Notification if the user clicked an item.
	@Override
	public final void onItemClick(AdapterView unused0, View view, int unused1, long unused2) {
		ListItemHolder holder = (ListItemHolder) view.getTag();
		// A tap on the row toggles the checkbox of the holder kept in the view's tag.
		holder.toggleChecked();				
	}	 
}
