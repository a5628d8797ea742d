package com.zenneto.gm.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.zenneto.gm.sdk.init.PzSdk;

/** Base of the SDK's own screens, tracked in PzSdk.activitys. */
public class PzBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each screen is added before the platform's own onCreate setup runs.
        PzSdk.activitys.add(this);
        super.onCreate(savedInstanceState);
    }
}
