package com.app.copticreader;

final class SearchResultsVisibilityTask implements Runnable {

	private DocumentActivity activity;
	private final int visible;

	SearchResultsVisibilityTask(DocumentActivity activity, int visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public final void run() {
		// Any nonzero value shows the search buttons and zero hides them; the flag is stored
		// first.
		this.activity.m_bSearchResultsVisible = (this.visible != 0);
		this.activity.showSearchButtons(this.activity.m_bSearchResultsVisible);
	}
}
