/*
 * Base ArrayAdapter that inflates its row layout when no recycled view is given. It wraps the view
 * and its item in a ListItemHolder and passes it to the subclass's bindItem. It also registers
 * itself as the ListView's item-click listener, and the host context must be an Activity.
 */
package com.app.copticreader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class ListOptionAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
	private ListView listView;
	private int layoutId;

	/**
	 * Uses the plain listoption row layout.
	 */
	public ListOptionAdapter(Activity activity, ListView listView, List elements) {
		this(activity, listView, elements, R.layout.listoption);
	}

	public ListOptionAdapter(Activity activity, ListView listView, List elements, int layout) {
		super(activity, layout, elements);
		this.layoutId = layout;
		this.listView = listView;
	}

	protected final Activity getHostActivity() {
		return (Activity) getContext();
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated without a parent; a recycled view is reused as is and only rebound.
			view = ((Activity) getContext()).getLayoutInflater().inflate(this.layoutId, null);
		}
		// Set on every getView call, so clicks reach onItemClick only after at least one row has
		// been drawn.
		this.listView.setOnItemClickListener(this);
		bindItem(new ListItemHolder(view, getItem(position)), position);
		return view;
	}

	protected abstract void bindItem(ListItemHolder holder, int position);
}
