/*
 * Checks the dictionary adapter under Robolectric against the bundled dictionary.sqlite asset. It
 * covers how the file is installed and versioned, then what each query returns. Each test builds
 * its own adapter on the application context, opens it and closes it at the end. The column and
 * add helpers close every cursor they are given, so none is left open.
 */
package com.selvalio.arasandictionary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * This is the path inside the app's databases directory where the adapter's installed copy is
	 * expected.
	 */
	private final File dbFile = context.getDatabasePath("dictionary.sqlite");

	/** Reads one column of every row, then closes the cursor. */
	private static List<String> column(Cursor cursor, String name) {
		List<String> values = new ArrayList<>();
		while (cursor.moveToNext())
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
		cursor.close();
		return values;
	}

	/** Steps a cursor whose statement writes, as a caller reading it does, then closes it. */
	private static void add(Cursor cursor) {
		cursor.moveToFirst();
		cursor.close();
	}

	@Test
	public void installsTheAssetOnFirstUse() throws Exception {
		// No file exists yet, so the constructor's copy is what creates it.
		assertFalse(dbFile.exists());
		// A copy that cannot write is not recorded, so the next start copies again.
		Context noDataDir = new ContextWrapper(context) {
			@Override
			public ApplicationInfo getApplicationInfo() {
				ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
				// Pointing dataDir at a directory that does not exist makes the copy's write fail.
				// The test expects that failure to reach the caller as an Error from the
				// constructor.
				info.dataDir = new File(getFilesDir(), "missing").getPath();
				return info;
			}
		};
		assertThrows(Error.class, () -> new MessagesAdapter(noDataDir));
		// With the real context the copy now runs in full, which shows the failed attempt left no
		// version behind.
		new MessagesAdapter(context);
		try (InputStream asset = context.getAssets().open("dictionary.sqlite")) {
			// The installed file must be exactly as long as the asset.
			assertEquals(asset.available(), dbFile.length());
		}
		// After install the stored version is 3. The 0 here is only the default for a missing key.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context).getInt("db_ver", 0));
	}

	@Test
	public void replacesTheFileOnlyWhenTheStoredVersionIsBehind() {
		// mkdirs is needed because the databases directory does not exist before first use. The
		// file made here holds only an unrelated table and has no stored version.
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		old.execSQL("create table old(x)");
		old.close();
		MessagesAdapter adapter = new MessagesAdapter(context).open();
		// Three dictionary rows show the old file was replaced, since stored version 0 is behind
		// 3.
		assertEquals(3, column(adapter.getEngWords(), "EngWord").size());
		add(adapter.getfavorites("7", "Book", "புத்தகம்"));
		adapter.close();

		// The stored version is now 3, so this second adapter must keep the file. Favorite 7 still
		// being there proves no second copy ran.
		adapter = new MessagesAdapter(context).open();
		assertTrue(adapter.checkfav("7"));
		adapter.close();
	}

	@Test
	public void getEngWordsGivesTheDictionaryRows() {
		MessagesAdapter adapter = new MessagesAdapter(context).open();
		Cursor words = adapter.getEngWords();
		assertTrue(words.moveToFirst());
		assertEquals(1, words.getInt(words.getColumnIndexOrThrow(MessagesAdapter.id)));
		assertEquals("தண்ணீர்", words.getString(words.getColumnIndexOrThrow(MessagesAdapter.tamilname)));
		words.close();
		// The English words come back as Water, Book, House, which is not alphabetical order.
		assertEquals(Arrays.asList("Water", "Book", "House"),
				column(adapter.getEngWords(), MessagesAdapter.type));
		adapter.close();
	}

	@Test
	public void favoritesAreAddedListedCheckedAndDeleted() {
		MessagesAdapter adapter = new MessagesAdapter(context).open();
		add(adapter.getfavorites("1", "Water", "தண்ணீர்"));
		add(adapter.getfavorites("3", "House", "வீடு"));
		assertTrue(adapter.checkfav("3"));
		// checkfav is true only for ids that were added, and id 2 never was.
		assertFalse(adapter.checkfav("2"));
		assertEquals(Arrays.asList("Water", "House"), column(adapter.listfavorites(), "EngWord"));
		add(adapter.delfav("3"));
		assertFalse(adapter.checkfav("3"));
		// After deleting 3, only id 1 remains.
		assertEquals(Arrays.asList("1"), column(adapter.listfavorites(), "id"));
		adapter.close();
	}

	@Test
	public void categoriesGiveOneRowEachAndSubCategoriesOnlyTheirRows() {
		MessagesAdapter adapter = new MessagesAdapter(context).open();
		assertEquals(Arrays.asList("Computer", "Measurement"), column(adapter.getAbbCategory(), "CAT"));
		assertEquals(Arrays.asList("kg", "km"),
				column(adapter.getAbbSubCategory("Measurement"), MessagesAdapter.title));
		assertEquals(Arrays.asList("Computer", "Science"), column(adapter.getTechCategory(), "category"));
		assertEquals(Arrays.asList("Keyboard", "Mouse"),
				column(adapter.getTechSubCategory("Computer"), "EngWord"));
		adapter.close();
	}

	@Test
	public void listsComeSortedByTheirEnglishWord() {
		MessagesAdapter adapter = new MessagesAdapter(context).open();
		// Homophones, home needs and categories come sorted A to Z by their English word column,
		// whose name differs from table to table.
		assertEquals(Arrays.asList("Flower", "Night", "Sun"), column(adapter.gethomophones(), "engword1"));
		assertEquals(Arrays.asList("Oil", "Rice", "Salt"), column(adapter.gethomeneeds(), "engword"));
		assertEquals(Arrays.asList("Animals", "Fruits"), column(adapter.getwordcategories(), "engword"));
		// The category id is passed as a string. Inner-category rows and synonyms come back in a
		// non-alphabetical order: Mango before Banana, and Happy before Big.
		assertEquals(Arrays.asList("Mango", "Banana"),
				column(adapter.getwordinnercategory("1"), "engword"));
		assertEquals(Arrays.asList("Happy", "Big"), column(adapter.getsynonyms(), "word"));
		adapter.close();
	}
}
