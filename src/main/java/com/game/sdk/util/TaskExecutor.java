/*
 * Process-wide pool for background Runnables. Up to four threads take tasks from an unbounded
 * queue in submission order, and idle threads, core ones included, exit after two seconds.
 */
package com.game.sdk.util;

import android.annotation.SuppressLint;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class TaskExecutor {
	private ThreadPoolExecutor executor;
	private static TaskExecutor instance;
	
	private static final int KEEP_ALIVE_TIME = 2;
	
	private TaskExecutor() {
		executor = new ThreadPoolExecutor(4, 4, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
		executor.allowCoreThreadTimeOut(true);
	}

	public static TaskExecutor getInstance() {
		if(instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	public void execute(Runnable command) {
		executor.execute(command);
	}
}
