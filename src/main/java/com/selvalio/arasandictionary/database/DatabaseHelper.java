package com.selvalio.arasandictionary.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper that ships a prebuilt SQLite file from assets and replaces it when the stored version is
 * behind; it never builds a schema itself.
 */
@SuppressLint("SdCardPath")
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 3;


	/**
	 * Static and set by the constructor, so it must run before checkDataBase builds a path.
	 */
	private static String DB_PATH = "";

	private static String DB_NAME = "dictionary.sqlite";

	private static final String SP_KEY_DB_VER = "db_ver";

	private SQLiteDatabase mDataBase;
	private final Context mContext;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		if (Build.VERSION.SDK_INT >= 4.2)
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		else
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		this.mContext = context;
		initialize();
	}

	/**
	 * A missing stored version counts as 1, so a fresh install or an existing file with no record
	 * (1 < 3) gets its file deleted and copied again.
	 */
	private void initialize() {
		if (checkDataBase()) {
			int oldVersion = PreferenceManager.getDefaultSharedPreferences(
					mContext).getInt(SP_KEY_DB_VER, 1);
			if (DATABASE_VERSION > oldVersion) {
				File dbFile = new File(DB_PATH + DB_NAME);
				if (!dbFile.delete())
					Log.w("ContentValues", "Unable to update database");
			}
		}
		// Checked again because the branch above may have just deleted the file.
		if (!checkDataBase()) {
			createDataBase();
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() {

		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			this.close();

			try {

				copyDataBase();

			} catch (Exception e) {

				// Any copy failure becomes an unchecked Error, so callers cannot catch it as an
				// Exception.
				throw new Error("Error copying database");

			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {
		try {
			// Open your local db as the input stream
			InputStream myInput = this.mContext.getAssets().open(DB_NAME);
			Log.i("DB", "InputStream created");

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;
			Log.i("DB", "outfilename : " + outFileName);

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			Log.i("DB", "Transfer Start");
			int length, i = 0;
			// Stops when read returns 0 or -1.
			while ((length = myInput.read(buffer)) > 0) {
				Log.i("DB", "Transfer Read : " + length);
				myOutput.write(buffer, 0, length);
				Log.i("DB", "Transfer Progress : " + i);
				i++;
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (IOException e) {
			Log.e("DB", "Error : " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		// Stored only once the copy has finished; a failed copy throws above and is retried next start.
		PreferenceManager.getDefaultSharedPreferences(mContext).edit()
				.putInt(SP_KEY_DB_VER, DATABASE_VERSION).apply();
	}

	public boolean openDataBase() throws SQLException {
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);

		return mDataBase != null;
	}

	/**
	 * Closes the handle from openDataBase as well as the helper's own.
	 */
	@Override
	public synchronized void close() {

		if (mDataBase != null)
			mDataBase.close();

		super.close();

	}

	/**
	 * Empty because the schema comes from the asset file, and upgrades go through the stored
	 * version rather than onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
