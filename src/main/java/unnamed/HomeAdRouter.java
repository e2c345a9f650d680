/*
 * Maps one integer destination, fixed at construction, to a single navigation action on a
 * HomeFragment host, run when onNext is called. Most branches build a target fragment, optionally
 * set its arguments, and push it with host.start. Failures are caught and passed to
 * IdGenerator.showErrorToast with a message prefix and the retry string. Camera branches instead
 * request the camera permission through RxPermissions and act inside the subscription. Two
 * branches first check MainActivity.allowFragmentLoad and only log when it refuses, while
 * onSuccess ignores the destination and only requests an ad list.
 */
package unnamed;

import com.belrivio.me.R;
import kotlin.jvm.internal.Intrinsics;
import com.ad.manager.AdManager;
import com.ad.manager.model.ad.AdListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.bean.HoroscopeBean;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.InfoActivity;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.ui.chatai.ChatHomeFragment;
import com.belrivio.me.ui.chatai.ChatHomeListFragment;
import com.belrivio.me.ui.chatai.ChatHoroscopeFragment;
import com.belrivio.me.ui.dialog.LifeGuideDialogFragment;
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment;
import com.belrivio.me.ui.horoscope.ChooseHoroscopeFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.oldhd.FaceHomeFragment;
import com.belrivio.me.ui.test.TestListFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

/**
 * Router类 - 负责处理HomeFragment的广告成功回调与页面跳转
 */
public final class HomeAdRouter implements AdRouterCallback, AdListener {

    /**
     * Selects the onNext branch. It is final, so each router performs one fixed action: values 0
     * to 22 have their own case, and 23 or any other value runs the default branch.
     */
    public final int destination;
    /**
     * Host used in every branch for navigation, dialogs, permission requests and as the
     * error-toast context.
     */
    public final HomeFragment fragment;

    // 默认跳转到星座详情页
    public HomeAdRouter(HomeFragment fragment, DefaultConstructorMarker marker) {
        // The marker argument is never read. 24 matches no case label, so onNext runs the default
        // branch, the same one that case 23 reaches.
        destination = 24;
        this.fragment = fragment;
    }

    @Override
    public void onNext() {
        final HomeFragment host = fragment;
        // Every case ends with break, so one action runs per call. Nothing here stops a repeated
        // call from starting the page again, apart from the two debounce checks.
        switch (destination) {
            // This is the pattern most branches follow: log, build the fragment, push it with
            // host.start, then log success. Any Exception from creation or start is caught, so the
            // success line prints only after start returns.
            case 0: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChooseFaceSwapFragment");
                try {
                    ChooseFaceSwapFragment fragment1 = new ChooseFaceSwapFragment();
                    host.start(fragment1);
                    LogUtils.d("HomeFragment: 成功跳转到ChooseFaceSwapFragment");
                } catch (Exception e) {
                    // The StringBuilder holds only the message prefix. showErrorToast receives the
                    // exception separately, along with the host and the please_try_again string
                    // id.
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChooseFaceSwapFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Cases 1, 4, 8, 10 and 11 all open ChatHomeFragment. They differ only in the topic
            // string passed to ChatHomeFactory.create, here "love".
            case 1: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHomeFragment(love)");
                try {
                    ChatHomeFragment chatHomeFragment = ChatHomeFactory.create("love");
                    host.start(chatHomeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHomeFragment(love)");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHomeFragment(love)失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 2: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChooseHoroscopeFragment");
                try {
                    ChooseHoroscopeFragment chooseHoroscopeFragment = new ChooseHoroscopeFragment();
                    host.start(chooseHoroscopeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChooseHoroscopeFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChooseHoroscopeFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // The unqualified FaceHomeFragment is the imported ui.oldhd class. Cases 14, 18, 20
            // and 22 name other FaceHomeFragment classes by their full package.
            case 3: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到FaceHomeFragment HD");
                try {
                    FaceHomeFragment faceHomeFragment = FaceHomeFragment.newInstance();
                    host.start(faceHomeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到FaceHomeFragment HD");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到FaceHomeFragment HD失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 4: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHomeFragment(healthy)");
                try {
                    ChatHomeFragment chatHomeFragment = ChatHomeFactory.create("healthy");
                    host.start(chatHomeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHomeFragment(healthy)");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHomeFragment(healthy)失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Shows a dialog on the host instead of pushing a page. An exception from
            // showHoroscopeDialog is handled the same way as a failed start.
            case 5: {
                LogUtils.d("HomeFragment: 广告回调执行，准备显示星座选择对话框");
                try {
                    host.showHoroscopeDialog();
                    LogUtils.d("HomeFragment: 成功显示星座选择对话框");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 显示星座选择对话框失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Camera branches 6, 13 and 21 have no try block, so an exception thrown while
            // requesting or subscribing reaches the caller of onNext. The action runs later,
            // inside PermissionConsumer, when RxPermissions emits the result. Apart from the log
            // text, the three branches differ only in the numbers passed to CameraPermissionAction
            // and PermissionConsumer.
            case 6: {
                LogUtils.d("HomeFragment: 广告回调执行，准备启动cartoon相机");
                Observable<Boolean> rxPermissions = new RxPermissions(host).request("android.permission.CAMERA");
                CameraPermissionAction action = new CameraPermissionAction(host, 0);
                rxPermissions.subscribe(new PermissionConsumer(action, 2));
                break;
            }
            // This branch logs no start or success line. In order, it shows the life guide dialog,
            // records an event, stores the clicked flag and hides the badge.
            case 7: {
                try {
                    // 初始化状态标志
                    Ref.BooleanRef isDismissed = new Ref.BooleanRef();

                    BaseDialogFragment dialogFragment = new LifeGuideDialogFragment();
                    // Two LifeGuideListener constructors are used, told apart by argument order:
                    // (host, flag) for dismiss here and (flag, host) for clicks below.
                    dialogFragment.setOnDismissListener(new LifeGuideListener(host, isDismissed));
                    // The dismiss listener is attached before show, while the click listener is
                    // attached only after show returns.
                    dialogFragment.show(host.requireFragmentManager(), "life_guide");
                    Utils.event(host.getContext(), "life_guide_dialog_show");

                    // 设置按钮点击监听器
                    dialogFragment.setOnClickListener(new LifeGuideListener(isDismissed, host));
                    CommonUtils.Companion.setSharedBoolean("life_guide_clicked", true);
                    // 隐藏小红点
                    if (host.ivLifeGuideBadge == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivLifeGuideBadge");
                        throw null;
                    }
                    host.ivLifeGuideBadge.setVisibility(View.GONE);
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 显示人生轨迹向导失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 8: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHomeFragment(psychological)");
                try {
                    ChatHomeFragment chatHomeFragment = ChatHomeFactory.create("psychological");
                    host.start(chatHomeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHomeFragment(psychological)");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHomeFragment(psychological)失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 9: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到TestListFragment");
                try {
                    TestListFragment testListFragment = TestListFragment.Companion.newInstance();
                    host.start(testListFragment);
                    LogUtils.d("HomeFragment: 成功跳转到TestListFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到TestListFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 10: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHomeFragment(careeradvisor)");
                try {
                    ChatHomeFragment chatHomeFragment = ChatHomeFactory.create("careeradvisor");
                    host.start(chatHomeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHomeFragment(careeradvisor)");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHomeFragment(careeradvisor)失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 11: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHomeFragment(fitness)");
                try {
                    ChatHomeFragment chatHomeFragment = ChatHomeFactory.create("fitness");
                    host.start(chatHomeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHomeFragment(fitness)");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHomeFragment(fitness)失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // The branch goes on only if the host sits in a MainActivity and the static
            // MainActivity.allowFragmentLoad accepts this key. The instance is used just for the
            // type check, and a refusal logs and breaks with no toast.
            case 12: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHoroscopeFragment");
                // 防抖拦截：检查页面加载状态
                FragmentActivity activity = host.getActivity();
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                // getActivity can return null for a detached fragment. instanceof is false for
                // null, so that case is blocked as well.
                if (mainActivity == null || !MainActivity.allowFragmentLoad("ChatHoroscopeFragment")) {
                    LogUtils.d("HomeFragment: ChatHoroscopeFragment加载被防抖拦截");
                    break;
                }

                try {
                    ChatHoroscopeFragment horoscopeFragment = ChatHoroscopeFactory.create("chat");
                    host.start(horoscopeFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHoroscopeFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHoroscopeFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Same flow as case 6 with its own numbers. Which page opens is decided inside
            // CameraPermissionAction, not here, whatever the log text says.
            case 13: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到PalmCameraFragment");
                Observable<Boolean> rxPermissions = new RxPermissions(host).request("android.permission.CAMERA");
                CameraPermissionAction action = new CameraPermissionAction(host, 2);
                rxPermissions.subscribe(new PermissionConsumer(action, 4));
                break;
            }
            case 14: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到FaceHomeFragment(age)");
                try {
                    // Fully qualified so that the ui.age FaceHomeFragment is used instead of the
                    // imported one. It is built with its plain constructor and no arguments.
                    com.belrivio.me.ui.age.FaceHomeFragment fragment1 = new com.belrivio.me.ui.age.FaceHomeFragment();
                    host.start(fragment1);
                    LogUtils.d("HomeFragment: 成功跳转到FaceHomeFragment(age)");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到FaceHomeFragment(age)失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // The only branch that starts an Activity. The Intent is built from host.getContext(),
            // and any exception while building or starting it is caught.
            case 15: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到InfoActivity");
                try {
                    Intent intent1 = new Intent(host.getContext(), InfoActivity.class);
                    host.startActivity(intent1);
                    LogUtils.d("HomeFragment: 成功跳转到InfoActivity");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到InfoActivity失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // The fragment's public fields are reset before start, so it receives an empty
            // contourPoints list and null first and second photos.
            case 16: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到BabyPredictionFragment");
                try {
                    BabyPredictionFragment fragment2 = new BabyPredictionFragment(0);
                    fragment2.contourPoints = new ArrayList<>();
                    fragment2.firstPhoto = null;
                    fragment2.secondPhoto = null;
                    host.start(fragment2);
                    LogUtils.d("HomeFragment: 成功跳转到BabyPredictionFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到BabyPredictionFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            case 17: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到BeautySelectFragment");
                try {
                    BeautySelectFragment fragment1 = BeautySelectFactory.create(null, null);
                    host.start(fragment1);
                    LogUtils.d("HomeFragment: 成功跳转到BeautySelectFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到BeautySelectFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // The ui.christmas fragment takes its arguments from the static createArguments of the
            // imported ui.oldhd FaceHomeFragment, called with "christmas". setArguments runs
            // before start, so the bundle is in place when the fragment is added.
            case 18: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到Christmas FaceHome");
                try {
                    com.belrivio.me.ui.christmas.FaceHomeFragment fragment1 = new com.belrivio.me.ui.christmas.FaceHomeFragment();
                    Bundle args = FaceHomeFragment.createArguments("christmas");
                    fragment1.setArguments(args);
                    host.start(fragment1);
                    LogUtils.d("HomeFragment: 成功跳转到Christmas FaceHome");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到Christmas FaceHome失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Opens the chat list page. Failures are handled the same way as in the other start
            // branches.
            case 19: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到ChatHomeListFragment");
                try {
                    ChatHomeListFragment chatHomeListFragment = new ChatHomeListFragment();
                    host.start(chatHomeListFragment);
                    LogUtils.d("HomeFragment: 成功跳转到ChatHomeListFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到ChatHomeListFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // This ui.old FaceHomeFragment is a different class from the ui.oldhd one in case 3,
            // despite the shared simple name.
            case 20: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到FaceHomeFragment");
                try {
                    com.belrivio.me.ui.old.FaceHomeFragment fragment1 = new com.belrivio.me.ui.old.FaceHomeFragment();
                    host.start(fragment1);
                    LogUtils.d("HomeFragment: 成功跳转到FaceHomeFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到FaceHomeFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Third camera branch, with the same flow as cases 6 and 13 and its own numbers.
            case 21: {
                LogUtils.d("HomeFragment: 广告回调执行，准备启动ethnic相机");
                Observable<Boolean> rxPermissions = new RxPermissions(host).request("android.permission.CAMERA");
                CameraPermissionAction action = new CameraPermissionAction(host, 1);
                rxPermissions.subscribe(new PermissionConsumer(action, 3));
                break;
            }
            // Uses the ui.young FaceHomeFragment through its newInstance factory rather than a
            // plain constructor, as case 3 does for ui.oldhd.
            case 22: {
                LogUtils.d("HomeFragment: 广告回调执行，准备跳转到YoungFragment");
                try {
                    com.belrivio.me.ui.young.FaceHomeFragment youngFragment = com.belrivio.me.ui.young.FaceHomeFragment.newInstance();
                    host.start(youngFragment);
                    LogUtils.d("HomeFragment: 成功跳转到YoungFragment");
                } catch (Exception e) {
                    IdGenerator.showErrorToast(e, new StringBuilder("HomeFragment: 跳转到YoungFragment失败: "),
                            host, R.string.please_try_again);
                }
                break;
            }
            // Reached by 23, by the marker constructor's 24 and by any unlisted value. It needs
            // host.currentHoroscope; when that is null, it only logs an error. There is no try
            // block, so an exception from building or starting the details page reaches the caller
            // of onNext.
            case 23:
            default: {
                HoroscopeBean horoscope = host.currentHoroscope;
                if (horoscope != null) {
                    // 防抖拦截：检查页面加载状态
                    FragmentActivity activity = host.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    // Same debounce check as case 12 with a different key. Here a refusal logs a
                    // warning instead of a debug line.
                    if (mainActivity != null && MainActivity.allowFragmentLoad("HoroscopeDetailsListFragment")) {
                        String name = horoscope.getName();
                        HoroscopeDetailsListFragment fragment1 = new HoroscopeDetailsListFragment();
                        Bundle bundle = new Bundle();
                        // The details page receives only the horoscope's name, under the "name"
                        // key.
                        bundle.putString("name", name);
                        fragment1.setArguments(bundle);
                        host.start(fragment1);
                    } else {
                        LogUtils.w("HomeFragment: HoroscopeDetailsListFragment加载被拦截");
                    }
                } else {
                    LogUtils.e("mHoroscopeBean is null");
                }
                break;
            }
        }
    }

    /**
     * Navigates nowhere itself. It requests ads of type 1 and hands the result to a
     * TaggedWrapper2 built with 14.
     */
    @Override
    public void onSuccess() {
        AdManager.getInstance();
        // destination is not read here, so every router makes the same request, and this call does
        // not run onNext itself.
        AdManager.getInstance().getRandomAdList(1, new TaggedWrapper2(fragment, 14));
    }

    /**
     * Stores destination with no range check, so a value outside 0 to 22 runs the default branch,
     * just as 23 does.
     */
    public HomeAdRouter(HomeFragment fragment, int destination) {
        this.destination = destination;
        this.fragment = fragment;
    }
}
