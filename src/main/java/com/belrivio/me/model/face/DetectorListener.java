/*
 * Gets a single true or false for whether faces were found.
 */
package com.belrivio.me.model.face;

public interface DetectorListener {

    void onResult(boolean isHaveFaces);

}
