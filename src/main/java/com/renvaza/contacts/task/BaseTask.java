/*
 * Runs a job's execute on a worker obtained from TaskController and hands the result to onFinish
 * on the thread that built the task. The Handler carries the result across threads, and the stored
 * Future lets cancel stop the job and suppress delivery. A task does nothing until start is
 * called.
 */
package com.renvaza.contacts.task;

import android.os.Handler;
import android.os.Message;

import com.renvaza.contacts.util.TaskController;

import java.util.concurrent.Future;

public abstract class BaseTask<T> implements Runnable {
	
	private Handler mHandler = null;
	private Future<?> mFuture = null;

	/**
	 * Constructor.
	 */
	BaseTask() {
		// A no-argument Handler binds to the constructing thread's Looper, so the task must be
		// built on a thread that has one, such as the main thread.
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// A task cancelled before its result arrives does not report it.
				if (mFuture == null || !mFuture.isCancelled()) onFinish((T) msg.obj);
			}
		};
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		T result = execute();
		msg.obj = result;
		// Sends the result, even null, to the Handler's thread.
		mHandler.sendMessage(msg);
	}

	protected abstract T execute();
	
	protected abstract void onFinish(T result);
	
	public synchronized void start() {
		// Keeps the Future so cancel and the delivery check can see it.
		mFuture = TaskController.getInstance().assignTask(this);
	}
	
	public final synchronized boolean cancel() {
		boolean cancel = false;
		// Returns false if start was never called or the job could not be cancelled.
		if (mFuture != null) cancel = mFuture.cancel(true);
		return cancel;
	}
	
}
