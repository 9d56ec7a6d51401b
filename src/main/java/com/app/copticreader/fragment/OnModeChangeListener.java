/*
 * Called only when the mode actually changes, never when the current mode is requested again.
 */
package com.app.copticreader.fragment;

/**
 * Told by SlidingFragmentActivity which panel is shown once it changes: 0 the content, 1 the left
 * menu, 2 the right-hand table of contents.
 */
public interface OnModeChangeListener {
	void onModeChanged(int mode);
}
