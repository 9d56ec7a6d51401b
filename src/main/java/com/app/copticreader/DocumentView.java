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
     * Holds the page's last console message. takeConsoleMessage() hands it out once and resets it to "".
     */
    String consoleMessage = "";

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
        // Needed by the page's own scripts.
        settings.setJavaScriptEnabled(true);

        // Content is always loaded fresh and not from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setOnLongClickListener(new ConsumeLongClickListener());

        setWebChromeClient(new DocumentChromeClient(this));

    }

    public final void scrollToSlide(final TouchRegion touchRegion) {
        hostActivity.runOnUiThread(new ScrollToSlideRunnable(this, touchRegion));
    }

    /**
     * Load the given HTML into the document from the UI thread.
     *
     * @param html
     *            - the page to load.
     */
    public final void loadHtml(final String html) {
        hostActivity.runOnUiThread(new LoadHtmlRunnable(this, html));
    }

    public final void setContentVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final String takeConsoleMessage() {
        String message = consoleMessage;
        consoleMessage = "";
        return message;
    }

}
