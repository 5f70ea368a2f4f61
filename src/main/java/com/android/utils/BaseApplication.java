/*
 * Application base class. It publishes itself as a static singleton and owns one Handler that runs
 * posted Runnables, immediately, after a delay, or tagged with an int code. It also holds a
 * channel string, a shared object map, and appExit, which shuts down logging and the thread pool.
 * Most remaining methods are default implementations that return false, null or 0 and do nothing.
 */
package com.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.List;

public class BaseApplication extends Application {
	/**
	 * Null until onCreate or setApplication runs, so getBaseApplication() returns null if called
	 * earlier.
	 */
	protected static BaseApplication baseApplication;;

	/**
	 * Remains "debug_app" unless init(channel) is called.
	 */
	private String channel = "debug_app";

	public static BaseApplication getBaseApplication() {
		return baseApplication;
	}

	public void setApplication(final BaseApplication application) {
		baseApplication = application;
	}

	public String getChannel() {
		return channel;
	}

	@Deprecated
	public void setOnClickListener(final View v, final OnPreventClick onPreventClick) {
		if (v == null) {
			return;
		}
		v.setOnClickListener(onPreventClick);
	}

	/**
	 * A single map per application instance; callers get the live map, not a copy.
	 */
	private HashMap<String, Object> objectHashMap = new HashMap<>();

	public HashMap<String, Object> getObjectHashMap() {
		return objectHashMap;
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the application.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Only messages whose obj is a Runnable do anything; these come from the int-coded
			// post and postDelayed overloads.
			if (msg.obj instanceof Runnable) {
				((Runnable) msg.obj).run();
			}
		}
	};

	public Handler getHandler() {
		return handler;
	}

	public final void post(final Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * The int is stored as the message's what field, so removeMessages(i) cancels every pending
	 * Runnable posted under that code.
	 */
	public final void post(final int i, final Runnable runnable) {
		Message message = handler.obtainMessage(i);
		message.obj = runnable;
		handler.sendMessage(message);
	}

	public final void removeCallbacks(final Runnable runnable) {
		handler.removeCallbacks(runnable);
	}

	public final void removeMessages(final int i) {
		handler.removeMessages(i);
	}

	public final void postDelayed(final Runnable runnable, final long time) {
		handler.postDelayed(runnable, time);
	}

	/**
	 * This is the delayed form of post(int, Runnable): time is in milliseconds, and the message
	 * can still be cancelled by code with removeMessages.
	 */
	public final void postDelayed(final int i, Runnable runnable, long time) {
		Message message = handler.obtainMessage(i);
		message.obj = runnable;
		handler.sendMessageDelayed(message, time);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The singleton is replaced here by the instance the system creates.
		baseApplication = this;
	}

	public void init(String channel) {
		this.channel = channel;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public void appExit() {
		try {
			// Logging is closed before the thread pool shuts down; an exception from either step
			// is discarded, so appExit never throws.
			LogUtil.close();
			ThreadManager.getInstance().shutdown();
		}
		catch (Exception e) {
		}

	}

	/**
	 * The methods from here down are default hooks: they either do nothing or return false, null
	 * or 0.
	 */
	public void foreground() {
	}

	public boolean isForeground() {
		return false;
	}

	public boolean isTopActivity(Activity activity) {
		return false;
	}

	public Activity getActivity(Class<?> clz) {
		return null;
	}

	public boolean isrunActivity() {
		return false;
	}

	public boolean isrunActivity(String packageName) {
		return false;
	}

	public boolean isrunActivity(Activity activity) {
		return false;
	}

	public List<Activity> getActivitys() {
		return null;
	}

	public void postCatchedException(Throwable th) {
	}

	public int getIcon() {
		return 0;
	}

	public boolean startTask(String taskId, HashMap<String, Object> userParams) {
		return false;
	}

	public void removeTask(String taskId) {
	}

}
