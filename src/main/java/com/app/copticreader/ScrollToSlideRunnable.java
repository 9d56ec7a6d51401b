package com.app.copticreader;

import android.view.View;
import android.widget.RelativeLayout;

final class ScrollToSlideRunnable implements Runnable {
	private DocumentView view;
	private final TouchRegion slide;

	ScrollToSlideRunnable(DocumentView view, TouchRegion slide) {
		this.view = view;
		this.slide = slide;
	}

	/**
	 * Hides the content while jumping so that intermediate positions are not shown.
	 */
	public final void run() {
		this.view.setContentVisible(false);
		this.view.parentView.setVisibility(View.GONE);
		CalendarPatterns.logMessage("DocumentView.scrollToSlide() - oSlide.m_iTopTagPosition = " + slide.column);
		this.view.scrollToY(this.slide.column);
		// With span 0 or less, the bar stays GONE. Otherwise it is full width (-1 is
		// MATCH_PARENT), span pixels tall, and aligned to the parent bottom (12 is
		// ALIGN_PARENT_BOTTOM).
		if (this.slide.span > 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, this.slide.span);
			// Selected slides get no left inset; all others are inset 5dp.
			if (this.slide.selected) {
				params.leftMargin = 0;
			} else {
				params.leftMargin = (int) AppState.getInstance().getDisplayConfig().dpToPx(5.0f);
			}
			params.addRule(12);
			this.view.parentView.setLayoutParams(params);
			this.view.parentView.setVisibility(View.VISIBLE);
		}
		this.view.setContentVisible(true);
	}
}
