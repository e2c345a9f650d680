/*
 * Builds the picture and video for the view's chosen year, saves them to storage, registers the
 * saved file with the gallery and reports its location back to the view. Both save methods first
 * build a file name from the view's update time and year, so a file already on disk is reused
 * instead of rebuilt. Picture rendering runs on an RxJava io thread, and its result is handled on
 * the main thread. Video conversion is handed to VideoUtils, and its progress and result come back
 * through VideoListener and then InsertCompleteCallback.
 */
package com.belrivio.me.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;

import com.belrivio.me.R;
import com.belrivio.me.base.BaseMvpPresenter;
import com.belrivio.me.contract.DetectContract;
import com.belrivio.me.util.BitmapUtils;
import com.belrivio.me.util.InsertGalleryUtils;
import com.belrivio.me.weight.VideoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DetectPresenter extends BaseMvpPresenter<DetectContract.View> implements DetectContract.Presenter {

    /**
     * Set at the start of each save call and used by that call's later steps, including the
     * background picture task.
     */
    private String picDirName;
    private String picFileName;
    private String videoDirName;
    private String videoFileName;

    @Override
    public void savePicture() {
        int year = mView.getYear();
        picDirName = mView.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        // For year 60 and update time 1700 the name is old_me_1700_60.png, so each pair of update
        // time and year maps to one file.
        picFileName = "old_me_" + mView.getUpdateTime() + "_" + year + ".png";

        final File picFile = new File(picDirName + "/" + picFileName);
        // A picture that was already rendered is only inserted into the gallery again; no dialog
        // is shown and nothing is redrawn.
        if (picFile.exists()) {
            String url = InsertGalleryUtils.insertImage(mView.getContext(), picFile.getAbsolutePath());
            mView.saveComplete(url);
            return;
        }

        // Shown before the background work starts; both the success consumer and the error
        // consumer dismiss it.
        mView.showLoadingDialog(R.string.create_image, false);
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                Bitmap hairBitmap = mView.getHairBitmap();
                // Canvas drawing needs a mutable bitmap, so a mutable ARGB_8888 copy is made and
                // all drawing goes onto it, leaving the view's bitmap untouched.
                Bitmap bitmap = hairBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint();
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(hairBitmap, 0, 0, paint);

                // If the watermark asset cannot be opened, the IOException is printed and the
                // picture is still saved, only without a watermark.
                try {
                    InputStream inputStream = mView.getContext().getAssets().open("watermark.png");
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    BitmapUtils.drawWaterMarket(mView.getContext(), bitmap, decodeStream);
                    decodeStream.recycle();
                } catch (IOException us) {
                    us.printStackTrace();
                }

                // The caption is the year, a space and the year_tip string, for example 60
                // followed by the localized text.
                BitmapUtils.drawText(bitmap, year + " " + mView.getContext().getResources().getString(R.string.year_tip));

                // If saving fails, an error is raised instead, so the success callback never runs.
                boolean saved = BitmapUtils.saveBitmap(bitmap, picDirName, picFileName);
                // The working copy is recycled on the io thread right after saving, whether or not
                // the save succeeded.
                bitmap.recycle();
                if (saved) {
                    e.onNext(1);
                } else {
                    e.onError(new IOException("Saving bitmap failed"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Gallery insertion runs on the main thread, only after the file has been
                        // written.
                        String url = InsertGalleryUtils.insertImage(mView.getContext(), picFile.getAbsolutePath());
                        mView.dismissLoadingDialog();
                        mView.saveComplete(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the dialog only closes; the view gets no saveComplete call and
                        // no error message.
                        mView.dismissLoadingDialog();
                    }
                });
        // Handed to the view through addDisposable so that the view holds the pending
        // subscription.
        mView.addDisposable(disposable);
    }

    @Override
    public void saveVideo(final int type) {
        final int year = mView.getYear();
        videoDirName = mView.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
        // Before Android 10 the video goes to the shared Movies folder on external storage; from
        // Android 10 on, it stays in the app's own Movies directory chosen above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //noinspection deprecation
            videoDirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + Environment.DIRECTORY_MOVIES;
        }
        videoFileName = "old_me_" + mView.getUpdateTime() + "_" + year + ".mp4";

        File videoFile = new File(videoDirName + "/" + videoFileName);
        // An existing video is only inserted into the gallery, with no progress dialog; type 0
        // means save, and any other type goes to shareVideo with the returned location.
        if (videoFile.exists()) {
            InsertGalleryUtils.insertVideoAsync(mView.getContext(), videoFile.getAbsolutePath(), new InsertGalleryUtils.InsertVideoCallback() {
                @Override
                public void onInsertComplete(String s) {
                    if (type == 0) {
                        mView.saveComplete(s);
                    } else {
                        mView.shareVideo(type, s);
                    }
                }
            });
            return;
        }

        // Conversion reports back through VideoListener, which closes the progress dialog once the
        // gallery insert finishes; the dialog shows only when the conversion has started.
        VideoUtils videoUtils = new VideoUtils(mView.getContext());
        if (videoUtils.convertVideo(mView.getSrcBitmap(), mView.getDstBitmap(), year, videoDirName, videoFileName)) {
            mView.showProgressDialog(R.string.create_video);
        }
        // The listener keeps this presenter and the type, so the final callback chooses between
        // saveComplete and shareVideo the same way as the existing-file branch above.
        videoUtils.setOnPlayListener(new VideoListener(this, type));
    }
}
