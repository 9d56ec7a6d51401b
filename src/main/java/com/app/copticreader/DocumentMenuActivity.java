/*
 * Shows one node of the app's menu tree, either as a scrolling list or as a fixed icon grid with
 * an optional season banner, alongside a sliding side menu. On resume, init() picks the node from
 * the "menu" intent extra, or the root when the extra is absent. It may redirect to a pending menu
 * or back toward previousMenu, and otherwise rebuilds the content through setupViews() and the
 * side menu through initMenus(). Opening a child goes through openMenu(), which starts a document
 * screen or a new instance of this activity carrying the child's id. Static helpers and the static
 * pendingMenu, previousMenu and relaunching fields are shared with other screens and instances.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.copticreader.billing.PurchaseManager;
import com.app.copticreader.billing.PurchaseObserver;
import com.app.copticreader.fragment.LeftMenuFragment;
import com.app.copticreader.fragment.MenuItem;
import com.app.copticreader.fragment.SlidingFragmentActivity;
import com.app.copticreader.tags.Language;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;

public class DocumentMenuActivity extends SlidingFragmentActivity implements
        PurchaseObserver {

    /**
     * Nodes that are not available are drawn at alpha 70 of 255, and available nodes are fully
     * opaque; openMenu() sends unavailable nodes to the purchase confirmation instead of opening
     * them.
     */
    private static void setIconAlpha(MenuNode menu, ImageView target) {
        final int alpha;
        if (menu.isAvailable()) {
            alpha = 255;
        } else {
            alpha = 70;
        }
        target.setAlpha(alpha);
    }

    /**
     * When this is set, init() on each menu instance whose node id differs calls onBackPressed(),
     * unwinding the stack until the matching menu clears the field.
     */
    static MenuNode previousMenu;

    /**
     * Asking the loader for a null id yields the root node; callers compare ids against it rather
     * than references.
     */
    static MenuNode getRootMenu() {
        return AppState.getInstance().getMenuLoader().getMenu(null);
    }

    static SeasonEvaluator getSeasonEvaluator() {
        return AppState.getInstance().getSeasonEvaluator();
    }

    /**
     * Marks the season as refreshed so updateSeasonIfNeeded() stops forcing an update when the
     * date is unchanged; init() clears the flag again for season menus.
     */
    static void markSeasonRefreshed(DocumentMenuActivity activity) {
        activity.m_seasonRefreshed = true;
    }

    /**
     * Remembers a menu to be opened by the next init.
     *
     * @param menu
     */
    public static void setPendingMenu(MenuNode menu) {
        // init() opens the pending menu through openMenu(), clears it, and returns before building
        // any views.
        pendingMenu = menu;
    }

    public static void underlineText(TextView textView) {
        // The cast requires the view to hold a plain String, as the callers here set just before
        // calling; the underline span then covers every character from 0 to the length.
        String s = (String) textView.getText();

        final SpannableString mySpannableString = new SpannableString(s);
        mySpannableString.setSpan(new UnderlineSpan(), 0, s.length(), 0);

        textView.setText(mySpannableString);
    }

    /**
     * Lists the encrypted_images assets once, then climbs from startNode through its parents. It
     * returns the first path, built from prefix plus "_" plus the node's lowercased icon name,
     * that appears in that listing. For prefix "menu_icon" and an icon name "Main", the lookup
     * uses "menu_icon_main" and falls back to the parent's icon name if that is absent. Returns
     * null when startNode is null or no ancestor matches; a failed asset listing is rethrown as
     * ReaderException.
     */
    public static String findEncryptedImage(MenuNode startNode, String prefix) {
        MenuNode node = startNode;
        if (node != null) {
            List encryptedImages;
            try {
                AssetManager assets = CopticReader.getInstance().getAssets();
                encryptedImages = Arrays.asList(assets.list("encrypted_images"));
            } catch (IOException ioe) {
                throw new ReaderException(ioe);
            }
            // Walk up the menu tree until an image for this prefix exists
            do {
                CrDocumentSource docSource = new CrDocumentSource(prefix
                        + "_" + node.getIconName().toLowerCase());
                String lookupPath = docSource.getPath();
                if (encryptedImages.contains(lookupPath)) {
                    return lookupPath;
                }
                node = node.getParent();
            } while (node != null);
        }
        return null;
    }

    /**
     * Inside a menu screen a back press is enough. Elsewhere the app's launch intent is started
     * with CLEAR_TOP and SINGLE_TOP, so activities above the existing launch instance are closed
     * and that instance is reused; relaunching is then set to true.
     */
    static void returnToHome(Activity activity) {
        if (activity instanceof DocumentMenuActivity) {
            activity.onBackPressed();
        } else {
            Intent launchIntent = CopticReader.getInstance().getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(launchIntent);
            relaunching = true;
        }
    }

    /**
     * Unavailable documents only raise the purchase confirmation. When called from a menu or
     * without a callback, a new document screen is started. Otherwise activity must be a
     * DocumentActivity, which shows the document in place without adding history, and onDone runs
     * right after.
     */
    public static void openDocumentByName(Activity activity, String menuName,
            boolean fromMenu, Runnable onDone, boolean skipBranding) {
        final HtmlDocument document = AppState.getInstance().getDocumentStore()
                .getDocument(menuName);
        if (document.isAvailable()) {
            if (fromMenu || onDone == null) {
                openDocument(activity, document, menuName, skipBranding);
            } else {
                AppState.getInstance().setUpdating(skipBranding);
                final DocumentActivity docView = (DocumentActivity) activity;
                docView.onNavigateToNoHistoryDocument(document, menuName,
                        skipBranding);
                onDone.run();
            }
        } else {
            PermissionsActivity.showPurchaseConfirmation(activity, document.getPath(),
                            document.getDocumentInfo());
        }
    }

    public static void openDocument(Activity activity, HtmlDocument document,
            String path, boolean showRelatedLinks) {
        // The document's saved location is replaced with an empty string before the screen starts;
        // the boolean is passed on unchanged to startDocumentActivity.
        document.saveLocation("");

        CopticReader.startDocumentActivity(activity, path,
                showRelatedLinks);
    }

    /**
     * Null views are ignored; otherwise the serif or non-serif app typeface is applied and the
     * text size is scaled by the display configuration.
     */
    private static void applyTypeface(TextView textView, boolean serif) {
        if (textView != null) {
            textView.setTypeface(CopticReader.getInstance().getTypeface(serif));
            AppState.getInstance().getDisplayConfig().scaleTextSize(textView);
        }
    }

    static void showCommemorations(DocumentMenuActivity activity) {
        String text = "";
        int count = 0;
        Iterator names = AppState.getInstance().getSaintRegistry()
                .getSaintsAroundToday(true).iterator();
        // Joins the names with newlines, so ["A", "B"] becomes "A\nB"; count only decides whether
        // a separator goes before the next name.
        while (names.hasNext()) {
            String name = (String) names.next();
            if (count > 0) {
                text = text + "\n";
            }
            text = text + name;
            count++;
        }
        // No toast is shown when there are no names; otherwise the custom layout sits at the
        // bottom, 20 px up, for the long duration.
        if (text.length() > 0) {
            View layout = activity.getLayoutInflater().inflate(
                    R.layout.commemoration_toast, null);
            TextView titleView = (TextView) layout
                    .findViewById(R.id.commemorations_title);
            titleView.setTypeface(CopticReader.getInstance().getDefaultTypeface());
            titleView.setText(AppState.getInstance().getStrings()
                    .localizeById("IDS_COMMEMORATIONS"));
            underlineText(titleView);
            TextView namesView = (TextView) layout
                    .findViewById(R.id.commemorations);
            namesView.setTypeface(CopticReader.getInstance().getDefaultTypeface());
            namesView.setText(text);
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setView(layout);
            toast.setGravity(Gravity.BOTTOM, 0, 20);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Builds the side-menu entries for node in this order: firstItem if given, Home unless node is
     * the root menu, ancestor "up" items, the back item when backText is given, then one entry per
     * sibling of node. The sibling for which matches(name) holds becomes a null entry, so
     * consumers of the list must accept nulls. Up items and siblings are added only when
     * showUpMenus is true.
     */
    public static ArrayList buildMenuItems(
            Activity activity,
            MenuNode node,
            String name,
            String backText,
            MenuItem firstItem,
            Runnable onDone,
            boolean showUpMenus) {
        ArrayList menuItems = new ArrayList();
        if (firstItem != null) {
            menuItems.add(firstItem);
        }
        // Home is left out only for a non-document node whose id equals the root's id.
        if ((node == null || node.isDocument())
                || !node.getId().equals(getRootMenu().getId())) {
            menuItems
                    .add(new MenuItem(
                            AppState.getInstance().getStrings()
                                    .localizeById("IDS_HOME"),
                            R.drawable.ic_menu_home, new InitDocumentRunnable(activity)));
        }
        if (showUpMenus) {
            // Up items skip node's direct parent and the root: each step adds an item for the
            // current node's parent unless that parent is the root. For root > A > B > C > D with
            // node D, the loop visits C (adds B), then B (adds A), then A (its parent is the root,
            // so it stops), giving [B, A].
            MenuNode currentNode = (node != null) ? node.getParent() : null;
            ArrayList upItems = new ArrayList();
            do {
                MenuItem upItem;
                if (currentNode == null) {
                    upItem = null;
                } else if (!currentNode.isDocument()
                        && currentNode.getId().equals(getRootMenu().getId())) {
                    upItem = null;
                } else {
                    MenuNode parent = currentNode.getParent();
                    if (parent.getId().equals(getRootMenu().getId())) {
                        upItem = null;
                    } else {
                        upItem = new MenuItem((new StringBuilder())
                                .append(parent.getDisplayName())
                                .append(AppState.getInstance()
                                        .getMenuSuffix())
                                .toString(), R.drawable.ic_menu_up,
                                new AssignDocumentRunnable(parent, activity));
                    }
                }
                if (upItem != null) {
                    upItems.add(upItem);
                    currentNode = currentNode.getParent();
                } else {
                    currentNode = null;
                }
            } while (currentNode != null);
            // Up items were collected from the nearest parent outwards
            for (ListIterator it = upItems
                    .listIterator(upItems.size()); it
                            .hasPrevious();) {
                // Reading [B, A] backwards adds A then B, so the outermost ancestor comes first,
                // right after Home.
                menuItems.add((MenuItem) it.previous());
            }

        }
        if (backText != null) {
            // The back item only triggers a back press on activity; initMenus() titles it with the
            // parent's name.
            menuItems.add(new MenuItem(backText,
                    R.drawable.ic_menu_back, new BackPressRunnable(
                            activity)));
        }
        // Siblings come from node's parent's children in their stored order. Documents get no menu
        // suffix and submenus do, and each entry opens through DocumentOpenTask with onDone.
        if (showUpMenus && node != null) {
            MenuNode parent1 = node.getParent();
            if (parent1 != null) {
                Iterator iterator = parent1.getChildren().iterator();
                while (iterator.hasNext()) {
                    MenuNode sibling = (MenuNode) iterator.next();

                    if (sibling.matches(name)) {
                        menuItems.add(null);
                    } else {
                        menuItems
                                .add(new MenuItem(
                                        (new StringBuilder())
                                                .append(sibling
                                                        .getDisplayName())
                                                .append((sibling
                                                        .isDocument()) ? ""
                                                        : AppState
                                                                .getInstance()
                                                                .getMenuSuffix())
                                                .toString(), 0,
                                        new DocumentOpenTask(sibling, activity,
                                                onDone)));
                    }
                }
            }
        }
        return menuItems;
    }

    /**
     * Static, so a menu remembered by one instance is picked up by whichever instance runs init()
     * next.
     */
    private static MenuNode pendingMenu;
    // Instance fields
    private Bundle m_extras;
    /**
     * Set by init(); setupViews(), isSeasonMenu() and updateSeasonInfo() dereference it, so init()
     * must run before them.
     */
    MenuNode m_currentNode;
    /**
     * The last menu opened from here; setupViews() uses it to restore the list selection when the
     * user returns.
     */
    private MenuNode m_selectedNode;
    /**
     * While this is true, init() returns at once; onStop() sets it, and onCreate() and onStart()
     * clear it.
     */
    private boolean m_stopped;
    /**
     * Maps a grid cell index to its child node; placeholder cells have no key, which drives the
     * row visibility check in setupViews().
     */
    private LinkedHashMap m_menuItems;
    /**
     * Cleared by init() for season menus; while it is false, updateSeasonIfNeeded() refreshes even
     * when the date has not changed.
     */
    boolean m_seasonRefreshed;
    /**
     * Created by init() for season menus and cancelled through cancelClock() under the class lock.
     */
    private Timer m_clockTimer;
    WeakReference mRef = new WeakReference(this);
    LeftMenuFragment m_menuFragment;

    /**
     * Set to true by returnToHome() when it relaunches the app instead of pressing back.
     */
    public static boolean relaunching = false;

    private ListView m_menuListView;

    /**
     * Expects a fixed pixel height in the layout. For example, 60 px at scale 1.5 becomes 90,
     * truncated toward zero.
     */
    private void scaleHeight(int viewId) {
        LinearLayout layout = (LinearLayout) findViewById(viewId);
        ViewGroup.LayoutParams params = layout
                .getLayoutParams();
        // Mutates the existing layout params in place; setupViews() calls this right after
        // setContentView(), so the scale is applied once to each fresh layout.
        params.height = (int) ((float) params.height * AppState
                .getInstance().getDisplayConfig().getScale());
    }

    private void applyTextStyleById(int viewId, boolean serif) {
        applyTypeface((TextView) findViewById(viewId), serif);
    }

    private void setItemVisibility(int itemIndex, int visibility) {
        // View ids are resolved by name, so index 4 gives item4_icon and item4_title, and both
        // layouts must define them for every grid index. A missing id makes findViewById() return
        // null and the call fail.
        int iconViewId = getResources().getIdentifier("item" + itemIndex
                + "_icon", "id", getApplicationContext().getPackageName());
        View iconView = findViewById(iconViewId);
        iconView.setVisibility(visibility);

        int textViewId = getResources().getIdentifier("item" + itemIndex
                + "_title", "id", getApplicationContext().getPackageName());
        View textView = findViewById(textViewId);
        textView.setVisibility(visibility);
    }

    private void showListOrIcons(boolean showList) {
        View listLayout = findViewById(R.id.content_list);
        // Exactly one of the list and icon containers is visible; the hidden one is GONE and takes
        // no space.
        listLayout.setVisibility(showList ? View.VISIBLE : View.GONE);

        View iconLayout = findViewById(R.id.content_icons);
        iconLayout.setVisibility(showList ? View.GONE : View.VISIBLE);
    }

    /**
     * The fixed items always come first. Self Test is added only when debug logging is on. The
     * back item is titled with the parent's name plus the menu suffix.
     */
    public final void initMenus() {
        CalendarPatterns.logMessage("DocumentMenuActivity.initMenus()");
        String parentTitle = null;
        ArrayList extraItems = new ArrayList();
        extraItems.add(new MenuItem("Calendar", R.drawable.ic_menu_today,
                new OpenOccasionListFromMenuTask(this, this)));
        extraItems.add(new MenuItem("Settings", R.drawable.ic_menu_preferences,
                new OpenViewOptionsFromMenuTask(this, this)));
        extraItems.add(new MenuItem("Purchase Content", R.drawable.ic_menu_features,
                new OpenPermissionsTask(this, this)));

        extraItems.add(new MenuItem("About", R.drawable.ic_menu_about,
                new ReloadAppFromMenuTask(this)));

        extraItems.add(new MenuItem("Online Help", R.drawable.ic_menu_help,
                new OpenWikiFromMenuTask(this)));

        if (AppState.getInstance().getSettings().isDebugLogging()) {
            extraItems.add(new MenuItem("Self Test", R.drawable.ic_menu_report_image,
                    new SelfTestStarterRunnable(this)));
        }
        MenuNode parent;
        // The root has no parent, so parentTitle stays null and buildMenuItems() adds no back
        // item.
        if (m_currentNode != null && (parent = m_currentNode.getParent()) != null) {
            parentTitle = (new StringBuilder()).append(parent.getDisplayName())
                    .append(AppState.getInstance().getMenuSuffix()).toString();
        }
        ArrayList menuItems = null;
        if (m_currentNode != null) {
            // Passing the node's own id as the name turns the current node into a null gap among
            // its siblings.
            menuItems = buildMenuItems(this, m_currentNode, m_currentNode
                    .getId(), parentTitle, null, null, true);
        }
        // menuItems is null when no node has been set yet.
        m_menuFragment.setMenus(extraItems, menuItems);

    }

    final void cancelClock() {
        // The field is nulled after cancelling, so repeated calls do nothing and init() can start
        // a fresh timer.
        synchronized (DocumentMenuActivity.class) {
            if (m_clockTimer != null) {
                m_clockTimer.cancel();
                m_clockTimer = null;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CalendarPatterns.logMessage("DocumentMenuActivity.onCreate()");
        m_stopped = false;
        super.onCreate(savedInstanceState);
        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT makes this instance finish at once,
        // skipping the extras, the crash handler and the fragment setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        m_extras = getIntent().getExtras();
        Thread
                .setDefaultUncaughtExceptionHandler(new CrashLogHandler());
        // A fresh start creates the side-menu fragment; after recreation, the fragment the
        // fragment manager restored in fragment_menu_frame_left is reused.
        if (savedInstanceState == null) {
            m_menuFragment = new LeftMenuFragment();
        } else {
            m_menuFragment = (LeftMenuFragment) getFragmentManager()
                    .findFragmentById(R.id.fragment_menu_frame_left);
        }
        initFragments(m_menuFragment, null);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        CalendarPatterns.logMessage("DocumentMenuActivity.onConfigurationChanged()");
        // init() rebuilds everything and chooses the landscape or portrait layout again, but only
        // once the app is initialized.
        if (CopticReader.getInstance().isInitialized()) {
            init();
        }
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onDestroy() {
        CalendarPatterns.logMessage("DocumentMenuActivity.onStop()");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        CalendarPatterns.logMessage("DocumentMenuActivity.onStart()");
        super.onStart();
        m_stopped = false;
        // Registered only between onStart() and onStop(), so purchase callbacks reach a visible
        // menu.
        PurchaseManager.setObserver(this);
    }

    @Override
    protected void onStop() {
        // Uses the same lock as init(), so an init() already running finishes before the stop flag
        // is set, and later calls see the flag.
        synchronized (this) {
            m_stopped = true;
            CalendarPatterns.logMessage("DocumentMenuActivity.onStop()");
            PurchaseManager.clearObserver(this);
        }
        super.onStop();
    }

    public final void openMenu(MenuNode menu) {
        synchronized (DocumentMenuActivity.class) {
            // Unavailable documents only show the purchase confirmation and leave m_selectedNode
            // unchanged. Available ones clear the loaded documents and open the document screen;
            // submenus start a new instance of this activity whose init() reads the "menu" extra.
            if (menu.isDocument()) {
                if (!menu.isAvailable()) {
                    PermissionsActivity.showPurchaseConfirmation(this,
                            menu.getPath(), menu.getDocument());
                    return;
                }
                AppState.getInstance().clearDocuments();
                CopticReader.startDocumentActivity(this,
                        menu.getPath(), true);
            } else {
                Intent intent = new Intent(this, DocumentMenuActivity.class);
                intent.putExtra("menu", menu.getId());
                startActivity(intent);
            }
            // Remembered so setupViews() can restore the list selection on return.
            m_selectedNode = menu;
        }
    }

    @Override
    protected void onResume() {
        CalendarPatterns.logMessage("DocumentMenuActivity.onResume()");
        // Orientation is applied before super.onResume().
        BibleBookCatalog.applyScreenOrientation(this);
        super.onResume();
        // When the app is not initialized yet, a LoadingTask runs with ResetStateTask and
        // ReloadMenuTask instead of calling init() directly.
        if (CopticReader.getInstance().isInitialized()) {
            init();
        } else {
            new LoadingTask(this, new ResetStateTask(), new ReloadMenuTask(this))
                    .execute();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        toggle();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        CalendarPatterns.logMessage("DocumentMenuActivity.onPause()");
        // Stops the season clock so it does not tick while the screen is paused.
        cancelClock();
        super.onPause();
    }

    private boolean isSeasonMenu() {
        // Requires m_currentNode, so it is only valid after init() has set it.
        return m_currentNode.getStyle() == MenuStyle.icons_with_season;
    }

    final void updateSeasonInfo() {
        // Does nothing for other menu styles; the evaluator fills the three builders, which are
        // shown as the occasion, Coptic date and Gregorian date texts.
        if (isSeasonMenu()) {
            StringBuilder occasion = new StringBuilder();
            StringBuilder copticDate = new StringBuilder();
            StringBuilder engDate = new StringBuilder();
            AppState.getInstance().getSeasonEvaluator()
                    .getDateAsString(occasion, copticDate, engDate);

            TextView occasionView = (TextView) findViewById(R.id.season_occasion);
            occasionView.setText(occasion);

            TextView copticView = (TextView) findViewById(R.id.season_coptic_date);
            copticView.setText(copticDate);

            TextView engView = (TextView) findViewById(R.id.season_gregorian_date);
            engView.setText(engDate);
        }
    }

    final void setupViews() {
        // setContentView() replaces the whole hierarchy, so every view, listener and alpha is set
        // again on each call; this is why onPurchaseStateChanged() can simply call this method.
        int layoutId;
        if (BibleBookCatalog.isLandscape(this)) {
            layoutId = R.layout.document_menu_landscape;
        } else {
            layoutId = R.layout.document_menu_portrait;
        }
        setContentView(layoutId);
        m_menuListView = (ListView) findViewById(R.id.document_menu_list);

        // Apply global font sizing
        scaleHeight(R.id.header_section);
        applyTextStyleById(R.id.header_app_title, true);
        applyTextStyleById(R.id.header_diocese_title1, true);
        applyTextStyleById(R.id.header_diocese_title2, true);
        applyTextStyleById(R.id.content_title, false);
        ImageView logoImage = (ImageView) findViewById(R.id.header_diocese_logo);
        CopticReader.loadEncryptedImage(logoImage,
                "diocese_logo");

        // The list style uses the nearest ancestor's menu_icon image as the content logo, dimmed
        // like the grid icons when the node is unavailable.
        if (m_currentNode.getStyle() == MenuStyle.list) {
            // list
            showListOrIcons(true);

            String menuIconKey = findEncryptedImage(m_currentNode, "menu_icon");
            if (menuIconKey != null) {
                ImageView contentLogo = (ImageView) findViewById(R.id.content_logo);

                CopticReader.loadEncryptedImage(contentLogo,
                        menuIconKey);
                setIconAlpha(m_currentNode, contentLogo);
            }
        } else {
            // icons
            showListOrIcons(false);
            applyTextStyleById(R.id.season_title, false);
            applyTextStyleById(R.id.season_occasion, false);
            applyTextStyleById(R.id.season_coptic_date, false);
            applyTextStyleById(R.id.season_gregorian_date, false);
            ImageView menuIcon = (ImageView) findViewById(R.id.icon_top_menu);
            CopticReader.loadEncryptedImage(menuIcon, "icon_top_menu");
            updateSeasonInfo();
            if (!isSeasonMenu()) {
                findViewById(R.id.season_section).setVisibility(View.GONE);
            }
        }
        // The title uses IDS_SEASON_OF_THE_CHURCH when the evaluator is live and
        // IDS_SELECTED_SEASON otherwise; taps on the season bar go to OccasionListClickListener.
        if (isSeasonMenu()) {
            scaleHeight(R.id.season_section);
            TextView title = (TextView) findViewById(R.id.season_title);
            AppState appState = AppState.getInstance();
            String titleText = appState.getStrings()
                    .localizeById(
                            appState.getSeasonEvaluator().isLive() ? "IDS_SEASON_OF_THE_CHURCH"
                                    : "IDS_SELECTED_SEASON");
            title.setText(titleText);
            underlineText(title);
            findViewById(R.id.season_bar).setOnClickListener(new OccasionListClickListener(this, this));
        } else {
            findViewById(R.id.season_section).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.content_title)).setText(m_currentNode
                .getDisplayName());
        findViewById(R.id.header_section).setOnLongClickListener(new DocumentLongClickListener(this));

        // itemIndex counts every child, placeholders included, so a placeholder keeps its grid
        // cell but is INVISIBLE and still takes space. Each icon image is "icon_" plus the child's
        // lowercased icon name.
        if (m_currentNode.getStyle() != MenuStyle.list) {
            m_menuItems = new LinkedHashMap();
            int itemIndex = 0;
            Iterator children = m_currentNode.getChildren().iterator();
            while (children.hasNext()) {
                MenuNode child = (MenuNode) children.next();
                if (child.isPlaceholder()) {
                    setItemVisibility(itemIndex, View.INVISIBLE);
                } else {
                    m_menuItems.put(itemIndex,
                            child);
                    String label = ((MenuNode) m_menuItems
                            .get(itemIndex)).getDisplayName();
                    int textViewId = getResources().getIdentifier(
                            "item" + itemIndex + "_title",
                            "id",
                            getApplicationContext().getPackageName());
                    TextView textView = (TextView) findViewById(textViewId);
                    applyTypeface(textView, false);
                    textView.setText(label);

                    MenuNode iconNode = (MenuNode) m_menuItems
                            .get(itemIndex);
                    String iconPath = (new StringBuilder())
                            .append("icon_")
                            .append(iconNode.getIconName()
                                    .toLowerCase()).toString();
                    int itemViewId = getResources().getIdentifier(
                            "item" + itemIndex + "_icon",
                            "id",
                            getApplicationContext().getPackageName());
                    ImageView iconImage = (ImageView) findViewById(itemViewId);
                    CopticReader.loadEncryptedImage(
                            iconImage, iconPath);

                    iconImage.setOnClickListener(new DocumentItemClickListener(
                            this, iconNode));

                    setIconAlpha(iconNode, iconImage);

                    setItemVisibility(itemIndex, View.VISIBLE);
                }
                itemIndex++;
            }

            // The grid holds 5 by 2 cells in landscape and 3 by 4 in portrait; cells from the
            // child count up to that total are hidden, so 7 children in portrait hide cells 7 to
            // 11.
            int columnCount;
            if (BibleBookCatalog.isLandscape(this)) {
                columnCount = 5;
            } else {
                columnCount = 3;
            }
            int rowCount;
            if (BibleBookCatalog.isLandscape(this)) {
                rowCount = 2;
            } else {
                rowCount = 4;
            }
            while (itemIndex < columnCount * rowCount) {
                setItemVisibility(itemIndex, View.INVISIBLE);
                itemIndex++;
            }
            // Hide rows whose first cell has no item
            for (int i = 0; i < rowCount; i++) {
                // With 7 children in portrait, rows 0, 1 and 2 (cells 0, 3, 6) stay and row 3
                // (cell 9) is GONE; a row whose first cell is a placeholder is hidden even if
                // later cells hold items.
                int rowViewId = getResources().getIdentifier(
                        "content_row" + i,
                        "id",
                        getApplicationContext().getPackageName());
                View rowView = findViewById(rowViewId);
                rowView.setVisibility(m_menuItems
                        .containsKey(Integer.valueOf(i * columnCount)) ? View.VISIBLE
                        : View.GONE);
            }
        } else {
            // The list style hands all children to DocumentMenuAdapter and, if a child was opened
            // earlier, scrolls to it.
            DocumentMenuAdapter menuAdapter = new DocumentMenuAdapter(this,
                    m_menuListView, m_currentNode.getChildren());
            m_menuListView.setAdapter(menuAdapter);
            if (m_selectedNode != null) {
                m_menuListView.setSelection(m_currentNode
                        .indexOfChild(m_selectedNode));
            }
        }
    }

    /**
     * Refreshes when there is no previous update, when the Gregorian day has changed, or when the
     * same day now maps to a different Coptic date. It also refreshes when the m_seasonRefreshed
     * flag is cleared. The rebuild is posted to the UI thread, so callers may run on other
     * threads.
     */
    final void updateSeasonIfNeeded() {
        synchronized (DocumentMenuActivity.class) {
            boolean needsUpdate = false;
            AppState appState = AppState.getInstance();
            CopticDate lastSeasonUpdate = AppState.getInstance()
                    .getLastSeasonUpdate();
            // With no earlier update a refresh is always needed.
            if (lastSeasonUpdate != null) {
                SeasonEvaluator evaluator = appState
                        .getSeasonEvaluator();
                CopticDate gregorianTime = appState.getSeasonEvaluator()
                        .getGregorianTime();
                // Both dates are cut to the start of the day before comparing, so an update at
                // 09:00 and a check at 23:00 on the same day count as equal.
                CopticDate currentDate = gregorianTime.withTimeAtStartOfDay();

                if (lastSeasonUpdate.withTimeAtStartOfDay().isEqual(currentDate)) {
                    // If season evaluator returns different coptic date,
                    // update
                    CopticDate currentCopticDay = evaluator
                            .gregorianToCopticDate(gregorianTime)
                            .withTimeAtStartOfDay();
                    // On the same Gregorian day, the full timestamps are converted to Coptic
                    // dates, and a different Coptic day still forces a refresh.
                    if (!evaluator.gregorianToCopticDate(lastSeasonUpdate)
                            .withTimeAtStartOfDay().isEqual(currentCopticDay)) {
                        needsUpdate = true;
                    }
                } else {
                    needsUpdate = true;
                }
            } else {
                needsUpdate = true;
            }
            // Runs under the class lock shared with cancelClock() and openMenu().
            if (needsUpdate || !m_seasonRefreshed) {
                AppState.getInstance().getSeasonEvaluator().update(false);

                runOnUiThread(new MenuInitTask(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Purchase flow results go to PurchaseManager before the default handling.
        PurchaseManager.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void init() {
        // Locked on this, the same monitor onStop() uses, so a stop cannot interleave with a
        // rebuild.
        synchronized (this) {
            CalendarPatterns.logMessage((new StringBuilder())
                    .append("DocumentMenuActivity.init() - start - m_bStopped = ")
                    .append(m_stopped).toString());
            if (m_stopped) {
                return;
            }

            // If a menu has been specified in the extras, use that instead
            // of the default root menu
            MenuLoader loader = AppState.getInstance().getMenuLoader();
            // Without a "menu" extra the root is shown; otherwise the loader resolves the id.
            if ((m_extras == null) || (!m_extras.containsKey("menu"))) {
                m_currentNode = getRootMenu();
            } else {
                String menuId = (String) m_extras.get("menu");
                m_currentNode = loader.getMenu(menuId);
            }
            CalendarPatterns.logMessage((new StringBuilder())
                    .append("DocumentMenuActivity.computeCurrentMenu() - ")
                    .append(m_currentNode.getName()).toString());

            // A pending menu takes priority: it is opened and cleared, and this instance builds no
            // views in this pass.
            if (pendingMenu != null) {
                openMenu(pendingMenu);
                setPendingMenu(null);
                return;
            } else if (previousMenu != null) {
                // While previousMenu differs from this node, back is pressed; the matching
                // instance clears it and goes on building.
                if (!m_currentNode.getId().equals(previousMenu.getId())) {
                    onBackPressed();
                    return;
                }
                previousMenu = null;
            }

            // The first run only checks billing support. Later runs pass the current billing
            // support on, which restores purchases when billing is supported.
            if (CopticReader.getInstance().consumeFirstRun()) {
                CopticReader.getInstance().getBillingService()
                        .isBillingSupported();
            } else {
                onBillingSupportedChanged(PurchaseManager.isBillingSupported());
            }
            showMainFragment(false);

            setupViews();

            initMenus();
            // computeBehindWidth() runs only after the side menu has been filled by initMenus().
            computeBehindWidth();

            // Non-season menus update the evaluator with false and post a MenuRefreshTask to the
            // UI thread.
            if (!isSeasonMenu()) {
                AppState.getInstance().getSeasonEvaluator().update(false);
                runOnUiThread(new MenuRefreshTask(this));
            }

            // If the preferred language has not been chosen yet, ask for it
            // now.
            if (!AppState.getInstance().getSettings()
                    .isApplicationLanguageSelected()) {
                // Until a language is chosen, a dialog offers English (preselected at index 0) and
                // Arabic. Touching outside does not close it, and dismissal goes through
                // MenuDismissListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                StringTable strings = AppState.getInstance().getStrings();
                builder.setTitle(strings
                        .englishForId("IDS_SELECT_PREFERRED_LANGUAGE"));
                String[] choices = { Language.Type.ENGLISH.toString(),
                        Language.Type.ARABIC_IN_ARABIC };
                builder.setSingleChoiceItems(choices, 0,
                        new LanguageDialogListener());
                builder.setPositiveButton(strings.localizeById("IDS_OK"),
                        new CancelDialogListener());
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new MenuDismissListener(this));
                dialog.show();
            }

            // What's-new notes are shown only when the first-run flag is consumed and the notes
            // are non-empty; the title is the app name with version above the localized heading.
            if (AppState.getInstance().consumeFirstRunFlag()) {
                ReleaseNotes notes = new ReleaseNotes();
                String whatsNew = notes.getCurrentNotes();
                if (whatsNew.length() != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);
                    StringTable strings = AppState.getInstance()
                            .getStrings();
                    // set title
                    String version = VersionInfo.getAppNameWithVersion();
                    builder.setTitle(version + "\n"
                            + strings.localizeById("IDS_WHATS_NEW"));

                    // set dialog message
                    builder.setMessage(whatsNew);

                    // OK Button
                    builder.setPositiveButton(strings
                            .localizeById("IDS_OK"),
                            new NoOpDialogListener());
                    builder.setNeutralButton(strings
                            .localizeById("IDS_RATE_US") + "!",
                            new RateAppDialogListener(this));

                    builder.show();
                }
            }
            // Every init() that gets this far ends with update(true), after any update(false)
            // above.
            AppState.getInstance().getSeasonEvaluator().update(true);
            if (isSeasonMenu()) {
                // Clearing the flag makes the next updateSeasonIfNeeded() refresh; when no season
                // update has happened yet, that check runs here at once.
                m_seasonRefreshed = false;
                if (AppState.getInstance().getLastSeasonUpdate() == null) {
                    updateSeasonIfNeeded();
                }
                // Non-daemon timer that runs at once and then every 1000 ms. It is cancelled in
                // onPause(), and here when init() runs again.
                cancelClock();
                m_clockTimer = new Timer(false);
                m_clockTimer.schedule(new MenuRefreshTimerTask(this), 0L, 1000L);
            }
            CalendarPatterns.logMessage("DocumentMenuActivity.init() - stop");
        }
    }

    @Override
    public final void onBillingSupportedChanged(boolean billingSupported) {
        // Only a true value restores transactions; false does nothing.
        if (billingSupported) {
            CopticReader.getInstance().restoreTransactions(this, false);
        }
    }

    @Override
    public final void onPurchaseStateChanged() {
        // Rebuilds the views so icon alpha and availability follow the new purchase state.
        setupViews();
    }

}
