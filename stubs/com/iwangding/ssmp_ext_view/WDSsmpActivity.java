package com.iwangding.ssmp_ext_view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.iwangding.basis.IWangDing;

/** Stand-in for the 5G speed-test SDK's page: the test server is not to be had, so it shows a plain page. */
public class WDSsmpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(IWangDing.isInitialized() ? "5G speed test" : "5G speed test: not initialized");
        setContentView(text);
    }
}
