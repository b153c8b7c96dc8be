package unnamed;

import android.content.Context;

/** Started after the user switches the keypad's language: loads that language's word list. */
public class LanguageSwitchTask extends DictionaryLoadTask {

    public LanguageSwitchTask(Context context, int languageIndex) {
        // The index goes on shifted by one: language 0 reaches the load task as 1.
        super(context, languageIndex + 1);
    }
}
