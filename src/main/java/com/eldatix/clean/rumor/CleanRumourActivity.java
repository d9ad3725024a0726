package com.eldatix.clean.rumor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 谣言粉碎 from the home page: opens the rumour search page (hot searches, history and search
 * box) with the caller's extras and closes.
 */
public class CleanRumourActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CleanRumorRearchHistoryActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
