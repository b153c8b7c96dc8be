/*
 * Implements the word store with SQL over the words and history tables. Lookups and favorites read
 * rows into WordEntry objects, and favorite changes set the favorite column to 1 or 0. Each
 * history call inserts a row stamped with the current time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * WordStore over the tables DatabaseHelper creates.
 */
public class SqliteWordStore implements WordStore {

	private final SQLiteDatabase db;

	public SqliteWordStore(SQLiteDatabase db) {
		this.db = db;
	}

	@Override
	public WordEntry findWord(String word) {
		// The word is trimmed and compared ignoring case, so " Apple" finds "apple".
		Cursor c = db.rawQuery("SELECT _id, word, meaning, favorite FROM words WHERE word = ? COLLATE NOCASE",
				new String[]{word.trim()});
		try {
			// Only the first matching row is used; no match gives null.
			return c.moveToFirst() ? toEntry(c) : null;
		} finally {
			c.close();
		}
	}

	@Override
	public List<String> getSuggestions(String prefix) {
		List<String> result = new ArrayList<String>();
		// A % or _ typed in the prefix also acts as a LIKE wildcard.
		Cursor c = db.rawQuery("SELECT word FROM words WHERE word LIKE ? ORDER BY word",
				new String[]{prefix + "%"});
		try {
			while (c.moveToNext()) {
				result.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return result;
	}

	@Override
	public List<WordEntry> getFavorites() {
		List<WordEntry> result = new ArrayList<WordEntry>();
		Cursor c = db.rawQuery("SELECT _id, word, meaning, favorite FROM words WHERE favorite = 1 ORDER BY word", null);
		try {
			while (c.moveToNext()) {
				result.add(toEntry(c));
			}
		} finally {
			c.close();
		}
		return result;
	}

	@Override
	public void addFavorite(int wordId) {
		setFavorite(wordId, 1);
	}

	@Override
	public void removeFavorite(int wordId) {
		setFavorite(wordId, 0);
	}

	@Override
	public void addToHistory(String value) {
		ContentValues values = new ContentValues();
		values.put("value", value);
		values.put("time", System.currentTimeMillis());
		db.insert("history", null, values);
	}

	private void setFavorite(int wordId, int flag) {
		ContentValues values = new ContentValues();
		values.put("favorite", flag);
		db.update("words", values, "_id = ?", new String[]{String.valueOf(wordId)});
	}

	private static WordEntry toEntry(Cursor c) {
		// Column order follows the SELECTs in findWord and getFavorites; any favorite value other
		// than 1 reads as false.
		return new WordEntry(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3) == 1);
	}
}
