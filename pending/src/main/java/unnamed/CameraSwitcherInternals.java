/*
 * Runs one of several jobs that pass a single int, arg, to a target chosen by kind. The jobs are
 * reporting a font retrieval failure, requesting items upstream, delivering stream messages,
 * resetting or executing a list of tasks, a service cancel call, and scrolling a RecyclerView.
 * Three constructors fill kind, arg and target; the list constructor fixes kind 4 and the
 * RecyclerView constructor fixes kind 6.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.common.base.Preconditions;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.CameraSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cases of CameraSwitcher that served only library internals; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
final class CameraSwitcherInternals implements Runnable {
  public final int kind;
  public final int arg;
  public final Object target;
  
  /**
   * The parameter order is target, arg, kind, which differs from the field order.
   */
  public CameraSwitcherInternals(Object target, int arg, int kind) {
    this.kind = kind;
    this.target = target;
    this.arg = arg;
  }
  
  public CameraSwitcherInternals(List list, int messageType, Throwable unused) {
    kind = 4;
    CloseableUtil.requireNonNull(list, "initCallbacks cannot be null");
    // The callbacks are copied into a new ArrayList, so changes to the caller's list after
    // construction do not change which tasks run.
    this.target = new ArrayList<>(list); 
    // An arg of 1 makes run() reset every task; any other value executes them.
    this.arg = messageType;
    // 其它参数忽略
  }
  
  public CameraSwitcherInternals(int i, CustomRecyclerView recyclerView) {
    kind = 6;
    arg = i;
    target = recyclerView;
  }
  
  @Override
  public void run() {
    switch (this.kind) {
      case 1: {
        TaggedWrapper holder = (TaggedWrapper)this.target;
        int reason = this.arg;
        FontRetrievalCallback callback = (FontRetrievalCallback)holder.target;
        // A null callback is skipped, so a holder whose target is null does nothing.
        if (callback != null) {
          callback.onFontRetrievalFailed(reason);
        }
        break;
      }
      case 3: {
        ((RequestForwarder)this.target).upstream.request(this.arg);
        return;
      }
      case 0: {
        TransportStreamState state = (TransportStreamState)this.target;
        TraceMarks.begin();
        TraceMarks.tracer.getClass();
        try {
          MessageReader reader = state.reader;
          int numMessages = this.arg;
          reader.getClass();
          // A count of 0 or less throws IllegalArgumentException, which is caught below and passed
          // to onFailure.
          Preconditions.checkArgument(numMessages > 0, "numMessages must be > 0");
          if (!reader.isClosed()) {
            // A closed reader ignores the request; otherwise the count is added to the pending
            // requests before delivery.
            reader.pendingRequests += (long)numMessages;
            reader.deliver();
          }
        }
        catch (Throwable e) {
          // If onFailure throws too, the trace is ended and that error is rethrown; otherwise the
          // trace ends once after the try block.
          try {
            state.onFailure(e);
          }
          catch (Throwable e1) {
            TraceMarks.end();
            throw e1;
          }
        }
        TraceMarks.end();
        return;
      }
      case 4: {
        ArrayList callbacks = (ArrayList)this.target;
        int size = callbacks.size();
        if (this.arg == 1) {
          for (int i = 0; i < size; ++i) {
            ((Task2)callbacks.get(i)).reset();
          }
          return;
        }
        for (int i = 0; i < size; ++i) {
          ((Task2)callbacks.get(i)).execute();
        }
        return;
      }
      case 5: {
        ((SystemForegroundService)this.target).f.cancel(this.arg);
        return;
      }
      default: {
        ((RecyclerView)this.target).smoothScrollToPosition(this.arg);
      }
    }
  }
}
