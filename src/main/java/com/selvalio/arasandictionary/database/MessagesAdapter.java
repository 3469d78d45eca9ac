/*
 * Gives the app's screens read access to the bundled dictionary database. The constructor builds a
 * DatabaseHelper, which copies the database file from the app's assets when it is missing or older
 * than the stored version. open() must then run before any query method, because every query goes
 * through sqLiteDatabase, which stays null until open() assigns it. Each query method returns a
 * Cursor over one table, and the caller owns that cursor; checkfav is the only method that closes
 * its own.
 */
package com.selvalio.arasandictionary.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MessagesAdapter {

	public static final String id = "id";
	public static final String type = "EngWord";
	public static final String tamilname = "TamilWord";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase sqLiteDatabase;
	public static final String explanation = "EXPLANATION";
	public static final String title = "TITLE";
	public static final String sno = "SNO";

	private Context context;

	public MessagesAdapter(Context context) {
		this.context = context;
		mDbHelper = new DatabaseHelper(context);
	}

	/**
	 * DatabaseHelper copies the file only when it does not exist yet, and the constructor has
	 * already made sure it does, so this call normally leaves the file as it is.
	 */
	public MessagesAdapter createDatabase() throws SQLException {
		mDbHelper.createDataBase();
		return this;
	}

	/**
	 * openDataBase opens the copied file read-write by its full path, and close() then shuts that
	 * handle and the helper's handle. getReadableDatabase then opens the database again through
	 * the helper, and that connection is the one kept for all queries. A failure is logged and
	 * rethrown.
	 */
	public MessagesAdapter open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			sqLiteDatabase = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e("Error :", "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	/**
	 * Closes both the helper's connection and its direct handle; sqLiteDatabase keeps pointing at
	 * the closed database, so open() must run again before further queries.
	 */
	public void close() {
		mDbHelper.close();
	}

	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("PRAGMA foreign_keys=ON;");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public Cursor getEngWords() {
		return sqLiteDatabase.rawQuery("select * from tamilwords ", null);
	}

	public Cursor getfavorites(String selectionArgs, String selectionArgs2,
			String selectionArgs3) {
		String[] selectionArgs1 = { selectionArgs, selectionArgs2,
				selectionArgs3 };
		return sqLiteDatabase.rawQuery("insert into favorites values(?,?,?)",
				selectionArgs1);
	}

	public Cursor delfav(String selectionArgs) {
		String[] selectionArgs1 = { selectionArgs };
		return sqLiteDatabase
				.rawQuery("delete from favorites where id=?", selectionArgs1);
	}

	public Cursor getAbbwords() {
		return sqLiteDatabase.rawQuery("select * from abbrevation ", null);
	}

	public Cursor listfavorites() {
		return sqLiteDatabase.rawQuery("select * from favorites ", null);
	}

	public Cursor getTechwords() {
		return sqLiteDatabase.rawQuery("select * from techwords ", null);
	}

	public Cursor getTechCategory() {
		// In SQLite, a GROUP BY over select * returns one row per distinct category, and the other
		// columns come from one row of that group.
		return sqLiteDatabase.rawQuery(
				"select * from techwords group by category", null);
	}

	public Cursor getAbbCategory() {
		return sqLiteDatabase.rawQuery(
				"select * from abbrevation group by CAT", null);
	}

	public Cursor gethomophones() {
		return sqLiteDatabase.rawQuery("select * from homophones order by engword1 ASC",
				null);
	}

	public Cursor gethomeneeds() {
		return sqLiteDatabase.rawQuery("select * from homeneeds order by engword ASC",
				null);
	}

	// tamil word category

	public Cursor getwordcategories() {
		return sqLiteDatabase.rawQuery("select * from tamilcategory order by engword ASC", null);
	}

	/**
	 * The value is bound to the ? placeholder instead of being pasted into the SQL text, so quotes
	 * inside it cannot change the query.
	 */
	public Cursor getwordinnercategory(String selectionArgs) {
		String[] selectionArgs1 = { selectionArgs };
		return sqLiteDatabase.rawQuery(
				"select * from tamil_cat_words where catid = ?", selectionArgs1);
	}

	public Cursor getAbbSubCategory(String selectionArgs) {
		String[] selectionArgs1 = { selectionArgs };
		return sqLiteDatabase.rawQuery(
				"select * from abbrevation where CAT = ?", selectionArgs1);
	}

	public Cursor getTechSubCategory(String selectionArgs) {
		String[] selectionArgs1 = { selectionArgs };
		return sqLiteDatabase.rawQuery(
				"select * from techwords where category = ?", selectionArgs1);
	}

	public Cursor getsynonyms() {
		return sqLiteDatabase.rawQuery("select * from swords", null);
	}

	/**
	 * Returns true when one or more favorites rows have this id; for example, a count of 1 or 2
	 * gives true and 0 gives false. The cursor is closed before the result is returned.
	 */
	public boolean checkfav(String selectionArgs) {
		String[] selectionArgs1 = { selectionArgs };
		boolean checkfav = false;
		Cursor mCur = sqLiteDatabase.rawQuery(
				"select * from favorites where id=?", selectionArgs1);

		if (mCur.getCount() > 0) {
			checkfav = true;
		}
		mCur.close();
		return checkfav;

	}
}
