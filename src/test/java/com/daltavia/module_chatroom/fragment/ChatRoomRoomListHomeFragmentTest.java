/*
 * Runs the room list, its password prompt, the room page and the create-room dialog end to end
 * against the Host harness and its fake server. A Shelf activity, registered at runtime with the
 * shadow package manager, holds the room list fragment. The tests tap and type by view name or
 * text, and read the visible texts and toasts as strings of the view id in brackets followed by
 * the text. The first test walks through the list, a wrong and then a right password, leaving the
 * room, and creating a room; the second rebuilds a room page from its saved arguments.
 */
package com.daltavia.module_chatroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltavia.module_chatroom.activity.ChatRoomActivity;
import com.daltavia.pins_chatroom.dialog.ChatRoomCreateRoomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/**
 * Voice chat rooms. Nothing in the app shows the room list or the create dialog, so the test does the host's
 * part: a plain activity of its own shows the list, and the test shows the dialog over it.
 */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatRoomRoomListHomeFragmentTest {
    /**
     * Set by each test and stopped after it, so each test starts its own host.
     */
    private Host host;

    /** The test's plain activity with the room list in it. */
    public static class Shelf extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            // The ActivityInfo the tests register names no theme, so the app theme is set by hand
            // before super.onCreate.
            setTheme(getApplicationInfo().theme);
            super.onCreate(state);
            FrameLayout root = new FrameLayout(this);
            // The fragment transaction needs a container with an id to add the list into.
            root.setId(android.R.id.custom);
            setContentView(root);
            // commitNow adds the list before onCreate returns, so it is in place once the activity
            // is created.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new ChatRoomRoomListHomeFragment()).commitNow();
        }
    }

    @After
    public void stop() {
        // Runs after each test, even one that failed partway, so its host is stopped.
        host.stop();
    }

    /** Lets the room page wait out its loading (a second) and ask for the room. */
    private void awaitRoom(String owner) {
        // Polls up to 20 times at 300 ms, about six seconds, until the owner's anchor name shows;
        // it returns either way and leaves the caller's assertions to fail.
        for (int i = 0; i < 20 && !host.texts().contains("[tvAnchorName] " + owner); i++) host.waitFor(300);
    }

    @Test
    public void theListShowsTheServersRoomsALockedOneAsksItsPasswordAndTheDialogMakesOne() throws Exception {
        host = Host.start();
        // Registers a new user on the fake server before the list loads.
        host.registerNewUser("13800000031", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000031");
        ActivityInfo shelf = new ActivityInfo();
        shelf.name = Shelf.class.getName();
        shelf.packageName = host.app.getPackageName();
        // Shelf is unknown to the package manager until this registration, which startActivity
        // needs in order to resolve it.
        shadowOf(host.app.getPackageManager()).addOrUpdateActivity(shelf);
        // NEW_TASK is required to start an activity from the application context.
        host.app.startActivity(new Intent(host.app, Shelf.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();

        // The list is filled from the fake server's rooms, so both seeded owners' names must be
        // shown.
        assertTrue(host.texts().containsAll(java.util.List.of("[tvName] Mia", "[tvName] Lily")));

        host.tap("Mia");
        // A wrong password leaves the user on the shelf with an error toast.
        host.type("verifyCode", "1111");

        assertEquals("[tv_prompt] 房间密码错误", host.lastToast());
        assertTrue(host.top() instanceof Shelf);

        host.type("verifyCode", "2580");
        // The right password opens the room page; awaitRoom waits out its load.
        awaitRoom("Mia");

        assertTrue(host.top() instanceof ChatRoomActivity);
        assertTrue(host.texts().contains("[tvAnchorId] 主播id:10000002"));

        host.tap("ivExitRoom");
        // Leaving needs the confirm button, after which the shelf is on top again, which the cast
        // below relies on.
        host.tap("确定");
        // Shown through the shelf's own fragment manager under its own tag.
        new ChatRoomCreateRoomDialog().show(((Shelf) host.top()).getSupportFragmentManager(), "create");
        host.settle();
        // Creating with an empty name is refused with a prompt toast.
        host.tap("btnCreate");

        assertEquals("[tv_prompt] 请输入房间名称", host.lastToast());

        host.type("edRoomTitle", "Tom 的小屋");
        host.tap("btnCreate");
        // With a name, the new room opens with the current user as anchor, matched below by the id
        // the server gave at registration.
        awaitRoom("Tom");

        assertTrue(host.texts().contains("[tvAnchorId] 主播id:" + me.id));
    }

    @Test
    public void aRoomPageTheSystemRebuildsFromItsArgumentsStillShowsTheRoom() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000032", "Tom", true);
        ActivityInfo shelf = new ActivityInfo();
        shelf.name = Shelf.class.getName();
        shelf.packageName = host.app.getPackageName();
        shadowOf(host.app.getPackageManager()).addOrUpdateActivity(shelf);
        host.app.startActivity(new Intent(host.app, Shelf.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        host.tap("Mia");
        host.type("verifyCode", "2580");
        awaitRoom("Mia");

        // As Android does after the process was ended: a new page from the class and its saved arguments.
        FragmentManager fm = ((ChatRoomActivity) host.top()).getSupportFragmentManager();
        // The room page is taken to be the activity's first fragment.
        Fragment shown = fm.getFragments().get(0);
        // The arguments go through a Parcel, as saved state does, so only what survives parceling
        // reaches the new fragment; setDataPosition(0) rewinds the parcel for reading.
        Parcel saved = Parcel.obtain();
        saved.writeBundle(shown.getArguments());
        saved.setDataPosition(0);
        // Created by class name through the fragment factory, as the system does, so the new
        // fragment gets nothing but its arguments.
        Fragment rebuilt = fm.getFragmentFactory().instantiate(host.app.getClassLoader(), ChatRoomFragment.class.getName());
        rebuilt.setArguments(saved.readBundle(host.app.getClassLoader()));
        saved.recycle();
        // Replaces the shown page in the same container and applies the change at once.
        fm.beginTransaction().replace(shown.getId(), rebuilt).commitNow();
        host.settle();

        // The rebuilt page must show the room again from its arguments alone.
        assertTrue(host.texts().contains("[tvAnchorName] Mia"));
        assertTrue(host.texts().contains("[tvAnchorId] 主播id:10000002"));
    }
}
