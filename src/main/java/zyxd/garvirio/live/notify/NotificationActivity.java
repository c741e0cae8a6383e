/*
 * Shows a screen with the notification layout and nothing else; it reads no extras and keeps no
 * state.
 */
package zyxd.garvirio.live.notify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import zyxd.fish.live.R;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
    }
}
