/*
 * Translates typed English into Malayalam word by word: the regex finds each run of letters and
 * apostrophes, the dictionary store looks it up, and translate rebuilds the text with each known
 * word swapped for its first listed meaning. The view's three buttons translate the input, copy
 * the result to the clipboard, or share it as plain text. The store is opened when the view is
 * created and read by the translate button.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * English to Malayalam translator: the settings screen's fifth tab and the translator screen's
 * only content. Each English word is replaced by its first meaning in the dictionary; unknown
 * words, spaces and punctuation stay as typed.
 */
public class Page5Fragment extends Fragment {

    /**
     * Digits, hyphens and other characters end a word, so "well-known" is looked up as "well" and
     * "known".
     */
    private static final Pattern WORD = Pattern.compile("[A-Za-z']+");

    EditText input;
    TextView output;
    private WordStore store;

    public static Page5Fragment newInstance(String param1) {
        Page5Fragment fragment = new Page5Fragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static so it can run against any WordStore; the text between matches is carried over
     * unchanged by appendReplacement and appendTail.
     */
    public static String translate(WordStore store, String text) {
        Matcher matcher = WORD.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            WordEntry entry = store.findWord(matcher.group());
            // Only the part before the first comma is kept, trimmed: a meaning "a, b," gives "a".
            String replacement = entry == null ? matcher.group() : entry.getMeaning().split(",")[0].trim();
            // quoteReplacement stops a $ or backslash inside a meaning from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.translator_fragment, container, false);
        // Built before the listeners, which read it only when clicked.
        store = new SqliteWordStore(new DatabaseHelper(getActivity()).getDatabase());

        input = (EditText) view.findViewById(R.id.translateInput);
        output = (TextView) view.findViewById(R.id.translateOutput);

        view.findViewById(R.id.translateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Blank or whitespace-only input leaves the previous output in place and shows a
                // toast instead.
                if (text.trim().length() == 0) {
                    Toast.makeText(getActivity(), "Enter text to translate!", Toast.LENGTH_SHORT).show();
                } else {
                    output.setText(translate(store, text));
                }
            }
        });
        view.findViewById(R.id.translateCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("translation", output.getText()));
                Toast.makeText(getActivity(), "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.translateShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, output.getText().toString());
                startActivity(shareIntent);
            }
        });
        return view;
    }
}
