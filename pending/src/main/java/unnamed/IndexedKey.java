/*
 * Presenter that saves the generated picture or video to the device gallery. Each save first
 * builds a target path from the view's update time and year. If that file already exists it is
 * inserted into the gallery directly. Otherwise the picture is produced on the IO scheduler and
 * delivered on the main thread, while the video is written by a WatermarkVideoWriter on a new
 * thread. The callbacks are given this presenter, and the path fields keep the last computed
 * target.
 */
package unnamed;

import com.belrivio.me.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;

import com.belrivio.me.util.InsertGalleryUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class IndexedKey extends PresenterHolder implements SaveContract {

    /**
     * Set by savePictureToGallery before any file check; they stay null until the first call.
     */
    public String picturesDir;
    public String picturesFileName;

    public String moviesDir;
    public String moviesFileName;


    public final void savePictureToGallery() {
        int year = ((SaveView) this.view).getYear();

        picturesDir = ((SaveView) this.view).getContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .getPath();
        // For example, update time T and year 60 give "old_me_T_60.png".
        picturesFileName = "old_me_" + ((SaveView) this.view).getUpdateTime()
                + "_" + year + ".png";

        File file = new File(picturesDir + "/" + picturesFileName);
        // An existing file is reused without regenerating it.
        if (file.exists()) {
            String uri = InsertGalleryUtils.insertImage(((SaveView) this.view).getContext(), file.getAbsolutePath());
            ((SaveView) this.view).saveComplete(uri);
        } else {
            ((SaveView) this.view).showLoadingDialog(R.string.processing_this_operation_tip, false);
            PictureSource source = new PictureSource(this, year, 4);
            ((SaveView) this.view).addDisposable(
                    new SourceObservable(source, 0)
                            .subscribeOn(SchedulerHolder.IO_SCHEDULER)
                            .observeOn(UiSchedulers.mainThread())
                            .subscribe(new AdCallback(this, 25, file, false), new ImageLoaderHelper(this, 15))
            );
        }
    }

    public final void saveVideoToGallery(int flashVideoOrigin) {
        int year = ((SaveView) this.view).getYear();

        moviesDir = ((SaveView) this.view).getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
        // Below API 29 the video goes to the shared public Movies directory instead of the
        // app-specific one chosen above.
        if (Build.VERSION.SDK_INT < 29) {
            moviesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_MOVIES;
        }
        moviesFileName = "old_me_" + ((SaveView) this.view).getUpdateTime() + "_" + year + ".mp4";
        String path = moviesDir + "/" + moviesFileName;

        File file = new File(path);
        if (file.exists()) {
            // Gallery insertion runs asynchronously, and flashVideoOrigin travels to the callback.
            InsertGalleryUtils.insertVideoAsync(((SaveView) this.view).getContext(), file.getAbsolutePath(), new VideoInsertCallback(this, flashVideoOrigin));
        } else {
            Context context = ((SaveView) this.view).getContext();
            WatermarkVideoWriter video = new WatermarkVideoWriter();
            video.frameIndex = 0;
            video.callback = new WriterCallback(video, 4);
            video.context = context;
            try {
                // If the asset cannot be read, the stack trace is printed and writing carries on
                // without assigning a watermark.
                video.watermark = BitmapFactory.decodeStream(context.getAssets().open("watermark.png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap srcBitmap = ((SaveView) this.view).getSrcBitmap();
            Bitmap dstBitmap = ((SaveView) this.view).getDstBitmap();
            String dir = moviesDir;
            String fileName = moviesFileName;
            video.srcBitmap = srcBitmap;
            video.dstBitmap = dstBitmap;
            video.outputDir = dir;
            video.outputName = fileName;
            video.year = year;
            // Round the frame size up to even dimensions.
            int width = srcBitmap.getWidth();
            int evenWidth = width % 2 == 1 ? width + 1 : width;
            int height = srcBitmap.getHeight();
            // For example, a 719×1281 source gives a 720×1282 frame. Only the source bitmap's size
            // is used; the destination bitmap is not consulted.
            video.frameBitmap = Bitmap.createBitmap(evenWidth, height % 2 == 1 ? height + 1 : height, Bitmap.Config.ARGB_8888);
            video.canvas = new Canvas(video.frameBitmap);
            video.paint = new Paint();
            // Creates the directory and file first. On failure nothing is shown and the writer
            // thread is not started.
            try {
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File outFile = new File(dir, fileName);
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                // The output is opened before the writer thread starts, so any failure returns
                // without starting it.
                video.output = VideoOutputs.open(outFile);
                ((SaveView) this.view).showProgressDialog(2131886369);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            new Thread(new WriterRunnable(video, 23)).start();
            // The play listener passes flashVideoOrigin on to IndexedKeyHolder.
            video.setOnPlayListener(new IndexedKeyHolder(this, flashVideoOrigin));
        }
    }

    public IndexedKey(int value, boolean flag) {
        super(value, flag);
    }
}
