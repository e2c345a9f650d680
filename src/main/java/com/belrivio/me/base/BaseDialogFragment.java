package com.belrivio.me.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import unnamed.DialogClickListener;

/**
 * @Description: 对话框基类; the layout comes from getLayoutId and its views are bound before initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public DialogClickListener clickListener;
    public DialogInterface.OnDismissListener dismissListener;
    /** Set while a dismiss is posted, so a second dismiss call does not post another. */
    public boolean dismissing;
    /** The size of the layout's root, as the layout gives it. */
    private ViewGroup.LayoutParams layoutParams;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void setOnClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against a parent so that the root keeps its layout's size, which the dialog takes in onStart.
        View view = inflater.inflate(getLayoutId(), container != null ? container : new FrameLayout(inflater.getContext()), false);
        layoutParams = view.getLayoutParams();
        ButterKnife.bind(this, view);
        return view;
    }

    /** The dialog's window takes the size of the layout's root. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(layoutParams.width, layoutParams.height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** Dismisses on the main thread; a dialog that is not showing is dismissed allowing state loss. */
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        new Handler(Looper.getMainLooper()).post(() -> postedDismiss(this));
    }

    private static void postedDismiss(BaseDialogFragment target) {
        boolean showing = true;
        try {
            final BaseDialogFragment baseDialogFragment = target;
            Dialog dialog = baseDialogFragment.getDialog();
            // A dialog that is absent or not showing takes the state-loss dismiss path
            // instead of the plain dismiss.
            if (dialog == null || !dialog.isShowing()) {
                showing = false;
            }
            if (showing) {
                BaseDialogFragment.callSuperDismiss(baseDialogFragment);
                return;
            } else {
                baseDialogFragment.dismissAllowingStateLoss();
                return;
            }
        } catch (Exception e) {
            try {
                final BaseDialogFragment fragment = target;
                fragment.dismissAllowingStateLoss();
                return;
            } catch (Exception ignored) {
                return;
            }
        } finally {
            // Runs on every exit path, including after exceptions, so the dismissing flag
            // can never stay true.
            BaseDialogFragment fragment = target;
            fragment.dismissing = false;
        }
    }

    // Private, so a subclass's own superDismiss does not stand in for the dialog's dismiss.
    private void superDismiss() {
        super.dismiss();
    }

    public static void callSuperDismiss(BaseDialogFragment fragment) {
        fragment.superDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
