/*
 * Handles clicks on the award popup's views, choosing the behaviour from the action code fixed at
 * construction. Code 0 continues to the feature, 1 requests a rewarded ad, 2 closes the popup and
 * reports back, and any other value opens the daily check-in page. Each branch first drops rapid
 * repeated clicks through ClickUtil. All effects go through the popup's own listeners, context and
 * position.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.ad.AdRouterCallback
import com.belrivio.me.ui.DailyCheckinActivity
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow
import com.belrivio.me.util.ClickUtil

class AwardPopupClickListener(
  val popup: AwardTwoPopupwindow,
  val action: Int
  ) : View.OnClickListener {

  override fun onClick(v: View) {
      // Any value other than 0, 1 or 2, negative values included, reaches the else branch that
      // opens the check-in page.
      when (action) {
          0 -> { // 点击"继续"按钮
              if (ClickUtil.isFastDoubleClick(v)) return

              // 检查VIP会员状态，如果已经是VIP就直接进入功能
              if (AwardTwoPopupwindow.isVip()) {
                  Log.d("AwardTwoPopupwindow", "继续按钮点击时检测到VIP，直接进入功能")
                  // The popup is dismissed only if it is still showing, but onComplete runs either
                  // way, so the feature opens even when the popup was already closed.
                  if (popup.isShowing()) {
                      popup.dismiss()
                  }
                  popup.rewardListener.onComplete()
              } else {
                  // 非VIP用户，投递到主线程处理
                  Handler(Looper.getMainLooper()).post(PopupShowRunnable(popup, 2))
              }
          }
          1 -> { // 点击"免费"按钮
              if (ClickUtil.isFastDoubleClick(v)) return

              // This check only logs. The ad is requested whether or not the user has a check-in
              // reward.
              if (popup.hasCheckinReward && popup.featureType != null) {
                  Log.d("AwardTwoPopupwindow", "用户有签到奖励权限，显示广告解锁提示")
              }

              val adRouter = AdRouter.getInstance()
              // The placement label joins the popup position with a fixed suffix, so position 3
              // gives "3-锁定页面点击免费".
              adRouter.showReward(
                  popup.context,
                  "${popup.position}-锁定页面点击免费",
                  // A watched ad unlocks the feature on the main thread.
                  AdRouterCallback {
                      val handler = Handler(Looper.getMainLooper())
                      handler.post(HideBannerTask(14, popup, handler))
                  }
              )
          }
          2 -> { // 点击返回按钮
              if (ClickUtil.isFastDoubleClick(v)) return

              // The position is read before dismiss, so every log line after it reports the same
              // value even if dismissing changes the popup.
              val currentPosition = popup.position
              Log.d("AwardTwoPopupwindow", "返回按钮被点击，position: $currentPosition")

              // 执行dismiss
              popup.dismiss()
              Log.d("AwardTwoPopupwindow", "dismiss()调用完成，position: $currentPosition")

              // 调用onBack回调
              popup.clickListener.onBack()
              Log.d("AwardTwoPopupwindow", "onBack()回调完成，position: $currentPosition")
          }
          else -> { // 点击解锁信息
              if (ClickUtil.isFastDoubleClick(v)) return

              Log.d("AwardTwoPopupwindow", "解锁信息被点击，准备跳转每日签到页面")

              // Without a context the click does nothing.
              val context = popup.context ?: return
              // Any exception while starting the page is swallowed, leaving the popup as it was.
              try {
                  val intent = Intent(context, DailyCheckinActivity::class.java)
                  // Only a non-Activity context needs NEW_TASK to start an activity. An Activity
                  // context starts the page in its own task, and the popup is left open.
                  if (context !is Activity) {
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  }
                  context.startActivity(intent)
                  Log.d("AwardTwoPopupwindow", "已跳转到每日签到页面（保持当前弹窗不关闭）")
              } catch (e: Exception) {
                  // 跳转失败时不做处理
              }
          }
      }
  }
}
