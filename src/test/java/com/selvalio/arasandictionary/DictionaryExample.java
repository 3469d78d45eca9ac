/*
 * Runs each adapter query in turn against the database built from the bundled asset and prints
 * every row it returns, to be read by eye. Nothing is asserted.
 */
package com.selvalio.arasandictionary;

import android.content.Context;
import android.database.Cursor;

import com.selvalio.arasandictionary.database.MessagesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part, on the bundled dictionary: run with mvn -B test -Dtest=DictionaryExample.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		// createDatabase and open are chained on one new adapter, which then serves every call
		// below until close.
		MessagesAdapter adapter = new MessagesAdapter(context).createDatabase().open();
		print("getEngWords", adapter.getEngWords());
		// Adding words 1 and 3 and then deleting 3 makes the two checkfav lines print true, then
		// false. The second listing then shows only word 1.
		print("getfavorites", adapter.getfavorites("1", "Water", "தண்ணீர்"));
		print("getfavorites", adapter.getfavorites("3", "House", "வீடு"));
		System.out.println("checkfav 3: " + adapter.checkfav("3"));
		print("listfavorites", adapter.listfavorites());
		print("delfav 3", adapter.delfav("3"));
		System.out.println("checkfav 3: " + adapter.checkfav("3"));
		print("listfavorites", adapter.listfavorites());
		print("getAbbCategory", adapter.getAbbCategory());
		print("getAbbSubCategory Computer", adapter.getAbbSubCategory("Computer"));
		print("getTechCategory", adapter.getTechCategory());
		print("getTechSubCategory Science", adapter.getTechSubCategory("Science"));
		print("gethomophones", adapter.gethomophones());
		print("gethomeneeds", adapter.gethomeneeds());
		print("getwordcategories", adapter.getwordcategories());
		print("getwordinnercategory 2", adapter.getwordinnercategory("2"));
		print("getsynonyms", adapter.getsynonyms());
		adapter.close();
	}

	/** Steps the cursor, as a screen reading it does, printing each row, then closes it. */
	private static void print(String call, Cursor cursor) {
		System.out.println(call + ":");
		// moveToNext starts before the first row, so an empty result prints only the call name.
		// Each row prints every column as name=value, read with getString.
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder(" ");
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.append(" ").append(cursor.getColumnName(i)).append("=").append(cursor.getString(i));
			System.out.println(row);
		}
		// Every cursor is closed here, including those returned by calls that add or delete.
		cursor.close();
	}
}
