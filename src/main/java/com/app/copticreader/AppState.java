/*
 * Keeps app-wide state in one static instance: a stack of open HtmlDocument objects, the settings
 * and a set of registries and services. getInstance() returns null until create() has run.
 * initialize() builds the core objects and reads firstRun from settings, and initializeServices()
 * passes firstRun to BibleDatabase, so initialize() must come first. restoreSession() and
 * finishSession() work as a pair through singleDocumentSession, and the scroll and first-run flags
 * are read once through their consume methods.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppState {
	/**
	 * Null until create() runs; create() replaces any earlier instance.
	 */
	private static AppState instance;
	private boolean scrollToSavedPosition;
	private DocumentTestRunner documentStore;
	/**
	 * Used as a stack: index 0 is the bottom and the last element is the top. addDocument keeps
	 * entries distinct by equals.
	 */
	private ArrayList documents;
	private AppSettings settings;
	private HtmlDocument previousDocument;
	private DeviceId theme;
	private RegionChecker searchState;
	private ThemeRegistry themeRegistry;
	private PermissionRegistry history;
	private LanguageList languageList;
	private VersionInfo versionInfo;
	private SeasonRegistry seasonRegistry;
	private SaintRegistry saintRegistry;
	private RoleRegistry roleRegistry;
	private MenuLoader menuLoader;
	private BibleBookCatalog bibleBookCatalog;
	private StringTable stringTable;
	private BibleDatabase bibleDatabase;
	private ScreenScale displayConfig;
	private SeasonEvaluator seasonEvaluator;
	private CopticDate lastSeasonUpdate;
	private boolean updating;
	private boolean firstRun;
	/**
	 * Three states: null means no restore is pending; otherwise it records whether restoreSession
	 * found exactly one document while not updating.
	 */
	private Boolean singleDocumentSession;

	public static void create() {
		AppState.instance = new AppState();
	}

	public static AppState getInstance() {
		return AppState.instance;
	}

	public static String getEncryptedDocumentsPath() {
		return "encrypted_documents" + "/system";
	}

	public final SeasonEvaluator getSeasonEvaluator() {
		return this.seasonEvaluator;
	}

	public final ThemeRegistry getThemeRegistry() {
		return this.themeRegistry;
	}

	public final AppSettings getSettings() {
		return this.settings;
	}

	public final DeviceId getTheme() {
		return this.theme;
	}

	public final RegionChecker getSearchState() {
		return this.searchState;
	}

	public final ScreenScale getDisplayConfig() {
		return this.displayConfig;
	}

	public final VersionInfo getVersionInfo() {
		return this.versionInfo;
	}

	/**
	 * Returns the entry just below doc. It is null when doc is absent (indexOf gives -1) or at the
	 * bottom (index 0); e.g. with [A, B, C] and doc C, index 2 gives B.
	 */
	public final HtmlDocument getPreviousDocument(HtmlDocument doc) {
		int idx = this.documents.indexOf(doc);
		if (idx <= 0) {
			return null;
		}
		return (HtmlDocument) this.documents.get(idx - 1);
	}

	public final void setLastSeasonUpdate(CopticDate lastSeasonUpdate) {
		this.lastSeasonUpdate = lastSeasonUpdate;
	}

	public final void setUpdating(boolean value) {
		this.updating = value;
	}

	/**
	 * Works on a copy, so documents is never changed here. previousDocument is appended only when
	 * its path equals path, and path must be non-null whenever previousDocument is set.
	 * previousDocument and the scroll flag are cleared whether or not it matched, and the copy
	 * goes to purgeDocuments.
	 */
	public final boolean containsDocument(String path) {
		ArrayList list = new ArrayList(this.documents);
		boolean matches = this.previousDocument != null && path.equals(this.previousDocument.getPath());
		if (matches) {
			list.add(this.previousDocument);
		}
		this.previousDocument = null;
		this.scrollToSavedPosition = false;
		this.documentStore.purgeDocuments(list);
		return matches;
	}

	/**
	 * A document already present (by equals) is ignored, so it is not pushed twice.
	 */
	public final void addDocument(HtmlDocument document) {
		if (!this.documents.contains(document)) {
			this.documents.add(document);
		}
	}

	/**
	 * Stops at the first document whose flag is set; an empty stack gives false.
	 */
	public final boolean hasDocumentWithFlag(String flag) {
		Iterator i = this.documents.iterator();
		while (i.hasNext()) {
			if (((HtmlDocument) i.next()).getFlag(flag)) {
				return true;
			}
		}
		return false;
	}

	public final void initialize() {
		this.scrollToSavedPosition = false;
		this.documentStore = new DocumentTestRunner();
		this.documents = new ArrayList();
		this.settings = new AppSettings();
		this.theme = new DeviceId();
		this.searchState = new RegionChecker();
		this.themeRegistry = new ThemeRegistry();
		this.history = new PermissionRegistry();
		this.displayConfig = new ScreenScale();
		this.versionInfo = new VersionInfo();
		// settings is created a few lines earlier, because the first-run state comes from its
		// version check.
		this.firstRun = this.settings.checkVersionChanged();
	}

	public final void initializeServices() {
		this.languageList = new LanguageList();
		this.seasonRegistry = new SeasonRegistry();
		this.saintRegistry = new SaintRegistry();
		this.roleRegistry = new RoleRegistry();
		this.menuLoader = new MenuLoader();
		this.bibleBookCatalog = new BibleBookCatalog();
		this.stringTable = new StringTable();
		// Gets firstRun as it stands now, so consumeFirstRunFlag() must not be called before this
		// or the database sees false.
		this.bibleDatabase = new BibleDatabase(this.firstRun);
		this.seasonEvaluator = new SeasonEvaluator();
	}

	/**
	 * Read once: returns the current value and resets it, so a second call returns false.
	 */
	public final boolean consumeFirstRunFlag() {
		boolean temp = this.firstRun;
		this.firstRun = false;
		return temp;
	}

	/**
	 * An empty stack only clears singleDocumentSession. Otherwise the top is always popped and
	 * updating reset; e.g. one document while not updating means it is saved while still in the
	 * list, kept as previousDocument and then popped; three documents leave two and nothing is
	 * saved.
	 */
	public final void restoreSession() {
		this.singleDocumentSession = null;
		if (!this.documents.isEmpty()) {
			this.scrollToSavedPosition = !this.updating;
			this.singleDocumentSession = Boolean.valueOf(!this.updating && this.documents.size() == 1);
			if (this.singleDocumentSession.booleanValue()) {
				this.saveDocuments();
				this.previousDocument = this.getTopDocument();
			}
			this.removeTopDocument();
			this.updating = false;
		}
	}

	/**
	 * Does nothing unless restoreSession ran on a non-empty stack. The multi-document case clears
	 * previousDocument and saves what remains; clearing the flag makes a second call a no-op.
	 */
	public final void finishSession() {
		if (this.singleDocumentSession != null) {
			if (!this.singleDocumentSession.booleanValue()) {
				this.previousDocument = null;
				this.saveDocuments();
			}
			this.singleDocumentSession = null;
		}
	}

	/**
	 * Logs the value, then returns it and resets it to false.
	 */
	public final boolean consumeScrollFlag() {
		CalendarPatterns.logMessage("Globals.isScrollToSavedDocumentPosition() = " + this.scrollToSavedPosition);
		boolean temp = this.scrollToSavedPosition;
		this.scrollToSavedPosition = false;
		return temp;
	}

	public final void requestScrollToSavedPosition() {
		this.scrollToSavedPosition = true;
	}

	public final void clearDocuments() {
		this.documents.clear();
	}

	/**
	 * Returns null when the stack is empty.
	 */
	public final HtmlDocument getTopDocument() {
		if (this.documents.isEmpty()) {
			return null;
		}
		return (HtmlDocument) this.documents.get(this.documents.size() - 1);
	}

	/**
	 * Does nothing when the stack is empty.
	 */
	public final void removeTopDocument() {
		if (!this.documents.isEmpty()) {
			this.documents.remove(this.documents.size() - 1);
		}
	}

	public final void saveDocuments() {
		this.documentStore.purgeDocuments(this.documents);
	}

	public final CopticDate getLastSeasonUpdate() {
		return this.lastSeasonUpdate;
	}

	public final String getMenuSuffix() {
		// Only the stored English language gets the " Menu" suffix; every other language gets an
		// empty string.
		return this.settings.getStoredLanguage() == Language.Type.ENGLISH ? " Menu" : "";
	}

	public final DocumentTestRunner getDocumentStore() {
		return this.documentStore;
	}

	public final BibleDatabase getBibleDatabase() {
		return this.bibleDatabase;
	}

	public final PermissionRegistry getHistory() {
		return this.history;
	}

	public final LanguageList getLanguageList() {
		return this.languageList;
	}

	public final RoleRegistry getRoleRegistry() {
		return this.roleRegistry;
	}

	public final SeasonRegistry getSeasonRegistry() {
		return this.seasonRegistry;
	}

	public final SaintRegistry getSaintRegistry() {
		return this.saintRegistry;
	}

	public final MenuLoader getMenuLoader() {
		return this.menuLoader;
	}

	public final BibleBookCatalog getBibleBookCatalog() {
		return this.bibleBookCatalog;
	}

	public final StringTable getStrings() {
		return this.stringTable;
	}
}
