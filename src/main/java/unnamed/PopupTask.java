package unnamed;

import com.belrivio.me.ui.dialog.VipPopupWindow;
import com.belrivio.me.ui.dialog.VipPopupWindowRadioYearWeek;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public final class PopupTask implements Runnable {
  public final int mode;
  public final BasePopupWindow window;

  public PopupTask(BasePopupWindow window, int mode) {
    this.mode = mode;
    this.window = window;
  }

  @Override
  public final void run() {
    int i = mode;
    // Mode 0 starts the banner autoplay; mode 4 lets the year/week popup hear product updates
    // while it is up; any other mode refreshes prices.
    switch (i) {
      case 0:
        int defaultFlag = VipPopupWindow.DEFAULT_FLAG;
        ((VipPopupWindow) window).startBannerAutoPlay();
        return;
      case 4:
        VipPopupWindowRadioYearWeek.isDialogShown = true;
        if (!EventBus.getDefault().isRegistered(window)) {
          EventBus.getDefault().register(window);
        }
        return;
      default:
        int defaultFlag2 = VipPopupWindow.DEFAULT_FLAG;
        ((VipPopupWindow) window).refreshPrices();
        return;
    }
  }
}
