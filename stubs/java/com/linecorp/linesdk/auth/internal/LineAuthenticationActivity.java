package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the LINE SDK's login screen (not served by Maven): LINE login is not available here,
 * so it closes at once, cancelled.
 */
public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
