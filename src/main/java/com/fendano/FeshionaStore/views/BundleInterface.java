/*
 * Declares one method that builds a Bundle from any given object.
 */
package com.fendano.FeshionaStore.views;

import android.os.Bundle;

public interface BundleInterface {

    Bundle getBundle(Object object);
}
