package unnamed;

import java.util.List;

/**
 * The dictionary's words, favorites and search history.
 */
public interface WordStore {

	/** The entry for the word (case ignored), or null when it is not in the dictionary. */
	WordEntry findWord(String word);

	/** Words starting with the prefix, in alphabetical order. */
	List<String> getSuggestions(String prefix);

	/**
	 * Entries marked as favorites; the SQLite store returns them alphabetically.
	 */
	List<WordEntry> getFavorites();

	/**
	 * Takes the id from WordEntry.getId.
	 */
	void addFavorite(int wordId);

	void removeFavorite(int wordId);

	void addToHistory(String value);
}
