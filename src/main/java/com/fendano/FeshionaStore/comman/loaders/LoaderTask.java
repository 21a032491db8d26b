/*
 * Runs a TaskExecutor's work on the loader's background thread and delivers the executor itself as
 * the result. forceLoad on every start reruns the work each time, and the value doInBackground
 * returns is dropped.
 */
package com.fendano.FeshionaStore.comman.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public class LoaderTask extends AsyncTaskLoader<TaskExecutor> {

    private final TaskExecutor executor;

    public LoaderTask(Context context, TaskExecutor executor) {
        super(context);
        this.executor = executor;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public TaskExecutor loadInBackground() {
        executor.doInBackground();
        return executor;
    }
}
