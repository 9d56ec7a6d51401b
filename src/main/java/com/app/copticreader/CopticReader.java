/*
 * Holds process-wide state for the app: a static instance, two typefaces loaded from assets, a
 * billing service, and flags for first run and one-time service setup. onCreate creates and
 * initializes AppState before it loads fonts or builds the billing service, because later helpers
 * read settings through AppState. initialize() runs AppState's service setup once under the class
 * lock, and isInitialized reads the flag under the same lock. Static helpers open DocumentActivity
 * with its intent extras, decode images from the encrypted_images folder and choose the locale
 * from the stored language.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.copticreader.billing.BillingService;
import com.app.copticreader.tags.Language;

import java.io.InputStream;
import java.util.Locale;

public class CopticReader extends Application
{
	/**
	 * Written by initialize and onCreate and read by isInitialized; the first two access it under
	 * the CopticReader.class lock.
	 */
	private boolean initialized;
	private boolean firstRun;
	/**
	 * Assigned in onCreate, so getInstance returns null before the application object has been
	 * created.
	 */
	private static CopticReader instance;
	
	private Typeface serifTypeface;
	private Typeface sansTypeface;

	private BillingService billingService;
	
	public static void showAboutSeason(Activity activity)
	{
		startDocumentActivity(activity, "About the Season", false);
	}
	
	public static void startDocumentActivity(Activity activity, String path, boolean bShowRelatedLinks)
	{
		// CrDocumentSource may change the path it is given, and the changed path is the one used
		// for the cache lookup and the PATH extra.
		final CrDocumentSource crDocumentSource = new CrDocumentSource(path);
		path = crDocumentSource.getPath();
		
		// Sent as CACHED_DOCUMENT; DocumentActivity later passes it to restoreLocation.
		boolean bCachedDocument = AppState.getInstance().containsDocument(path);
		
		Intent newIntent = new Intent(activity, DocumentActivity.class);

		newIntent.putExtra(DocumentActivity.PATH, path);
		newIntent.putExtra(DocumentActivity.CACHED_DOCUMENT, bCachedDocument);
		newIntent.putExtra(DocumentActivity.SHOW_RELATED_LINKS, bShowRelatedLinks);
		
		activity.startActivity(newIntent);
	}
	
	public static void loadEncryptedImage(ImageView imageView, String imageFile)
	{
		String path = "encrypted_images" + '/' + imageFile;
		final CrDocumentSource crDocumentSource = new CrDocumentSource(path);

		// try-with-resources closes the stream, and any exception from opening or decoding is
		// rethrown wrapped in a ReaderException.
		try (InputStream stream = crDocumentSource.openStream())
		{
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			imageView.setImageBitmap(bitmap);
		}
		catch (Exception e)
		{
			throw new ReaderException(e);
		}
	}
	
	public static Locale getLocale()
	{
		// Only English maps to Locale.ENGLISH; every other stored language gives the Arabic locale
		// "ar".
		if (AppState.getInstance().getSettings().getStoredLanguage() == Language.Type.ENGLISH)
		{
			return Locale.ENGLISH;
		}
		
		return new Locale("ar");
	}
	
	public static CopticReader getInstance()
	{
		return instance;
	}
	
	public final Typeface getTypeface(boolean bSerif)
	{
		// A serif request always gets Georgia; otherwise the font depends on the stored language,
		// as in getDefaultTypeface.
		return (bSerif) ? serifTypeface : getDefaultTypeface();
	}

	public final boolean isInitialized()
	{
		synchronized (CopticReader.class)
		{
			return initialized;
		}
	}
	
	public final boolean restoreTransactions(Activity activity, boolean bForce)
	{
		boolean bResult = true;
		AppSettings notes = AppState.getInstance().getSettings();
	
		// Runs the first time (settings not yet marked initialized) or when forced. The settings
		// are marked first, so later unforced calls skip straight to returning true.
		if (!notes.isInitialized() || bForce)
		{
			notes.setInitialized();
			// All history entries are disabled before billing is asked to restore transactions.
			AppState.getInstance().getHistory().disableAll();
			bResult = billingService.restoreTransactions();
			Toast.makeText(activity, AppState.getInstance().getStrings().localizeById("IDS_RESTORING_TRANSACTIONS"), Toast.LENGTH_LONG).show();
		}
		
		return bResult;
	}

	public final void initialize()
	{
		synchronized (CopticReader.class)
		{
			CalendarPatterns.logMessage("CopticReader.initialize() - m_bInitialized = " + initialized);
			
			if (!initialized)
			{
				CalendarPatterns.logMessage("CopticReader.initialize() - START");
				AppState.getInstance().initializeServices();
				initialized = true;
				CalendarPatterns.logMessage("CopticReader.initialize() - DONE");
			}
		}
	}

	public final BillingService getBillingService()
	{
		return billingService;
	}

	// Checks and clears if this is the first run..
	public final boolean consumeFirstRun()
	{
		boolean bResult = false;
		
		// Returns true on exactly one call per process, because onCreate sets the flag and this
		// call clears it.
		if (firstRun)
		{
			firstRun = false;
			bResult = true;
		}
		
		return bResult;
	}
	
	public final Typeface getDefaultTypeface()
	{
		// English uses the serif Georgia font; any other language uses the sans Arial font.
		return (AppState.getInstance().getSettings().getStoredLanguage() == Language.Type.ENGLISH) ? serifTypeface : sansTypeface;
	}

	@Override
	public void onCreate()
	{
		// The crash handler is installed before any other setup, so failures later in onCreate
		// reach it.
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
		super.onCreate();
		
		instance = this;
		initialized = false;
		firstRun = true;
		// AppState must exist before anything here reads settings, such as getLocale or
		// getDefaultTypeface.
		AppState.create();
		AppState.getInstance().initialize();
		
		// Both fonts are loaded once per process from the app's assets and shared through the
		// getters.
		serifTypeface = Typeface.createFromAsset(getAssets(), "fonts/Georgia.ttf");
		sansTypeface = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");

		billingService = new BillingService();
		billingService.setBaseContext(this);

		CalendarPatterns.logMessage("CopticReader.onCreate() - DONE");
	}
}
