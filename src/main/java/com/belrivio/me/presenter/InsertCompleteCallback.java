/*
 * Finishes a video save after gallery insertion: it closes the progress dialog, then calls
 * saveComplete for type 0 or shareVideo for any other type.
 */
package com.belrivio.me.presenter;

import com.belrivio.me.util.InsertGalleryUtils;

public class InsertCompleteCallback implements InsertGalleryUtils.InsertVideoCallback {
    public final VideoListener listener;

    public InsertCompleteCallback(VideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInsertComplete(String s) {
        // A null view means there is nothing to update, so the callback returns quietly.
        if (listener.presenter.mView == null) {
            return;
        }
        listener.presenter.mView.dismissProgressDialog();
        if (listener.type == 0) {
            listener.presenter.mView.saveComplete(s);
        } else {
            listener.presenter.mView.shareVideo(listener.type, s);
        }
    }
}
