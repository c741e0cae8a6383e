/*
 * Static state shared by sound playback: flags for the message tone and calling sound, the pending
 * calling task, one player, two asset files.
 */
package com.garvirio.baselibrary.manager;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MediaVoiceData {

    //音效播放相关
    protected static boolean isPlayVoiceMsg;//是否在播放消息提示音

    protected static boolean isPlayCalling;//是否在播放通话音效


    protected static Runnable callingTask;

    protected static MediaPlayer mediaPlayer;

    protected static AssetFileDescriptor msgMbgFile;//消息文件

    protected static AssetFileDescriptor callingFile;//通话音效文件


}
