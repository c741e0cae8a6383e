/*
 * Lets the user record a voice greeting, play it back, upload it, and list or delete greetings
 * already saved. Recording and playback go through the HelloApi instance taken from
 * HelloApi.holder each time it is needed. Two CountDownTimers tick once a second to move the
 * circular progress view and the elapsed-time text. The integer playType carries the record and
 * playback state that checkPlay switches on, and voiceUI redraws the panel for each state.
 * getHelloList refreshes the list and the upload limit, and it is called again after every delete
 * and every successful upload.
 */
package zyxd.fish.live.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.callenia.baselibrary.bean.HelloContentListV3;
import com.callenia.baselibrary.bean.UserHelloContentVoV3;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.manager.SoundPlayer;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.NetWorkUtil;
import com.callenia.baselibrary.utils.PermissionAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.HelloVoiceAdapter;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.callback.CodeCheckCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.HelloApi;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.utils.ConfirmDialog;
import zyxd.fish.live.utils.GiftUtils;
import com.callenia.baselibrary.view.MyCircleProgressView;
import zyxd.fish.live.utils.AppUtil;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 语音招呼
 */
public final class EditHelloVoiceActivity extends BasePage {
   /**
    * Built on first use around mHelloContentList, so the adapter shows the same list object that
    * getHelloList clears and refills in place.
    */
   private final Lazy mAdapter;
   private final Lazy mGiftUtils;
   /**
    * Recording timer: 60 seconds in 1-second ticks, and its onFinish ends recording once that
    * limit is reached.
    */
   private final CountDownTimer downTimer;
   /**
    * Playback timer with a 6,000,000 ms span, far longer than any recording, so playback ends when
    * onTick sees downTime reach playTime rather than when the timer runs out.
    */
   private final CountDownTimer downTimer2;
   /**
    * Shared with the adapter, so it must be changed in place; assigning a new list here would
    * leave the adapter showing the old one.
    */
   private List<UserHelloContentVoV3> mHelloContentList = new ArrayList<>();
   private final String TAG = "自定义招呼--语音招呼页面";
   /**
    * Index of the last list item whose child view was clicked; delVoice reads it to choose what to
    * delete.
    */
   private int position;
   /**
    * Length in seconds of the finished recording, taken from downTime; it becomes the playback
    * progress total and the length sent by uploadVoice.
    */
   private int playTime;
   /**
    * Seconds counted by whichever timer is running; it is reset to 0 whenever a recording or
    * playback cycle ends, so each cycle counts from zero.
    */
   private int downTime;
   /**
    * Set to 1 as soon as recording starts and back to 0 by toSetVoiceRest; while it is 1,
    * backEvent asks before leaving.
    */
   private int haveVoice;
   private int playType;
   /**
    * Cleared on pause so downTimer2 keeps ticking without advancing downTime, which lets a resume
    * carry on from the same second.
    */
   private boolean isPlay = true;
   /**
    * Upload limit from the server. Both this and numVoice start at 0, so until the list loads the
    * check numVoice >= maxNumVoice (0 >= 0) blocks adding.
    */
   private int maxNumVoice;
   private int numVoice;
   /**
    * Server-supplied limit message; when it is empty the click handler builds its own text from
    * maxNumVoice.
    */
   private String maxNumTip = "";

   /**
    * The Lazy is untyped, so the value is cast on each access.
    */
   private final HelloVoiceAdapter getMAdapter() {
      return (HelloVoiceAdapter)this.mAdapter.getValue();
   }

   private final GiftUtils getMGiftUtils() {
      return (GiftUtils)this.mGiftUtils.getValue();
   }

   /**
    * Only creates the lazy holders and the two timers; none of them starts until checkPlay runs.
    */
   public EditHelloVoiceActivity() {
      this.mAdapter = LazyKt.lazy(new Function0() {
         public final HelloVoiceAdapter invoke() {
            return new HelloVoiceAdapter(EditHelloVoiceActivity.this.mHelloContentList);
         }
      });
      this.mGiftUtils = LazyKt.lazy(new Function0() {
         public final GiftUtils invoke() {
            return new GiftUtils();
         }
      });
      this.downTimer = new CountDownTimer(60000L, 1000L) {
         @Override
         public void onTick(long millisUntilFinished) {
            final EditHelloVoiceActivity activity = EditHelloVoiceActivity.this;
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  // One tick adds one second, matching the total of 60 that checkPlay sets on the
                  // progress view when recording starts.
                  activity.downTime = activity.downTime + 1;
                  ((MyCircleProgressView)activity.findViewById(R.id.voiceProgress)).setProgress(activity.downTime);
                  ((TextView)activity.findViewById(R.id.voiceTime)).setText(activity.getMGiftUtils().formatTime(activity.downTime));
               }
            });
         }

         @Override
         public void onFinish() {
            // Hitting the 60-second limit moves straight to the recorded state, as a manual stop
            // does in checkPlay case 1, but without the minimum-length check.
            EditHelloVoiceActivity.this.stopRecord();
            EditHelloVoiceActivity.this.playType = 2;
            EditHelloVoiceActivity.this.voiceUI(1);
            // playTime takes the number of ticks counted, and downTime is then cleared so that
            // playback counts up from zero.
            EditHelloVoiceActivity.this.playTime = EditHelloVoiceActivity.this.downTime;
            ((TextView)EditHelloVoiceActivity.this.findViewById(R.id.voiceTime)).setText(EditHelloVoiceActivity.this.getMGiftUtils().formatTime(EditHelloVoiceActivity.this.playTime));
            EditHelloVoiceActivity.this.downTime = 0;
         }
      };
      this.downTimer2 = new CountDownTimer(6000000L, 1000L) {
         @Override
         public void onTick(long millisUntilFinished) {
            final EditHelloVoiceActivity activity = EditHelloVoiceActivity.this;
            final CountDownTimer timer = this;
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  // While paused, ticks still arrive but leave downTime unchanged.
                  if (activity.isPlay) {
                     activity.downTime = activity.downTime + 1;
                     ((MyCircleProgressView)activity.findViewById(R.id.voiceProgress)).setProgress(activity.downTime);
                     ((TextView)activity.findViewById(R.id.voiceTime)).setText(activity.getMGiftUtils().formatTime(activity.downTime));
                  }

                  // Playback ends by count. For example, with playTime 5 the fifth counted tick
                  // makes downTime 5, and onFinish is called directly.
                  if (activity.downTime == activity.playTime) {
                     timer.onFinish();
                  }

               }
            });
         }

         @Override
         public void onFinish() {
            // Returns to the recorded state with the full length shown, so the next press of the
            // button replays from the start.
            EditHelloVoiceActivity.this.isPlay = false;
            EditHelloVoiceActivity.this.downTime = 0;
            EditHelloVoiceActivity.this.playType = 2;
            EditHelloVoiceActivity.this.voiceUI(1);
            ((TextView)EditHelloVoiceActivity.this.findViewById(R.id.voiceTime)).setText(EditHelloVoiceActivity.this.getMGiftUtils().formatTime(EditHelloVoiceActivity.this.playTime));
            // Needed because onFinish is called by hand from onTick; without cancel the timer
            // would keep ticking.
            this.cancel();
         }
      };
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before initView and clickView look up views by id.
      this.setContentView(R.layout.activity_edit_voice);
      this.initData();
      this.initView();
      this.clickView();
   }

   @Override
   public void onNetChange(Boolean isNetChange) {
      super.onNetChange(isNetChange);
      // A null value counts as no change; only an explicit false shows the error view, whose retry
      // reloads the list.
      if (isNetChange != null && !isNetChange) {
         HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
         if (api != null) {
            api.showErrorView(this, 0, 1, this.mHelloContentList, result -> this.getHelloList());
         }
      }

   }

   public final void initData() {
      // When offline, shows the error view with a retry that loads the list; when online, the list
      // loads at once.
      if (!NetWorkUtil.isNetworkConnected(this)) {
         HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
         if (api != null) {
            api.showErrorView(this, 0, 1, this.mHelloContentList, result -> {
               LogUtil.logWendy(this.TAG + "自定义语音招呼--无网络重试");
               this.getHelloList();
            });
         }
      } else {
         this.getHelloList();
      }

   }

   public final void initView() {
      // The back button goes through backEvent so that an unsaved recording triggers the
      // confirmation dialog.
      AppUtil.initBackView(this, "语音招呼", 0, false, bar -> this.backEvent());
      this.iniRl();
   }

   public final void clickView() {
      final EditHelloVoiceActivity activity = this;
      ((FrameLayout)this.findViewById(R.id.addHelloVoiceBtn)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            AppUtil.trackEvent(activity, "click_AddSound_InSalutation_InHomepage");
            LogUtil.logWendy(activity.TAG + "语音招呼最大值= " + activity.maxNumVoice + "_\u5f53\u524d\u6570\u91cf= " + activity.numVoice);
            // Adding is refused once the saved count reaches the server limit; otherwise the
            // microphone permission is requested.
            if (activity.numVoice >= activity.maxNumVoice) {
               ToastUtil.showToast(!TextUtils.isEmpty(activity.maxNumTip) ? activity.maxNumTip : ("语音最多可上传" + activity.maxNumVoice + "条哦~"));
            } else {
               // Only a permission code of 1 continues. The current playType is passed, so the
               // same button starts recording, stops it, plays, pauses and resumes.
               PermissionAgent.request(activity, code -> { if (code == 1) activity.checkPlay(activity.playType); }, "android.permission.RECORD_AUDIO");
            }
         }
      });
      ((TextView)this.findViewById(R.id.voiceCancel)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            AppUtil.trackEvent(activity, "click_Rerecord_InVoiceSalutationBox");
            // Re-record stops playback and its timer, then resets the panel to idle and discards
            // the take.
            activity.releaseTime2();
            activity.toSetVoiceRest();
         }
      });
      ((TextView)this.findViewById(R.id.voiceSave)).setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            // Makes the save button unclickable for 2 seconds so that quick repeated taps do not
            // start several uploads.
            AppUtils.setViewClickableTime((View)((TextView)activity.findViewById(R.id.voiceSave)), 2000);
            activity.uploadVoice();
         }
      });
   }

   private final void getHelloList() {
      HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
      if (api != null) {
         api.myHelloContentListV3(this, new RequestCallback() {
            @Override
            public void onSuccess(Object result, String msg, int code, int resultCode) {
               super.onSuccess(result, msg, code, resultCode);
               LogUtil.logWendy(EditHelloVoiceActivity.this.TAG + "招呼列表请求成功= " + result);
               // The count is reset before parsing. A null result leaves it at 0, while
               // maxNumVoice and maxNumTip keep their earlier values.
               EditHelloVoiceActivity.this.numVoice = 0;
               if (result != null) {
                  HelloContentListV3 data = (HelloContentListV3)result;
                  EditHelloVoiceActivity.this.maxNumVoice = data.getA2();
                  EditHelloVoiceActivity.this.maxNumTip = data.getA3();
                  if (data.getA1().size() > 0) {
                     // Cleared and refilled in place, because the adapter holds this same list
                     // object.
                     EditHelloVoiceActivity.this.mHelloContentList.clear();
                     EditHelloVoiceActivity.this.mHelloContentList.addAll(data.getA1());
                     EditHelloVoiceActivity.this.numVoice = data.getA1().size();
                  } else {
                     EditHelloVoiceActivity.this.mHelloContentList.clear();
                  }
               }

               HelloApi errorApi = HelloApi.holder != null ? HelloApi.holder.get() : null;
               if (errorApi != null) {
                  // Called with the refreshed list and no retry callback once the request
                  // succeeds.
                  errorApi.showErrorView(EditHelloVoiceActivity.this, 1, 1, EditHelloVoiceActivity.this.mHelloContentList, null);
               }

               EditHelloVoiceActivity.this.getMAdapter().notifyDataSetChanged();
            }
         });
      }

   }

   private final void iniRl() {
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.editVoiceRl);
      recyclerView.setAdapter(this.getMAdapter());
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      recyclerView.setHasFixedSize(true);
      recyclerView.setNestedScrollingEnabled(false);
      // The position is stored for a click on any child view, but only the delete button acts on
      // it.
      this.getMAdapter().setOnItemChildClickListener((adapter, view, position) -> {
         LogUtil.logWendy(this.TAG + "删除语音招呼：" + position);
         this.position = position;
         if (view.getId() == R.id.voiceItemDelete) {
            this.delVoice();
         }

      });
   }

   private final void delVoice() {
      // Goes ahead only when AppUtils.updateViewTime(1000) returns true, which limits how often
      // delete can fire.
      if (AppUtils.updateViewTime(1000)) {
         AppUtil.trackEvent(this, "click_Delete_InVoiceSalutationBox");
         if (this.mHelloContentList != null && this.mHelloContentList.size() > 0) {
            // Builds the request from the current user id and the stored position's item id, with
            // 0 as the third argument; the size check keeps get() off an empty list.
            delHelloContentRequest request = new delHelloContentRequest(CacheData.INSTANCE.getMUserId(), this.mHelloContentList.get(this.position).getA(), 0);
            HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
            if (api != null) {
               // After a delete, playback is stopped and the list is fetched again, which also
               // recomputes numVoice.
               api.delHelloContent(this, request, result -> {
                  this.releaseTime2();
                  this.getHelloList();
               });
            }
         }

      }
   }

   // playType: 0 idle, 1 recording, 2 recorded, 3 playing, 4 paused
   private final void checkPlay(int type) {
      // Moves through idle, recording, recorded, playing and paused; each case does its media
      // work, then sets the next playType and calls voiceUI.
      HelloApi api;
      MediaPlayer player;
      switch(type) {
      case 0:
         // Recording is refused while Constants.videoCalling is set.
         if (!Constants.videoCalling) {
            // Stops any list item's sound before a new recording starts.
            this.releasePlayer();
            AppUtil.trackEvent(this, "click_Record_InEditInformation");
            api = HelloApi.holder != null ? HelloApi.holder.get() : null;
            if (api != null) {
               api.initMediaManager(this);
            }

            this.haveVoice = 1;
            this.downTime = 0;
            this.downTimer.start();
            this.playType = 1;
            ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setTotalProgress(60);
            this.voiceUI(0);
            api = HelloApi.holder != null ? HelloApi.holder.get() : null;
            if (api != null) {
               api.startRecord(this);
            }
         } else {
            ToastUtil.showToast("正在通话中,请稍后重试");
         }
         break;
      case 1:
         this.stopRecord();
         // At least 3 counted seconds are needed to keep a take. For example, stopping after 2
         // ticks discards it, resets to idle and shows the minimum-length toast.
         if (this.downTime > 2) {
            this.haveVoice = 1;
            if (this.downTimer != null) {
               this.downTimer.cancel();
            }

            this.playType = 2;
            this.playTime = this.downTime;
            this.downTime = 0;
            this.voiceUI(1);
         } else {
            this.releasePlayer();
            if (this.downTimer != null) {
               this.downTimer.cancel();
            }

            this.toSetVoiceRest();
            ToastUtil.showToast("录制时间不少于2s哦~");
         }
         break;
      case 2:
         // downTime is already 0 here, cleared when the recording or the last playback ended, so
         // progress counts from zero up to playTime.
         this.downTimer2.start();
         ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setTotalProgress(this.playTime);
         api = HelloApi.holder != null ? HelloApi.holder.get() : null;
         player = api != null ? api.getPlayer() : null;
         if (player != null) {
            player.start();
         }

         this.playType = 3;
         this.isPlay = true;
         this.voiceUI(2);
         break;
      case 3:
         // Pausing leaves downTimer2 running; isPlay false only stops it from counting.
         this.isPlay = false;
         api = HelloApi.holder != null ? HelloApi.holder.get() : null;
         player = api != null ? api.getPlayer() : null;
         if (player != null) {
            player.pause();
         }

         this.playType = 4;
         this.voiceUI(1);
         break;
      case 4:
         // Resuming restarts the same player, and downTime continues from where the pause left it.
         api = HelloApi.holder != null ? HelloApi.holder.get() : null;
         player = api != null ? api.getPlayer() : null;
         if (player != null) {
            player.start();
         }

         this.playType = 3;
         this.isPlay = true;
         this.voiceUI(2);
         break;
      }
   }

   /**
    * With an unsaved recording, asks first and leaves only on result 1; otherwise it recycles
    * SoundPlayer and finishes at once.
    */
   private final void backEvent() {
      if (this.haveVoice == 1) {
         (new ConfirmDialog()).show(this, "语音内容暂未保存,离开将丢失", "坚持离开", "继续编辑", (CodeCheckCallback)result -> {
            if (result == 1) {
               SoundPlayer.recycle();
               this.finish();
            }

         });
      } else {
         SoundPlayer.recycle();
         this.finish();
      }

   }

   /**
    * Cancels both timers and releases the HelloApi player; it is used on destroy and when onStop
    * interrupts a recording.
    */
   private final void release() {
      CountDownTimer timer = this.downTimer;
      if (timer != null) {
         timer.cancel();
      }

      timer = this.downTimer2;
      if (timer != null) {
         timer.cancel();
      }

      HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
      if (api != null) {
         api.releasePlayer();
      }

   }

   /**
    * Cancels only the playback timer and releases the HelloApi player; the recording timer is left
    * alone.
    */
   private final void releaseTime2() {
      CountDownTimer timer = this.downTimer2;
      if (timer != null) {
         timer.cancel();
      }

      HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
      if (api != null) {
         api.releasePlayer();
      }

   }

   /**
    * Recycles SoundPlayer and clears each item's E flag, then redraws every row. It does not touch
    * the HelloApi player, which releaseTime2 handles.
    */
   private final void releasePlayer() {
      SoundPlayer.recycle();
      for (UserHelloContentVoV3 item : this.mHelloContentList) {
         item.setE(false);
      }

      this.getMAdapter().notifyDataSetChanged();
   }

   private final void stopRecord() {
      HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
      if (api != null) {
         // Asynchronous: the result can come back after the caller has already changed playType.
         api.stopRecord(this, result -> {
            // Only a result of 1 while still recording moves to the recorded state. This can arrive
            // after the caller has already set playType itself, and then it is left as set.
            if (result == 1 && this.playType == 1) {
               this.playType = 2;
            }

         });
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Stops any recording before releasing the timers and the player.
      this.stopRecord();
      this.release();
   }

   @Override
   protected void onStop() {
      super.onStop();
      LogUtil.logWendy(this.TAG + "onStop--");
      // List sounds are always stopped. A recording in progress is aborted and reset to idle, and
      // playback in progress is paused as in checkPlay case 3, so that a later tap resumes it
      // through case 4.
      this.releasePlayer();
      HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
      Boolean recording = api != null ? api.isRecording() : null;
      if (Boolean.TRUE.equals(recording)) {
         LogUtil.print(this.TAG + "onStop--isRecording");
         this.stopRecord();
         this.release();
         this.toSetVoiceRest();
      } else if (this.playType == 3) {
         LogUtil.print(this.TAG + "onStop--!isRecording");
         this.isPlay = false;
         HelloApi playerApi = HelloApi.holder != null ? HelloApi.holder.get() : null;
         MediaPlayer player = playerApi != null ? playerApi.getPlayer() : null;
         if (player != null) {
            player.pause();
         }

         this.playType = 4;
         this.voiceUI(1);
      }

   }

   private final void uploadVoice() {
      HelloApi api = HelloApi.holder != null ? HelloApi.holder.get() : null;
      if (api != null) {
         // Sends playTime as the voice length; only a result of 1 counts as success.
         api.uploadVoice(this, this.playTime, result -> {
            if (result == 1) {
               LogUtil.logWendy(this.TAG + "添加语音招呼成功");
               this.releaseTime2();
               this.getHelloList();
               // After a successful upload the panel returns to idle. On failure the recording
               // stays in place so that it can be saved again.
               this.toSetVoiceRest();
            }

         });
      }

   }

   /**
    * Returns the panel to idle, and puts the progress total back to 60 for the next recording.
    */
   private final void toSetVoiceRest() {
      this.haveVoice = 0;
      this.downTime = 0;
      this.playType = 0;
      ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setProgress(0);
      ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setTotalProgress(60);
      this.voiceUI(3);
   }

   /**
    * state values: 0 is recording, 1 is recorded or paused, 2 is playing, and any other value is
    * idle.
    */
   private final void voiceUI(int state) {
      switch(state) {
      // The only state that shows the progress ring; cancel and save are hidden while recording.
      case 0:
         ((TextView)this.findViewById(R.id.voiceRecodeTxt)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceRecodeTxt)).setText("录音中");
         ((TextView)this.findViewById(R.id.voiceTime)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceCancel)).setVisibility(View.INVISIBLE);
         ((TextView)this.findViewById(R.id.voiceSave)).setVisibility(View.INVISIBLE);
         ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setVisibility(View.VISIBLE);
         ((ImageView)this.findViewById(R.id.voiceBg)).setVisibility(View.GONE);
         ((ImageView)this.findViewById(R.id.voiceIcon)).setBackgroundResource(R.mipmap.bs_icon_hello_recode);
         break;
      // Used for both the recorded state and the paused state; only the icon differs from state 2.
      case 1:
         ((TextView)this.findViewById(R.id.voiceRecodeTxt)).setVisibility(View.INVISIBLE);
         ((TextView)this.findViewById(R.id.voiceTime)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceCancel)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceSave)).setVisibility(View.VISIBLE);
         ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setVisibility(View.GONE);
         ((ImageView)this.findViewById(R.id.voiceBg)).setVisibility(View.VISIBLE);
         ((ImageView)this.findViewById(R.id.voiceIcon)).setBackgroundResource(R.mipmap.bs_icon_hello_stop);
         break;
      case 2:
         ((TextView)this.findViewById(R.id.voiceRecodeTxt)).setVisibility(View.INVISIBLE);
         ((TextView)this.findViewById(R.id.voiceTime)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceCancel)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceSave)).setVisibility(View.VISIBLE);
         ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setVisibility(View.GONE);
         ((ImageView)this.findViewById(R.id.voiceBg)).setVisibility(View.VISIBLE);
         ((ImageView)this.findViewById(R.id.voiceIcon)).setBackgroundResource(R.mipmap.bs_icon_hello_play);
         break;
      // Reached with 3 from toSetVoiceRest, and with any other value.
      default:
         ((TextView)this.findViewById(R.id.voiceRecodeTxt)).setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.voiceRecodeTxt)).setText("点击录制语音");
         ((TextView)this.findViewById(R.id.voiceTime)).setVisibility(View.INVISIBLE);
         ((TextView)this.findViewById(R.id.voiceCancel)).setVisibility(View.INVISIBLE);
         ((TextView)this.findViewById(R.id.voiceSave)).setVisibility(View.INVISIBLE);
         ((MyCircleProgressView)this.findViewById(R.id.voiceProgress)).setVisibility(View.GONE);
         ((ImageView)this.findViewById(R.id.voiceBg)).setVisibility(View.VISIBLE);
         ((ImageView)this.findViewById(R.id.voiceIcon)).setBackgroundResource(R.mipmap.bs_icon_hello_tovoice);
      }

   }

   /**
    * Has an empty body, so calling it does nothing.
    */
   public void _$_clearFindViewByIdCache() {
   }
}
