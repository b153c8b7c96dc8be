/*
 * Lays out the exit page, fills its list through ExitAppAdapter with the apps from
 * AppInfo.fromAppConfig() under the tag "Exit", and wires three buttons to answer(). Each button
 * only sets a result code and closes, so what leaving or rating does is up to the activity that
 * started this one.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixrivel.indicmalyalamkeyboard.R;

import unnamed.AppInfo;
import unnamed.ExitAppAdapter;

/**
 * Page shown on leaving the home screen: the promoted apps, and buttons to leave (29999), rate
 * the app (39999) or stay (back to the home screen).
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_page);

        ListView list = (ListView) findViewById(R.id.lib_app_list);
        list.setAdapter(new ExitAppAdapter(this, AppInfo.fromAppConfig(), "Exit"));

        findViewById(R.id.lib_btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(StartActivity.RESULT_CLOSE);
            }
        });
        findViewById(R.id.lib_btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(StartActivity.RESULT_RATE);
            }
        });
        findViewById(R.id.lib_btn_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED is also what the caller gets when the page is left with the back
                // key, so staying and backing out look alike to it.
                answer(RESULT_CANCELED);
            }
        });
    }

    void answer(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
