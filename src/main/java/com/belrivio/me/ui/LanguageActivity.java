/*
 * Lets the user pick the app language from a fixed set of text views and asks for confirmation
 * before passing the choice on. initLanguageSet looks up the views, collects them in
 * vgLanguageList and highlights the stored language by setting its view's alpha to 1. Each choose_
 * click handler calls selectLanguageView, which shows only the tapped view and reports whether
 * that view was already selected. Only on a new choice does showConfirmDialog open a dialog whose
 * button hands the language code to LanguageConfirmListener. Alpha doubles as the selection state
 * that selectLanguageView reads back.
 */
package com.belrivio.me.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseActivity;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.PrefUtils;
import com.belrivio.me.util.Utils;

import java.util.ArrayList;

import unnamed.LanguageConfirmListener;

public class LanguageActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    public TextView arTextView;
    public TextView deTextView;
    public TextView enTextView;
    public TextView esTextView;
    public TextView frTextView;
    public TextView inTextView;
    public TextView itTextView;
    public TextView jaTextView;
    public TextView koTextView;
    public TextView ptTextView;
    public TextView ruTextView;
    public TextView thTextView;
    public TextView trTextView;
    public TextView vnTextView;
    public TextView hiTextView;
    public TextView zhCNTextView;
    public TextView zhTWTextView;
    /**
     * Holds the language views in the order initLanguageSet adds them, de first and ar last;
     * selectLanguageView walks the list in that order, so the order decides which views are
     * already dimmed when the walk stops early.
     */
    public final ArrayList<TextView> vgLanguageList = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public final void initPresenter() {
    }

    /**
     * Logs the back tap under two event keys, then closes the screen without touching the
     * selection.
     */
    @OnClick({R.id.back})
    public void back() {
        Utils.event(this, "language_back");
        Utils.event(this, "user_view", "language_back");
        finish();
    }

    /**
     * Every choose_ handler follows this pattern, and the code it sends uses the same spelling as
     * the matching case in initLanguageSet's switch, for example "en" in both places.
     */
    @OnClick({R.id.choose_en})
    public void choose_en() {
        if (selectLanguageView(enTextView)) {
            showConfirmDialog("en");
        }
    }
    @OnClick({R.id.choose_zh_tw})
    public void choose_zhrTW() {
        if (selectLanguageView(zhTWTextView)) {
            showConfirmDialog("zh_rTW");
        }
    }
    @OnClick({R.id.choose_zh_cn})
    public void choose_zhrCN() {
        if (selectLanguageView(zhCNTextView)) {
            showConfirmDialog("zh_rCN");
        }
    }

    @OnClick({R.id.choose_fr})
    public void choose_fr() {
        if (selectLanguageView(frTextView)) {
            showConfirmDialog("fr");
        }
    }

    @OnClick({R.id.choose_de})
    public void choose_de() {
        if (selectLanguageView(deTextView)) {
            showConfirmDialog("de");
        }
    }

    @OnClick({R.id.choose_hi})
    public void choose_hi() {
        if (selectLanguageView(hiTextView)) {
            showConfirmDialog("hi");
        }
    }

    @OnClick({R.id.choose_vn})
    public void choose_vn() {
        if (selectLanguageView(vnTextView)) {
            showConfirmDialog("vn");
        }
    }

    @OnClick({R.id.choose_ko})
    public void choose_ko() {
        if (selectLanguageView(koTextView)) {
            showConfirmDialog("ko");
        }
    }

    @OnClick({R.id.choose_ja})
    public void choose_ja() {
        if (selectLanguageView(jaTextView)) {
            showConfirmDialog("ja");
        }
    }

    @OnClick({R.id.choose_it})
    public void choose_it() {
        if (selectLanguageView(itTextView)) {
            showConfirmDialog("it");
        }
    }
    @OnClick({R.id.choose_ru})
    public void choose_ru() {
        if (selectLanguageView(ruTextView)) {
            showConfirmDialog("ru");
        }
    }

    @OnClick({R.id.choose_es})
    public void choose_es() {
        if (selectLanguageView(esTextView)) {
            showConfirmDialog("es");
        }
    }
    @OnClick({R.id.choose_pt})
    public void choose_pt() {
        if (selectLanguageView(ptTextView)) {
            showConfirmDialog("pt");
        }
    }

    @OnClick({R.id.choose_th})
    public void choose_th() {
        if (selectLanguageView(thTextView)) {
            showConfirmDialog("th");
        }
    }
    @OnClick({R.id.choose_in})
    public void choose_in() {
        if (selectLanguageView(inTextView)) {
            showConfirmDialog("in");
        }
    }

    @OnClick({R.id.choose_tr})
    public void choose_tr() {
        if (selectLanguageView(trTextView)) {
            showConfirmDialog("tr");
        }
    }

    /**
     * Arabic is sent as "ar_rSA" rather than a bare code, matching the case initLanguageSet checks
     * for arTextView.
     */
    @OnClick({R.id.choose_ar})
    public void choose_ar() {
        if (selectLanguageView(arTextView)) {
            showConfirmDialog("ar_rSA");
        }
    }

    /**
     * The text views are fetched here with findViewById; the binding class only wires the clicks
     * of the choose_ containers and never fills these fields.
     */
    @Override
    public final void initLanguageSet() {
        Utils.event(this, "user_view", "language");
        enTextView = findViewById(R.id.en_text_view);
        frTextView = findViewById(R.id.fr_text_view);
        deTextView = findViewById(R.id.de_text_view);
        koTextView = findViewById(R.id.ko_text_view);
        jaTextView = findViewById(R.id.ja_text_view);
        itTextView = findViewById(R.id.it_text_view);
        ruTextView = findViewById(R.id.ru_text_view);
        esTextView = findViewById(R.id.es_text_view);
        ptTextView = findViewById(R.id.pt_text_view);
        vnTextView = findViewById(R.id.vn_text_view);
        hiTextView = findViewById(R.id.hi_text_view);
        thTextView = findViewById(R.id.th_text_view);
        inTextView = findViewById(R.id.in_text_view);
        trTextView = findViewById(R.id.tr_text_view);
        arTextView = findViewById(R.id.ar_text_view);
        zhTWTextView = findViewById(R.id.zh_tw_text_view);
        zhCNTextView = findViewById(R.id.zh_cn_text_view);
        // After one call the list holds all 17 views, in the order that selectLanguageView depends
        // on.
        vgLanguageList.add(deTextView);
        vgLanguageList.add(enTextView);
        vgLanguageList.add(esTextView);
        vgLanguageList.add(frTextView);
        vgLanguageList.add(inTextView);
        vgLanguageList.add(itTextView);
        vgLanguageList.add(jaTextView);
        vgLanguageList.add(koTextView);
        vgLanguageList.add(ptTextView);
        vgLanguageList.add(ruTextView);
        vgLanguageList.add(thTextView);
        vgLanguageList.add(trTextView);
        vgLanguageList.add(vnTextView);
        vgLanguageList.add(hiTextView);
        vgLanguageList.add(zhCNTextView);
        vgLanguageList.add(zhTWTextView);
        vgLanguageList.add(arTextView);
        //选中已选语言
        String currentLanguage = PrefUtils.getLanguage(getContext());
        // With no stored language, or a code that matches no case, nothing is raised to alpha 1
        // here, and every view keeps the alpha the layout gave it.
        if (currentLanguage != null) {
            switch (currentLanguage) {
                case "en":
                    enTextView.setAlpha(1f);
                    break;
                case "fr":
                    frTextView.setAlpha(1f);
                    break;
                case "de":
                    deTextView.setAlpha(1f);
                    break;
                case "ko":
                    koTextView.setAlpha(1f);
                    break;
                case "ja":
                    jaTextView.setAlpha(1f);
                    break;
                case "it":
                    itTextView.setAlpha(1f);
                    break;
                case "ru":
                    ruTextView.setAlpha(1f);
                    break;
                case "es":
                    esTextView.setAlpha(1f);
                    break;
                case "pt":
                    ptTextView.setAlpha(1f);
                    break;
                case "vn":
                    vnTextView.setAlpha(1f);
                    break;
                case "hi":
                    hiTextView.setAlpha(1f);
                    break;
                case "th":
                    thTextView.setAlpha(1f);
                    break;
                case "in":
                    inTextView.setAlpha(1f);
                    break;
                case "tr":
                    trTextView.setAlpha(1f);
                    break;
                case "ar_rSA":
                    arTextView.setAlpha(1f);
                    break;
                case "zh_rCN":
                    zhCNTextView.setAlpha(1f);
                    break;
                case "zh_rTW":
                    zhTWTextView.setAlpha(1f);
                    break;
            }
        }
    }
    /**
     * 显示二次确认弹窗
     */
    public final void showConfirmDialog(String language) {
        LogUtils.d("LanguageActivity: \u51c6\u5907\u8bbe\u7f6e\u8bed\u8a00\u4e3a: " + language);
        
        // The dialog has no negative button and is not cancelable, so Back and outside taps do not
        // close it; the positive button receives both the language code and this activity.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.language_change_title)
                .setMessage(R.string.language_change_message)
                .setPositiveButton(R.string.language_change_ok, new LanguageConfirmListener(0, language, this))
                .setCancelable(false)
                .create();
        
        dialog.show();
        
        // 设置弹窗宽度
        Window window = dialog.getWindow();
        // getWindow can return null, and in that case the resize is skipped rather than failing.
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Sets the width to 80% of the screen after show(), so it is applied once the dialog's
            // window is set up. For example, a 1080 px wide screen gives (int)(1080 * 0.8) = 864
            // px, while the height stays wrap-content.
            int width = (int) (metrics.widthPixels * 0.8);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    /**
     * 选择语言视图
     */
    public final boolean selectLanguageView(TextView textView) {
        // Returns true when textView becomes the newly selected view, and false when it was
        // already at full alpha.
        boolean result = true;
        for (TextView untText : vgLanguageList) {
            // The loop stops as soon as the tapped view is found already at alpha 1, so views
            // listed after it are untouched but views before it have already been set to 0. For
            // example, tapping en while en is selected dims de, the first entry, and returns
            // false.
            if (textView == untText && untText.getAlpha() >= 1f) {
                result = false;
                break;
            }
            // Otherwise every other view gets alpha 0 and the tapped one gets 1. A view that is
            // not in the list is never matched, so all views are hidden and the method still
            // returns true.
            if (untText != textView) {
                untText.setAlpha(0f);
            } else {
                untText.setAlpha(1f);
            }
        }
        return result;
    }
}
