/*
 * Pairs the main view with a presenter that imports images from the gallery, a URI, or the camera.
 * The view receives detected bitmaps or an error signal and shows or hides a loading fragment
 * while the work runs.
 */
package com.belrivio.me.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.belrivio.me.base.BasePresenter;
import com.belrivio.me.base.BaseView;

public interface MainContract {

    interface View extends BaseView {
        void setDetectImageTwo(Bitmap bitmap);

        void setDetectImageAge(Bitmap bitmap);

        void setDetectImage(Bitmap srcBitmap, Bitmap dstBitmap);

        void setDetectError();

        void showLoadingDialogFragment();

        void dismissLoadingDialogFragment();
    }

    interface Presenter extends BasePresenter<View> {

        void init();

        void importImageFromGallery(Intent data);

        void importImageFromGalleryAge(Intent data);

        void importImageFromUri(Intent data);

        void importImageFromCamera(Intent data);

        /**
         * The raw camera bytes arrive with a rotation in degrees and a front-camera flag; the Age
         * and Two variants below take the same three inputs.
         */
        void importImageFromCamera(byte[] data, int photoRotationDegree, boolean isFront);

        void importImageFromCameraAge(byte[] data, int photoRotationDegree, boolean isFront);

        void importImageFromCameraTwo(byte[] data, int photoRotationDegree, boolean isFront);

        void importImageFromGalleryTwo(Intent data);
    }
}
