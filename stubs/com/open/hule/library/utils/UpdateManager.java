// Stand-in for the hule AppUpdate library (com.open.hule.library): no download runs here. The
// update is offered in a dialog, and accepting it hands the package URL to the system, which opens
// it in a browser. A forced update can't be dismissed.
package com.open.hule.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.open.hule.library.entity.AppUpdate;

public class UpdateManager {

    public void startUpdate(final Activity activity, final AppUpdate appUpdate) {
        if (activity == null || activity.isFinishing() || appUpdate == null) return;
        boolean force = appUpdate.getForceUpdate() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(appUpdate.getNewVersionCode())
                .setMessage(appUpdate.getUpdateInfo())
                .setCancelable(!force)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openDownload(activity, appUpdate.getNewVersionUrl()));
        if (!force) builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private static void openDownload(Activity activity, String url) {
        if (url == null || url.isEmpty()) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
