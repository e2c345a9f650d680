package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves a finished result as a JPEG under the app's private "works" folder, off the main thread;
 * the works list reads that folder.
 */
public final class AsyncBitmapSaver {

    /**
     * One worker thread, so saves run one at a time in the order they were asked for.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AsyncBitmapSaver() {
    }

    /**
     * Returns at once; the file is written later, after the caller has moved on.
     */
    public static void save(Context context, Bitmap bitmap, String fileName) {
        // The application context keeps the queued job from holding an Activity.
        Context appContext = context.getApplicationContext();
        // The bitmap itself goes to the worker, not a copy, so recycling it before the job runs
        // makes compress throw and the save be logged as failed.
        EXECUTOR.execute(() -> saveToWorks(appContext, fileName, bitmap));
    }

    private static void saveToWorks(Context context, String fileName, Bitmap bitmap) {
        try {
            File worksDir = new File(context.getFilesDir(), "works");
            // If the folder is missing and cannot be made, the image is dropped silently.
            if (!worksDir.exists() && !worksDir.mkdirs()) {
                return;
            }
            // Any character outside letters, digits, '_' and '-' becomes '_'; "my
            // photo.png" gives "my_photo_png".
            String replaced = fileName.replaceAll("[^a-zA-Z0-9_-]", "_");
            // The millisecond prefix keeps repeated saves of one name apart, e.g.
            // "1234_my_photo_png.jpg".
            File file = new File(worksDir, System.currentTimeMillis() + "_" + replaced + ".jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Quality 92 on the 0 to 100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 92, fileOutputStream);
            } catch (Throwable th) {
                // close the stream while keeping the original failure
                closeFinally(fileOutputStream, th);
                // An Exception thrown here is logged by the outer catch; an Error passes
                // out of saveToWorks.
                throw th;
            }
            // Reached only after compress returned; an IOException from close is logged like any
            // other.
            fileOutputStream.close();
        } catch (Exception e) {
            // The failure is logged and swallowed; the caller is never told.
            ErrorLogger2.logError(e, new StringBuilder("WorksRepository: \u4fdd\u5b58\u4f5c\u54c1\u5931\u8d25: "));
        }
    }

    /**
     * Only an IOException from close is attached; the first Throwable is still the one rethrown.
     */
    private static void closeFinally(FileOutputStream stream, Throwable cause) {
        try {
            stream.close();
        } catch (IOException closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
