package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixrivel.indicmalyalamkeyboard.R;

import unnamed.AppInfo;
import unnamed.ExitAppAdapter;

/**
 * Page shown after the splash screen: the promoted apps, and buttons to go on, rate the app or
 * close it. The caller reads the result code: 29999 closes, 39999 rates, anything else goes on.
 */
public class StartActivity extends Activity {

    /**
     * These are far from RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1), so the
     * caller can tell them apart from the platform codes.
     */
    public static final int RESULT_CLOSE = 29999;
    public static final int RESULT_RATE = 39999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_start_page);

        ListView list = (ListView) findViewById(R.id.lib_app_list);
        list.setAdapter(new ExitAppAdapter(this, AppInfo.fromAppConfig(), "Start"));

        findViewById(R.id.lib_btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK, like the back key's RESULT_CANCELED, falls under "anything else" and
                // lets the caller go on.
                answer(RESULT_OK);
            }
        });
        findViewById(R.id.lib_btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(RESULT_RATE);
            }
        });
        findViewById(R.id.lib_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(RESULT_CLOSE);
            }
        });
    }

    /**
     * The result is set first and finish() comes second, so the code reaches the caller.
     */
    void answer(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
