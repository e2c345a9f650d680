/*
 * Runs one of three fragment actions chosen by kind. Kind 0 starts face-point detection with null
 * input and a ShareClickListener callback, kind 1 pops to home, and any other kind exits to home.
 */
package unnamed;

import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.christmas.ChristmasFragment;

/**
 * Runnable 任务，持有 Fragment 引用
 */
public final class ChristmasTask implements Runnable {
  public final int kind;
  public final ChristmasFragment fragment;
  
  public ChristmasTask(ChristmasFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }
  
  @Override public final void run() {
    switch (this.kind) {
      case 0: FirebaseFaceDetector.getInstance().detectFacePoint(null, new ShareClickListener(this.fragment, 6)); break;
      case 1: this.fragment.popToHome(); break;
      default: this.fragment.exitToHome(); break;
    }
  }
}
