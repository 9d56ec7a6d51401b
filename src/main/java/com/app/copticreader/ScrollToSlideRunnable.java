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
		CalendarPatterns.logMessage("DocumentView.scrollToSlide() - oSlide.m_iTopTagPosition = " + slide.topTagPosition);
		this.view.scrollToY(this.slide.topTagPosition);
		// With a height of 0 or less, the bar stays GONE. Otherwise it is full width, that many
		// pixels tall, and aligned to the parent bottom.
		if (this.slide.invisibleRegionHeight > 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.slide.invisibleRegionHeight);
			// Slides that break at a title get no left inset; all others are inset 5dp.
			if (this.slide.titleBreak) {
				params.leftMargin = 0;
			} else {
				params.leftMargin = (int) AppState.getInstance().getDisplayConfig().dpToPx(5.0f);
			}
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.view.parentView.setLayoutParams(params);
			this.view.parentView.setVisibility(View.VISIBLE);
		}
		this.view.setContentVisible(true);
	}
}
