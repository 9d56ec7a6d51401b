/*
 * Base list screen that installs the crash handler, sets the shared list layout before
 * super.onCreate(), and makes sure the app is initialized on both create and resume.
 */
package com.app.copticreader;

import android.app.ListActivity;
import android.os.Bundle;

public class ListActivityBase extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
        setContentView(R.layout.listview_base);

        super.onCreate(savedInstanceState);
        CopticReader.getInstance().initialize();
    }

    @Override
    protected void onResume() {
        CopticReader.getInstance().initialize();
        BibleBookCatalog.applyScreenOrientation(this);
        super.onResume();
    }
}
