/*
 * Wires the language screen's back control and seventeen language containers to LanguageActivity's
 * handlers by id, keeping each found view so unbind can detach its listener later. The constructor
 * does one required lookup per id, stores the result in its own field and attaches a debouncing
 * listener that calls the matching method. No view is written onto the activity itself. unbind
 * clears the target first and then removes every listener, so each binding can be unbound once.
 */
package com.belrivio.me.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import unnamed.ThrowHelper;

public class LanguageActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value here means the bindings are
     * already cleared.
     */
    public LanguageActivity target;

    /**
     * Each view field below holds the clicked container for one id so unbind can remove its
     * listener. These are the choose_ containers, not the _text_view TextViews that the activity
     * dims and highlights.
     */
    public View viewBack;

    public View viewDe;

    public View viewEn;

    public View viewEs;

    public View viewFr;

    public View viewIn;

    public View viewIt;

    public View viewJa;

    public View viewKo;

    public View viewPt;

    public View viewRu;

    public View viewTh;

    public View viewTr;

    public View viewVn;

    public View viewHi;

    public View viewZhCN;

    public View viewZhTW;

    public View viewAr;

    /**
     * If any of these 18 ids is missing from source, findRequiredView throws an
     * IllegalStateException whose message includes the method name from the description string, so
     * the layout must contain every one of them.
     */
    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        View view;
        // target is final so that each anonymous listener can call its handler on the same
        // activity instance.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        this.viewBack = view;
        // The debouncing listener ignores further taps until the main thread runs the re-enable it
        // posts after a click, so a quick double tap runs back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // Languages are bound starting with de, and each id, field and handler must agree, for
        // example choose_de with viewDe and choose_de(); changing one name means editing all
        // three.
        view = Utils.findRequiredView(source, R.id.choose_de, "method 'choose_de'");
        this.viewDe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_de();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_en, "method 'choose_en'");
        this.viewEn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_en();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_es, "method 'choose_es'");
        this.viewEs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_es();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_fr, "method 'choose_fr'");
        this.viewFr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_fr();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_in, "method 'choose_in'");
        this.viewIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_in();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_it, "method 'choose_it'");
        this.viewIt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_it();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_ja, "method 'choose_ja'");
        this.viewJa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_ja();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_ko, "method 'choose_ko'");
        this.viewKo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_ko();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_pt, "method 'choose_pt'");
        this.viewPt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_pt();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_ru, "method 'choose_ru'");
        this.viewRu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_ru();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_th, "method 'choose_th'");
        this.viewTh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_th();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_tr, "method 'choose_tr'");
        this.viewTr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_tr();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_vn, "method 'choose_vn'");
        this.viewVn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_vn();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_hi, "method 'choose_hi'");
        this.viewHi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_hi();
            }
        });
        // The id choose_zh_cn calls choose_zhrCN, and choose_zh_tw calls choose_zhrTW below, so
        // renaming either the id or the method means updating this pairing.
        view = Utils.findRequiredView(source, R.id.choose_zh_cn, "method 'choose_zhrCN'");
        this.viewZhCN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_zhrCN();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_zh_tw, "method 'choose_zhrTW'");
        this.viewZhTW = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_zhrTW();
            }
        });
        // Arabic is bound last, after the Chinese entries; the order has no effect on behaviour
        // because each id gets its own listener.
        view = Utils.findRequiredView(source, R.id.choose_ar, "method 'choose_ar'");
        this.viewAr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose_ar();
            }
        });
    }

    @Override
    public final void unbind() {
        LanguageActivity target = this.target;
        // A second call finds target null, hands the message to ThrowHelper and returns before
        // touching any view field.
        if (target == null) {
            ThrowHelper.throwIllegalState("Bindings already cleared.");
            return;
        }
        // target is cleared before the views so that the guard above trips on any later call.
        this.target = null;

        // Each listener is removed before its field is nulled, because the anonymous listeners
        // capture the activity and would otherwise stay attached to the views.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewDe.setOnClickListener(null);
        this.viewDe = null;
        this.viewEn.setOnClickListener(null);
        this.viewEn = null;
        this.viewEs.setOnClickListener(null);
        this.viewEs = null;
        this.viewFr.setOnClickListener(null);
        this.viewFr = null;
        this.viewIn.setOnClickListener(null);
        this.viewIn = null;
        this.viewIt.setOnClickListener(null);
        this.viewIt = null;
        this.viewJa.setOnClickListener(null);
        this.viewJa = null;
        this.viewKo.setOnClickListener(null);
        this.viewKo = null;
        this.viewPt.setOnClickListener(null);
        this.viewPt = null;
        this.viewRu.setOnClickListener(null);
        this.viewRu = null;
        this.viewTh.setOnClickListener(null);
        this.viewTh = null;
        this.viewTr.setOnClickListener(null);
        this.viewTr = null;
        this.viewVn.setOnClickListener(null);
        this.viewVn = null;
        this.viewHi.setOnClickListener(null);
        this.viewHi = null;
        this.viewZhCN.setOnClickListener(null);
        this.viewZhCN = null;
        this.viewZhTW.setOnClickListener(null);
        this.viewZhTW = null;
        this.viewAr.setOnClickListener(null);
        this.viewAr = null;
    }
}
