/*
 * Displays scroll_page_layout as a plain AppCompat activity, with no further setup, state or
 * listeners.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import zyxd.fish.live.R;

public class ScrollPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_page_layout);
    }

}
