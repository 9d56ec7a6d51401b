package com.app.copticreader;

final class SearchResultsTextTask implements Runnable {

	private DocumentActivity activity;
	private final int count;

	SearchResultsTextTask(DocumentActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public final void run() {
		StringTable strings = AppState.getInstance().getStrings();
		// Shows "<count> IDS_OF <total> IDS_MATCHES", for example 3 of 12, with both numbers
		// passed through formatLocalizedInt.
		this.activity.m_oSearchResults.setText(BibleBookCatalog
				.formatLocalizedInt(this.count) + " "
				+ strings.localizeById("IDS_OF")
				+ " "
				+ BibleBookCatalog.formatLocalizedInt(this.activity.m_iNumTextFoundResults)
				+ " "
				+ strings.localizeById("IDS_MATCHES"));
	}
}
