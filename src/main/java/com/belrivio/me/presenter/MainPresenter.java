/*
 * Loads a photo from raw camera bytes, a camera intent or a picked content uri, turns it into a
 * compressed JPEG in the cache directory, runs face detection on the decoded bitmap and hands the
 * outcome to the view. Each import method shows the loading dialog and builds an Observable whose
 * body writes, compresses and decodes the file on the io scheduler. It then flatMaps into one of
 * three detection functions and delivers to the matching observer on the main thread. The plain
 * detection pair passes on both the source and result bitmaps, while the Two and Age pairs pass on
 * only the source. Every observer closes the loading dialog on a result or an error whenever the
 * view is present, and most import paths also send pipeline errors to MobclickAgent before
 * delivery.
 */
package com.belrivio.me.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belrivio.me.base.BaseMvpPresenter;
import com.belrivio.me.contract.MainContract;
import com.belrivio.me.model.face.DetectorCallback;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.util.BitmapUtils;
import com.belrivio.me.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields of its own; the only state it touches is mView from the base presenter, which is
 * read on the io thread for a Context when files are created or copied, and on the main thread
 * when results arrive.
 */
public class MainPresenter extends BaseMvpPresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Nothing to prepare here, because each import call builds its own pipeline from scratch.
     */
    @Override
    public void init() {
    }

    /**
     * Copies the uri's content into a new cache file, compresses it in place and decodes it for
     * the plain detector pair; unlike the camera paths, this chain has no doOnError, so failures
     * go straight to detectObserver without analytics.
     */
    @Override
    public void importImageFromUri(Intent intent) {
        // A null intent or a null data uri ends the call before the dialog is shown, so no
        // pipeline starts and nothing needs closing.
        if (intent == null || intent.getData() == null) {
            return;
        }
        // The dialog is shown on the calling thread before subscription and is closed only by the
        // observer's onNext or onError.
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // This body runs on the io scheduler because subscribeOn applies to the create
                // source, so the file copy and decode stay off the main thread.
                Uri uri = intent.getData();
                File cacheFile = createTempFile();
                // The && short-circuits: when the copy fails, compression is skipped and the error
                // branch runs instead.
                if (copyAlbumToCache(uri, cacheFile) && compressAndRotate(cacheFile)) {
                    // The bitmap is decoded from the cache file after compressAndRotate has
                    // rewritten it, not from the uri, so detection sees the processed image.
                    emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                } else {
                    emitter.onError(new Exception("Failed to copy and compress the image."));
                }
            }
        }).flatMap(detectBitmap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserver());
    }

    /**
     * Decodes raw camera bytes, rotates them by degree, optionally mirrors them and saves the
     * result to a cache file, then compresses and decodes that file for the plain detector pair; a
     * null array returns before the dialog appears.
     */
    @Override
    public void importImageFromCamera(final byte[] data, final int degree, final boolean flip) {
        if (data == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // Only a path at this point; the file appears on disk when saveBitmap2File writes
                // to it.
                File file = createTempFile();
                Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap rotateBitmap = BitmapUtils.getRotatedBitmap(srcBitmap, degree);
                // The source bitmap is recycled right after rotation when rotation made a new
                // bitmap (at 0 degrees it is the same one), so it must not be read again below.
                if (null != srcBitmap && srcBitmap != rotateBitmap)
                    srcBitmap.recycle();
                // Holds the mirrored copy when flip is true and stays null otherwise, so the later
                // recycle skips it.
                Bitmap bitmap;
                if (flip) {
                    bitmap = BitmapUtils.getFlipBitmap(rotateBitmap);
                    BitmapUtils.saveBitmap2File(bitmap, file);
                } else {
                    bitmap = null;
                    BitmapUtils.saveBitmap2File(rotateBitmap, file);
                }
                // The intermediate bitmaps are recycled once saved because the pipeline continues
                // from the file; the bitmap emitted below is a fresh decode.
                if (null != rotateBitmap)
                    rotateBitmap.recycle();
                if (null != bitmap)
                    bitmap.recycle();
                // When the file is missing or compression fails, an error is raised, so the
                // loading dialog closes.
                if (file.exists() && compressAndRotate(file)) {
                    emitter.onNext(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    emitter.onError(new Exception("Failed to save and compress the image."));
                }
            }
        }).flatMap(detectBitmap())
                .doOnError(new Consumer<Throwable>() {
                    // Placed before subscribeOn and observeOn, so it runs on whichever thread
                    // raised the error and before the observer's onError on the main thread; it
                    // logs only the throwable's message.
                    @Override
                    public void accept(Throwable throwable) {
                        // Reporting is skipped when there is no view, since the Context comes from
                        // it.
                        if (mView != null)
                            MobclickAgent.reportError(mView.getContext(), throwable.getMessage());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserver());
    }

    /**
     * Reads the same three inputs from intent extras, with "degree" defaulting to 0 and "flip" to
     * false, and runs the same steps as the byte-array overload; here the source bitmap is
     * recycled together with the others after saving.
     */
    @Override
    public void importImageFromCamera(Intent intent) {
        final byte[] data = intent.getByteArrayExtra("data");
        final int degree = intent.getIntExtra("degree", 0);
        final boolean flip = intent.getBooleanExtra("flip", false);
        // Missing "data" bytes end the call before the dialog is shown.
        if (data == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                File file = createTempFile();
                Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap rotateBitmap = BitmapUtils.getRotatedBitmap(srcBitmap, degree);
                Bitmap bitmap;
                if (flip) {
                    bitmap = BitmapUtils.getFlipBitmap(rotateBitmap);
                    BitmapUtils.saveBitmap2File(bitmap, file);
                } else {
                    bitmap = null;
                    BitmapUtils.saveBitmap2File(rotateBitmap, file);
                }
                // The recycle order is mirrored, then rotated, then source, all after the save, so
                // none of them is read again; a re-decode from the file supplies the emitted
                // bitmap.
                if (null != bitmap)
                    bitmap.recycle();
                if (null != rotateBitmap)
                    rotateBitmap.recycle();
                if (null != srcBitmap)
                    srcBitmap.recycle();
                // exists() stands in for a save result, since the return of saveBitmap2File is not
                // checked here.
                if (file.exists() && compressAndRotate(file)) {
                    emitter.onNext(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    emitter.onError(new Exception("Failed to save and compress the image."));
                }
            }
        }).flatMap(detectBitmap())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null)
                            MobclickAgent.reportError(mView.getContext(), throwable.getMessage());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserver());
    }

    /**
     * Same decode, rotate, flip and save steps as the byte-array camera import, but detection goes
     * through detectBitmapTwo and results to detectObserverTwo, so the view gets only the source
     * bitmap via setDetectImageTwo.
     */
    @Override
    public void importImageFromCameraTwo(final byte[] data, final int degree, final boolean flip) {
        if (data == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                File file = createTempFile();
                Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap rotateBitmap = BitmapUtils.getRotatedBitmap(srcBitmap, degree);
                Bitmap bitmap;
                if (flip) {
                    bitmap = BitmapUtils.getFlipBitmap(rotateBitmap);
                    BitmapUtils.saveBitmap2File(bitmap, file);
                } else {
                    bitmap = null;
                    BitmapUtils.saveBitmap2File(rotateBitmap, file);
                }
                // With flip false, bitmap stays null, so only rotateBitmap and srcBitmap are
                // recycled.
                if (null != bitmap)
                    bitmap.recycle();
                if (null != rotateBitmap)
                    rotateBitmap.recycle();
                if (null != srcBitmap)
                    srcBitmap.recycle();
                // Either branch ends the inner work: a decoded bitmap goes into the Two detection
                // step, while an error skips detection and reaches doOnError and then the
                // observer.
                if (file.exists() && compressAndRotate(file)) {
                    emitter.onNext(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    emitter.onError(new Exception("Failed to save and compress the image."));
                }
            }
        }).flatMap(detectBitmapTwo())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null)
                            MobclickAgent.reportError(mView.getContext(), throwable.getMessage());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserverTwo());
    }

    /**
     * Follows the same steps as importImageFromUri into the plain detector pair, with no analytics
     * hook, so a failure goes straight to detectObserver.onError.
     */
    @Override
    public void importImageFromGallery(final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Uri uri = intent.getData();
                File cacheFile = createTempFile();
                if (copyAlbumToCache(uri, cacheFile) && compressAndRotate(cacheFile)) {
                    emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                } else {
                    // RxJava's create emitter swaps a null throwable for a NullPointerException,
                    // so the observer's onError still runs and closes the dialog.
                    emitter.onError(null);
                }
            }
        }).flatMap(detectBitmap())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserver());
    }

    /**
     * Gallery import routed to the Two detection pair, with the same analytics reporting on error
     * as the camera paths.
     */
    @Override
    public void importImageFromGalleryTwo(final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Uri uri = intent.getData();
                File cacheFile = createTempFile();
                if (copyAlbumToCache(uri, cacheFile) && compressAndRotate(cacheFile)) {
                    emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                } else {
                    // The null passed here becomes a NullPointerException inside the emitter, and
                    // that exception is what doOnError reports and the observer receives.
                    emitter.onError(null);
                }
            }
        }).flatMap(detectBitmapTwo())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null)
                            MobclickAgent.reportError(mView.getContext(), throwable.getMessage());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserverTwo());
    }

    /**
     * Camera byte import routed to the Age detection pair, with results ending in
     * setDetectImageAge; the image preparation matches importImageFromCameraTwo.
     */
    @Override
    public void importImageFromCameraAge(final byte[] data, final int degree, final boolean flip) {
        if (data == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                File file = createTempFile();
                Bitmap srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap rotateBitmap = BitmapUtils.getRotatedBitmap(srcBitmap, degree);
                Bitmap bitmap;
                if (flip) {
                    bitmap = BitmapUtils.getFlipBitmap(rotateBitmap);
                    BitmapUtils.saveBitmap2File(bitmap, file);
                } else {
                    bitmap = null;
                    BitmapUtils.saveBitmap2File(rotateBitmap, file);
                }
                if (null != bitmap)
                    bitmap.recycle();
                if (null != rotateBitmap)
                    rotateBitmap.recycle();
                if (null != srcBitmap)
                    srcBitmap.recycle();
                if (file.exists() && compressAndRotate(file)) {
                    emitter.onNext(BitmapFactory.decodeFile(file.getAbsolutePath()));
                } else {
                    emitter.onError(new Exception("Failed to save and compress the image."));
                }
            }
        }).flatMap(detectBitmapAge())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null)
                            MobclickAgent.reportError(mView.getContext(), throwable.getMessage());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserverAge());
    }

    /**
     * Gallery import routed to the Age detection pair, reporting pipeline errors to analytics
     * before detectObserverAge handles them.
     */
    @Override
    public void importImageFromGalleryAge(final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        mView.showLoadingDialogFragment();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Uri uri = intent.getData();
                File cacheFile = createTempFile();
                if (copyAlbumToCache(uri, cacheFile) && compressAndRotate(cacheFile)) {
                    emitter.onNext(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
                } else {
                    emitter.onError(null);
                }
            }
        }).flatMap(detectBitmapAge())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null)
                            MobclickAgent.reportError(mView.getContext(), throwable.getMessage());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detectObserverAge());
    }

    /**
     * Copies the album image behind the uri into the given cache file.
     */
    private boolean copyAlbumToCache(Uri uri, File tempFile) {
        // Returns the FileUtils result as is; callers treat false as failure and skip compression.
        // It needs mView for a Context, so it must run while the view is set.
        return FileUtils.copyFileByUri(mView.getContext(), uri, tempFile);
    }

    /**
     * Rewrites tempFile through BitmapUtils with the fixed arguments 720, 720 and 0; callers then
     * decode the same path, so the work happens in place. The boolean return decides whether the
     * caller emits a bitmap or an error.
     */
    private boolean compressAndRotate(File tempFile) {
        return BitmapUtils.compressAndRotateSourceFile(tempFile, 720, 720, 0);
    }

    /**
     * Builds a path in the app's cache directory named from the current millisecond clock, so a
     * reading of 1234 gives 1234.jpg; nothing is created on disk here.
     */
    private File createTempFile() {
        return new File(FileUtils.getCacheDir(mView.getContext()), System.currentTimeMillis() + ".jpg");
    }

    /**
     * Compatible with photo taking and album selection operation, detection activities are the same.
     */
    private Function<? super Bitmap, ? extends ObservableSource<Map<String, Bitmap>>> detectBitmap() {
        // Wraps the callback-based detector in an Observable so flatMap can wait for its
        // asynchronous answer; each incoming bitmap starts one detection.
        return new Function<Bitmap, ObservableSource<Map<String, Bitmap>>>() {
            @Override
            public ObservableSource<Map<String, Bitmap>> apply(final Bitmap source) {
                return Observable.create(new ObservableOnSubscribe<Map<String, Bitmap>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Map<String, Bitmap>> emitter) {
                        // The detector is the shared instance from getInstance(), and the captured
                        // emitter lets its callback push into this inner Observable from whatever
                        // thread calls it.
                        FirebaseFaceDetector.getInstance().detectFace(source, new DetectorCallback() {
                            @Override
                            public void onSuccess(Bitmap srcBitmap, Bitmap dstBitmap) {
                                // The keys "src" and "dst" are the ones detectObserver.onNext
                                // reads back; a new map is made for each success.
                                Map<String, Bitmap> map = new HashMap<>();
                                map.put("src", srcBitmap);
                                map.put("dst", dstBitmap);
                                if (emitter != null) {
                                    emitter.onNext(map);
                                }
                            }

                            // The failure code is ignored; the source bitmap is recycled here
                            // because nothing downstream will receive it, then an Exception with
                            // no message is raised.
                            @Override
                            public void onFailure(int code) {
                                if (source != null && !source.isRecycled()) {
                                    source.recycle();
                                }
                                if (emitter != null) {
                                    emitter.onError(new Exception());
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Differs from detectBitmap only in putting just "src" into the map, so the detector's
     * dstBitmap is not passed on.
     */
    private Function<? super Bitmap, ? extends ObservableSource<Map<String, Bitmap>>> detectBitmapTwo() {
        return new Function<Bitmap, ObservableSource<Map<String, Bitmap>>>() {
            @Override
            public ObservableSource<Map<String, Bitmap>> apply(final Bitmap source) {
                return Observable.create(new ObservableOnSubscribe<Map<String, Bitmap>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Map<String, Bitmap>> emitter) {
                        FirebaseFaceDetector.getInstance().detectFace(source, new DetectorCallback() {
                            @Override
                            public void onSuccess(Bitmap srcBitmap, Bitmap dstBitmap) {
                                Map<String, Bitmap> map = new HashMap<>();
                                map.put("src", srcBitmap);
                                if (emitter != null) {
                                    emitter.onNext(map);
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                if (source != null && !source.isRecycled()) {
                                    source.recycle();
                                }
                                if (emitter != null) {
                                    emitter.onError(new Exception());
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Same body as detectBitmapTwo; only the "src" bitmap is passed on, here for
     * detectObserverAge.
     */
    private Function<? super Bitmap, ? extends ObservableSource<Map<String, Bitmap>>> detectBitmapAge() {
        return new Function<Bitmap, ObservableSource<Map<String, Bitmap>>>() {
            @Override
            public ObservableSource<Map<String, Bitmap>> apply(final Bitmap source) {
                return Observable.create(new ObservableOnSubscribe<Map<String, Bitmap>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Map<String, Bitmap>> emitter) {
                        FirebaseFaceDetector.getInstance().detectFace(source, new DetectorCallback() {
                            @Override
                            public void onSuccess(Bitmap srcBitmap, Bitmap dstBitmap) {
                                Map<String, Bitmap> map = new HashMap<>();
                                map.put("src", srcBitmap);
                                if (emitter != null) {
                                    emitter.onNext(map);
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                if (source != null && !source.isRecycled()) {
                                    source.recycle();
                                }
                                if (emitter != null) {
                                    emitter.onError(new Exception());
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Compatible with photo taking and album selection operation, processing boxes are the same.
     */
    private Observer<? super Map<String, Bitmap>> detectObserver() {
        // Its callbacks run on the main thread because observeOn comes before subscribe in every
        // chain that uses it.
        return new Observer<Map<String, Bitmap>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers this subscription's Disposable with the view.
                mView.addDisposable(d);
            }

            @Override
            public void onNext(Map<String, Bitmap> map) {
                Bitmap srcBitmap = map.get("src");
                Bitmap dstBitmap = map.get("dst");
                // With no view there is nothing to update or close, so the result is dropped.
                if (mView == null) {
                    return;
                }
                // Both bitmaps must be present and not recycled, or the view is not updated; the
                // dialog still closes, so a map missing "dst" shows no image and no error either.
                if (srcBitmap != null && !srcBitmap.isRecycled() && dstBitmap != null && !dstBitmap.isRecycled())
                    mView.setDetectImage(srcBitmap, dstBitmap);
                mView.dismissLoadingDialogFragment();
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialogFragment();
                // The dialog is closed first, then the view is told that detection failed.
                mView.setDetectError();
            }

            // Nothing to do here, because the dialog is already closed in onNext or onError.
            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Main-thread observer for the Age pipeline; it needs only a live "src" bitmap, matching what
     * detectBitmapAge puts in the map.
     */
    private Observer<? super Map<String, Bitmap>> detectObserverAge() {
        return new Observer<Map<String, Bitmap>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mView.addDisposable(d);
            }

            @Override
            public void onNext(Map<String, Bitmap> map) {
                Bitmap srcBitmap = map.get("src");
                if (mView == null) {
                    return;
                }
                // A missing or recycled source skips setDetectImageAge, but the dialog is still
                // closed below.
                if (srcBitmap != null && !srcBitmap.isRecycled())
                    mView.setDetectImageAge(srcBitmap);
                mView.dismissLoadingDialogFragment();
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialogFragment();
                mView.setDetectError();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Main-thread observer for the Two pipeline, the same shape as detectObserverAge but calling
     * setDetectImageTwo with the source bitmap.
     */
    private Observer<? super Map<String, Bitmap>> detectObserverTwo() {
        return new Observer<Map<String, Bitmap>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mView.addDisposable(d);
            }

            @Override
            public void onNext(Map<String, Bitmap> map) {
                Bitmap srcBitmap = map.get("src");
                if (mView == null) {
                    return;
                }
                if (srcBitmap != null && !srcBitmap.isRecycled())
                    mView.setDetectImageTwo(srcBitmap);
                mView.dismissLoadingDialogFragment();
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialogFragment();
                mView.setDetectError();
            }

            @Override
            public void onComplete() {

            }
        };
    }

}
