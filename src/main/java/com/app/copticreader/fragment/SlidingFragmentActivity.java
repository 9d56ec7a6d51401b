/*
 * Replaces the activity's root with a FrameLayout that holds a content frame and two menu frames,
 * and tracks which panel is open in m_iMode. initFragments must run first, because setContentView,
 * computeBehindWidth and setMode all use the frames it creates. Every open and close goes through
 * setMode, which switches frame visibility and tells the listener. SlidingMenu.toggle, toggle and
 * showMainFragment are thin ways into setMode.
 */
package com.app.copticreader.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.copticreader.R;

/**
 * Base of the screens with a sliding menu. The left menu and the optional right-hand table of
 * contents sit in their own frames over the edges of the content, which keeps its width; at most
 * one of them is shown at a time.
 * setContentView only swaps the content, so it may be called again after onCreate without adding
 * the menus twice.
 */
public class SlidingFragmentActivity extends Activity {
	/**
	 * These values are the mode numbers passed to OnModeChangeListener.
	 */
	private static final int MODE_CONTENT = 0;
	private static final int MODE_LEFT_MENU = 1;
	private static final int MODE_RIGHT_MENU = 2;

	/**
	 * One of the two menus beside the content.
	 */
	public final class SlidingMenu {
		private final int m_iMenuMode;

		SlidingMenu(int menuMode) {
			m_iMenuMode = menuMode;
		}

		/**
		 * Opens this menu while the content is shown; otherwise closes the open menu.
		 */
		public final void toggle() {
			// With the right menu open, toggling the left menu closes the right one instead of
			// switching to the left.
			setMode(m_iMode == MODE_CONTENT ? m_iMenuMode : MODE_CONTENT);
		}
	}

	private final SlidingMenu m_oLeftMenu = new SlidingMenu(MODE_LEFT_MENU);
	private final SlidingMenu m_oRightMenu = new SlidingMenu(MODE_RIGHT_MENU);
	private FrameLayout m_oLeftFrame;
	private FrameLayout m_oContentFrame;
	private FrameLayout m_oRightFrame;
	private int m_iMode = MODE_CONTENT;
	private OnModeChangeListener m_oModeListener;

	/**
	 * Called from onCreate before any setContentView. Fragments restored by the FragmentManager are
	 * already added and are not added again. rightMenu may be null.
	 */
	public void initFragments(LeftMenuFragment leftMenu, ListContentFragment rightMenu) {
		FrameLayout root = new FrameLayout(this);
		// The content frame is added first because FrameLayout draws later children on top, so the
		// menus cover it.
		m_oContentFrame = addFrame(root, View.NO_ID, View.VISIBLE, Gravity.NO_GRAVITY);
		m_oLeftFrame = addFrame(root, R.id.fragment_menu_frame_left, View.GONE, Gravity.LEFT);
		m_oRightFrame = addFrame(root, R.id.fragment_menu_frame_right, View.GONE, Gravity.RIGHT);
		// super sets the real root here; the overriding setContentView would inflate into the
		// content frame instead.
		super.setContentView(root);
		// This must follow addFrame, since it writes into the menu frames' layout params.
		computeBehindWidth();

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// isAdded keeps a recreated activity from adding a restored fragment a second time.
		if (!leftMenu.isAdded()) {
			transaction.add(R.id.fragment_menu_frame_left, leftMenu);
		}
		if (rightMenu != null && !rightMenu.isAdded()) {
			transaction.add(R.id.fragment_menu_frame_right, rightMenu);
		}
		transaction.commit();
	}

	/**
	 * The content fills the screen; computeBehindWidth sizes the menu frames. A menu frame is
	 * opaque and takes the touches on it, so the content under it is neither seen nor tapped.
	 */
	private FrameLayout addFrame(FrameLayout root, int id, int visibility, int gravity) {
		FrameLayout frame = new FrameLayout(this);
		frame.setId(id);
		frame.setVisibility(visibility);
		if (gravity != Gravity.NO_GRAVITY) {
			frame.setBackgroundColor(0xFFF2EFE6);
			frame.setClickable(true);
		}
		// MATCH_PARENT is only the starting width; computeBehindWidth narrows both menu frames.
		root.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
		return frame;
	}

	/**
	 * Replaces the content beside the menus.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Removing the old views first keeps a single layout in the frame however often this is
		// called.
		m_oContentFrame.removeAllViews();
		getLayoutInflater().inflate(layoutResID, m_oContentFrame);
	}

	/**
	 * Opens the left menu while the content is shown; otherwise closes the open menu.
	 */
	public void toggle() {
		m_oLeftMenu.toggle();
	}

	/**
	 * The right-hand table-of-contents menu.
	 */
	public SlidingMenu getSlidingMenu() {
		return m_oRightMenu;
	}

	/**
	 * Closes the menus and shows the content. The menus open and close without animation, so
	 * animate changes nothing.
	 */
	public void showMainFragment(boolean animate) {
		setMode(MODE_CONTENT);
	}

	/**
	 * A menu takes four fifths of the screen's shorter side, so some content stays in view in
	 * either orientation. The document screen calls this off the UI thread, so it only sets the
	 * width, which a menu frame takes when it is next shown.
	 */
	public void computeBehindWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Multiplying before dividing keeps integer precision: on a 1080 by 1920 screen both menus
		// become 864 pixels wide.
		int width = Math.min(metrics.widthPixels, metrics.heightPixels) * 4 / 5;
		m_oLeftFrame.getLayoutParams().width = width;
		m_oRightFrame.getLayoutParams().width = width;
	}

	/**
	 * The screens have no options menu of their own: the menu key only toggles the sliding menu.
	 * Answering false leaves the panel unprepared, so every press asks onPrepareOptionsMenu again.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	public void setOnOpenListener(OnModeChangeListener listener) {
		m_oModeListener = listener;
	}

	private void setMode(int mode) {
		// Asking for the current mode does nothing and does not call the listener.
		if (mode != m_iMode) {
			m_iMode = mode;
			m_oLeftFrame.setVisibility(mode == MODE_LEFT_MENU ? View.VISIBLE : View.GONE);
			m_oRightFrame.setVisibility(mode == MODE_RIGHT_MENU ? View.VISIBLE : View.GONE);
			if (m_oModeListener != null) {
				m_oModeListener.onModeChanged(mode);
			}
		}
	}
}
