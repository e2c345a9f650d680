/*
 * Routes VideoUtils callbacks back to the DetectPresenter that started the conversion, reading its
 * view on each call and skipping the work when that view is null.
 */
package com.belrivio.me.presenter;

import com.belrivio.me.util.InsertGalleryUtils;
import com.belrivio.me.weight.VideoUtils;

/**
 * Forwards conversion progress to the view and inserts the finished video into the gallery.
 */
public class VideoListener implements VideoUtils.OnVideoListener {
    /**
     * Zero asks for a plain save; any other value is passed on to shareVideo after insertion.
     */
    public final int type;

    public final DetectPresenter presenter;

    public VideoListener(DetectPresenter detectPresenter, int i) {
        presenter = detectPresenter;
        type = i;
    }

    @Override
    public void videoComplete(String s) {
        if (presenter.mView == null) {
            return;
        }
        // The insertion finishes in InsertCompleteCallback, which closes the progress dialog.
        InsertGalleryUtils.insertVideoAsync(presenter.mView.getContext(), s, new InsertCompleteCallback(this));
    }

    @Override
    public void videoConvertProgress(int progress, int max) {
        if (presenter.mView == null) {
            return;
        }
        presenter.mView.setProgress(progress, max);
    }
}
