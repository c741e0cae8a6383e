/*
 * Decides, before a video call, whether to show a price reminder dialog. Only when the user id
 * from AppUtils is nonzero and equals callerId does it open DialogStyle1 with the price text and
 * cancel and call buttons, passing callback along. In every other case it calls callback with 1
 * directly.
 */
package com.callenia.baselibrary.manager;

import android.app.Activity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.page.DialogStyle1;
import com.callenia.baselibrary.utils.AppUtils;

public class RemindPayManager
{
    private static final String TAG = "RemindPayManager_";

    private static RemindPayManager ourInstance;

    public static RemindPayManager getInstance()
    {
        // Creates the shared instance on first use; later calls return the same object.
        if (ourInstance == null)
        {
            synchronized (RemindPayManager.class)
            {
                ourInstance = new RemindPayManager();
            }
        }

        return ourInstance;
    }

    public void show(Activity context, long callerId, long callPrice, long userID,
                     long orderId, String content2, CallbackInt callback)
    {
        long myID = AppUtils.getUserId();
        if (myID == 0L)
        {
            if (callback != null)
            {
                callback.onBack(1);
            }
            return;
        }

        if (myID == callerId)
        {
            // For a callPrice of 30 the text reads 本次视频接通后将\n消耗30金币/分钟, which puts the per-minute
            // coin cost on the second line.
            String tips = "本次视频接通后将\n消耗" + callPrice + "金币/分钟";
            new DialogStyle1().show(context, tips, content2, "取消", "拨打视频", callback);
        }
        else if (callback != null)
        {
            callback.onBack(1);
        }
    }

    private boolean isShowing;

    public RemindPayManager()
    {
    }
}
