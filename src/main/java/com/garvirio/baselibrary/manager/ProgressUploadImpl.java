/*
 * Callback contract for reporting an integer upload progress against a View.
 */
package com.garvirio.baselibrary.manager;

import android.view.View;

public interface ProgressUploadImpl
{
    public void updateProgress(View v, int progress);
}
