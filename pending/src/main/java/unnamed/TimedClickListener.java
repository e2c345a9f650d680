/*
 * Click listener that passes the view, its stored timestamp and callback to one of two ViewExtKt
 * debounce helpers. Mode 0 casts the callback to BooleanCallback and any other mode casts it to
 * kd1, so a callback of the wrong type throws ClassCastException on click.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.util.ViewExtKt;

public final class TimedClickListener implements View.OnClickListener {
  public final int mode;
  public final long timestamp;
  public final od1 callback;

  public TimedClickListener(long timestamp, od1 callback, int mode) {
    this.mode = mode;
    this.timestamp = timestamp;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    int i = mode;
    od1 callback = this.callback;
    long timestamp = this.timestamp;
    switch (i) {
      case 0:
        ViewExtKt.onDebouncedClick(timestamp, (BooleanCallback) callback, view);
        return;
      default:
        ViewExtKt.onDebouncedNoParamClick(timestamp, (kd1) callback, view);
        return;
    }
  }
}
