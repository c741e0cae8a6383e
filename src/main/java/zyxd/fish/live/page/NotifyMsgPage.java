/*
 * Shows the notification message screen by setting its layout and handing the page to the
 * NotifyManager singleton, which registers it, binds it and then refreshes it, in that order.
 */
package zyxd.fish.live.page;

import android.os.Bundle;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;

public class NotifyMsgPage extends BasePage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_msg_layout);
        NotifyManager.getInstance().register(this);
        NotifyManager.getInstance().bindPage(this);
        NotifyManager.getInstance().refreshPage(this);
    }
}
