package com.app.copticreader;

final class MenuInitTask implements Runnable {

	private DocumentMenuActivity activity;
	
	MenuInitTask(DocumentMenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Season info and search text are refreshed before the clock check and the listener setup.
		this.activity.updateSeasonInfo();
		this.activity.getSearchResultsText();
        this.activity.checkForClockUpdate();
        AppState.getInstance().setListener(this.activity.getCalendar().getGregorianTime());
	}

}
