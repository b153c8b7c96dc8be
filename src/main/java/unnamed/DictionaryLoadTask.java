package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the suggestion word list of one language from assets (words/malayalam.txt,
 * words/english.txt: one word a line, most common first) into {@link #words}, which the keypad's
 * suggestion strip reads.
 */
public class DictionaryLoadTask extends AsyncTask<Void, Void, List<String>> {

    /** The loaded words; empty until a load has finished. */
    public static volatile List<String> words = Collections.emptyList();
    /** The language of {@link #words}: 0 Malayalam, 1 English, -1 none yet. */
    public static volatile int loadedLanguage = -1;

    /**
     * Index 0 is Malayalam and 1 is English; loadWords maps every language other than 0 to index
     * 1.
     */
    private static final String[] WORD_FILES = {"words/malayalam.txt", "words/english.txt"};

    private final Context context;
    private final int language;

    /**
     * @param source 0 loads the list of the keypad's current language (AppSettings.languageIndex);
     *               a value n above 0 loads language n - 1.
     */
    public DictionaryLoadTask(Context context, int source) {
        this.context = context.getApplicationContext();
        // The language is fixed when the task is built; a later switch doesn't change what this
        // task reads.
        this.language = source > 0 ? source - 1 : AppSettings.languageIndex;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return loadWords(context, language);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        // A load for a language the user has left since it started is dropped.
        if (language == AppSettings.languageIndex) {
            // The whole list is swapped in one volatile assignment, so readers see either the old
            // list or the new one.
            words = result;
            loadedLanguage = language;
        }
    }

    /** Reads one language's list; language 0 is Malayalam, anything else English. */
    public static List<String> loadWords(Context context, int language) {
        List<String> list = new ArrayList<>();
        try {
            // A missing or unreadable file yields the lines read so far, an empty list if there
            // were none.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(WORD_FILES[language == 0 ? 0 : 1]), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimmed, with blank lines dropped; file order is kept, so the most common words
                // stay first.
                line = line.trim();
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
