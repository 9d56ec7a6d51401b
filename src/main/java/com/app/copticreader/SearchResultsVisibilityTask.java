/*
 * Shows the search buttons when the result count is nonzero and hides them at zero.
 */
package com.app.copticreader;

final class SearchResultsVisibilityTask implements Runnable {

	private DocumentActivity activity;
	private final int resultCount;

	SearchResultsVisibilityTask(DocumentActivity activity, int resultCount) {
		this.activity = activity;
		this.resultCount = resultCount;
	}

	@Override
	public final void run() {
		// The flag is stored on the activity first, so it and the buttons agree.
		this.activity.m_bSearchResultsVisible = (this.resultCount != 0);
		this.activity.showSearchButtons(this.activity.m_bSearchResultsVisible);
	}
}
