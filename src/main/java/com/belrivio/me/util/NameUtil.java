/*
 * Maps screen classes to fixed human-readable labels, falling back to the class's simple name when
 * no label is registered. Three static HashMaps, one per base type (activities, fragments, dialog
 * fragments), are filled once in the static initializer when the class loads. The three overloaded
 * get methods only read them after that. Lookup is by exact runtime class, and the overload picked
 * by the argument's static type decides which map is searched.
 */
package com.belrivio.me.util;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.belrivio.me.base.BaseActivity;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.base.BaseFragment;
import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.InfoActivity;
import com.belrivio.me.ui.InternalAdActivity;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.PrivacyActivity;
import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.ui.TermsActivity;
import com.belrivio.me.ui.beauty.BeautyDetailsFragment;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.ui.cartoon.CartoonFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.dialog.AdDialogFragment;
import com.belrivio.me.ui.dialog.AgingTipDialogFragment;
import com.belrivio.me.ui.dialog.DoneDialogFragment;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.ui.dialog.PlamTipDialogFragment;
import com.belrivio.me.ui.dialog.SaveDialogFragment;
import com.belrivio.me.ui.dialog.SeleteHoroscopeDialogFragment;
import com.belrivio.me.ui.dialog.ShareDialogFragment;
import com.belrivio.me.ui.dialog.SplashHoroscopeDialogFragment;
import com.belrivio.me.ui.dialog.TipDialogFragment;
import com.belrivio.me.ui.horoscope.ChooseHoroscopeFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.ui.palm.PalmCameraFragment;
import com.belrivio.me.ui.palm.PalmResultsFragment;

import java.util.HashMap;
import java.util.Map;

public class NameUtil {
    /**
     * Keyed by the exact Class object, so a subclass of a registered activity is not found here
     * and gets its own simple name instead.
     */
    private static Map<Class<? extends BaseActivity>, String /* name */> activityMap = new HashMap<>();
    /**
     * The value type bound means only BaseFragment subclasses can be registered, including the two
     * fragments imported from the other package tree.
     */
    private static Map<Class<? extends BaseFragment>, String /* name */> fragmentMap = new HashMap<>();
    /**
     * Dialog labels need their own map because get(BaseDialogFragment) searches only this one; a
     * dialog placed in another map would never be found by it.
     */
    private static Map<Class<? extends BaseDialogFragment>, String /* name */> dialogFragmentMap = new HashMap<>();

    static {
        // Runs once at class load, before any get call can read the maps. Adding a screen means
        // adding one put here; a repeated put for the same class keeps only the last label.
        activityMap.put(InfoActivity.class, "详情活动");
        activityMap.put(InternalAdActivity.class, "内推活动");
        activityMap.put(MainActivity.class, "主活动");
        activityMap.put(PrivacyActivity.class, "隐私协议活动");
        activityMap.put(SplashActivity.class, "加载活动");
        activityMap.put(TermsActivity.class, "服务条款活动");

        fragmentMap.put(BabyPredictionFragment.class, "婴儿预测页面");
        fragmentMap.put(BeautyDetailsFragment.class, "美容细节页面");
        fragmentMap.put(BeautySelectFragment.class, "美容选择页面");
        fragmentMap.put(CameraFragment.class, "相机页面");
        fragmentMap.put(CartoonFragment.class, "卡通页面");
        fragmentMap.put(ChooseHoroscopeFragment.class, "选择星座页面");
        fragmentMap.put(ChristmasFragment.class, "圣诞页面1");
        fragmentMap.put(ChristmasFragment2.class, "圣诞页面2");
        fragmentMap.put(DetectFragment.class, "购买订阅页面");
        fragmentMap.put(EthnicOriginFragment.class, "民族起源页面");
        fragmentMap.put(FaceHomeFragment.class, "老化相机页面");
        fragmentMap.put(HomeFragment.class, "主页面");
        fragmentMap.put(HoroscopeDetailsFragment.class, "星座细节页面");
        fragmentMap.put(HoroscopeDetailsListFragment.class, "星座细节列表页面");
        fragmentMap.put(HoroscopeResultFragment.class, "星座结果页面");
        fragmentMap.put(PalmCameraFragment.class, "手掌相机页面");
        fragmentMap.put(PalmResultsFragment.class, "手掌结果页面");

        dialogFragmentMap.put(AdDialogFragment.class, "广告弹框");
        dialogFragmentMap.put(AgingTipDialogFragment.class, "老化提示弹框");
        dialogFragmentMap.put(DoneDialogFragment.class, "完成弹框");
        dialogFragmentMap.put(LoadingDialogFragment.class, "加载弹框");
        dialogFragmentMap.put(PlamTipDialogFragment.class, "未检测到手弹框");
        dialogFragmentMap.put(SaveDialogFragment.class, "保存弹框");
        dialogFragmentMap.put(SeleteHoroscopeDialogFragment.class, "选择星座弹框");
        dialogFragmentMap.put(ShareDialogFragment.class, "分享弹框");
        dialogFragmentMap.put(SplashHoroscopeDialogFragment.class, "加载星座弹框");
        dialogFragmentMap.put(TipDialogFragment.class, "提示弹框");
    }

    /**
     * Looks up the activity's runtime class; an unregistered class such as FooActivity yields
     * "FooActivity". A null activity throws NullPointerException from getClass().
     */
    public static String get(BaseActivity activity) {
        String aName = activityMap.get(activity.getClass());
        return aName != null ? aName : activity.getClass().getSimpleName();
    }

    /**
     * Same lookup against fragmentMap: a HomeFragment instance yields its registered label, while
     * any unregistered fragment yields its simple class name.
     */
    public static String get(BaseFragment fragment) {
        String aName = fragmentMap.get(fragment.getClass());
        return aName != null ? aName : fragment.getClass().getSimpleName();
    }

    /**
     * Searches only dialogFragmentMap, so a dialog's label must be registered there; otherwise the
     * simple class name is returned.
     */
    public static String get(BaseDialogFragment fragment) {
        String aName = dialogFragmentMap.get(fragment.getClass());
        return aName != null ? aName : fragment.getClass().getSimpleName();
    }
}
