/*
 * Shows the dress display page and hands it to the DressManager singleton, which registers it,
 * refreshes it, binds it and then loads the dress data, in that order.
 */
package zyxd.garvirio.live.page;

import android.os.Bundle;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;

public class MyDressShowPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dress_show_layout);
        DressManager.getInstance().register(this);
        DressManager.getInstance().refreshPage(this);
        DressManager.getInstance().bindPage(this);
        DressManager.getInstance().loadDress(this);
    }
}
