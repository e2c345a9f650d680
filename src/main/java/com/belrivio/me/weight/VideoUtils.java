/*
 * Renders a fade from one bitmap into another as video frames and encodes them to a file.
 * convertVideo prepares an even-sized scratch bitmap and an encoder at 12 frames per second. A
 * background thread then calls encode once per year, blending the target over the source with
 * rising opacity and stamping a watermark and a year label. Progress and completion go through the
 * handler to the thread that built the object, which notifies the listener and frees the scratch
 * and watermark bitmaps at the end.
 */
package com.belrivio.me.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.belrivio.me.R;
import com.belrivio.me.util.BitmapUtils;
import com.belrivio.me.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.scale.BitmapUtil;

public class VideoUtils {
    private Context mContext;
    private Bitmap srcBitmap;
    private Bitmap dstBitmap;

    private Bitmap waterMarkBitmap;

    private SequenceEncoder encoder;

    // 已经绘制的年份
    private int drawYear = 0;
    // 待绘制的年份
    private int targetYear;

    private String dirPath;
    private String fileName;

    private Bitmap tmpBitmap;
    private Canvas tmpCanvas;

    private Paint paint;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this instance, so
     * listener callbacks run on that thread, and that thread must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.videoConvertProgress(drawYear, targetYear);
                    }
                    break;
                // Sent once the loop ends, even if finishing the encoder threw. By then drawYear
                // equals targetYear, so the last progress call reports cur == total.
                case 1:
                    if (listener != null) {
                        listener.videoComplete(dirPath + "/" + fileName);
                    }
                    if (listener != null) {
                        listener.videoConvertProgress(drawYear, targetYear);
                    }
                    // These are freed only on completion because the worker thread draws into both
                    // bitmaps until it sends message 1.
                    if (tmpBitmap != null) {
                        tmpBitmap.recycle();
                        tmpBitmap = null;
                    }
                    if (waterMarkBitmap != null) {
                        waterMarkBitmap.recycle();
                        waterMarkBitmap = null;
                    }
                    break;
            }
        }
    };

    private OnVideoListener listener;

    public void setOnPlayListener(OnVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The watermark is decoded from assets; if opening it fails, waterMarkBitmap stays null.
     */
    public VideoUtils(Context context) {
        mContext = context;
        try {
            InputStream is = context.getAssets().open("watermark.png");
            waterMarkBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one frame in tmpBitmap: the source, then the target at alpha drawYear*255/100
     * (drawYear 50 gives 127), then the watermark and the label "<drawYear> <year_tip>". If any
     * bitmap is recycled, it logs and returns without encoding a frame.
     */
    private void encode() {
        try {
            Bitmap resultBitmap = null;
            if (srcBitmap.isRecycled() || dstBitmap.isRecycled() || tmpBitmap.isRecycled() || waterMarkBitmap.isRecycled()) {
                LogUtils.e("encode() One of the bitmaps has been recycled.");
                return;
            }
            tmpCanvas.drawBitmap(srcBitmap, 0, 0, null);
            paint.setAlpha((int) (drawYear * 255.0f / 100.0f));
            tmpCanvas.drawBitmap(dstBitmap, 0, 0, paint);
            BitmapUtils.drawWaterMarket(mContext, tmpBitmap, waterMarkBitmap);
            BitmapUtils.drawText(tmpBitmap, drawYear + " " + mContext.getResources().getString(R.string.year_tip));
            resultBitmap = tmpBitmap;
            // tmpBitmap is reused for every frame, so each call overwrites the previous frame
            // before it is converted and encoded.
            encoder.encodeNativeFrame(BitmapUtil.fromBitmap(resultBitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false, with nothing started, when the output file cannot be opened.
     */
    public boolean convertVideo(Bitmap srcBitmap, Bitmap dstBitmap,
                             int targetYear,
                             String dirPath, String fileName) {
        this.srcBitmap = srcBitmap;
        this.dstBitmap = dstBitmap;

        this.dirPath = dirPath;
        this.fileName = fileName;
        this.targetYear = targetYear;
        // Odd sizes are rounded up to even, so a width of 301 becomes 302, as 4:2:0 video frames
        // need even dimensions. The source is drawn at the origin, so the added column or row
        // stays transparent.
        int srcWidth = srcBitmap.getWidth();
        if (srcWidth % 2 == 1) {
            srcWidth += 1;
        }
        int srcHeight = srcBitmap.getHeight();
        if (srcHeight % 2 == 1) {
            srcHeight += 1;
        }
        tmpBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        tmpCanvas = new Canvas(tmpBitmap);
        paint = new Paint();

        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The video is written under a ".part" name and takes its own name only once it is
            // finished, so an unfinished one is never taken for a saved video.
            File file1 = new File(dirPath, fileName + ".part");
            if (!file1.exists()) {
                file1.createNewFile();
            }
            // At 12 frames per second, each year is on screen for one twelfth of a second.
            encoder = SequenceEncoder.createSequenceEncoder(
                    file1, 12);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Emits one frame per year from the current drawYear up to targetYear - 1. With
                // drawYear 0 and targetYear 3, it encodes frames labelled 0, 1 and 2 and posts
                // three progress messages.
                while (drawYear < VideoUtils.this.targetYear) {
                    encode();
                    handler.sendEmptyMessage(0);
                    drawYear += 1;
                }
                try {
                    // The rename to the final name is reached only if finish() does not throw.
                    VideoUtils.this.encoder.finish();
                    new File(dirPath, fileName + ".part").renameTo(new File(dirPath, fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
        return true;
    }

    public interface OnVideoListener {
        void videoConvertProgress(int cur, int total);
        void videoComplete(String filePath);
    }
}
