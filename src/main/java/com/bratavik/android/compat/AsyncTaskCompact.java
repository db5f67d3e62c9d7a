/*
 * Handles to AsyncTask's private mWorker, mFuture and postResultIfNotInvoked are looked up once,
 * and only on API levels O and O_MR1; sHOOK turns true only when all three are found, and
 * otherwise hook hands the task back untouched. The proxy wraps the task's own worker callable, so
 * running it still does the original work, and its done() forwards the outcome to the owner task.
 */
package com.bratavik.android.compat;

import android.os.AsyncTask;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * On API 26/27, replaces an AsyncTask's future with a proxy that posts the
 * result through postResultIfNotInvoked once the task is done.
 */
public final class AsyncTaskCompact {

	private static Field sFIELD_WORKER;

	private static Field sFIELD_FUTURE;

	private static Method sMETHOD_POSTRESULT;

	private static boolean sHOOK;

	static {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
				try {
					sFIELD_WORKER = AsyncTask.class.getDeclaredField("mWorker");
					sFIELD_WORKER.setAccessible(true);

					sFIELD_FUTURE = AsyncTask.class.getDeclaredField("mFuture");
					sFIELD_FUTURE.setAccessible(true);

					sMETHOD_POSTRESULT = AsyncTask.class.getDeclaredMethod("postResultIfNotInvoked", Object.class);
					sMETHOD_POSTRESULT.setAccessible(true);

					sHOOK = sFIELD_WORKER != null && sFIELD_FUTURE != null && sMETHOD_POSTRESULT != null;

				} catch (Throwable ignored) {

				}
		}
	}

	/**
	 * Always returns the given task; a future that is already a FutureTaskProxy, or a null
	 * mFuture, is left alone, so calling hook twice changes nothing.
	 */
	public static synchronized AsyncTask hook(AsyncTask task) {
		if (!sHOOK || task == null) {
			return task;
		}

		try {
			Callable callable = (Callable) sFIELD_WORKER.get(task);

			Object future = sFIELD_FUTURE.get(task);
			if (future != null) {
				Class clazz = future.getClass();
				if (FutureTaskProxy.class == clazz) {
					return task;
				}
				FutureTaskProxy proxy = new FutureTaskProxy<>(callable);
				proxy.setOwner(task);

				sFIELD_FUTURE.set(task, proxy);
			}
		} catch (Throwable ignored) {
		}
		return task;
	}

	private static class FutureTaskProxy<V> extends FutureTask {

		private AsyncTask owner;

		FutureTaskProxy(Callable callable) {
			super(callable);
		}

		void setOwner(AsyncTask owner) {
			this.owner = owner;
		}

		@Override
		protected void done() {
			// Without an owner there is no task to post to, so nothing happens.
			if (owner == null) {
				return;
			}

			try {
				Object result = get();
				postResult(sMETHOD_POSTRESULT, result);
			} catch (InterruptedException ignored) {
			} catch (ExecutionException e) {
				postResult(sMETHOD_POSTRESULT, null);
			} catch (CancellationException e) {
				postResult(sMETHOD_POSTRESULT, null);
			}
		}

		private void postResult(Method method, Object result) {
			try {
				method.invoke(owner, result);
			} catch (Throwable ignored) {
			}
		}
	}
}
