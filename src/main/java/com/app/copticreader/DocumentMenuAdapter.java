/*
 * List adapter for MenuNode rows using the document-menu layout. Each row shows the node's display
 * name at a scaled size of 24, and unavailable nodes take the "Book" theme color. Clicking a row
 * opens its node through the hosting DocumentMenuActivity.
 */
package com.app.copticreader;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public final class DocumentMenuAdapter extends ListOptionAdapter {
	public DocumentMenuAdapter(Activity activity, ListView listView, List elements) {
		super(activity, listView, elements, R.layout.listoption_document_menu);
	}

	protected final void bindItem(ListItemHolder holder, int pos) {
		MenuNode item = (MenuNode) holder.getData();
		holder.setTitle(item.getDisplayName(), AppState.getInstance().getDisplayConfig().scaleDimension(24), true);
		if (!item.isAvailable()) {
			holder.setTextColor(AppState.getInstance().getThemeRegistry().getTheme("Book").getArgbColor());
		}
	}

	/**
	 * The adapter's context must be a DocumentMenuActivity, or the cast throws ClassCastException.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ListItemHolder holder = (ListItemHolder) view.getTag();
		MenuNode node = (MenuNode) holder.getData();
		((DocumentMenuActivity) getContext()).openMenu(node);
	}
}
