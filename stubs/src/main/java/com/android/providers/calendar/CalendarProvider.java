/*
 * Passes each call straight to the database, with none of the URI matching or calendar read and
 * write permissions of Android's own provider.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the phone's calendar provider (part of Android, which the host has none of),
 * served under the authority com.android.calendar. SQLite holds the tables events and reminders
 * with the CalendarContract columns the app reads and writes; the table is the URI's first path
 * segment.
 */
public class CalendarProvider extends ContentProvider {
	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new Helper(getContext());
		return true;
	}

	@Override
	public void shutdown() {
		mHelper.close();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return mHelper.getReadableDatabase().query(table(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Returns null in this stub, where Android's calendar provider gives a MIME type for its
		// event and reminder URIs.
		return null;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "calendar.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT,"
					+ " organizer TEXT, dtstart INTEGER, dtend INTEGER,"
					+ " allDay INTEGER NOT NULL DEFAULT 0, hasAlarm INTEGER NOT NULL DEFAULT 0,"
					+ " eventTimezone TEXT)");
			db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " event_id INTEGER, minutes INTEGER, method INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
