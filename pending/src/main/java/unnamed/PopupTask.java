package unnamed;

import com.belrivio.me.ui.dialog.VipPopupWindow;

public final class PopupTask implements Runnable {
  public final int mode;
  public final VipPopupWindow window;

  public PopupTask(VipPopupWindow vipPopupWindow, int mode) {
    this.mode = mode;
    this.window = vipPopupWindow;
  }

  @Override
  public final void run() {
    int i = mode;
    VipPopupWindow window = this.window;
    // Mode 0 starts the banner autoplay; any other mode refreshes prices.
    switch (i) {
      case 0:
        int defaultFlag = VipPopupWindow.DEFAULT_FLAG;
        window.startBannerAutoPlay();
        return;
      default:
        int defaultFlag2 = VipPopupWindow.DEFAULT_FLAG;
        window.refreshPrices();
        return;
    }
  }
}
