/*
 * Creates and opens the SQLite dictionary: the first getWritableDatabase call runs onCreate, which
 * makes the words and history tables and loads the bundled word list into words. Later opens reuse
 * the stored database without reading the asset again.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the dictionary database; on first use fills it from assets/words.txt, one
 * "word|meaning,meaning," per line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "dictionary.db";
	static final String WORD_LIST = "words.txt";

	private final Context context;

	public DatabaseHelper(Context context) {
		// Schema version 1; onUpgrade does nothing, so raising this number would leave existing
		// tables as they are.
		super(context, DB_NAME, null, 1);
		this.context = context.getApplicationContext();
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL,"
				+ " meaning TEXT NOT NULL, favorite INTEGER NOT NULL DEFAULT 0)");
		db.execSQL("CREATE INDEX words_word ON words (word COLLATE NOCASE)");
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT, time INTEGER)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(WORD_LIST), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int bar = line.indexOf('|');
					// Skips lines with no bar (-1) or an empty word before it (0); "a|b" splits at
					// index 1 into word a and meaning b.
					if (bar <= 0) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("word", line.substring(0, bar).trim());
					values.put("meaning", line.substring(bar + 1).trim());
					db.insert("words", null, values);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// Rethrowing makes onCreate fail; SQLiteOpenHelper runs it in a transaction, so the
			// half-filled tables are rolled back and creation is tried again on the next open.
			throw new RuntimeException("word list " + WORD_LIST, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
