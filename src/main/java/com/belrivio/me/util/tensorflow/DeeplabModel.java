/*
 * Lazily creates and caches one DeepLabLite3 as the shared DeeplabInterface. getInstance is
 * synchronized, so concurrent first calls get the same object, which callers must still
 * initialize.
 */
package com.belrivio.me.util.tensorflow;

public class DeeplabModel {

    private static final Boolean USE_TF_LITE = true;

    private static DeeplabInterface sInterface = null;

    public synchronized static DeeplabInterface getInstance() {
        if(sInterface != null) {
            return sInterface;
        }
        if (USE_TF_LITE) {
            sInterface = new DeepLabLite3();
        }
        return sInterface;
    }
}
