package com.fendano.FeshionaStore.views;

import android.support.v4.app.Fragment;

/**
 * A screen of the shop; MainActivity calls doWork() when it comes back on top of the back stack.
 */
public abstract class CartFragments extends Fragment {

    public abstract void doWork();
}
