/*
 * Pairs the detect screen's view with a presenter that saves a picture or a video. The view
 * supplies source, result and hair bitmaps, an update time and a year, and it receives the saved
 * path.
 */
package com.belrivio.me.contract;

import android.graphics.Bitmap;

import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.base.BaseView;

public interface DetectContract {

    interface View extends BaseView {

        long getUpdateTime();

        int getYear();

        Bitmap getSrcBitmap();

        Bitmap getDstBitmap();
        Bitmap getHairBitmap();

        void saveComplete(String path);

        void shareVideo(int type, String path);
    }

    /**
     * This is a narrower view with no year and no result bitmaps; the Presenter below is bound to
     * View, not to AgeView.
     */
    interface AgeView extends BaseView {

        long getUpdateTime();

        Bitmap getSrcBitmap();

        void saveComplete(String path);

        void shareVideo(int type, String path);
    }

    interface Presenter extends BasePresenter<View> {

        void savePicture();

        void saveVideo(int type);
    }
}
