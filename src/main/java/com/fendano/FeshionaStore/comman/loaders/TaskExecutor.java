package com.fendano.FeshionaStore.comman.loaders;

import android.content.Context;
import android.os.Bundle;

/**
 * One piece of background work; LoaderTask runs doInBackground() off the main thread and hands the executor back.
 */
public abstract class TaskExecutor {

    protected TaskExecutor(Context context, Bundle bundle) {
    }

    protected abstract Object doInBackground();
}
