/*
 * Each run creates and starts a new StartupLoadTask for the held activity, with no arguments.
 */
package com.app.copticreader;

final class SearchRunnable implements Runnable {

    private DocumentActivity activity;
    SearchRunnable(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        (new StartupLoadTask(activity)).execute(new Void[0]);
    }

}
