package com.app.copticreader;

final class MenuInitTask implements Runnable {

	private DocumentMenuActivity activity;
	
	MenuInitTask(DocumentMenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Season info and commemorations are shown before the refresh is marked and its time kept.
		this.activity.updateSeasonInfo();
		DocumentMenuActivity.showCommemorations(this.activity);
        DocumentMenuActivity.markSeasonRefreshed(this.activity);
        AppState.getInstance().setLastSeasonUpdate(DocumentMenuActivity.getSeasonEvaluator().getGregorianTime());
	}

}
