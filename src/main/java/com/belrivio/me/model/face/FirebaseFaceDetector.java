/*
 * Wraps one ML Kit face detector, built in the constructor with landmarks, contours and smile
 * classification, behind a lazily created singleton, and offers four detection flows. Bitmap
 * requests start a worker thread that hands the image to the detector and then either fit a scaled
 * and rotated template asset onto the face, blend it in with a per-channel darkening step and
 * desaturate it, or derive proportion scores from contour points. Camera frames in NV21 pass
 * through a single low-priority executor guarded by an atomic flag, so at most one frame is in
 * flight, and a five-second timeout races the detector's reply. The latest callback, listener and
 * source bitmap are kept in fields, so a new request replaces the one before it. Failure code -1
 * marks missing input or detector errors, and -2 marks rejected eye geometry or, in the point
 * flow, no face.
 */
package com.belrivio.me.model.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;
import com.belrivio.me.model.bean.BeautyResultBean;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppHolder;
import unnamed.ErrorLogger2;

/**
 * 基于Google ML Kit的人脸检测器
 */
public class FirebaseFaceDetector {
    /**
     * Mutable ARGB_8888 copy of the face_area.png asset; convertBitmap draws it centered on the
     * face, and xSpace and ySpace are the template extents its scale factors divide by.
     */
    private Bitmap rageBitmap;
    /**
     * Built by init and shared by every flow, including the camera-frame checks and the cropping
     * overload.
     */
    private FaceDetector detector;

    private static FirebaseFaceDetector instance;
    /**
     * Callback for the bitmap flows; each detectFace call replaces it, so only the latest caller
     * is notified, and removeDetectorCallback clears it so later results are dropped.
     */
    private DetectorCallback mCallback;
    private IDetectorFaceListener mIDetectorFaceListener;
    /**
     * One worker thread at minimum priority runs isDetectorTask, so queued frame tasks run one
     * after another; only request setup runs here, and the detector reports back through its own
     * listeners.
     */
    private final ExecutorService detectExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FaceDetect-Worker");
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    });
    /**
     * True from the moment isDetector accepts a frame until a result, failure, error or timeout is
     * reported; each of those paths clears it in a finally block, so a listener that throws cannot
     * leave it set.
     */
    private final AtomicBoolean isDetecting = new AtomicBoolean(false);

    /**
     * The first call runs the constructor, which builds the detector and opens and decodes the
     * template asset on the calling thread.
     */
    public static FirebaseFaceDetector getInstance() {
        if (instance == null) {
            instance = new FirebaseFaceDetector();
        }
        return instance;
    }

    /**
     * Compares the config by name, so no reference to the HARDWARE enum constant is needed; that
     * constant exists only from API 26. A null bitmap or a null config counts as not hardware.
     */
    private boolean isHardwareConfig(final Bitmap bitmap) {
        final boolean isHardware;
        if (bitmap != null) {
            final Bitmap.Config config = bitmap.getConfig();
            if (config != null) {
                final String configName = config.name();
                isHardware = "HARDWARE".equals(configName);
            } else {
                isHardware = false;
            }
        } else {
            isHardware = false;
        }

        return isHardware;
    }

    /**
     * Linear-burn blend of one channel, a+b-255 clamped at 0. White in either input leaves the
     * other unchanged (200+255-255 = 200), while 200 over 100 gives 45.
     */
    private int compressColor(final int color1, final int color2) {
        return Math.max(0, color1 + color2 - 255);
    }

    /**
     * Blends two bitmaps pixel by pixel into a new RGB_565 bitmap sized from the first, so the
     * second must be at least as large. Returns null if either is null or recycled.
     */
    private Bitmap compressBitmap(Bitmap bit1, Bitmap bit2) {
        if (bit1 == null || bit2 == null || bit1.isRecycled() || bit2.isRecycled()) {
            return null;
        }

        Bitmap origin1 = bit1;
        // Pixels of hardware bitmaps cannot be read with getPixels, so such inputs are first
        // copied to ARGB_8888.
        if (isHardwareConfig(bit1)) {
            origin1 = bit1.copy(Bitmap.Config.ARGB_8888, false);
        }
        Bitmap origin2 = bit2;
        if (isHardwareConfig(bit2)) {
            origin2 = bit2.copy(Bitmap.Config.ARGB_8888, false);
        }

        if (origin1 == null || origin2 == null) {
            return null;
        }

        int w = origin1.getWidth(), h = origin1.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

        // Working one row at a time keeps memory to three int arrays of width w rather than
        // full-image buffers.
        int[] tp1 = new int[w];
        int[] tp2 = new int[w];
        int[] tp0 = new int[w];
        for (int i = 0; i < h; i++) {
            origin1.getPixels(tp1, 0, w, 0, i, w, 1);
            origin2.getPixels(tp2, 0, w, 0, i, w, 1);
            for (int j = 0; j < w; j++) {
                int value1 = tp1[j];
                int value2 = tp2[j];
                // Color.rgb makes every output pixel opaque, matching the RGB_565 target, which
                // has no alpha.
                tp0[j] = Color.rgb(compressColor((value1 >> 16) & 0xFF, (value2 >> 16) & 0xFF),
                        compressColor((value1 >> 8) & 0xFF, (value2 >> 8) & 0xFF),
                        compressColor(value1 & 0xFF, value2 & 0xFF));
            }
            bmp.setPixels(tp0, 0, w, 0, i, w, 1);
        }

        return bmp;
    }

    /**
     * Source bitmap of the last detectFace call; convertBitmap blends onto it, and
     * onConvertBitmapDone passes it back together with the result.
     */
    private Bitmap mBitmap;

    /**
     * Template extents (75 and 55) that measured face distances are divided by; they stay 0 if the
     * asset cannot be opened.
     */
    private float xSpace;
    private float ySpace;

    /**
     * Fits the template onto the face from the left eye, right eye and nose base points passed in
     * by oldMe, blends it into a copy of the source, halves the saturation and posts the result to
     * the main thread.
     */
    private void convertBitmap(PointF pt1, PointF pt2, PointF mouth) {
        // 计算直角的点
        PointF pt0 = Utils.getPoint(pt2, pt1, mouth);
        // 计算斜边的距离
        int ab = Utils.getDistanceOfTwoPoints(pt0, pt2);
        int ac = Utils.getDistanceOfTwoPoints(pt0, pt1);
        int max = Math.max(ab, ac);
        int min = Math.min(ab, ac);
        // Rejects a lopsided triangle: legs of 40 and 90 give 2.25, which is over 2, so the
        // callback gets -2 and nothing is drawn.
        if ((max * 1.0f) / min > 2) {
            if(mCallback != null){
                mCallback.onFailure(-2);
            }
            return;
        }
        int bc = Utils.getDistanceOfTwoPoints(pt2, pt1);
        int oa = Utils.getDistanceOfTwoPoints(pt0, mouth);
        int degrees = Utils.getDegreesOfTwoPoints(pt1, pt2);
        LogUtils.d("degrees==" + degrees);
        // Scales the template to the face: eyes 150 px apart give mx = 150/75 = 2, and a
        // pt0-to-nose-base distance of 110 px gives my = 110/55 = 2.
        float mx = bc * 1.0f / xSpace;
        float my = oa * 1.0f / ySpace;
        Matrix matrix = new Matrix();
        // The post-steps apply in order: move the template's center onto pt0, scale about pt0,
        // then rotate about pt0 to the eye line's angle, so scaling and turning keep it centered
        // on pt0.
        matrix.postTranslate(pt0.x - rageBitmap.getWidth() / 2, pt0.y - rageBitmap.getHeight() / 2);
        matrix.postScale(mx, my, pt0.x, pt0.y);
        matrix.postRotate(degrees, pt0.x, pt0.y);
        // A white, source-sized canvas holding only the template; in the blend white leaves the
        // source unchanged, so only the template's darker pixels change the face.
        Bitmap mapTmp = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mapTmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(rageBitmap, matrix, null);
        Bitmap filterBitmap = compressBitmap(mBitmap, mapTmp);
        mapTmp.recycle();

        Bitmap tmp = Bitmap.createBitmap(filterBitmap);
        // Saturation 0.5 moves each color halfway toward gray.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(.5f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Canvas canvasTmp = new Canvas(tmp);
        canvasTmp.drawBitmap(filterBitmap, 0, 0, paint);
        filterBitmap.recycle();

        // 在主线程回调结果
        LogUtils.d("FirebaseFaceDetector: onSuccess callback tmp size=" + tmp.getWidth() + "x" + tmp.getHeight());
        // Delivery moves from this worker thread to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> notifyConvertSuccess(this, tmp));
    }

    /**
     * Clears the callback so results arriving later are dropped; work already started still runs.
     */
    public void removeDetectorCallback() {
        mCallback = null;
    }

    /**
     * Shared entry for both bitmap flows: who 1 fits the template and who 2 scores the face. A
     * null bitmap fails at once with -1 on the calling thread; otherwise a new thread runs
     * detection.
     */
    private void detectFace(Bitmap bitmap, DetectorCallback callback, int who) {
        this.mCallback = callback;
        if (bitmap != null) {
            mBitmap = bitmap;
            new Thread(() -> runDetectFace(this, bitmap, who)).start();
        } else {
            LogUtils.w("FirebaseFaceDetector: detectFace bitmap is null");
            if (mCallback != null) {
                mCallback.onFailure(-1);
            }
        }
    }

    /**
     * Only the first face is used, and its processing runs on a new thread rather than the main
     * thread, where the detector's success listener is called. A null or empty list reports -1 on
     * the main thread.
     */
    private void detectFaces(List<Face> faces, int who) {
        int facesSize = faces == null ? 0 : faces.size();
        LogUtils.d("FirebaseFaceDetector: detectFaces facesSize=" + facesSize + ", type=" + who);
        if (faces != null && faces.size() > 0) {
            Face face = faces.get(0);
            if (face != null) {
                new Thread(() -> dispatchFaceByType(this, who, face)).start();
            }
        } else {
            LogUtils.w("FirebaseFaceDetector: no faces detected");
            // 在主线程回调失败
            new Handler(Looper.getMainLooper()).post(() -> notifyDetectFacesFailure(this));
        }
    }

    /**
     * Template-fitting flow (type 1); success arrives as the source bitmap and the blended one.
     */
    public void detectFace(Bitmap bitmap, DetectorCallback callback) {
        detectFace(bitmap, callback, 1);
    }

    /**
     * Scoring flow (type 2), which ends in faceValue.
     */
    public void detectFaceValue(Bitmap bitmap, DetectorCallback callback) {
        detectFace(bitmap, callback, 2);
    }

    /** Receives the first face found in a bitmap, cut out of it with a margin, or why none was found. */
    public interface FaceDetectionCallback {
        void onFaceDetected(Bitmap croppedBitmap);

        void onFaceDetectionFailed(Exception exception);
    }

    /**
     * Looks for faces in the bitmap; the first one's box, widened by a quarter on each side and
     * kept inside the bitmap, is cut out and handed back on the main thread.
     */
    public void detectFace(Bitmap bitmap, FaceDetectionCallback callback) {
        // Rotation 0 means the bitmap is taken as already upright, so box coordinates are in its
        // pixel space.
        detector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(faces -> {
                    if (faces == null || faces.isEmpty()) {
                        callback.onFaceDetectionFailed(new IllegalStateException("no face found"));
                        return;
                    }
                    Rect box = new Rect(faces.get(0).getBoundingBox());
                    // Negative insets grow the box: a 100x80 box at (50,40) becomes 150x120 at
                    // (25,20).
                    box.inset(-box.width() / 4, -box.height() / 4);
                    // intersect both tests for overlap and clips the box to the bitmap in place;
                    // false means it lies wholly outside.
                    if (!box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || box.isEmpty()) {
                        callback.onFaceDetectionFailed(new IllegalStateException("face outside the picture"));
                        return;
                    }
                    callback.onFaceDetected(Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height()));
                })
                .addOnFailureListener(callback::onFaceDetectionFailed);
    }

    /**
     * Euclidean distance truncated to an int, e.g. (0,0) to (3,4.5) is about 5.41, which gives 5.
     */
    private int getDistance(PointF ponit1, PointF ponit2) {
        float firstX = ponit1.x;
        float firstY = ponit1.y;
        float secondX = ponit2.x;
        float secondY = ponit2.y;
        float x = Math.abs(firstX - secondX);
        float y = Math.abs(firstY - secondY);
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * Scores how close the ratio of two lengths is to an expected proportion, at most 90. Lengths
     * 30 and 120 give 0.25, which matches base 0.25 for 90; lengths 60 and 120 give 0.5, whose
     * ratio to 0.25 is 0.5, so 45.
     */
    private float getScore(float param1, float param2, float base) {
        return getRatio(getRatio(param1, param2), base) * 90;
    }

    /**
     * Smaller over larger, so argument order does not matter and positive inputs give a value in
     * (0,1]; 0 and 0 give NaN.
     */
    private float getRatio(float param1, float param2) {
        return param1 < param2 ? param1 / param2 : param2 / param1;
    }

    /**
     * Computes four proportion scores from contour points plus a smile bonus. A missing contour, a
     * short point list or an absent smile probability throws, is reported to analytics, fails the
     * callback with -1, and the method returns null.
     */
    public BeautyResultBean faceValue(Face faceResult) {
        BeautyResultBean bean = null;
        try {
            // Contour types are passed as raw ints, and points are read by fixed index into each
            // contour's point list.
            List<PointF> leftBrow = faceResult.getContour(3).getPoints();
            List<PointF> rightBrow = faceResult.getContour(5).getPoints();
            PointF topMid = leftBrow.get(4);
            PointF bottomMid = rightBrow.get(4);
            PointF noseBridge = faceResult.getContour(12).getPoints().get(1);
            List<PointF> leftEye = faceResult.getContour(6).getPoints();
            List<PointF> rightEye = faceResult.getContour(7).getPoints();
            List<PointF> noseBottom = faceResult.getContour(13).getPoints();
            List<PointF> faceOval = faceResult.getContour(1).getPoints();
            List<PointF> lip = faceResult.getContour(9).getPoints();
            // Midpoint of topMid and bottomMid; its distance to the nose-bridge point is the
            // length the contour score compares with nhDistance.
            PointF center = new PointF();
            center.x = (topMid.x + bottomMid.x) / 2;
            center.y = (topMid.y + bottomMid.y) / 2;

            float distance1 = Utils.getDistanceOfTwoPoints(center, new PointF(noseBridge.x, noseBridge.y));

            float eyeGapDistance = getDistance(leftEye.get(8), rightEye.get(0));

            float noseDistance = getDistance(noseBottom.get(0), noseBottom.get(2));

            float faceWidthDistance = getDistance(faceOval.get(29), faceOval.get(7));

            float nhDistance = getDistance(faceOval.get(18), noseBottom.get(1));

            float eye1 = getDistance(leftEye.get(0), leftEye.get(8));
            float eye2 = getDistance(rightEye.get(0), rightEye.get(8));

            float lipWidthDistance = getDistance(lip.get(0), lip.get(8));

            float faceLowerWidthDistance = getDistance(faceOval.get(25), faceOval.get(11));

            float eye3 = getDistance(leftEye.get(0), faceOval.get(29));
            float eye4 = getDistance(rightEye.get(8), faceOval.get(7));

            //鼻
            double nose = getScore(noseDistance, getDistance(faceOval.get(27), faceOval.get(9)), 0.25f);
            // Nose width is compared with the faceOval 27-to-9 span at base 0.25, the eye mean
            // with faceWidthDistance at 0.25, lip width with the lower face width at 0.5, and
            // distance1 with nhDistance at 1.
            LogUtils.d("nose = " + nose);
            //眼睛
            double eye = getScore((eye1 + eye2 + eye3 + eye4 + eyeGapDistance) / 5, faceWidthDistance, 0.25F);
            // The eye measure is the mean of five horizontal spans: both eye widths, both
            // eye-to-outline gaps and the gap between the eyes.
            LogUtils.d("eye = " + eye);
            //嘴巴
            double mouth = getScore(lipWidthDistance, faceLowerWidthDistance, 0.5f);
            LogUtils.d("mouth = " + mouth);
            //轮廓
            double chin = getScore(distance1, nhDistance, 1f);
            LogUtils.d("4 = " + chin);
            //微笑
            int smile = (int) (faceResult.getSmilingProbability() * 100);
            LogUtils.d("smile  " + smile);
            // The probability 0..1 was scaled to 0..100 and truncated; the clamp turns a negative
            // value into 0.
            smile = Math.max(0, smile);
            //总分
            double total = ((nose + eye + mouth + chin) / 4 + smile / 10);
            // smile / 10 is integer division: scores 90, 80, 70 and 60 average 75, and smile 87
            // adds 8, giving 83. The highest possible total is 90 + 10 = 100.
            LogUtils.e("yourmark:" + total);

            bean = new BeautyResultBean(nose, eye, mouth, smile, chin, total);
        } catch (Exception e) {
            MobclickAgent.reportError(AppHolder.getContext(), "face value error  = " + e.getMessage());
            if(mCallback != null){
                mCallback.onFailure(-1);
            }
        }
        return bean;
    }

    /**
     * Clears the field set by addDetectorListener; isDetector takes its listener as a parameter
     * instead.
     */
    public void removeDetecotrListener() {
        this.listener = null;
    }

    /**
     * Posted to the main thread by detectFaces when no face was found.
     */
    private void failDetectFaces() {
        if(mCallback != null){
            mCallback.onFailure(-1);
        }
    }

    /**
     * Posted to the main thread by dispatchFace after an exception.
     */
    private void failCallback() {
        if(mCallback != null){
            mCallback.onFailure(-1);
        }
    }

    private DetectorListener listener;

    /**
     * Checks one NV21 camera frame for any face and reports true or false to the listener on the
     * main thread. Bad input, or a frame arriving while another is still being checked, gets false
     * at once, so frames are dropped rather than queued; with a null listener nothing is reported.
     */
    public void isDetector(final byte[] data, final int width, final int height, final DetectorListener listener) {
        if (data == null || width <= 0 || height <= 0 || listener == null) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> notifyDetectorFalseOnMain(listener));
            }
            return;
        }
        // compareAndSet claims the single slot atomically, so two callers racing here cannot both
        // start a check.
        if (!isDetecting.compareAndSet(false, true)) {
            new Handler(Looper.getMainLooper()).post(() -> falseResult(listener));
            return;
        }
        detectExecutor.execute(() -> isDetectorTask(data, width, height, listener));
    }
    /**
     * Runs on the main thread when building the frame request threw.
     */
    private void onDetectError(Exception e, DetectorListener listener) {
        try {
            LogUtils.e("Face detection error: " + e.getMessage());
            listener.onResult(false);
        } finally {
            isDetecting.set(false);
        }
    }

    private void onDetectFailedLog(Exception e, DetectorListener listener) {
        try {
            LogUtils.e("Face detection failed: " + e.getMessage());
            listener.onResult(false);
        } finally {
            isDetecting.set(false);
        }
    }

    /**
     * True when at least one face was found.
     */
    private void onDetectResult(DetectorListener listener, List<Face> faces) {
        try {
            listener.onResult(faces != null && !faces.isEmpty());
        } finally {
            isDetecting.set(false);
        }
    }

    public void addDetectorListener(DetectorListener listener) {
        this.listener = listener;
    }

    /**
     * Contours and classification feed faceValue, landmarks feed oldMe, and the 0.15 minimum face
     * size applies to every flow.
     */
    public void init() {
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setMinFaceSize(0.15f)
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .enableTracking()
                .build();
        detector = FaceDetection.getClient(options);
        LogUtils.d("ML Kit FaceDetector initialized");
    }

    /**
     * Private so instances come only from getInstance. An IOException from the asset is only
     * printed, leaving rageBitmap null and both extents 0.
     */
    private FirebaseFaceDetector() {
        init();
        try {
            rageBitmap = BitmapFactory.decodeStream(AppHolder.getContext().getAssets().open("face_area.png")).copy(Bitmap.Config.ARGB_8888, true);
            xSpace = 75f;
            ySpace = 55f;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on a named background thread so detector setup and the asset decode
     * happen before first use; returns at once if it already exists. Exceptions are logged, not
     * thrown.
     */
    public static void preloadAsync() {
        if (instance != null) return;
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    getInstance();
                    LogUtils.d("FirebaseFaceDetector preload finished");
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("FirebaseFaceDetector preload failed: "));
                }
            }
        }, "FirebaseFaceDetector-Preload").start();
    }

    /**
     * Detects faces in a bitmap and hands the first Face to the listener; a null bitmap fails with
     * -1 on the calling thread.
     */
    public void detectFacePoint(Bitmap bitmap, IDetectorFaceListener l) {
        this.mIDetectorFaceListener = l;
        if (bitmap != null) {
            new Thread(() -> runDetectFacePoint(this, bitmap)).start();
        } else {
            if(l != null){
                l.onFailure(-1);
            }
        }
    }

    private void detectFacePointTask(Bitmap bitmap) {
        try {
            // Works on a mutable copy so the caller keeps its bitmap; both the success and the
            // failure path recycle the copy after notifying the listener.
            Bitmap tmp = bitmap.copy(bitmap.getConfig(), true);
            InputImage image = InputImage.fromBitmap(tmp, 0);
            detector.process(image)
                    .addOnSuccessListener(faces -> handleFacePointDetected(tmp, this, faces))
                    .addOnFailureListener(new OnFailureListener() {
                        // Runs on the main thread: reports -1 and then frees the copy.
                        private void runFailureNotify(Bitmap bmp) {
                            if(mIDetectorFaceListener != null){
                                mIDetectorFaceListener.onFailure(-1);
                            }
                            bmp.recycle();
                        }

                        @Override
                        public void onFailure(@NonNull Exception e) {
                            MobclickAgent.reportError(AppHolder.getContext(), e.getMessage());
                            new Handler(Looper.getMainLooper()).post(() -> runFailureNotify(tmp));
                        }
                    });
        } catch (Exception e) {
            MobclickAgent.reportError(AppHolder.getContext(), "detectFacePoint error: " + e.getMessage());
            // 在主线程回调失败
            new Handler(Looper.getMainLooper()).post(() -> notifyFacePointFailure(this));
        }
    }

    private void failFacePoint() {
        if(mIDetectorFaceListener != null){
            mIDetectorFaceListener.onFailure(-1);
        }
    }

    /**
     * Posts to the main thread, so the listener call and the recycle both happen there.
     */
    private void onFacePointDetected(Bitmap tmp, List<Face> faces) {
        new Handler(Looper.getMainLooper()).post(() -> deliverFacePointResult(tmp, this, faces));
    }

    /**
     * No face gives -2; the copy is recycled even when no listener is left.
     */
    private void onFacePointResult(List<Face> faces, Bitmap tmp) {
        if(mIDetectorFaceListener != null){
            if (faces.size() > 0) {
                Face result = faces.get(0);
                if (result != null) {
                    mIDetectorFaceListener.onSuccess(result);
                } else {
                    mIDetectorFaceListener.onFailure(-2);
                }
            } else {
                mIDetectorFaceListener.onFailure(-2);
            }
        }
        tmp.recycle();
    }

    public void removeDetectorFacePointListener() {
        synchronized (this) {
            this.mIDetectorFaceListener = null;
        }
    }

    /**
     * Type 1 fits the template and type 2 scores; other values do nothing. Exceptions thrown
     * inside are reported and turned into -1 on the main thread.
     */
    private void dispatchFace(int who, Face faceResult) {
        try {
            if (who == 1) {
                LogUtils.d("FirebaseFaceDetector: oldMe begin (bg thread)");
                oldMe(faceResult);
            } else if (who == 2) {
                faceValue(faceResult);
            }
        } catch (Exception e) {
            MobclickAgent.reportError(AppHolder.getContext(), "detectFaces error" + e.getMessage());
            LogUtils.e("FirebaseFaceDetector: detectFaces exception " + e.getMessage());
            // 在主线程回调失败
            new Handler(Looper.getMainLooper()).post(() -> notifyFaceCallbackFailure(this));
        }
    }

    /**
     * Runs on the main thread and hands back the source bitmap with the processed one.
     */
    private void onConvertBitmapDone(Bitmap tmp) {
        if(mCallback != null) {
            mCallback.onSuccess(mBitmap, tmp);
        }
    }

    /**
     * Runs on the thread started by detectFace; the detector's listeners are then called on the
     * main thread, and success continues in detectFaces. Detector failures, and exceptions while
     * building the request, give -1.
     */
    private void detectFaceTask(Bitmap bitmap, final int who) {
        try {
            LogUtils.d("FirebaseFaceDetector: detectFace start size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            detector.process(image).addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                @Override
                public void onSuccess(List<Face> faces) {
                    LogUtils.d("FirebaseFaceDetector: process success faces=" + (faces == null ? 0 : faces.size()));
                    detectFaces(faces, who);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("FirebaseFaceDetector: process failure "));
                    if(mCallback != null){
                        mCallback.onFailure(-1);
                    }
                }
            });
        } catch (Exception e) {
            MobclickAgent.reportError(AppHolder.getContext(), "detectFace error: " + e.getMessage());
            ErrorLogger2.logError(e, new StringBuilder("FirebaseFaceDetector: detectFace exception "));
            if(mCallback != null){
                mCallback.onFailure(-1);
            }
        }
    }

    /**
     * Both helpers report false; their callers have already posted to the main thread.
     */
    private static void falseResult(DetectorListener listener) {
        listener.onResult(false);
    }

    private static void falseResultOnMain(DetectorListener listener) {
        listener.onResult(false);
    }

    /**
     * Frames are read as NV21 with rotation 270. A 5000 ms timeout is posted first; whichever of
     * timeout, success or failure comes first sets responded and reports, and the others then do
     * nothing.
     */
    private void isDetectorTask(byte[] data, int w, int h, DetectorListener listener) {
        try {
            InputImage image = InputImage.fromByteArray(data, w, h, 270, InputImage.IMAGE_FORMAT_NV21);
            // A one-element array gives the lambdas a shared mutable flag; the timeout and the
            // detector listeners all run on the main thread, so only that thread touches it.
            final boolean[] responded = new boolean[]{false};
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable timeout = () -> onTimeout(this, responded, listener);
            handler.postDelayed(timeout, 5000);

            detector.process(image)
                    .addOnSuccessListener((OnSuccessListener<List<Face>>) faces ->
                            onDetectSuccess(handler, timeout, responded, listener, faces))
                    .addOnFailureListener(e ->
                            onDetectFailed(handler, timeout, responded, listener, e));
        } catch (Exception e) {
            // fallback on main
            new Handler(Looper.getMainLooper()).post(() -> reportDetectionError(this, e, listener));
        }
    }

    private void onDetectFailed(Handler handler, Runnable timeout, boolean[] responded, DetectorListener listener, Exception e) {
        // Cancels the timeout first so it cannot report after this reply.
        handler.removeCallbacks(timeout);
        if (!responded[0]) {
            responded[0] = true;
            new Handler(Looper.getMainLooper()).post(() -> reportDetectFailure(this, e, listener));
        }
    }

    private void onDetectSuccess(Handler handler, Runnable timeout, boolean[] responded, DetectorListener listener, List<Face> faces) {
        handler.removeCallbacks(timeout);
        if (!responded[0]) {
            responded[0] = true;
            new Handler(Looper.getMainLooper()).post(() -> handleDetectResult(this, listener, faces));
        }
    }

    /**
     * Fires after 5 s with no reply: reports false and frees the slot, and a reply arriving later
     * finds responded set and is ignored.
     */
    private void onTimeoutCheck(boolean[] responded, DetectorListener listener) {
        if (!responded[0]) {
            responded[0] = true;
            LogUtils.e("Face detection timeout");
            try {
                listener.onResult(false);
            } finally {
                isDetecting.set(false);
            }
        }
    }

    /**
     * These static methods are entry points into the private methods, used by the posted tasks.
     */
    public static void dispatchFaceByType(FirebaseFaceDetector detector, int type, Face first) {
        detector.dispatchFace(type, first);
    }

    public static void reportDetectionError(FirebaseFaceDetector detector, Exception e, DetectorListener listener) {
        detector.onDetectError(e, listener);
    }

    /**
     * Needs the left eye, right eye and nose base landmarks; if any is missing, -1 is reported on
     * the current worker thread rather than posted to the main thread.
     */
    private void oldMe(Face faceResult) {
        FaceLandmark pt1 = faceResult.getLandmark(FaceLandmark.LEFT_EYE);
        FaceLandmark pt2 = faceResult.getLandmark(FaceLandmark.RIGHT_EYE);
        FaceLandmark mouth = faceResult.getLandmark(FaceLandmark.NOSE_BASE);

        if (pt1 != null && pt2 != null && mouth != null) {
            convertBitmap(pt1.getPosition(), pt2.getPosition(), mouth.getPosition());
            return;
        }
        if (mCallback != null) {
            mCallback.onFailure(-1);
        }
    }

    public static void handleFacePointDetected(Bitmap tmp, FirebaseFaceDetector detector, List<Face> faces) {
        detector.onFacePointDetected(tmp, faces);
    }

    public static void handleDetectResult(FirebaseFaceDetector detector, DetectorListener listener, List<Face> faces) {
        detector.onDetectResult(listener, faces);
    }

    public static void notifyFaceCallbackFailure(FirebaseFaceDetector detector) {
        detector.failCallback();
    }

    public static void notifyDetectFacesFailure(FirebaseFaceDetector detector) {
        detector.failDetectFaces();
    }

    public static void notifyConvertSuccess(FirebaseFaceDetector detector, Bitmap tmp) {
        detector.onConvertBitmapDone(tmp);
    }

    public static void reportDetectFailure(FirebaseFaceDetector detector, Exception e, DetectorListener listener) {
        detector.onDetectFailedLog(e, listener);
    }

    public static void onTimeout(FirebaseFaceDetector detector, boolean[] responded, DetectorListener listener) {
        detector.onTimeoutCheck(responded, listener);
    }

    public static void notifyFacePointFailure(FirebaseFaceDetector detector) {
        detector.failFacePoint();
    }

    public static void runDetectFacePoint(FirebaseFaceDetector detector, Bitmap bitmap) {
        detector.detectFacePointTask(bitmap);
    }

    public static void deliverFacePointResult(Bitmap tmp, FirebaseFaceDetector detector, List<Face> faces) {
        detector.onFacePointResult(faces, tmp);
    }

    public static void notifyDetectorFalseOnMain(DetectorListener listener) {
        falseResultOnMain(listener);
    }

    public static void notifyDetectorFalse(DetectorListener listener) {
        falseResult(listener);
    }

    public static void runDetectFace(FirebaseFaceDetector detector, Bitmap bitmap, int type) {
        detector.detectFaceTask(bitmap, type);
    }
}
