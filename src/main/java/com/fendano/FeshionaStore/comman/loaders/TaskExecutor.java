package com.fendano.FeshionaStore.comman.loaders;

import android.content.Context;
import android.os.Bundle;

/**
 * One piece of background work; LoaderTask runs a() off the main thread and hands the executor back.
 */
public abstract class TaskExecutor {

    protected Context context;
    protected Bundle bundle;

    protected TaskExecutor(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    protected abstract Object a();
}
