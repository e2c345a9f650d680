/*
 * Immutable event carrying captured camera bytes together with a rotation in degrees and a flip
 * flag, read back through getters.
 */
package com.belrivio.me.event;

public class CameraEvent {

    private final byte[] data;
    private final int photoRotationDegree;
    private final boolean isFlip;

    public CameraEvent(byte[] data, int photoRotationDegree, boolean isFlip) {
        this.data = data;
        this.photoRotationDegree = photoRotationDegree;
        this.isFlip = isFlip;
    }

    /**
     * Returns the same array the constructor received, so any change to it is seen by every holder
     * of this event.
     */
    public byte[] getData() {
        return data;
    }

    public int getPhotoRotationDegree() {
        return photoRotationDegree;
    }

    public boolean isFlip() {
        return isFlip;
    }
}
