/*
 * Runnable that defers one of four static calls, chosen by mode, and passes the three stored
 * objects and the code to it. The general constructor is used for modes 0 to 2, and its objects
 * must match the casts in run for that mode. The constructor with typed arguments fixes mode 3,
 * which runs through the default branch.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public final class SensorTask implements Runnable {
  public final int code;
  public final Object first;
  public final Object second;
  public final Object third;
  public final int mode;

  /**
   * Parameter order (code, mode, first, second, third) differs from the field order; objects of
   * the wrong type fail with ClassCastException only when run executes.
   */
  public SensorTask(int code, int mode, Object first, Object second, Object third) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.code = code;
    this.third = third;
  }

  public SensorTask(com.applovin.impl.c0 owner, SensorEventListener listener, Sensor sensor, int code) {
    this.mode = 3;
    this.first = owner;
    this.second = listener;
    this.third = sensor;
    this.code = code;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    int code = this.code;
    Object third = this.third;
    Object second = this.second;
    Object first = this.first;
    switch (mode) {
      case 0:
        // Each case casts first, second and third to that call's types; code goes third, except in
        // the default case, where it goes last.
        SQLiteDocumentOverlayCache.a((SQLiteDocumentOverlayCache) first, (byte[]) second, code, (Map) third);
        return;
      case 1:
        Uploader.i((Uploader) first, (TransportContext) second, code, (Runnable) third);
        return;
      case 2:
        com.ironsource.a0.g((com.ironsource.a0) first, (AdapterErrorType) second, code, (String) third);
        return;
      // Any mode other than 0, 1 or 2 lands here, so mode 3 and any unexpected value both call
      // c0.b.
      default:
        com.applovin.impl.c0.b((com.applovin.impl.c0) first, (SensorEventListener) second, (Sensor) third, code);
        return;
    }
  }
}
