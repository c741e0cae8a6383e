/*
 * Activity with no behaviour of its own; onCreate only calls the base class.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;

import zyxd.fish.live.base.MyBaseActivity;

public class PrepareVideoPage extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
