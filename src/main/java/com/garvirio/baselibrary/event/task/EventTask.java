/*
 * A hand-built in-process message queue: pages register a receiver under an int action, post
 * queues EventMsg objects, and a drain loop hands each queued message to each registration with
 * the same action. Registrations and pending messages live in two static lists, guarded by both
 * the instance monitor and the EventTask.class lock. Entries are keyed by the activity's simple
 * class name. Receivers are never called on the main thread.
 */
package com.garvirio.baselibrary.event.task;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.garvirio.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 手写的页面消息队列
 */
public class EventTask {

	private static EventTask ourInstance;

	/**
	 * Creates the instance on the first call while holding the class lock; later calls return the
	 * stored instance.
	 */
	public static EventTask getInstance() {
		if (ourInstance == null) {
			synchronized (EventTask.class) {
				ourInstance = new EventTask();
			}
		}
		return ourInstance;
	}

	private final String TAG = "EventTask_";

	/**
	 * Pending messages added by post; doingTask copies and clears the whole list in one step.
	 */
	private static final List<EventMsg> eventMsgList = new ArrayList<>();

	private static final List<EventBean> eventTaskList = new ArrayList<>();

	private EventTask() {

	}
	
	private synchronized List<EventBean> getEventTaskList() {
		synchronized (EventTask.class) {
			return eventTaskList;
		}
	}
	
	private synchronized List<EventMsg> getEventMsgList() {
		synchronized (EventTask.class) {
			return eventMsgList;
		}
	}

	//注册某一个页面监听消息
	public synchronized void register(FragmentActivity activity, int action, EventReceiver callback) {
		synchronized (EventTask.class) {
			if (activity == null || activity.isFinishing()) {
				return;
			}
			//防止重复注册
			String tag = activity.getClass().getSimpleName();
			// A page counts as registered only for the same action: registering MainActivity with
			// action 0 twice keeps one entry, but action 0 then 3 keeps two.
			if (getEventTaskList().size() > 0) {
				for (EventBean eventBean : getEventTaskList()) {
					if (eventBean == null) {
						continue;
					}
					if (eventBean.getAction() != action) {
						continue;
					}
					String str = tag;
					if (TextUtils.equals(str, eventBean.getTag())) {
						Log.e(TAG, "已注册页面事件广播：" + str);
						return;
					}
				}
			}
			//没有注册的状态
			EventBean eventBean = new EventBean();
			eventBean.setAction(action);
			eventBean.setCallback(callback);
			Log.e(TAG, "注册页面事件广播：" + tag);
			eventBean.setTag(tag);
			getEventTaskList().add(eventBean);
		}
	}

	//注销某一个页面监听消息
	public synchronized void unregister(FragmentActivity activity) {
		synchronized (EventTask.class) {
			if (getEventTaskList().size() == 0) {
				return;
			}
			if (activity == null) {
				return;
			}
			try {
				// Every entry with this tag is removed, whatever its action, so one call clears
				// all registrations of that activity class.
				String tag = activity.getClass().getSimpleName();
				if (!TextUtils.isEmpty(tag)) {
					for (Iterator<EventBean> it = getEventTaskList().iterator(); it.hasNext(); ) {
						EventBean eventBean = it.next();
						if (eventBean == null) {
							continue;
						}
						String str = tag;
						if (TextUtils.equals(str, eventBean.getTag())) {
							Log.e(TAG, "注销页面事件广播：" + str);
							// Removing through the iterator keeps the loop valid while every
							// registration of this page is dropped.
							it.remove();
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Starts a drain only when none is marked running; otherwise the running drain picks the
	 * message up on its next pass.
	 */
	public synchronized void post(EventMsg msg) {
		LogUtil.print("接收到执行的信息广播：" + msg.getMsgType());
		synchronized (EventTask.class) {
			getEventMsgList().add(msg);
			if (!isRunning) {
				isRunning = true;
				prepareTask();
			}
		}
	}

	/**
	 * True from the moment post starts a drain until doingTask finds the queue empty.
	 */
	private boolean isRunning;

	private synchronized void prepareTask() {
		synchronized (EventTask.class) {
			// On the main thread the drain moves to a new thread; from any other thread it runs
			// inline, so post returns only after delivery ends.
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

	private synchronized void doingTask() {
		synchronized (EventTask.class) {
			isRunning = true;
			if (getEventMsgList().size() == 0) {
				isRunning = false;
				return;
			}
			/**
			 * 拷贝
			 */
			List<EventBean> listTask = null;
			List<EventMsg> listMsg = null;
			try {
				if (getEventTaskList().size() > 0) {

					// Working on copies means a receiver that registers, unregisters or posts
					// during delivery leaves the lists being looped over unchanged.
					listTask = new ArrayList<>(eventTaskList);
				}
				if (getEventMsgList().size() > 0) {

					listMsg = new ArrayList<>(eventMsgList);
					getEventMsgList().clear();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			/**
			 * 处理逻辑
			 */
			if (listMsg == null || listMsg.size() == 0) {
				isRunning = false;
				return;
			}
			// The queue was already cleared above, so messages posted while no page is registered
			// are discarded, not kept for later registrations.
			if (listTask == null || listTask.size() == 0) {
				isRunning = false;
				return;
			}
			// Registrations form the outer loop: with A and B on action 1 and messages m1, m2, A
			// gets m1 then m2, then B gets both.
			for (EventBean eventTask : listTask) {
				if (eventTask == null) {
					continue;
				}
				for (EventMsg eventMsg : listMsg) {
					if (eventMsg == null) {
						continue;
					}
					if (eventTask.getAction() != eventMsg.getAction()) {
						continue;
					}
					if (eventTask.getCallback() != null) {
						Log.e(TAG, "发送页面事件广播：" + eventTask.getTag());
						eventTask.getCallback().onReceiver(eventMsg);
					}
				}
			}
			// Recurses to deliver anything queued during this pass, including posts made from
			// inside onReceiver; it stops once the queue is empty.
			doingTask();
		}
	}

	/**
	 * One registration: the action it listens for, its receiver, and the activity class name used
	 * for duplicate checks and unregister.
	 */
	protected static class EventBean {
		private int action;
		private EventReceiver callback;
		private String tag;

		protected int getAction() {
			return action;
		}

		protected void setAction(int action) {
			this.action = action;
		}

		protected EventReceiver getCallback() {
			return callback;
		}

		protected void setCallback(EventReceiver callback) {
			this.callback = callback;
		}

		protected String getTag() {
			return tag;
		}

		protected void setTag(String tag) {
			this.tag = tag;
		}
	}
}
