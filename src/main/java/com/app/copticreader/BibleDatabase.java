/*
 * Serves Bible chapters, verse ranges and psalms from a read-only SQLite file. The constructor
 * copies that file out of a bundled archive when a refresh is asked for or when the file cannot be
 * opened. Each public load method calls a private query method. That method opens its own handle,
 * turns rows into maps from language to VerseText and closes everything in a finally block. On a
 * corruption error the file is copied again before the query is retried.
 */
package com.app.copticreader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.copticreader.tags.Language;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class BibleDatabase extends SQLiteOpenHelper
{
	private static String appName = "copticreader";
	private static String databaseName = appName + ".db";
	private static String archiveName = appName + ".cr";
	/**
	 * Set by openDatabase before each query; findVerseId uses it as is, so it must already be
	 * open.
	 */
	private SQLiteDatabase database;

	public BibleDatabase(boolean needsRefresh)
	{
		super(CopticReader.getInstance(), databaseName, null, 1);
		// Can throw ReaderException out of the constructor when every copy attempt fails.
		copyDatabase(needsRefresh);
	}
	/**
	 * Exactly one row must match; none or several throw ReaderException. The _id it returns marks
	 * the verse's position in the table.
	 */
	private int findVerseId(String book, int chapter, int verse)
	{
		Cursor cursor = database.query("Bible", new String[] { "_id", "Coptic", "English", "Arabic" }, "Book = ? AND Chapter = ? AND Verse = ?", new String[] { book, String.valueOf(chapter), String.valueOf(verse) }, null, null, null);
		if (cursor.getCount() == 1)
		{
			cursor.moveToFirst();
			int result = cursor.getInt(0);
			cursor.close();
			return result;
		}
		cursor.close();
		throw new ReaderException("Could not find reference " + book + " " + chapter + ":" + verse);
	}

	private static String getDatabaseFilePath()
	{
		return CopticReader.getInstance().getDatabasePath(databaseName).getPath();
	}

	/**
	 * Adds a language only when its column is non-null and non-empty, so a row without text gives
	 * an empty map. Column 0 becomes each VerseText's number: Verse for chapter and range queries,
	 * _id for psalms.
	 */
	private static HashMap readVerseRow(Cursor cursor)
	{
		HashMap verse = new HashMap();
		int verseNum = cursor.getInt(0);
		String text = cursor.getString(1);
		if ((text != null) && (text.length() != 0))
			verse.put(Language.Type.COPTIC_READING, new VerseText(text, verseNum));
		text = cursor.getString(2);
		if ((text != null) && (text.length() != 0))
			verse.put(Language.Type.ENGLISH, new VerseText(text, verseNum));
		text = cursor.getString(3);
		if ((text != null) && (text.length() != 0))
			verse.put(Language.Type.ARABIC, new VerseText(BibleBookCatalog.compatibleName(text), verseNum));

		return verse;
	}
	// Copies the database out of the encrypted archive when refreshing or when no
	// readable database exists, trying up to three times.
	private void copyDatabase(boolean needsRefresh)
	{
		// Returns at once when no refresh is asked and databaseExists can open the current file.
		if (!(needsRefresh || !BibleDatabase.databaseExists()))
			return;
		for (int i = 0; i < 3; i++)
		{
			// Opening through the helper makes it create the database file at its path, which the
			// stream below then overwrites.
			getReadableDatabase().close();
			try
			{
				CalendarPatterns.logMessage("SqlDatabase.copyDatabase()");
				try (InputStream istream = new CrDocumentSource("encrypted_databases" + "/" + archiveName).openStream();
					OutputStream ostream = new FileOutputStream(getDatabaseFilePath()))
				{
					byte[] buffer = new byte[32768];
					int length;
					while ((length = istream.read(buffer)) > 0)
						ostream.write(buffer, 0, length);
					ostream.flush();
				}
				// Any exception from opening or copying is dropped and the next attempt starts
				// over.
				return;
			}
			catch (Exception e)
			{
			}
		}
        throw new ReaderException("Error copying database");
	}
	private ArrayList getChapter(String book, int chapter)
	{
		Cursor cursor = null;

		try
		{
			openDatabase();
			cursor = database.query("Bible", new String[] { "Verse", "Coptic", "English", "Arabic" }, "Book = ? AND Chapter = ?", new String[] { book, String.valueOf(chapter) }, null, null, "_id ASC");
			if (cursor.getCount() == 0)
				throw new ReaderException("Could not find reference " + book + " " + chapter);
			ArrayList result = new ArrayList();
			cursor.moveToFirst();
			do
				result.add(readVerseRow(cursor));
			while (cursor.moveToNext());
			cursor.close();
			return result;
		}
		finally
		{
			// Closes the cursor, the directly opened database and the helper's, on success or failure.
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	private ArrayList getVerseRange(String book, int startChapter, int startVerse, int endChapter, int endVerse)
	{
		Cursor cursor = null;

		try
		{
			openDatabase();
			// Both ends become row ids and the rows between them are selected by id alone, so a
			// range may cross chapters: 1:30 to 2:2 returns every row from the first id through
			// the second. An end before the start selects nothing and throws.
			int startId = findVerseId(book, startChapter, startVerse);
			int endId = findVerseId(book, endChapter, endVerse);
			cursor = database.query("Bible", new String[] { "Verse", "Coptic", "English", "Arabic" }, "_id >= ? AND _id <= ?", new String[] { String.valueOf(startId), String.valueOf(endId) }, null, null, "_id ASC");
			if (cursor.getCount() == 0)
				throw new ReaderException("Could not find reference " + book + " " + startChapter + ":" + startVerse + " - " + endChapter + ":" + endVerse);
			ArrayList result = new ArrayList();
			cursor.moveToFirst();
			do
				result.add(readVerseRow(cursor));
			while (cursor.moveToNext());
			cursor.close();
			return result;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	private HashMap getPsalm(String reference)
	{
		Cursor cursor = null;

		try
		{
			openDatabase();
			// Reference must match exactly one row, else ReaderException.
			cursor = database.query("Psalms", new String[] { "_id", "Coptic", "English", "Arabic" }, "Reference = ?", new String[] { reference }, null, null, null);
			if (cursor.getCount() == 1)
			{
				cursor.moveToFirst();
				HashMap result = readVerseRow(cursor);
				cursor.close();
				return result;
			}
			else
				throw new ReaderException("Could not find psalm reference " + reference);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			close();
		}
	}
	/**
	 * Any SQLiteException on a read-only open, such as for a missing or unreadable file, counts as
	 * absent.
	 */
	private static boolean databaseExists()
	{
		SQLiteDatabase db = null;

		try
		{
			db = SQLiteDatabase.openDatabase(getDatabaseFilePath(), null, SQLiteDatabase.OPEN_READONLY);
		}
		catch (SQLiteException e)
		{}
		if (db != null)
			db.close();

		return db != null;
	}
	@Override
	public final synchronized void close()
	{
		if (database != null)
			database.close();
		super.close();
	}

	/**
	 * Both callbacks are empty because the tables and rows come from the copied file.
	 */
	@Override
	public final void onCreate(SQLiteDatabase database)
	{}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int i, int j)
	{}

	private void openDatabase()
	{
		database = SQLiteDatabase.openDatabase(getDatabaseFilePath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	// A corrupt database is copied out again and the query retried, three attempts in all.
	public final ArrayList loadChapter(final String book, final int chapter)
	{
		for (int i = 0; i < 3; i++)
			try
			{
				return getChapter(book, chapter);
			}
			catch (SQLiteDatabaseCorruptException e)
			{
				if (i + 1 >= 3)
					throw e;
				copyDatabase(true);
			}
		// Not reached: each pass either returns or, on the third corruption error, rethrows.
		return null;
	}
	/**
	 * Retries like loadChapter; other exceptions, such as ReaderException for a missing reference,
	 * pass straight out.
	 */
	public final ArrayList loadVerseRange(final String book, final int startChapter, final int startVerse, final int endChapter, final int endVerse)
	{
		for (int i = 0; i < 3; i++)
			try
			{
				return getVerseRange(book, startChapter, startVerse, endChapter, endVerse);
			}
			catch (SQLiteDatabaseCorruptException e)
			{
				if (i + 1 >= 3)
					throw e;
				copyDatabase(true);
			}
		return null;
	}
	public final HashMap loadPsalm(final String reference)
	{
		for (int i = 0; i < 3; i++)
			try
			{
				return getPsalm(reference);
			}
			catch (SQLiteDatabaseCorruptException e)
			{
				if (i + 1 >= 3)
					throw e;
				copyDatabase(true);
			}
		return null;
	}
}
