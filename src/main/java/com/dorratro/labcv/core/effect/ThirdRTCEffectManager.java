/*
 * Wraps an EffectManager so that filter, composer-node, camera and per-frame texture calls each
 * run while holding one ReentrantLock, which keeps these calls from overlapping. init must succeed
 * before destroy does any work. Success is tracked in the volatile bEffectInit flag, which destroy
 * clears again.
 */
package com.dorratro.labcv.core.effect;

import android.content.Context;
import android.util.Log;

import com.dorratro.labcv.core.license.EffectLicenseHelper;
import com.dorratro.labcv.core.util.ImageUtil;
import com.dorratro.labcv.core.util.LogUtils;
import com.dorratro.labcv.effectsdk.EffectsSDKEffectConstants;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThirdRTCEffectManager {

    private static final String TAG = ThirdRTCEffectManager.class.getSimpleName();

    protected final Context mContext;
    protected EffectManager mEffectManager;
    public ImageUtil mImageUtil;
    /**
     * Held around each call into mEffectManager, and around the mImageUtil release in destroy.
     */
    private Lock effectLock = new ReentrantLock();
    /**
     * Volatile because init and destroy read it before taking the lock, so each thread sees the
     * latest write.
     */
    public volatile boolean bEffectInit = false;
    private ConcurrentLinkedQueue effectUpdateEventQue = new ConcurrentLinkedQueue();

    /**
     * A null context is only logged. Construction goes on, and the same context is passed to
     * EffectManager, EffectResourceHelper and EffectLicenseHelper.
     */
    public ThirdRTCEffectManager(Context context) {
        if (context == null) {
            Log.d(TAG, "create EffectTORTC instace failed: context is null");
        }
        mContext = context;
        mEffectManager = new EffectManager(context, new EffectResourceHelper(context), EffectLicenseHelper.getInstance(context));
        mImageUtil = new ImageUtil();
    }

    public void processEffectUpdateEvent() {
        if (!effectUpdateEventQue.isEmpty()) {
            effectUpdateEventQue.element();
            // queued update events have no handler
            throw new NullPointerException();
        }
    }

    public boolean updateComposerNodeIntensity(String file, String tag, float val) {
        effectLock.lock();
        boolean ret = mEffectManager.updateComposerNodeIntensity(file, tag, val);
        effectLock.unlock();
        return ret;
    }

    /**
     * Returns at once if already initialised. Otherwise it replaces mImageUtil and runs
     * EffectManager.init under the lock, treating 0 as success; any nonzero code is logged, leaves
     * bEffectInit false and makes this return false.
     */
    public boolean init() {
        if (bEffectInit) return true;
        effectLock.lock();
        mImageUtil = new ImageUtil();
        int ret = mEffectManager.init();
        effectLock.unlock();
        if (ret != 0) {
            LogUtils.e("oneKeyEnhance mEffectManager.init() fail!! error code =" + ret);
            bEffectInit = false;
        } else {
            bEffectInit = true;
        }
        return bEffectInit;
    }

    public boolean setFilter(String resPath) {
        effectLock.lock();
        boolean ret = mEffectManager.setFilter(resPath);
        effectLock.unlock();
        return ret;
    }

    public boolean setComposeNodes(String[] nodes) {
        effectLock.lock();
        boolean ret = mEffectManager.setComposeNodes(nodes);
        effectLock.unlock();
        return ret;
    }

    /**
     * Returns 0 without doing anything before a successful init. Otherwise it destroys the manager
     * and releases mImageUtil under the lock, then clears the flag so that init can run again.
     */
    public int destroy() {
        if (!bEffectInit) return 0;
        int ret = 0;
        effectLock.lock();
        ret = mEffectManager.destroy();
        mImageUtil.release();
        effectLock.unlock();
        bEffectInit = false;
        return ret;
    }

    public boolean updateFilterIntensity(float var) {
        effectLock.lock();
        boolean ret = mEffectManager.updateFilterIntensity(var);
        effectLock.unlock();
        return ret;
    }

    public void setFrontCamera(boolean bFrontCamera) {
        effectLock.lock();
        mEffectManager.setCameraPosition(bFrontCamera);
        effectLock.unlock();
    }

    /**
     * Passes the input texture, its w by h size, the output texture, the rotation and the
     * timestamp to EffectManager.process. The lock keeps this per-frame call from overlapping
     * filter or node changes made through this class.
     */
    public boolean process(int texIn, int w, int h, int texOut, EffectsSDKEffectConstants.Rotation rotation, long timestamp) {
        effectLock.lock();
        boolean ret = mEffectManager.process(texIn, w, h, texOut, rotation, timestamp);
        effectLock.unlock();
        return ret;
    }

}
