/*
 * Shows one HtmlDocument, chosen by the PATH intent extra, in a DocumentView web view with a
 * sliding left menu and a table-of-contents fragment. onStart starts a StartupLoadTask,
 * initDocument opens the document once per activity instance, and the page's script reaches this
 * activity's public methods under the name "Controller". To save state, onPause captures the top
 * document and calls saveDocumentState, onStateSaved later stores the closest tag and cookie, and
 * onStop gives up on a save that has not finished. Package-visible flags are shared with the
 * helper tasks and listeners, which are built with this activity, and several steps lock the class
 * object.
 */
package com.app.copticreader;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.copticreader.fragment.LeftMenuFragment;
import com.app.copticreader.fragment.ListContentFragment;
import com.app.copticreader.fragment.MenuItem;
import com.app.copticreader.fragment.SlidingFragmentActivity;

import java.util.ArrayList;

public class DocumentActivity extends SlidingFragmentActivity
{
	/**
	 * Intent extra keys; CopticReader.startDocumentActivity fills in all three.
	 */
	public static final String 	PATH = "Path";
	public static final String  CACHED_DOCUMENT = "CachedDocument";
	public static final String  SHOW_RELATED_LINKS = "ShowRelatedLinks";
	
	// Intentional package access.
	boolean m_bDoneSavingDocument;
	/**
	 * Makes initDocument do its work only once per activity instance; onCreate resets it.
	 */
	boolean m_bDocumentInitialized;
	/**
	 * Stays false until checkDocumentLoaded or endLoadProgress sets it. Back and search are
	 * ignored until then, and startUpdateDocument clears it again.
	 */
	boolean m_bPageLoaded;
	boolean m_bSearchResultsVisible;
	/**
	 * Set by onStop; while it is true saveDocumentState does nothing, until startUpdateDocument
	 * clears it.
	 */
	boolean m_bDocumentSaved;
	/**
	 * Document with a pending state save. onPause sets it. It is cleared by onStateSaved after
	 * storing, by onStop when the save has not finished, or by startUpdateDocument.
	 */
	HtmlDocument m_oSaveDocument;
	int m_iNumTextFoundResults;
	View m_oSlideShowRectangleView;
	GestureDetector m_oGestureDetector;

	/**
	 * Set when back leaves the page, so that onPause restores the session and onStop finishes it.
	 */
	private boolean m_bBackProcessed;
	private boolean m_bNavigatingToRelatedLink;
	private SplashDialog m_oProgress;
	/**
	 * Target recorded by onNavigateToNoHistoryDocument. onPause opens it and then clears it, and
	 * skips saving this document's state.
	 */
	private HtmlDocument m_oNavigatingDocument;
	private String m_sNavigatingPath;
	
	private ImageButton m_oPreviousButton;
	private ImageButton m_oNextButton;
	private Button m_oDoneButton;
	TextView m_oSearchResults;

	DocumentView m_oWebView;

	LeftMenuFragment m_oLeftMenu;
	ListContentFragment m_oTocMenu;

	/**
	 * Starts empty, so the first search dialog shows an empty field.
	 */
	String m_sSearchText = "";
	Runnable m_oOnNavigateToNoHistoryDocument;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
		super.onCreate(savedInstanceState);

		CalendarPatterns.logMessage("DocumentActivity.onCreate()");
		
		m_bBackProcessed = false;
		m_bDocumentInitialized = false;
		m_bPageLoaded = false;
		m_bSearchResultsVisible = false;
		m_bDocumentSaved = false;
		m_iNumTextFoundResults = 0;
		// Passed into the related-links menu built in initMenus.
		m_oOnNavigateToNoHistoryDocument = new SaveAndExitTask(this);
		
		// On a fresh start new fragments are created. After recreation the fragment manager has
		// already restored them, so they are looked up by frame id.
		if (savedInstanceState == null)
		{
			m_oLeftMenu = new LeftMenuFragment();
			m_oTocMenu = new ListContentFragment();
		}
		else
		{
			m_oLeftMenu = (LeftMenuFragment) getFragmentManager().findFragmentById(R.id.fragment_menu_frame_left);
			m_oTocMenu = (ListContentFragment) getFragmentManager().findFragmentById(R.id.fragment_menu_frame_right);
		}
		
		initFragments(m_oLeftMenu, m_oTocMenu);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void onDestroy()
	{
		CalendarPatterns.logMessage("DocumentActivity.onDestroy()");

		m_sSearchText = null;
		
		m_oPreviousButton = null;
		m_oNextButton = null;
		m_oDoneButton = null;
		m_oSearchResults = null;
		
		// The web view is taken out of its parent before destroy; the fields are then nulled.
		RelativeLayout webviewParentView = (RelativeLayout) findViewById(R.id.main);
		webviewParentView.removeView(m_oWebView);
		m_oWebView.destroy();
		
		m_oWebView = null;		
		m_oSlideShowRectangleView = null;
		m_oProgress = null;
		m_oGestureDetector = null;

		m_oLeftMenu = null;
		m_oTocMenu = null;

		m_oOnNavigateToNoHistoryDocument = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back does nothing until the page has loaded; while search results are showing, it only
		// leaves search mode.
		if (m_bPageLoaded)
		{
			if (m_bSearchResultsVisible)
			{
				exitSearchMode();
			}
			else
			{
				m_bBackProcessed = true;
				super.onBackPressed();
			}
		}
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	CalendarPatterns.logMessage("DocumentActivity.onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
    }

	@Override
	protected void onStart()
	{
		// onStart, onStop, onStateSaved, saveDocumentState, checkDocumentLoaded and onPresentationSlidesCreated
		// all lock the class object, so they never overlap.
		synchronized (DocumentActivity.class)
		{
			super.onStart();

			CalendarPatterns.logMessage("DocumentActivity.onStart()");
			
			// Only the start of the task happens under the lock; its work runs outside this block.
			new StartupLoadTask(this).execute();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{	
		// Preparing the options menu toggles the sliding menu instead of showing its own items.
		toggle();
		return super.onPrepareOptionsMenu(menu); 		
	}
	
	@Override
	public boolean onSearchRequested()
	{
		onSearch();
		return super.onSearchRequested();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Leaving search mode removes the highlights from the document.
		exitSearchMode();
		m_oSaveDocument = AppState.getInstance().getTopDocument();	
		
		// A pending navigation opens its target; otherwise, leaving by back or by relaunch
		// restores the session, which onStop later finishes.
		if (m_oNavigatingDocument != null)
		{
			DocumentMenuActivity.openDocument(this, m_oNavigatingDocument, m_sNavigatingPath, m_bNavigatingToRelatedLink);
		}
		else if (m_bBackProcessed || DocumentMenuActivity.relaunching)
		{
			AppState.getInstance().restoreSession();
		}

		if (m_oNavigatingDocument != null)
		{
			// If we are going to another document, there is no text state we need to save for this document.
			m_oNavigatingDocument = null;
		}
		else
		{
			saveDocumentState();
		}
	}

	@Override
	protected void onStop()
	{
		synchronized (DocumentActivity.class)
		{
			super.onStop();
			
			CalendarPatterns.logMessage("DocumentActivity.onStop() - " + getCurrentDocument().getPath());

			// If onStateSaved has not arrived, the pending save is dropped: the document reference
			// is nulled, so a late onStateSaved stores nothing, and the save counts as done.
			if (!m_bDoneSavingDocument)
			{
				CalendarPatterns.logMessage("DocumentActivity.onStop() - SAVE UNSUCCESSFUL");
				m_oSaveDocument = null;
				m_bDoneSavingDocument = true;
			}
	   						
			// Blocks later saveDocumentState calls until startUpdateDocument clears the flag.
			m_bDocumentSaved = true;
			
			if (m_bBackProcessed || DocumentMenuActivity.relaunching)
			{
				AppState.getInstance().finishSession();
			}

			// The static relaunching flag is consumed here, so it affects only one stop.
			DocumentMenuActivity.relaunching = false;
		}
	}

	final void initView()
	{
		m_oSlideShowRectangleView = findViewById(R.id.slideshow_rectangle);
		m_oWebView = (DocumentView) findViewById(R.id.webview);
		
		m_oWebView.attach(this, m_oSlideShowRectangleView);
		// Exposes this activity to the page's JavaScript under the name "Controller".
		m_oWebView.addJavascriptInterface(this, "Controller");
		m_oGestureDetector = new GestureDetector(new DocumentGestureListener(this));
		
		m_oWebView.setOnTouchListener(new DocumentTouchListener(this));
		m_oWebView.setOnKeyListener(new DocumentKeyListener(this));
	}

	
    public void addClickableTagToSlide(int iLeft, int iTop, int iRight, int iBottom)
    {
    	getCurrentDocument().addSlideRect(iLeft, iTop, iRight, iBottom);
    }

    public void addPresentationSlide(int iLeft, int iTop, boolean bTitle, int iTagIndex)
    {
    	getCurrentDocument().addPresentationSlide(iLeft, iTop, bTitle, iTagIndex);
    }

    // Intentional package access.
	final void endLoadProgress()
	{
		CalendarPatterns.logMessage("DocumentActivity.endLoadProgress()");
		// Marks the page loaded, shows the content and fades out the splash if one is up.
		m_bPageLoaded = true;
		m_oWebView.setContentVisible(true);

		if (m_oProgress != null)
		{
			m_oProgress.startFadeOut();
		}
	}

	final void exitSearchMode()
	{
		// Does nothing unless search results are showing.
		if (m_bSearchResultsVisible)
		{
			m_bSearchResultsVisible = false;
			m_iNumTextFoundResults = 0;
			showSearchButtons(false);
			getCurrentDocument().removeHighlights();
		}
	}

	private void exitSearchModeOnGuiThread()
	{
		runOnUiThread(new ExitSearchTask(this));
	}

	final HtmlDocument getCurrentDocument()
	{
		// Each call looks the document up again in the document store by the PATH extra; no
		// reference is kept.
		return AppState.getInstance().getDocumentStore().getDocument(getDocumentPathToLoad());
	}

    private String getDocumentPathToLoad()
    {
    	return getIntent().getExtras().getString(PATH);
    }
	
    private SeasonEvaluator getSeasonEvaluator()
    {
    	return AppState.getInstance().getSeasonEvaluator();
    }

    public void onHtmlLoaded()
    {
    	getCurrentDocument().markHtmlLoaded();
    }

    public void onNavigateToNoHistoryDocument(HtmlDocument oDocument, String sPath, boolean bNavigatingToRelatedLink)
	{
		m_oNavigatingDocument = oDocument;
		m_sNavigatingPath = sPath;
		m_bNavigatingToRelatedLink = bNavigatingToRelatedLink;
	}

	// Intentional package access.
	final boolean initDocument()
    {
		boolean bResult = false;
		
		CalendarPatterns.logMessage("DocumentActivity.initDocument()");
		
		if (!m_bDocumentInitialized)
		{
			CalendarPatterns.logMessage("DocumentActivity.initDocument() - m_bDocumentInitialized = false");
			
			// Take care of cleared memory.
			if (!CopticReader.getInstance().isInitialized())
			{
				CalendarPatterns.logMessage("DocumentActivity.initDocument() - REINITIALIZING APPLICATION!!");
				AppState.getInstance().requestScrollToSavedPosition();
			}

			// Does nothing when the application is already initialized.
			CopticReader.getInstance().initialize();
			setDoneButtonText();
			HtmlDocument oCurrentDocument = getCurrentDocument();
			// The document is registered with AppState and seasons are updated before it is
			// opened.
			AppState.getInstance().addDocument(oCurrentDocument);
			getSeasonEvaluator().update(false);
			openCurrentDocument();
			
			m_bDocumentInitialized = true;
			bResult = true;
		}
	
		return bResult;
    }

	// Intentional package access.
	final void installSearchButtons()
	{
		m_oPreviousButton = (ImageButton) findViewById(R.id.searchToolbar_backButton);
		m_oNextButton = (ImageButton) findViewById(R.id.searchToolbar_forwardButton);
		m_oDoneButton = (Button) findViewById(R.id.searchToolbar_doneButton);
		m_oSearchResults = (TextView) findViewById(R.id.searchToolbar_text);

		// Done button requires special font treatment.
		m_oDoneButton.setTypeface(CopticReader.getInstance().getDefaultTypeface());
		m_oSearchResults.setTypeface(CopticReader.getInstance().getDefaultTypeface());

		m_oPreviousButton.setOnClickListener(new PreviousButtonClickListener(this));
		m_oNextButton.setOnClickListener(new NextButtonClickListener(this));
		m_oDoneButton.setOnClickListener(new ExitSearchClickListener(this));
	}

	// Intentional package access.
	final void installWebViewLinkHandler()
	{
		m_oWebView.setWebViewClient(new LinkWebViewClient(this, this));
	}

	private boolean isShowSwitchLiturgyMenu()
	{
		// Offers the liturgy switch when the document has either the St. Basil flag or the St.
		// Gregory flag.
		return (getCurrentDocument().getFlag(getSeasonEvaluator().getStBasilId()) || getCurrentDocument().getFlag(getSeasonEvaluator().getStGregoryId()));
	}

	private boolean isStBasilLiturgy()
	{
		return getSeasonEvaluator().isCurrentSeason(getSeasonEvaluator().getStBasilId());
	}

	private boolean isStGregoryLiturgy()
	{
		return getSeasonEvaluator().isCurrentSeason(getSeasonEvaluator().getStGregoryId());
	}

	final void onSearch()
	{
		if (m_bPageLoaded)
		{
			showMainFragment(true);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			StringTable strings = AppState.getInstance().getStrings(); 
			
			alert.setTitle(strings.localizeById("IDS_SEARCH"));
			alert.setMessage(strings.localizeById("IDS_TYPE_A_WORD"));
	
			// Set an EditText view to get user input 
			EditText input = new EditText(this);
			
			// The dialog is pre-filled with the last search text.
			input.setText(m_sSearchText);
			alert.setView(input);
	
			alert.setPositiveButton(strings.localizeById("IDS_SEARCH"), new SearchClickListener(this, input));
	
			alert.setNegativeButton(strings.localizeById("IDS_CANCEL"), new NoOpDialogListener());
	
			AlertDialog dialog = alert.create();
	
			input.setOnFocusChangeListener(new ShowKeyboardFocusListener(dialog));
			dialog.show();
		}
	}

	private void onSwitchLiturgyMenu()
	{
		CalendarPatterns.logMessage("DocumentActivity.onSwitchLiturgyMenu()");
		
		// With St. Basil as the current season the overrides select St. Gregory; in every other
		// case, including neither, they select St. Basil.
		if (isStBasilLiturgy())
		{
			getCurrentDocument().setBooleanOverride(getSeasonEvaluator().getStBasilId(), false);
			getCurrentDocument().setBooleanOverride(getSeasonEvaluator().getStGregoryId(), true);
		}
		else
		{
			getCurrentDocument().setBooleanOverride(getSeasonEvaluator().getStBasilId(), true);
			getCurrentDocument().setBooleanOverride(getSeasonEvaluator().getStGregoryId(), false);
		}

		
		// The top document's HTML is reset before SearchRunnable is posted to the UI thread.
		AppState.getInstance().getTopDocument().resetHtml();
		runOnUiThread(new SearchRunnable(this));
	}

	// Intentional package access.
	final void openCurrentDocument()
	{
		CalendarPatterns.logMessage("DocumentActivity.openCurrentDocument()");
		// The tag tree is ensured before open, and menus, season box and TOC are refreshed after
		// the web view has the document.
		getCurrentDocument().ensureTagTree();
		getCurrentDocument().open(m_oWebView);
		computeBehindWidth();
		checkSwitchLiturgyMenu();
		updateFragmentSeasonBox();
		updateToc();
	}

	// Intentional package access.
	final void saveDocumentState()
	{
		synchronized (DocumentActivity.class)
		{
			// Skipped once onStop has marked the document saved. Clearing the done flag lets
			// onStop see that onStateSaved has not arrived yet.
			if (!m_bDocumentSaved)
			{
				m_bDoneSavingDocument = false;
				m_oSaveDocument.saveState();
			}
		}
	}

	// Intentional package access.
	final void search()
	{
		getCurrentDocument().highlightText(m_sSearchText);
	}

	// Intentional package access.
	final void setDoneButtonText()
	{
		if (CopticReader.getInstance().isInitialized())
		{
			m_oDoneButton.setText(AppState.getInstance().getStrings().localizeById("IDS_DONE"));
		}
	}

	final void showSearchButtons(boolean bShow)
	{
		// Fades from alpha 0 to 1 to show or from 1 to 0 to hide over 500 ms; fill-after keeps the
		// final alpha.
		AlphaAnimation searchToolBarAnimation = (bShow)
				?
						new AlphaAnimation(0.0f, 1.0f)
				:
						new AlphaAnimation(1.0f, 0.0f);

		searchToolBarAnimation.setFillAfter(true);
		searchToolBarAnimation.setFillEnabled(true);
		searchToolBarAnimation.setDuration(500);

		View searchToolbar = findViewById(R.id.searchToolbar);

		// The listener receives the show flag and the toolbar view.
		searchToolBarAnimation.setAnimationListener(new VisibilityAnimationListener(bShow, searchToolbar));

		searchToolbar.startAnimation(searchToolBarAnimation);
	}

	public void startUpdateDocument()
	{
		BibleBookCatalog.applyScreenOrientation(this);
		
		// Resets the load and save state for a new load, clears any pending save and hides the
		// content until loading ends.
		m_bDocumentSaved = false;
		m_bPageLoaded = false;
		m_oSaveDocument = null;
		m_oWebView.setContentVisible(false);

		// The slideshow rectangle is hidden unless slideshow mode is on; it is never made visible
		// here.
		if (!AppState.getInstance().getSettings().isSlideShowMode())
		{
			m_oSlideShowRectangleView.setVisibility(View.GONE);
		}
		
		m_oProgress = null;

		// The current theme's background colour is applied to both the web view and its parent.
		int iBackgroundColor = AppState.getInstance().getThemeRegistry().getCurrentTheme().getBackgroundColor();
		m_oWebView.setBackgroundColor(iBackgroundColor);
		findViewById(R.id.main).setBackgroundColor(iBackgroundColor);
		
		// Final touch: Puts up the spinner.
		if (!m_bDocumentInitialized || !getCurrentDocument().isOpened())
		{
			String sTitle = (m_bDocumentInitialized) ? getCurrentDocument().getTitle() : HtmlDocument.displayTitle(getDocumentPathToLoad());
	
			m_oProgress = new SplashDialog(this, sTitle);
			m_oProgress.show();
		}
	}

    public void onScrolledToTag()
    {
    	CalendarPatterns.logMessage("DocumentActivity.onScrolledTTag()");
    	runOnUiThread(new EndLoadProgressTask(this));
    }

    public void scrollToSlideWithTagId(String sTagId)
    {
    	getCurrentDocument().scrollToTagId(sTagId);
    }

    public void onPresentationSlidesCreated()
    {
    	synchronized (DocumentActivity.class)
    	{
    		getCurrentDocument().onSlidesCreated();
    		runOnUiThread(new EndLoadProgressTask(this));
    	}
    }
    
    public void scrollToSlideWithTagIndex(int iTagIndex)
    {
    	getCurrentDocument().scrollToSlideWithTagIndex(iTagIndex);
    }

    public void onSwitchLiturgy(String sDocumentTitle)
    {
    	getCurrentDocument().handleLiturgySwitch(sDocumentTitle);
    	onSwitchLiturgyMenu();
    }

	protected String getSwitchLiturgyMenuTitle()
	{
		// The title follows the current season, not the document flags; it is null when neither
		// liturgy is the current season.
		return (isStBasilLiturgy()) ? "Switch to St. Gregory" : ((isStGregoryLiturgy()) ? "Switch to St. Basil" : null);
	}
	
	private void checkSwitchLiturgyMenu()
	{
		if (isShowSwitchLiturgyMenu())
		{
			runOnUiThread(new InitMenusTask(this));
		}
	}
	
	// Intentional package access.
	final void updateFragments()
	{
		runOnUiThread(new OnCreateMenusTask(this));
	}

	protected void updateFragmentSeasonBox()
	{
		runOnUiThread(new SetMenuIconTask(this));
	}

	// Intentional package access.
	final void updateTableOfContents()
	{
		m_oWebView.loadUrl("javascript:onTableOfContents();");
	}
	
	private void updateToc()
	{
		runOnUiThread(new RefreshTocTask(this));
	}

    public void onSectionToggled(String sHeader, boolean bCollapsed)
    {
    	getCurrentDocument().handleSectionToggle(sHeader, bCollapsed);
    }

    public void checkDocumentLoaded()
    {
    	synchronized (DocumentActivity.class)
    	{
	    	CalendarPatterns.logMessage("DocumentActivity.checkDocumentLoaded()");

			// Does nothing until the document reports that its HTML is loaded.
			if (getCurrentDocument().isHtmlLoaded())
			{
				CalendarPatterns.logMessage("DocumentActivity.checkDocumentLoaded() - HTML LOADED");
				getCurrentDocument().createPresentationSlides();
				m_bPageLoaded = true;

				boolean bCachedDocument = getIntent().getExtras().getBoolean(CACHED_DOCUMENT);
				
				// When restoreLocation returns false the splash is ended here; otherwise this
				// method leaves it up.
				if (!getCurrentDocument().restoreLocation(bCachedDocument))
				{
					CalendarPatterns.logMessage("DocumentActivity.checkDocumentLoaded() - restoreLocation() returned false - bCachedDocument = " + bCachedDocument);
					endLoadProgress();
				}

				String sError = m_oWebView.takeConsoleMessage();
				
				// Any non-empty console message left in the web view is raised as a
				// ReaderException while the lock is still held.
				if (sError.length() > 0)
				{
					CalendarPatterns.logMessage("DocumentActivity.checkDocumentLoaded() - throwing WebView error: " + sError);
					throw new ReaderException("WebView Error: " + sError);
				}
			}
    	}
    }

	public void onTableOfContents(int iIndex)
	{
		CalendarPatterns.logMessage("DocumentActivity.onTableOfContents() - iIndex = " + iIndex);
		runOnUiThread(new OpenTocEntryTask(this, iIndex));
	}

	public void initMenus()
	{
		ArrayList<MenuItem> mainMenuItems = new ArrayList<MenuItem>();
		mainMenuItems.add(new MenuItem("Table of Contents", R.drawable.ic_menu_goto, new ToggleSlidingMenuTask(this)));
		mainMenuItems.add(new MenuItem("Calendar", R.drawable.ic_menu_today, new OpenOccasionListTask(this, this)));
		mainMenuItems.add(new MenuItem("Settings", R.drawable.ic_menu_preferences, new OpenViewOptionsTask(this, this)));
		mainMenuItems.add(new MenuItem("Search", R.drawable.ic_menu_search, new StartSearchTask(this)));
		
		// The About entry is left out when the document is the About the Season page.
		if (!getCurrentDocument().isAboutSeason())
		{
			mainMenuItems.add(new MenuItem("About", R.drawable.ic_menu_about, new ReloadAppTask(this)));
		}
		
		mainMenuItems.add(new MenuItem("Online Help", R.drawable.ic_menu_help, new OpenWikiTask(this)));

		// The Export entry appears only with export permission in settings.
		if (AppState.getInstance().getSettings().isExportPermission())
		{
			mainMenuItems.add(new MenuItem("Export", R.drawable.ic_menu_save, new ExportDocumentTask(this, this)));
		}
		
		// Null when the document offers no liturgy switch.
		MenuItem switchLiturgyMenuItem = (isShowSwitchLiturgyMenu()) ? new MenuItem(getSwitchLiturgyMenuTitle(), R.drawable.ic_menu_refresh, new SwitchLiturgyTask(this)) : null;
		HtmlDocument previousDocument = AppState.getInstance().getPreviousDocument(getCurrentDocument());
		MenuNode menuNode = getCurrentDocument().getMenuNode();
		String sSeason = null;
		
		// Season label: the previous document's title if there is one, else the menu node's parent
		// name plus the menu suffix, else null.
		if (previousDocument != null)
		{
			sSeason = previousDocument.getTitle();
		}
		else if (menuNode != null)
		{
			sSeason = String.valueOf(menuNode.getParent().getName()) + AppState.getInstance().getMenuSuffix();
		}
		
		m_oLeftMenu.setMenus(mainMenuItems, DocumentMenuActivity.buildMenuItems(this, getCurrentDocument().getMenuNode(), getCurrentDocument().getPathWithoutExtension(), sSeason, switchLiturgyMenuItem, m_oOnNavigateToNoHistoryDocument, getIntent().getExtras().getBoolean(SHOW_RELATED_LINKS)));
	}

	public void onTextFound(int iNumTextFoundResults)
	{
		// The count is stored before the UI thread task runs.
		m_iNumTextFoundResults = iNumTextFoundResults;
		runOnUiThread(new SearchResultsVisibilityTask(this, iNumTextFoundResults));
	}

	public void scrollToFoundText(String sTagId, int iTextPosition, int iResultNumber, int iScrollY, int iScrollViewHeight)
	{
		runOnUiThread(new SearchResultsTextTask(this, iResultNumber));
		getCurrentDocument().scrollToPosition(sTagId, iTextPosition, iScrollY, iScrollViewHeight);
	}

	public void onStateSaved(String sTag, String sCookie)
	{
		// Null when onStop already gave up on this save or no save is pending. Completion is
		// marked either way. The same lock as onStop, so the two never overlap.
		synchronized (DocumentActivity.class)
		{
			if (m_oSaveDocument != null)
			{
				// Tag and cookie are stored, then the reference is cleared so a repeated callback
				// stores nothing.
				m_oSaveDocument.saveClosestTag(sTag);
				m_oSaveDocument.saveCookie(sCookie);
				m_oSaveDocument = null;
			}
			
			m_bDoneSavingDocument = true;
		}
	}
}
