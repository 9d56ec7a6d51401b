/*
 * Updates the search results label with a match position and total. The total is read from the
 * activity when the task runs, not when it is built, so it reflects the latest count.
 */
package com.app.copticreader;

final class SearchResultsTextTask implements Runnable {

	private DocumentActivity activity;
	private final int resultNumber;

	SearchResultsTextTask(DocumentActivity activity, int resultNumber) {
		this.activity = activity;
		this.resultNumber = resultNumber;
	}

	@Override
	public final void run() {
		StringTable strings = AppState.getInstance().getStrings();
		// Shows "<resultNumber> IDS_OF <total> IDS_MATCHES", for example 3 of 12, with both numbers
		// passed through formatLocalizedInt.
		this.activity.m_oSearchResults.setText(BibleBookCatalog
				.formatLocalizedInt(this.resultNumber) + " "
				+ strings.localizeById("IDS_OF")
				+ " "
				+ BibleBookCatalog.formatLocalizedInt(this.activity.m_iNumTextFoundResults)
				+ " "
				+ strings.localizeById("IDS_MATCHES"));
	}
}
