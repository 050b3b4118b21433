package org.aurora.library.async.task;

import android.os.AsyncTask;

/**
 * Stand-in for the aurora library's background task (no registry serves it): hands on to AsyncTask,
 * running doInBackground off the main thread and handleResult on it.
 */
public abstract class BackgroundTask {

	protected abstract Object doInBackground(Object... params);

	protected abstract void handleResult(Object result);

	public void execute(Object... params) {
		new AsyncTask<Object, Void, Object>() {
			@Override
			protected Object doInBackground(Object... args) {
				return BackgroundTask.this.doInBackground(args);
			}

			@Override
			protected void onPostExecute(Object result) {
				handleResult(result);
			}
		}.execute(params);
	}
}
