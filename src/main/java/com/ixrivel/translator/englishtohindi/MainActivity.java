/*
 * Shows the translator layout and puts the translator page fragment into its container.
 */
package com.ixrivel.translator.englishtohindi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixrivel.indicmalyalamkeyboard.R;

import unnamed.Page5Fragment;

/**
 * Translator screen: hosts the same translator page as the settings screen's fifth tab.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translator_activity);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.translatorContainer, Page5Fragment.newInstance("translator"))
                    .commit();
        }
    }
}
