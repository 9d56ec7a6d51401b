/*
 * Builds its whole view in code: a horizontal season box holding an image and three text lines,
 * with a ListView below it taking the rest of the height. The list's adapter wraps m_oItems
 * itself. setMenus refills that list and notifies the adapter, and a click looks up the item at
 * the same position. refresh pulls the date strings from the season evaluator into the three lines
 * and shows or hides the image.
 */
package com.app.copticreader.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.copticreader.AppState;
import com.app.copticreader.CopticReader;

import java.util.ArrayList;
import java.util.List;

/**
 * The left sliding menu: a season box at its head (occasion, Coptic and Gregorian dates, and an
 * optional image) above the list of menu items, whose titles follow the app's language. A tapped
 * item closes the menu and runs its action.
 */
public final class LeftMenuFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * This same list object is handed to the adapter, so it must be changed in place and never
	 * replaced.
	 */
	private final ArrayList<MenuItem> m_oItems = new ArrayList<MenuItem>();
	private ArrayAdapter<MenuItem> m_oAdapter;
	private ImageView m_oSeasonImage;
	private TextView m_oOccasion;
	private TextView m_oCopticDate;
	private TextView m_oGregorianDate;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// The same colour as the menu frames in SlidingFragmentActivity, so the frame and the menu
		// match.
		root.setBackgroundColor(0xFFF2EFE6);

		LinearLayout seasonBox = new LinearLayout(activity);
		int padding = (int) AppState.getInstance().getDisplayConfig().dpToPx(8);
		seasonBox.setPadding(padding, padding, padding, padding);
		m_oSeasonImage = new ImageView(activity);
		// Stays hidden until refresh is given an image to show, so without one the image takes no
		// space.
		m_oSeasonImage.setVisibility(View.GONE);
		int imageSize = (int) AppState.getInstance().getDisplayConfig().dpToPx(48);
		seasonBox.addView(m_oSeasonImage, new LinearLayout.LayoutParams(imageSize, imageSize));
		LinearLayout dates = new LinearLayout(activity);
		dates.setOrientation(LinearLayout.VERTICAL);
		dates.setPadding(padding, 0, 0, 0);
		m_oOccasion = addLine(dates);
		m_oCopticDate = addLine(dates);
		m_oGregorianDate = addLine(dates);
		seasonBox.addView(dates);
		// The season box is child 0 of root and the list is child 1; AppHarness.slidingMenu finds
		// the list by that index.
		root.addView(seasonBox);

		ListView list = new ListView(activity);
		m_oAdapter = new MenuItemAdapter(activity, m_oItems);
		list.setAdapter(m_oAdapter);
		list.setOnItemClickListener(this);
		// A height of 0 with weight 1 gives the list all the height left under the season box.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private static TextView addLine(LinearLayout parent) {
		TextView line = new TextView(parent.getContext());
		line.setTextColor(0xFF2F4360);
		parent.addView(line);
		return line;
	}

	/**
	 * The fixed items come first, then the navigation items; navigationItems may be null, and its
	 * null entries (the current document among its siblings) are left out.
	 */
	public final void setMenus(List<MenuItem> fixedItems, List<MenuItem> navigationItems) {
		m_oItems.clear();
		m_oItems.addAll(fixedItems);
		if (navigationItems != null) {
			for (MenuItem item : navigationItems) {
				if (item != null) {
					m_oItems.add(item);
				}
			}
		}
		// setMenus may run before onCreateView; the items are then kept and shown once the adapter
		// is built over them.
		if (m_oAdapter != null) {
			m_oAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Updates the season box with the current occasion and dates. The image (an encrypted image
	 * path, may be null) is shown only when showImage is set.
	 */
	public final void refresh(String image, boolean showImage) {
		StringBuilder occasion = new StringBuilder();
		StringBuilder copticDate = new StringBuilder();
		StringBuilder gregorianDate = new StringBuilder();
		// The evaluator fills the three builders, which are then set on the matching lines.
		AppState.getInstance().getSeasonEvaluator().getDateAsString(occasion, copticDate, gregorianDate);
		m_oOccasion.setText(occasion);
		m_oCopticDate.setText(copticDate);
		m_oGregorianDate.setText(gregorianDate);
		// A null image hides the picture even when showImage is set.
		if (showImage && image != null) {
			CopticReader.loadEncryptedImage(m_oSeasonImage, image);
			m_oSeasonImage.setVisibility(View.VISIBLE);
		} else {
			m_oSeasonImage.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu is closed first, so an action that opens a menu itself leaves it open.
		((SlidingFragmentActivity) getActivity()).showMainFragment(true);
		// The list has no header rows, so the click position indexes m_oItems directly.
		m_oItems.get(position).getAction().run();
	}

	/**
	 * One row per item: its title with its icon (if any) at the left.
	 */
	private static final class MenuItemAdapter extends ArrayAdapter<MenuItem> {
		MenuItemAdapter(Activity activity, List<MenuItem> items) {
			// The resource id is 0 because getView builds every row itself.
			super(activity, 0, items);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are always TextViews, since this adapter creates no other kind.
			TextView row = (TextView) convertView;
			if (row == null) {
				row = new TextView(getContext());
				int padding = (int) AppState.getInstance().getDisplayConfig().dpToPx(10);
				row.setPadding(padding, padding, padding, padding);
				row.setCompoundDrawablePadding(padding);
				row.setTextColor(0xFF2F4360);
			}
			MenuItem item = getItem(position);
			// Titles are localized each time a row is bound, so a language change shows once the
			// list redraws.
			row.setText(AppState.getInstance().getStrings().localize(item.getTitle()));
			// An icon resource of 0 leaves the left drawable empty.
			row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
			return row;
		}
	}
}
