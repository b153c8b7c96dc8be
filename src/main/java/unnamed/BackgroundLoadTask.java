package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * The home screen's background load of the keypad's suggestion words, run once per process:
 * the same load as {@link DictionaryLoadTask} (source 0 is the keypad's current language).
 */
public class BackgroundLoadTask extends AsyncTask<String, Void, List<String>> {

    private final Context context;
    private final int language;

    public BackgroundLoadTask(Context context, int source) {
        this.context = context.getApplicationContext();
        // Same mapping as DictionaryLoadTask: source 2 loads language 1, and 0 follows the current
        // language.
        this.language = source > 0 ? source - 1 : AppSettings.languageIndex;
    }

    @Override
    protected List<String> doInBackground(String... params) {
        return DictionaryLoadTask.loadWords(context, language);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        // The result is dropped if the language changed during the load, so words keeps matching
        // languageIndex.
        if (language == AppSettings.languageIndex) {
            DictionaryLoadTask.words = result;
            DictionaryLoadTask.loadedLanguage = language;
        }
    }
}
