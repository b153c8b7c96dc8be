package com.my.stylsihtext.fencyart.fencyfont.fencytext;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TextItemAdapter;

/**
 * Fancy text screen: the typed text is shown in several Unicode letter styles, each row to copy
 * or share.
 */
public class FancyTextArt extends Activity {

    /**
     * First code point of each style for 'A', 'a' and '0'; 0 leaves that kind of character as
     * typed.
     */
    static final int[][] STYLES = {
            {0x1D400, 0x1D41A, 0x1D7CE}, // bold
            {0x1D434, 0x1D44E, 0},       // italic
            {0x1D468, 0x1D482, 0},       // bold italic
            {0x1D49C, 0x1D4B6, 0},       // script
            {0x1D4D0, 0x1D4EA, 0},       // bold script
            {0x1D504, 0x1D51E, 0},       // fraktur
            {0x1D538, 0x1D552, 0x1D7D8}, // double-struck
            {0x1D56C, 0x1D586, 0},       // bold fraktur
            {0x1D5A0, 0x1D5BA, 0x1D7E2}, // sans-serif
            {0x1D5D4, 0x1D5EE, 0x1D7EC}, // sans-serif bold
            {0x1D608, 0x1D622, 0},       // sans-serif italic
            {0x1D670, 0x1D68A, 0x1D7F6}, // monospace
            {0x24B6, 0x24D0, 0x245F},    // circled ('1' is U+2460)
            {0xFF21, 0xFF41, 0xFF10},    // fullwidth
    };

    /**
     * Letters that Unicode encoded earlier (Letterlike Symbols) leave holes in the styled ranges;
     * the hole is replaced by the earlier letter.
     */
    static final Map<Integer, Integer> HOLES = new HashMap<>();

    static {
        // Pairs of a styled code point and its replacement, read two at a time below, so the
        // length must stay even.
        int[] pairs = {
                0x1D455, 0x210E, // italic h
                0x1D49D, 0x212C, 0x1D4A0, 0x2130, 0x1D4A1, 0x2131, 0x1D4A3, 0x210B, // script B E F H
                0x1D4A4, 0x2110, 0x1D4A7, 0x2112, 0x1D4A8, 0x2133, 0x1D4AD, 0x211B, // script I L M R
                0x1D4BA, 0x212F, 0x1D4BC, 0x210A, 0x1D4C4, 0x2134,                   // script e g o
                0x1D506, 0x212D, 0x1D50B, 0x210C, 0x1D50C, 0x2111, 0x1D515, 0x211C, 0x1D51D, 0x2128, // fraktur C H I R Z
                0x1D53A, 0x2102, 0x1D53F, 0x210D, 0x1D545, 0x2115, 0x1D547, 0x2119, // double-struck C H N P
                0x1D548, 0x211A, 0x1D549, 0x211D, 0x1D551, 0x2124,                   // double-struck Q R Z
                0x245F, 0x24EA, // circled 0
        };
        for (int i = 0; i < pairs.length; i += 2) {
            HOLES.put(pairs[i], pairs[i + 1]);
        }
    }

    EditText input;
    TextView emptyText;
    /**
     * The adapter holds this same list; it is cleared and refilled in place and never replaced.
     */
    final List<String> styled = new ArrayList<>();
    TextItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_text_art);

        input = findViewById(R.id.fancy_input);
        emptyText = findViewById(R.id.fancy_empty);
        ListView list = findViewById(R.id.fancy_list);
        adapter = new TextItemAdapter(this, styled);
        list.setAdapter(adapter);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showStyles(s.toString());
            }
        });
        // The watcher does not fire for the starting empty text, so the hint is shown here.
        showStyles("");
    }

    /** Fills the list with the text in every style; blank text shows the hint instead. */
    void showStyles(String text) {
        styled.clear();
        // Text of only spaces counts as blank too.
        boolean blank = text.trim().isEmpty();
        if (!blank) {
            // One row per style, in STYLES order.
            for (int[] style : STYLES) {
                styled.add(convert(text, style));
            }
        }
        emptyText.setVisibility(blank ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Writes the text in one style; characters other than A-Z, a-z and 0-9 stay as typed. */
    static String convert(String text, int[] style) {
        StringBuilder out = new StringBuilder();
        // Steps by code point, so a character outside the BMP is copied whole and never split into
        // its surrogates.
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            int mapped = c;
            if (c >= 'A' && c <= 'Z') {
                // For example, 'C' in bold gives 0x1D400 + 2 = 0x1D402.
                mapped = style[0] + c - 'A';
            } else if (c >= 'a' && c <= 'z') {
                mapped = style[1] + c - 'a';
            } else if (c >= '0' && c <= '9' && style[2] != 0) {
                mapped = style[2] + c - '0';
            }
            // Only changed characters are looked up, so typed text that equals a hole key stays.
            // For example, circled '0' maps to 0x245F, which becomes 0x24EA.
            Integer hole = mapped != c ? HOLES.get(mapped) : null;
            out.appendCodePoint(hole != null ? hole : mapped);
        }
        return out.toString();
    }
}
