/*
 * Copies images and videos from app-supplied file paths into the device's shared media collection
 * through MediaStore, branching throughout on whether the device runs Android 10 (Q) or later. For
 * images, insertImage creates a MediaStore row under a timestamped name, then writeFile streams
 * the source bytes into that row, clears its pending flag and returns either the content URI
 * string (Q+) or a resolved file path (older versions). For videos on Q+, insertVideoAsync reads
 * metadata, copies the file to a timestamped file in app-specific storage, inserts and fills a
 * MediaStore row, and posts the outcome to a callback on the main thread; below Q both video entry
 * points only ask the media scanner to index the given path. The static single-thread executor and
 * main-thread Handler are shared by every video insert, so those inserts run one at a time in
 * submission order.
 */
package com.belrivio.me.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorLogger2;

public class InsertGalleryUtils
{
    /**
     * 视频插入完成的回调接口
     */
    public interface InsertVideoCallback
    {
        /**
         * Receives the content URI string on Q+, a file path when no URI is available, or null
         * when the video could not be read, copied or verified; on Q+ it is always posted to the
         * main thread, while below Q insertVideoAsync calls it directly on the caller's thread.
         */
        void onInsertComplete(String filePath);
    }

    /**
     * Builds the executor's worker threads: each is named from a shared counter, marked daemon so
     * a queued copy does not stop the JVM from exiting, and given priority one below normal
     * (NORM_PRIORITY 5 minus 1 gives 4, clamped so it never drops below MIN_PRIORITY 1) so media
     * copies yield to foreground work.
     */
    private static final ThreadFactory MEDIA_THREAD_FACTORY = new ThreadFactory()
            {
                // Starts at 1, so threads are named InsertGallery-1, InsertGallery-2 and so on;
                // being atomic, concurrent newThread calls still get distinct numbers, and with a
                // single-thread executor the count only advances again when a worker thread dies
                // and is replaced.
                private final AtomicInteger index = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "InsertGallery-" + index.getAndIncrement());
                    t.setDaemon(true);
                    t.setPriority(Math.max(Thread.MIN_PRIORITY, Thread.NORM_PRIORITY - 1));
                    return t;
                }
            };

    // Single background thread for video processing and MediaStore inserts; the main thread handler runs callbacks
    private static final Executor executor = Executors.newSingleThreadExecutor(MEDIA_THREAD_FACTORY);
    /**
     * Bound to the main looper; every onInsertComplete on the Q+ path is delivered through this
     * handler, so callback code runs on the UI thread whichever worker thread produced the result.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Passes no MIME type and no completion listener, so the call returns at once and the scan
     * finishes later; callers cannot learn when, or whether, the path was indexed.
     */
    public static void RefreshGallery(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Queries MediaStore to get the absolute file path for a content URI on pre-Android 10 devices.
     *
     * @param contentUri      The content URI obtained from MediaStore.
     * @param contentResolver The ContentResolver to use for the query.
     * @return The absolute file path, or null if it cannot be found.
     */
    private static String getFilePathFromContentUri(Uri contentUri, ContentResolver contentResolver) {
        // A null URI gives null, and on Q+ the method returns null without querying, so every
        // caller must have its own fallback path. Below Q it reads the DATA column of the first
        // row; an empty cursor, a missing column (index -1) or any query exception all give null,
        // and the finally block closes the cursor in every case.
        if (contentUri == null) return null;

        // This method is for pre-Android 10 (Q)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10+, contentUri is the direct path to use.
            return null;
        }

        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        String filePath = null;
        try {
            cursor = contentResolver.query(contentUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            LogUtils.e("获取文件路径时出错: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Returns whatever writeFile returns (URI string on Q+, file path below Q) or null when the
     * source is missing or empty, the insert is refused, or an exception is caught. srcPath must
     * not be null, because the File is built before the try block. On Q+ a successful call also
     * deletes the source file, and the MIME type is set to image/jpeg whatever the extension is.
     */
    public static String insertImage(Context ctx, String srcPath) {
        LogUtils.d("========== InsertGalleryUtils.insertImage 开始 ==========");
        LogUtils.d("insertImage: 源文件路径: " + srcPath);
        int API_LEVEL = Build.VERSION.SDK_INT;
        LogUtils.d("insertImage: Android版本: " + API_LEVEL);

        // 验证源文件是否存在且有效
        File sourceFile = new File(srcPath);
        LogUtils.d("insertImage: 文件对象创建，路径: " + sourceFile.getAbsolutePath());
        LogUtils.d("insertImage: 文件是否存在: " + sourceFile.exists());
        LogUtils.d("insertImage: 文件大小: " + (sourceFile.exists() ? sourceFile.length() : 0) + " 字节");
        LogUtils.d("insertImage: 文件可读: " + (sourceFile.exists() ? sourceFile.canRead() : false));
        LogUtils.d("insertImage: 文件可写: " + (sourceFile.exists() ? sourceFile.canWrite() : false));

        // Missing and zero-byte files are both rejected before any MediaStore row exists, so this
        // early exit leaves nothing to clean up.
        if (!sourceFile.exists() || sourceFile.length() == 0) {
            LogUtils.e("insertImage: 错误！源图片文件不存在或大小为0");
            LogUtils.e("insertImage: 存在: " + sourceFile.exists() + ", 大小: " + (sourceFile.exists() ? sourceFile.length() : 0));
            return null;
        }
        LogUtils.d("insertImage: 源文件验证通过，大小: " + sourceFile.length() + " 字节");

        ContentResolver contentResolver;
        String fileName = sourceFile.getName();

        // Modify file name to be unique to avoid conflicts.
        if (fileName.lastIndexOf(".") > 0) {
            final String name = fileName.substring(0, fileName.lastIndexOf("."));
            final String extension = fileName.substring(fileName.lastIndexOf("."));
            fileName = new StringBuilder(name).append("_").append(System.currentTimeMillis()).append(extension).toString();
        } else {
            fileName = new StringBuilder(fileName).append("_").append(System.currentTimeMillis()).toString();
        }
        LogUtils.d("生成的文件名: " + fileName);

        ContentValues newImageDetails = new ContentValues();
        newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // MediaStore date columns here take seconds, hence the division; a clock of 1234567 ms is
        // stored as 1234.
        newImageDetails.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        newImageDetails.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

        contentResolver = ctx.getContentResolver();

        try {
            // For Android 10 (Q) and above, add the file to a structured photo subdirectory.
            if (API_LEVEL >= Build.VERSION_CODES.Q) {
                // On Q+ the image goes under Pictures plus an app subfolder via RELATIVE_PATH, and
                // IS_PENDING=1 keeps the row hidden from other apps until writeFile clears it
                // after the bytes are written; a crash between insert and that update leaves the
                // row pending.
                final String path = Environment.DIRECTORY_PICTURES + "/" + "OldMe";
                newImageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, path);
                newImageDetails.put(MediaStore.Images.Media.IS_PENDING, 1);
                LogUtils.d("Android 10+，设置RELATIVE_PATH: " + path + ", IS_PENDING: 1");
            } else {
                LogUtils.d("Android 10以下，使用传统方式");
            }

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            LogUtils.d("准备插入MediaStore，URI: " + uri);

            // A null return means no row was created, so returning null here needs no cleanup,
            // unlike the failures inside writeFile.
            Uri createdUri = contentResolver.insert(uri, newImageDetails);
            if (createdUri == null) {
                LogUtils.e("无法插入图片到MediaStore，可能没有权限或ContentResolver返回null");
                return null;
            }

            LogUtils.d("insertImage: MediaStore插入成功，URI: " + createdUri);
            // From here writeFile owns the row: it copies the bytes, clears the pending flag,
            // deletes the source on Q+, and deletes the row itself if an IOException or
            // SecurityException occurs while writing.
            String resultPath = writeFile(ctx, contentResolver, srcPath, createdUri); // pass source file path to the function so we can delete its content
            LogUtils.d("insertImage: writeFile返回: " + resultPath);
            LogUtils.d("========== InsertGalleryUtils.insertImage 结束 ==========");
            return resultPath;
        } catch (SecurityException e) {
            LogUtils.e("insertImage: 权限被拒绝: " + e.getMessage());
            e.printStackTrace();
            LogUtils.e("insertImage: 权限异常堆栈: " + Log.getStackTraceString(e));
        } catch (Exception ex) {
            LogUtils.e("insertImage: 发生异常: " + ex.getMessage());
            ex.printStackTrace();
            LogUtils.e("insertImage: 异常堆栈: " + Log.getStackTraceString(ex));
        }

        return null;
    }

    /**
     * Below Q this only triggers a scan and returns the input path. On Q+ it queues
     * insertVideoAsync with no callback and still returns src straight away, so callers get the
     * original path rather than a MediaStore URI and the copy may not have started yet. The
     * try/finally ensures the queueing happens even if the warning log throws.
     */
    public static String insertVideo(Context ctx, String src) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            RefreshGallery(ctx, src);
            return src;
        }
        try {
            LogUtils.w("使用的是同步insertVideo方法，建议迁移到insertVideoAsync以避免ANR");
        } finally {
            insertVideoAsync(ctx, src, null);
        }
        return src;
    }

    /**
     * 异步插入视频到画廊
     */
    public static void insertVideoAsync(final Context context, final String videoPath,
            final InsertVideoCallback callback)
    {
        // Below Q the callback runs synchronously on the caller's thread, before the scan it just
        // requested has finished, and receives the original path unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            RefreshGallery(context, videoPath);
            if (callback != null) {
                callback.onInsertComplete(videoPath);
            }
            return;
        }

        // 在单独的线程中执行耗时操作
        executor.execute(new Runnable()
        {
            @Override
            public void run() {
                File sourceFile = new File(videoPath);

                // Checked first on the worker thread, because the file may have changed between
                // queueing and running.
                if (!sourceFile.exists() || !sourceFile.canRead()) {
                    LogUtils.e("Video file does not exist or cannot be read: " + videoPath);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onInsertComplete(null);
                            }
                        }
                    });
                    return;
                }

                // 获取视频信息
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                int width = 0, height = 0, duration = 0;

                try {
                    // 使用文件描述符方式设置数据源
                    FileInputStream inputStream = new FileInputStream(sourceFile);
                    retriever.setDataSource(inputStream.getFD());

                    String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String durationStr = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    // Integer.parseInt throws NumberFormatException on a non-numeric value, which
                    // sends control to the path-based retry.
                    width = widthStr != null ? Integer.parseInt(widthStr) : 0;
                    height = heightStr != null ? Integer.parseInt(heightStr) : 0;
                    duration = durationStr != null ? Integer.parseInt(durationStr) : 0;

                    inputStream.close();
                } catch (Exception e) {
                    LogUtils.e("Error using FD for metadata: " + e.getMessage());

                    try {
                        // 如果使用文件描述符失败，回退到直接设置路径
                        retriever.release();
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(videoPath);

                        String widthStr = retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String heightStr = retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String durationStr = retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                        // An absent key keeps the value already parsed: if the first attempt
                        // parsed width 1920 and then failed on height, a retry that finds no width
                        // still leaves width at 1920.
                        width = widthStr != null ? Integer.parseInt(widthStr) : width;
                        height = heightStr != null ? Integer.parseInt(heightStr) : height;
                        duration = durationStr != null ? Integer.parseInt(durationStr) : duration;
                    } catch (Exception ex) {
                        LogUtils.e("Error extracting metadata using direct path: "
                                + ex.getMessage());
                    }
                } finally {
                    // Releases whichever retriever is current, which is the replacement when the
                    // retry ran; a release error is logged rather than thrown so the copy step
                    // still runs.
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        ErrorLogger2.logError(e, new StringBuilder("Error releasing MediaMetadataRetriever: "));
                    }
                }

                LogUtils.d("Video metadata - Width: " + width + ", Height: " + height +
                        ", Duration: " + duration);

                String fileName = sourceFile.getName();
                // A name without a dot keeps the whole name and gets an empty extension.
                final int dotIndex = fileName.lastIndexOf(".");
                // Unlike insertImage, a dot at index 0 counts here: "clip.mp4" gives name "clip"
                // and extension ".mp4", so "clip_123456.mp4", while ".mp4" gives an empty name and
                // "_123456.mp4".
                String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
                final String name = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                String outputFileName = new StringBuilder(name).append("_").append(System.currentTimeMillis()).append(extension).toString();

                // 获取合适的输出目录
                File outputDir;
                // On Q+ the intermediate copy lands in the app-specific Movies directory, which
                // needs no storage permission; getExternalFilesDir can return null when shared
                // storage is unavailable, which the null checks below allow for.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+使用应用私有目录
                    outputDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                } else {
                    // 旧版本使用公共目录
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OldMe");
                }

                // The mkdirs result is only logged; an unusable directory surfaces later as an
                // IOException from the copy, which reports null to the callback.
                if (outputDir != null && !outputDir.exists()) {
                    boolean created = outputDir.mkdirs();
                    LogUtils.d("创建输出目录: " + outputDir.getAbsolutePath() + ", 结果: " + created);
                }

                LogUtils.d("输出目录: " + (outputDir != null ? outputDir.getAbsolutePath() : "null") + ", "
                        + "权限: " + (outputDir != null ? (outputDir.canWrite() ? "可写" : "不可写") : "N/A"));

                // The timestamped name keeps repeated inserts of the same source from overwriting
                // earlier copies, unless two run within the same millisecond.
                File outputFile = new File(outputDir, outputFileName);

                // 确保文件正确复制到输出目录
                try {
                    // 再次验证源文件
                    File verifySource = new File(videoPath);
                    // Repeats the earlier check and also rejects a zero-byte source, which the
                    // first check let through.
                    if (!verifySource.exists() || !verifySource.canRead() || verifySource.length() == 0) {
                        LogUtils.e("源视频文件不存在、无法访问或大小为0: " + videoPath +
                                ", 大小: " + (verifySource.exists() ? verifySource.length() : 0));
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onInsertComplete(null);
                                }
                            });
                        }
                        return;
                    }

                    // Captured before copying so the copy can be checked against the size the
                    // source had when copying began.
                    long sourceFileSize = verifySource.length();
                    LogUtils.d("开始复制视频文件，源文件大小: " + sourceFileSize + " 字节");

                    // 复制视频文件
                    InputStream in = new FileInputStream(verifySource);
                    OutputStream out = new FileOutputStream(outputFile);

                    // Copies in 8 KB chunks; read returns -1 at end of file, and only the bytes
                    // actually read are written and counted.
                    byte[] buffer = new byte[8192];
                    int read;
                    long totalBytesRead = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        totalBytesRead += read;
                    }
                    in.close();
                    out.flush(); // 确保所有数据都被写入
                    out.close();

                    // 验证复制后的文件
                    if (outputFile.length() == 0 || outputFile.length() != sourceFileSize) {
                        LogUtils.e("视频文件复制异常: 期望大小 " + sourceFileSize +
                                "，实际大小 " + outputFile.length());
                        // 尝试直接使用源文件
                        if (verifySource.length() > 0) {
                            outputFile = verifySource;
                            LogUtils.d("尝试直接使用源文件: " + videoPath);
                        } else {
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onInsertComplete(null);
                                    }
                                });
                            }
                            return;
                        }
                    }

                    LogUtils.d("视频文件处理完成: " + outputFile.getAbsolutePath() + ", "
                            + "大小: " + outputFile.length() + ", 读取字节数: " + totalBytesRead);
                } catch (IOException e) {
                    // Covers open, read and write failures such as a missing output directory or a
                    // full disk; the callback then receives null and no MediaStore row is created.
                    LogUtils.e("复制视频文件失败: " + e.getMessage());
                    e.printStackTrace();
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onInsertComplete(null);
                            }
                        });
                    }
                    return;
                }

                // 准备插入MediaStore
                ContentValues videoDetails = new ContentValues();
                // TITLE and DISPLAY_NAME use the original source name, not the timestamped copy's
                // name; DATE_TAKEN is in milliseconds while DATE_MODIFIED is in seconds, and the
                // MIME type is set to video/mp4 whatever the extension.
                videoDetails.put(MediaStore.Video.Media.TITLE, fileName);
                videoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                videoDetails.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                videoDetails.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                videoDetails.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The video is placed directly under Movies and kept pending until its bytes
                    // have been written and the flag is cleared below.
                    videoDetails.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                    videoDetails.put(MediaStore.Video.Media.IS_PENDING, 1);
                } else {
                    videoDetails.put(MediaStore.Video.Media.DATA, videoPath);
                }

                // Dimensions are written only when both are positive, and the extra resolution
                // column takes the form "1920x1080".
                if (width > 0 && height > 0) {
                    videoDetails.put(MediaStore.Video.Media.WIDTH, width);
                    videoDetails.put(MediaStore.Video.Media.HEIGHT, height);
                    videoDetails.put("resolution", width + "x" + height);
                }

                if (duration > 0) {
                    videoDetails.put(MediaStore.Video.Media.DURATION, duration);
                }

                // Taken from outputFile, which is the original source when the copy check failed.
                videoDetails.put(MediaStore.Video.Media.SIZE, outputFile.length());

                // 在后台线程中执行插入，在主线程中回调
                final String finalVideoPath = outputFile.getAbsolutePath();
                // Snapshotted now so the callback logic can tell whether a usable file existed
                // even when the MediaStore insert fails.
                final long finalFileSize = outputFile.length();
                final File finalOutputFile = outputFile; // 保存引用以便在插入时使用
                // The MediaStore insert and the content copy run on the executor, and the
                // callback is always delivered on the main thread.
                new Runnable() {
                    @Override
                    public void run() {
                        // Stays null when the insert throws, and is set back to null whenever the
                        // pending row is deleted; the callback logic below returns the MediaStore
                        // URI only while this is non-null.
                        Uri videoUri = null;
                        try {
                            // 尝试插入MediaStore
                            videoUri = context.getContentResolver()
                                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoDetails);
                            LogUtils.d("MediaStore插入成功: " + videoUri);

                            // 如果是Android 10+，复制文件内容到MediaStore
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    // 检查输出文件是否存在且有效
                                    if (finalOutputFile.exists() && finalOutputFile.length() > 0) {
                                        ContentResolver resolver = context.getContentResolver();
                                        OutputStream os = resolver.openOutputStream(videoUri);
                                        // A null stream is turned into an IOException so it goes
                                        // through the same delete-and-null cleanup as any other
                                        // write failure.
                                        if (os == null) {
                                            LogUtils.e("无法打开输出流进行MediaStore写入");
                                            throw new IOException("无法打开输出流进行MediaStore写入");
                                        }

                                        // 复制输出文件内容到MediaStore
                                        FileInputStream fis = new FileInputStream(finalOutputFile);
                                        byte[] buffer = new byte[8192];
                                        int len;
                                        long totalBytesCopied = 0;
                                        while ((len = fis.read(buffer)) != -1) {
                                            os.write(buffer, 0, len);
                                            totalBytesCopied += len;
                                        }
                                        fis.close();
                                        os.flush(); // 确保所有数据都被写入
                                        os.close();

                                        LogUtils.d("写入到MediaStore的字节数: " + totalBytesCopied +
                                                ", 源文件大小: " + finalOutputFile.length());

                                        // 更新媒体状态
                                        ContentValues updateValues = new ContentValues();
                                        // Clearing IS_PENDING makes the video visible to other
                                        // apps; if the update matches no row, that is only logged
                                        // and videoUri is kept, so the callback still gets the
                                        // URI.
                                        updateValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                                        int updateCount = resolver.update(videoUri, updateValues, null, null);
                                        if (updateCount > 0) {
                                            LogUtils.d("文件内容复制到MediaStore成功，IS_PENDING设置为0");
                                        } else {
                                            LogUtils.e("无法更新IS_PENDING状态");
                                        }
                                    } else {
                                        LogUtils.e("输出文件不存在或为空，无法复制到MediaStore: " +
                                                (finalOutputFile.exists() ?
                                                        "文件存在但大小为 " + finalOutputFile.length() : "文件不存在"));
                                        // 删除已插入的URI条目
                                        context.getContentResolver().delete(videoUri, null, null);
                                        videoUri = null; // 标记插入失败
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("复制到MediaStore失败: " + e.getMessage());
                                    e.printStackTrace();
                                    // 删除失败的URI条目
                                    try {
                                        // The cleanup delete has its own try so a failure here
                                        // cannot skip the callback below.
                                        context.getContentResolver().delete(videoUri, null, null);
                                        videoUri = null; // 标记插入失败
                                    } catch (Exception deleteEx) {
                                        LogUtils.e("删除失败的MediaStore条目失败: " + deleteEx.getMessage());
                                    }
                                }
                            }

                            // 在旧版本上刷新相册
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                RefreshGallery(context, finalVideoPath);
                            }
                        } catch (Exception e) {
                            // Any exception from the insert lands here with videoUri still null,
                            // so the callback falls back to the file path when finalFileSize is
                            // positive.
                            LogUtils.e("插入MediaStore失败: " + e.getMessage());
                            e.printStackTrace();
                        }

                        // 执行回调 - 确保返回有效路径
                        if (callback != null) {
                            String callbackPath = null;
                            if (videoUri != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // 在Android 10+上处理
                                    callbackPath = videoUri.toString();
                                    LogUtils.d("返回Android 10及以上URI路径: " + callbackPath);
                                } else {
                                    // 在Android 10以下获取文件路径
                                    try {
                                        String filePath = getFilePathFromContentUri(videoUri,
                                                context.getContentResolver());
                                        if (filePath != null && !filePath.isEmpty()) {
                                            callbackPath = filePath;
                                        } else {
                                            // 如果无法获取文件路径，使用输出文件路径
                                            callbackPath = finalVideoPath;
                                        }
                                        LogUtils.d("返回Android 10以下文件路径: " + callbackPath);
                                    } catch (Exception ex) {
                                        ErrorLogger2.logError(ex, new StringBuilder("获取文件路径失败: "));
                                        // 发生异常时使用输出文件路径
                                        callbackPath = finalVideoPath;
                                    }
                                }
                            } else if (finalFileSize > 0) {
                                // 如果MediaStore插入失败，但文件存在，返回文件路径
                                callbackPath = finalVideoPath;
                                LogUtils.d("MediaStore插入失败，使用文件路径: " + callbackPath);
                            }

                            // 确保回调路径有效
                            if (callbackPath != null) {
                                if (callbackPath.startsWith("content://")) {
                                    // 如果是URI，确保格式正确
                                    try {
                                        Uri uri = Uri.parse(callbackPath);
                                        if (uri == null) {
                                            LogUtils.e("无法解析URI: " + callbackPath);
                                            callbackPath = null;
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger2.logError(e, new StringBuilder("解析URI异常: "));
                                        callbackPath = null;
                                    }
                                } else {
                                    // 如果是文件路径，确保文件存在
                                    File file = new File(callbackPath);
                                    if (!file.exists() || file.length() == 0) {
                                        LogUtils.e("返回的文件路径不存在或大小为0: " + callbackPath);
                                        // 不将无效路径传递给回调
                                        callbackPath = null;
                                    }
                                }
                            }

                            // Copied into a final local so the posted runnable can capture it.
                            final String result = callbackPath;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onInsertComplete(result);
                                }
                            });
                        }
                    }
                }.run();
            }
        });
    }

    /**
     * Depends only on the API level: true below Q, false on Q and later; callers can use it to
     * decide whether to ask for a runtime permission before calling insertImage.
     */
    public static boolean needsStoragePermissionForSavingImages() {
        // To save in the public Pictures directory, we only need WRITE_EXTERNAL_STORAGE permission on
        // versions BEFORE Android 10 (Q)
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Streams src into the already inserted row at insertUri, on Q+ clears IS_PENDING and deletes
     * src, and returns the URI string (Q+) or a verified file path (below Q). A null URI returns
     * null at once; an IOException or SecurityException while writing deletes the row and returns
     * null, while other exceptions propagate to the caller. The parameter named Content is the
     * resolver used for every provider call.
     */
    private static String writeFile(Context ctx, ContentResolver Content, String src, Uri insertUri) {
        BufferedInputStream in = null;
        OutputStream os = null;

        LogUtils.d("========== writeFile 开始 ==========");
        LogUtils.d("writeFile: 源文件路径: " + src);
        LogUtils.d("writeFile: MediaStore URI: " + insertUri);
        LogUtils.d("writeFile: Android版本: " + Build.VERSION.SDK_INT);

        // 检查 insertUri 是否有效
        if (insertUri == null) {
            LogUtils.e("writeFile: 错误！insertUri为null，无法写入文件");
            return null;
        }

        try {
            // 再次验证源文件是否存在
            File sourceFile = new File(src);
            LogUtils.d("writeFile: 源文件对象创建");
            LogUtils.d("writeFile: 源文件是否存在: " + sourceFile.exists());
            LogUtils.d("writeFile: 源文件大小: " + (sourceFile.exists() ? sourceFile.length() : 0) + " 字节");
            LogUtils.d("writeFile: 源文件可读: " + (sourceFile.exists() ? sourceFile.canRead() : false));

            // This zero-length check also makes the progress percentage below safe, because
            // sourceFileSize is at least 1 when the loop runs.
            if (!sourceFile.exists() || sourceFile.length() == 0) {
                LogUtils.e("writeFile: 错误！源文件不存在或大小为0");
                LogUtils.e("writeFile: 存在: " + sourceFile.exists() + ", 大小: " + (sourceFile.exists() ? sourceFile.length() : 0));
                return null;
            }

            long sourceFileSize = sourceFile.length();
            LogUtils.d("writeFile: 源文件验证通过，大小: " + sourceFileSize + " 字节");

            LogUtils.d("writeFile: 开始创建BufferedInputStream");
            in = new BufferedInputStream(new FileInputStream(sourceFile));
            LogUtils.d("writeFile: BufferedInputStream创建成功");

            LogUtils.d("writeFile: 准备打开MediaStore输出流，URI: " + insertUri);
            // A null stream returns null; the finally block still closes the input stream opened
            // just above.
            os = Content.openOutputStream(insertUri);
            if (os == null) {
                LogUtils.e("writeFile: 错误！无法打开输出流，可能没有权限");
                LogUtils.e("writeFile: URI: " + insertUri);
                return null;
            }
            LogUtils.d("writeFile: MediaStore输出流打开成功");

            LogUtils.d("writeFile: 开始读取源文件并写入MediaStore");
            byte[] buffer = new byte[8192];
            int length;
            long totalBytesRead = 0;
            int readCount = 0;
            long startTime = System.currentTimeMillis();

            while ((length = in.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                totalBytesRead += length;
                readCount++;

                // 每读取10次打印一次日志
                if (readCount % 10 == 0) {
                    LogUtils.d("writeFile: 写入进度 - 已写入: " + totalBytesRead + " / " + sourceFileSize + " 字节 (" +
                            (totalBytesRead * 100 / sourceFileSize) + "%)");
                }
            }

            long elapsedTime = System.currentTimeMillis() - startTime;
            LogUtils.d("writeFile: 文件读取和写入完成，总读取次数: " + readCount);
            LogUtils.d("writeFile: 写入耗时: " + elapsedTime + "ms");

            LogUtils.d("writeFile: 开始flush输出流");
            os.flush(); // 确保所有数据都被写入
            LogUtils.d("writeFile: flush完成");

            LogUtils.d("writeFile: 写入统计 - 总写入字节数: " + totalBytesRead + ", 源文件大小: " + sourceFileSize + " 字节");

            // 验证写入的字节数是否与源文件大小一致
            if (totalBytesRead != sourceFileSize) {
                LogUtils.e("writeFile: 警告！写入的字节数(" + totalBytesRead + ")与源文件大小(" + sourceFileSize + ")不一致！");
                LogUtils.e("writeFile: 差异: " + (sourceFileSize - totalBytesRead) + " 字节");
            } else {
                LogUtils.d("writeFile: 验证通过！写入的字节数与源文件大小完全一致");
            }

            LogUtils.d("writeFile: 开始关闭输出流");
            os.close();

            // 已关闭，避免在finally中重复关闭
            os = null;
            LogUtils.d("writeFile: 输出流已关闭");
            LogUtils.d("writeFile: 写入操作标记为成功");

            // On Q+ the source is deleted right after the pending update whatever that update
            // returned, so the source file is gone from here on; the delete result is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LogUtils.d("writeFile: Android 10+，准备更新IS_PENDING状态");
                ContentValues pendingValues = new ContentValues();
                pendingValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                int rowsAffected = Content.update(insertUri, pendingValues, null, null);
                if (rowsAffected > 0) {
                    LogUtils.d("writeFile: IS_PENDING状态已更新为0，影响行数: " + rowsAffected);
                } else {
                    LogUtils.w("writeFile: 警告！无法更新IS_PENDING状态，影响行数: " + rowsAffected);
                }

                // 删除原文件
                LogUtils.d("删除源文件: " + src + ", 结果: " + sourceFile.delete());
            }

            try {
                in.close();
            } catch (IOException e) {
                LogUtils.e("关闭流时出错: " + e.getMessage());
                e.printStackTrace();
            }
            in = null;

            LogUtils.d("writeFile: 开始构建返回路径");
            final String returnPath;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 在Android 10+上，insertUri 可以直接用作返回路径。
                returnPath = insertUri.toString();
                LogUtils.d("writeFile: Android 10+，返回URI路径: " + returnPath);
            } else {
                // 在Android 10以下，需要将URI转换为文件路径。
                String path = getFilePathFromContentUri(insertUri, Content);

                if (path != null && !path.isEmpty()) {
                    File pathFile = new File(path);

                    // 验证返回的文件是否存在且有效
                    if (pathFile.exists() && pathFile.length() > 0) {
                        // 更新媒体库，让系统知道新文件
                        RefreshGallery(ctx, path);
                        returnPath = path;
                        LogUtils.d("返回文件路径: " + returnPath);

                        // 删除原文件
                        File originalFile = new File(src);
                        if (originalFile.exists() && !src.equals(returnPath)) {
                            boolean deleted = originalFile.delete();
                            LogUtils.d("删除源文件: " + src + ", 结果: " + deleted);
                        }
                    } else {
                        LogUtils.w("MediaStore返回的文件路径不存在或为空: " + path);
                        // 如果MediaStore返回的文件不存在，尝试使用源文件
                        File fallbackFile = new File(src);
                        if (fallbackFile.exists() && fallbackFile.length() > 0) {
                            LogUtils.d("使用源文件路径作为备选: " + src);
                            RefreshGallery(ctx, src);
                            returnPath = src;
                        } else {
                            LogUtils.e("源文件也不存在，无法返回有效路径");
                            returnPath = null;
                        }
                    }
                } else {
                    LogUtils.w("无法从MediaStore获取文件路径，尝试使用源文件路径");
                    // 如果从MediaStore无法获取文件路径，尝试使用源文件路径
                    File fallbackFile = new File(src);
                    if (fallbackFile.exists() && fallbackFile.length() > 0) {
                        LogUtils.d("使用源文件路径作为备选: " + src);
                        RefreshGallery(ctx, src);
                        returnPath = src;
                    } else {
                        LogUtils.e("源文件也不存在，无法返回有效路径");
                        returnPath = null;
                    }
                }
            }

            LogUtils.d("writeFile: 最终返回路径: " + returnPath);
            LogUtils.d("========== writeFile 结束 ==========");
            return returnPath;
        } catch (SecurityException e) {
            // insertUri is known to be non-null here because of the check at the top, so the
            // cleanup delete can target the partially written row.
            LogUtils.e("写入文件时权限被拒绝: " + e.getMessage());
            e.printStackTrace();
            // Clean up the entry if it was partially created
            try {
                Content.delete(insertUri, null, null);
            } catch (Exception deleteEx) {
                LogUtils.e("删除失败的MediaStore条目时出错: " + deleteEx.getMessage());
            }
        } catch (IOException e) {
            LogUtils.e("写入文件时发生IO异常: " + e.getMessage());
            e.printStackTrace();
            // Clean up the entry if it was partially created
            try {
                Content.delete(insertUri, null, null);
            } catch (Exception deleteEx) {
                LogUtils.e("删除失败的MediaStore条目时出错: " + deleteEx.getMessage());
            }
        } finally {
            // Only closes streams still open, that is after an early return or an exception before
            // their explicit close; a close error is logged and does not change the return value.
            try {
                if (os != null) {
                    os.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogUtils.e("关闭流时出错: " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Reached only after one of the two caught exceptions, once the row has been deleted or
        // its deletion failure logged.
        return null;
    }

}
