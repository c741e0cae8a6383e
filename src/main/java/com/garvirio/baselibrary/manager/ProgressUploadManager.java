/*
 * Provides one lazily created shared ProgressUploadImpl, obtained through getInstance because the
 * constructor is private.
 */
package com.garvirio.baselibrary.manager;

import android.view.View;

public class ProgressUploadManager implements ProgressUploadImpl
{
    private static ProgressUploadManager ourInstance;

    public static ProgressUploadManager getInstance()
    {
        // Creates the instance on the first call; later calls return the same object.
        if (ourInstance == null)
        {
            synchronized (ProgressUploadManager.class)
            {
                ourInstance = new ProgressUploadManager();
            }
        }

        return ourInstance;
    }


    private ProgressUploadManager()
    {
    }

    @Override
    public void updateProgress(View v, int progress)
    {

    }
}
