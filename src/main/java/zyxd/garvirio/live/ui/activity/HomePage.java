/*
 * Main home activity that hosts a ViewPager2 whose pages and tabs are built and driven by
 * HomePageManager, with resume, stop, close, notice and exit work delegated to that manager. Its
 * lifecycle keeps HomeStateManager's destroyed flag false while the page is alive and sets it true
 * in onDestroy, where it also runs any stored notify and exist callbacks, clears caches and
 * releases the player. EventBus handlers on the main thread finish the activity, close single
 * pages, reload log files, refresh notices and pass chat page events to ChatEventHelper. A
 * debounced back press starts the manager's exit flow, which ends the process.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.garvirio.baselibrary.callback.Callback;
import com.garvirio.baselibrary.event.ChatPageEventRes;
import com.garvirio.baselibrary.event.PageEvent;
import com.garvirio.baselibrary.event.PageEventHome;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.NewConversationData;
import com.tencent.imsdk.conversation.NewHoneyFriendManager;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.imnewlib.init.IMNAgent;
import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.event.CloseHomeEvent;
import zyxd.garvirio.live.event.ClosePageEvent;
import zyxd.garvirio.live.event.FinishHomeEvent;
import zyxd.garvirio.live.event.LogReportEvent;
import zyxd.garvirio.live.event.NoticeStatusEvent;
import zyxd.garvirio.live.helper.CacheCleaner;
import zyxd.garvirio.live.helper.ChatEventHelper;
import zyxd.garvirio.live.helper.HomeFlags;
import zyxd.garvirio.live.helper.HomePageManager;
import zyxd.garvirio.live.helper.PlayManager;
import zyxd.garvirio.live.manager.HomeStateManager;
import zyxd.garvirio.live.manager.UserManager;
import zyxd.garvirio.live.utils.AppReporter;
import zyxd.garvirio.live.utils.LogFileLoader;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class HomePage extends BasePage implements ComponentCallbacks, PageEventHome {
    private final String TAG = "HomePage_";
    private ViewPager2 viewPager2;
    private HomePageManager pageManager;
    /**
     * Time in milliseconds of the last back press that was acted on; it starts at 0, so the first
     * press always passes the 500 ms check.
     */
    private long clickTime;
    /**
     * Built when the field is initialised and bound to this activity; it is used both at creation
     * and for reported log levels.
     */
    private LogFileLoader loadLogFile = new LogFileLoader(this);

    /**
     * Stays null until the end of onCreate, and chat page events are dropped while it is null.
     */
    private ChatEventHelper eventHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same false value is set again in onStart, onResume and onRestart, and only onDestroy
        // sets it to true.
        HomeStateManager.getInstance().setFlag(false);//当前页面没有销毁
        LogUtil.logLogic(TAG + "onCreate");
        setContentView(R.layout.home_page_layout);
        useEventBus();
        UserManager.INSTANCE.setPageTag("");
        HomeStateManager.getInstance().register(this);
        // The manager must exist before initView runs: initView sets up the pager only when
        // pageManager is non-null, and once viewPager2 is found it never tries again.
        pageManager = new HomePageManager();
        pageManager.init(this);
        initView();
        HomeFlags.isFirstLoad = false;
        HomeFlags.isShowing = false;
        UserManager.INSTANCE.setIconPageFlag(false);
        AppReporter.report();
        // Creation loads with level 0 and true, while onLogReport passes the event's level and
        // false.
        loadLogFile.load(0, true);
        HomeFlags.isInit = false;
        eventHelper = new ChatEventHelper();
    }

    @Override
    protected void onStart() {
        super.onStart();
        HomeStateManager.getInstance().setFlag(false);//当前页面没有销毁
        LogUtil.logLogic(TAG + "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeStateManager.getInstance().setFlag(false);//当前页面没有销毁
        LogUtil.logLogic(TAG + "onResume");
        // After the first call this does nothing, because initView only acts while viewPager2 is
        // still null.
        initView();
        if (pageManager != null) {
            pageManager.resume(this);
        }
        TitleBarUtil.refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logLogic(TAG + "onStop");
        if (pageManager != null) {
            pageManager.stop(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HomeStateManager.getInstance().setFlag(false);//当前页面没有销毁
        LogUtil.logLogic(TAG + "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logLogic(TAG + "onPause");
        // The player is released both here and in onDestroy, so playback stops whenever the page
        // leaves the foreground.
        PlayManager.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeStateManager.getInstance().setFlag(true);//当前页面销毁
        LogUtil.logLogic(TAG + "onDestroy");
        if (pageManager != null) {
            // The pager is passed along so the manager can tear down what it set up on it.
            pageManager.destroy(this, viewPager2);
        }
        // The notify callback runs only when the home page was opened through the notify path. The
        // flag is then reset, so a later destroy will not run it again.
        if (Constants.openHomeByNotify1) {
            Callback callback = HomeStateManager.getInstance().getNotifyCallback();
            if (callback != null) {
                callback.callback();
            }
        }
        Constants.openHomeByNotify1 = false;
        LogUtil.logLogic(TAG + "startExistHomePage onDestroy");

        // Unlike the notify callback, the exist callback runs on every destroy whenever one is
        // stored.
        Callback callback = HomeStateManager.getInstance().getExistCallback();
        if (callback != null) {
            LogUtil.logLogic(TAG + "startExistHomePage callback");
            callback.callback();
        }
        CacheCleaner.clean();
        PlayManager.getInstance().release();
    }

    private void initView() {
        // This guard means the pager and tabs are set up at most once per activity instance, even
        // though onResume calls this again.
        if (viewPager2 == null) {
            viewPager2 = findViewById(R.id.homePageViewPager2);
            if (pageManager != null) {
                pageManager.setupPager(this, viewPager2);
                pageManager.setupTabs((Activity) this, viewPager2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeHomeByNotify(CloseHomeEvent event) {
        LogUtil.logLogic(TAG + "销毁当前页面");
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overloads the CloseHomeEvent handler's name. EventBus picks a handler by its parameter
     * type, so this one closes a single page instead of finishing the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeHomeByNotify(ClosePageEvent event) {
        if (pageManager != null) {
            pageManager.closePage(this, event.getPage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogReport(LogReportEvent event) {
        loadLogFile.load(event.getLevel(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeFinishHomePage(FinishHomeEvent event) {
        LogUtil.logLogic(TAG + "startExistHomePage 销毁当前页面");
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.logLogic(TAG + "内存变化监听：onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.logLogic(TAG + "内存变化监听：onTrimMemory_" + level);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNoticeStatus(NoticeStatusEvent event) {
        if (pageManager != null) {
            pageManager.updateNotice(this);
        }
    }

    /**
     * This is left empty and does not call super, so the activity writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        // Presses less than 500 ms after the last accepted one are ignored. With clickTime 1000, a
        // press at 1400 gives 400 and is dropped, while a press at 1600 gives 600, runs, and
        // stores 1600.
        if (System.currentTimeMillis() - clickTime > 500) {
            clickTime = System.currentTimeMillis();
            // This runs only when the manager's exit flow calls back. The log appender, home
            // state, IM login and conversation data are shut down first, because System.exit(0)
            // ends the process and nothing after it runs.
            pageManager.exit(this, state -> {
                Log.appenderClose();
                HomeStateManager.getInstance().clear();
                IMNAgent.loginOut();
                NewHoneyFriendManager.recycle();
                NewConversationData.recycleData();
                IMAgent.recycle();
                System.exit(0);
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatPageEvent(ChatPageEventRes res) {
        if (eventHelper != null) {
            eventHelper.handle(res);
        }
    }

    @Override
    public void requestGiftList(PageEvent pageEvent) {

    }

}
