/*
 * Routes EventMsg objects to receivers registered per activity class name and action code. post
 * appends a message to a shared static queue and, if no dispatch is running, starts one, on a new
 * thread when the caller is on the main looper thread. doingTask drains the queue in batches,
 * calls each registered receiver whose action equals the message's, and repeats until the queue is
 * empty. register and unregister edit the shared receiver list; all of this runs under the
 * EventTask class lock, so receivers are called while that lock is held.
 */
package com.callenia.baselibrary.event.task;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventTask {
    private static EventTask ourInstance = null;

    /**
     * Pending messages, shared static state emptied by doingTask each time it copies a batch.
     */
    private static final List<EventMsg> eventMsgList = new ArrayList<>();
    /**
     * Registered receivers, at most one EventBean per pair of activity simple class name and
     * action, as register enforces.
     */
    private static final List<EventBean> eventTaskList = new ArrayList<>();

    /**
     * Set by post before starting a dispatch and cleared when doingTask finds nothing to deliver;
     * post checks it so a second dispatch is not started while one is active.
     */
    private boolean isRunning;
    private final String TAG = "EventTask_";


    /**
     * Copies and clears the queue, delivers each message to matching receivers, then calls itself
     * to pick up messages posted meanwhile, ending when the queue is empty. Example: with
     * receivers for actions 1 and 2 and messages with actions 1 and 3, only the action-1 receiver
     * fires; the action-3 message is dropped.
     */
    private synchronized void doingTask() {
        synchronized (EventTask.class) {
            isRunning = true;
            if (getEventMsgList().size() == 0) {
                isRunning = false;
                return;
            }

            List<EventBean> tempTaskList = null;
            List<EventMsg> tempMsgList = null;

            try {
                // Iterating a copy means a callback that registers or unregisters does not alter
                // the list being looped over.
                if (getEventTaskList().size() > 0) {
                    tempTaskList = new ArrayList<>(getEventTaskList());
                }
                if (getEventMsgList().size() > 0) {
                    tempMsgList = new ArrayList<>(getEventMsgList());
                    // Cleared right after copying, so each message is delivered in one batch only.
                    getEventMsgList().clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tempMsgList == null || tempMsgList.size() == 0) {
                isRunning = false;
                return;
            }
            // With no receivers the batch is discarded, because the queue was already cleared.
            if (tempTaskList == null || tempTaskList.size() == 0) {
                isRunning = false;
                return;
            }
            // Receivers form the outer loop, so delivery follows registration order, and each
            // receiver sees messages in posting order.
            for (EventBean bean : tempTaskList) {
                if (bean != null) {
                    for (EventMsg eventMsg : tempMsgList) {
                        if (eventMsg == null) {
                            continue;
                        }
                        if (bean.getAction() == eventMsg.getAction()) {
                            if (bean.getCallback() != null) {
                                Log.e(TAG, "发送页面事件广播：" + bean.getTag());
                                try {
                                    // A throwing callback is logged and skipped so the remaining
                                    // receivers still get the message.
                                    bean.getCallback().onReceiver(eventMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Handle any messages posted while dispatching
            doingTask();
        }
    }


    /**
     * Returns the live static list, not a copy; callers change it while holding the class lock.
     */
    private synchronized List<EventMsg> getEventMsgList() {
        synchronized (EventTask.class) {
            return eventMsgList;
        }
    }


    private synchronized List<EventBean> getEventTaskList() {
        synchronized (EventTask.class) {
            return eventTaskList;
        }
    }


    public static EventTask getInstance() {
        if (ourInstance == null) {
            synchronized (EventTask.class) {
                ourInstance = new EventTask();
                return ourInstance;
            }
        }
        return ourInstance;
    }

    private EventTask() {
    }


    /**
     * On the main thread dispatch moves to a new thread, so callbacks are not run on the main
     * thread; from any other thread dispatch runs on the caller's thread before post returns.
     */
    private synchronized void prepareTask() {
        synchronized (EventTask.class) {
            // Dispatch off the main thread
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doingTask();
                    }
                }).start();
            } else {
                doingTask();
            }
        }
    }

    /**
     * Null messages are queued too and skipped during dispatch. Setting isRunning before
     * prepareTask means posts made during a dispatch only enqueue, and the running dispatch
     * delivers them in its next pass.
     */
    public synchronized void post(EventMsg eventMsg) {
        synchronized (EventTask.class) {
            getEventMsgList().add(eventMsg);
            if (!isRunning) {
                isRunning = true;
                prepareTask();
            }
        }
    }

    /**
     * Ignores null or finishing activities. The tag is the activity's simple class name, so two
     * instances of one activity class share a registration per action; a repeat of the same tag
     * and action is ignored and the first receiver stays.
     */
    public synchronized void register(FragmentActivity page, int action, EventReceiver receiver) {
        synchronized (EventTask.class) {
            if (page == null || page.isFinishing()) {
                return;
            }
            String tag = page.getClass().getSimpleName();
            if (getEventTaskList().size() > 0) {
                for (EventBean bean : getEventTaskList()) {
                    if (bean == null) {
                        continue;
                    }
                    if (bean.getAction() == action
                            && TextUtils.equals(tag, bean.getTag())) {
                        Log.e(TAG, "已注册页面事件广播：" + tag);
                        return;
                    }
                }
            }
            EventBean bean = new EventBean();
            bean.setAction(action);
            bean.setCallback(receiver);
            Log.e(TAG, "注册页面事件广播：" + tag);
            bean.setTag(tag);
            getEventTaskList().add(bean);
        }
    }

    /**
     * Removes every registration whose tag equals the activity's simple class name, across all
     * actions.
     */
    public synchronized void unregister(FragmentActivity page) {
        synchronized (EventTask.class) {
            if (getEventTaskList().size() == 0) {
                return;
            }
            if (page == null) {
                return;
            }
            try {
                String tag = page.getClass().getSimpleName();
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                Iterator<EventBean> iterator = getEventTaskList().iterator();
                while (iterator.hasNext()) {
                    EventBean bean = iterator.next();
                    if (bean != null) {
                        if (TextUtils.equals(tag, bean.getTag())) {
                            Log.e(TAG, "注销页面事件广播：" + tag);
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One registration: action code, activity class tag and the receiver to call.
     */
    protected static class EventBean {
        private int action;
        private String tag;
        private EventReceiver callback;

        protected int getAction() {
            return action;
        }

        protected EventReceiver getCallback() {
            return callback;
        }

        protected String getTag() {
            return tag;
        }

        protected void setAction(int action) {
            this.action = action;
        }


        protected void setCallback(EventReceiver callback) {
            this.callback = callback;
        }


        protected void setTag(String tag) {
            this.tag = tag;
        }
    }
}
