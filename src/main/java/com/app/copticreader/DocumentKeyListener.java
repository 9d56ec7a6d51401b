/*
 * Maps directional and page keys to slide navigation while slide show mode is on. Up, left,
 * soft-left and page-up go to the previous slide; down, right, soft-right and page-down go to the
 * next.
 */
package com.app.copticreader;

import android.view.KeyEvent;
import android.view.View;

final class DocumentKeyListener implements View.OnKeyListener {
	private DocumentActivity activity;

	DocumentKeyListener(DocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		{
			if (AppState.getInstance().getSettings().isSlideShowMode()) {
				this.activity.getCurrentDocument().previousSlide();
				return true;
			} else {
				return false;
			}
		}
		case KeyEvent.KEYCODE_DPAD_DOWN:
		{
			if (AppState.getInstance().getSettings().isSlideShowMode()) {
				this.activity.getCurrentDocument().nextSlide();
				return true;
			} else {
				return false;
			}
		}
		// Keys not matched here reach the final return false, which leaves them to the view's
		// normal handling. Outside slide show mode, the matched keys also return false.
		default:
			switch (keyCode) {
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_PAGE_UP: {
				if (AppState.getInstance().getSettings().isSlideShowMode()) {
					this.activity.getCurrentDocument().previousSlide();
					return true;
				} else {
					return false;
				}
			}
			case KeyEvent.KEYCODE_SOFT_RIGHT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_PAGE_DOWN: {
				if (AppState.getInstance().getSettings().isSlideShowMode()) {
					this.activity.getCurrentDocument().nextSlide();
					return true;
				} else {
					return false;
				}
			}
			}
		}
		return false;
	}
}
