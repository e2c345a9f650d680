package com.belrivio.me.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import unnamed.CameraReleaseTask;
import unnamed.DialogClickListener;

/**
 * @Description: 对话框基类; the layout comes from getLayoutId and its views are bound before initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public DialogClickListener clickListener;
    public DialogInterface.OnDismissListener dismissListener;
    /** Set while a dismiss is posted, so a second dismiss call does not post another. */
    public boolean dismissing;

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
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** Dismisses on the main thread; CameraReleaseTask mode 8 falls back to a state-loss dismiss. */
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        new Handler(Looper.getMainLooper()).post(new CameraReleaseTask(this, 8));
    }

    public void superDismiss() {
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
