/*
 * Resolves the push system's receive action against the app's manifest and checks that
 * PushMessageService is the service it names. It then builds and starts that service with the same
 * intent through Robolectric and looks for the message's title and content in the log.
 */
package zyxd.fish.live.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import host.AppRunner;
import host.Host;

/** A pushed data message, delivered as the OPPO push system delivers it: to the service the manifest names for it. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushMessageServiceTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aPushedMessageReachesThePushService() throws Exception {
        host = Host.start();
        Intent push = new Intent("com.coloros.mcs.action.RECEIVE_MCS_MESSAGE").setPackage(host.app.getPackageName())
                .putExtra("title", "新消息").putExtra("content", "{\"type\":1,\"userId\":10000001}");
        // resolveService goes by the manifest's intent filters, so a renamed action or a removed
        // filter fails here.
        ResolveInfo to = host.app.getPackageManager().resolveService(push, 0);
        assertEquals(PushMessageService.class.getName(), to.serviceInfo.name);

        // Runs create before startCommand, with no flags and start id 1.
        Robolectric.buildService(Class.forName(to.serviceInfo.name).asSubclass(Service.class), push).create().startCommand(0, 1);

        // Delivery is seen only through the mcssdk log tag, and the log must carry both the title
        // and the userId from the JSON content.
        assertTrue(ShadowLog.getLogsForTag("mcssdk").stream().anyMatch(l -> l.msg.contains("新消息") && l.msg.contains("\"userId\":10000001")));
    }
}
