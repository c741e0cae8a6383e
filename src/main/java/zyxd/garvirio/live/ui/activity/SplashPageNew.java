/*
 * Shows the static splash_page_new_layout and has no further logic.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;

public class SplashPageNew extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page_new_layout);
    }
}
