package unnamed;

/**
 * One dictionary row: the English word, its comma separated meanings (ending in a comma) and
 * whether it is a favorite.
 */
public class WordEntry {

	private final int id;
	private final String word;
	/**
	 * Meanings are comma separated with a trailing comma, such as "aa, bb,"; the translator keeps
	 * only "aa".
	 */
	private final String meaning;
	private final boolean favorite;

	public WordEntry(int id, String word, String meaning, boolean favorite) {
		this.id = id;
		this.word = word;
		this.meaning = meaning;
		this.favorite = favorite;
	}

	public int getId() {
		return id;
	}

	public String getWord() {
		return word;
	}

	public String getMeaning() {
		return meaning;
	}

	public boolean isFavorite() {
		return favorite;
	}
}
