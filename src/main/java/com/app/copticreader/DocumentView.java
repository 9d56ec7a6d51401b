package com.app.copticreader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView that displays a document in the document activity.
 *
 */
public class DocumentView extends WebView {
    private Activity hostActivity;
    View parentView;
    /**
     * Holds a script to run later. takePendingScript() hands it out once and resets it to "".
     */
    String pendingScript = "";

    public DocumentView(Context context) {
        super(context);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateScrollBar() {
        setVerticalScrollBarEnabled(!AppState.getInstance().getSettings()
                .isSlideShowMode());
    }

    /**
     * Scroll to a new y offset
     *
     * @param y
     */
    public final void scrollToY(final int y) {
        // Runs on the UI thread, so it may be called from any thread. attach() must have set
        // hostActivity first.
        hostActivity.runOnUiThread(new ScrollToYRunnable(this, y));
    }

    public final void attach(Activity activity, View parent) {
        hostActivity = activity;
        parentView = parent;

        updateScrollBar();
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        // Needed by runScript().
        settings.setJavaScriptEnabled(true);

        // Content is always loaded fresh and not from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setOnLongClickListener(new ConsumeLongClickListener());

        setWebChromeClient(new DocumentChromeClient(this));

    }

    public final void loadContent(final TouchRegion touchRegion) {
        hostActivity.runOnUiThread(new ScrollToSlideRunnable(this, touchRegion));
    }

    /**
     * Run the given JavaScript code on the document from the UI thread.
     *
     * @param code
     *            - JavaScript code to run.
     */
    public final void runScript(final String code) {
        hostActivity.runOnUiThread(new LoadHtmlRunnable(this, code));
    }

    public final void setContentVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final String takePendingScript() {
        String script = new String(pendingScript);
        pendingScript = "";
        return script;
    }

}
