/*
 * Copies the content behind a Uri into a local file, and resolves a cache directory once per
 * process. copyFileByUri reports success as a boolean instead of throwing, and getCacheDir keeps
 * its first answer in a static field that later calls return unchanged.
 */
package com.belrivio.me.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    private FileUtils(){}

    public static boolean copyFileByUri(Context context, Uri uri, File outFile){
        // Missing parent directories are created first; if mkdirs fails, the copy stops before any
        // stream is opened.
        if(outFile.getParentFile() != null && !outFile.getParentFile().exists()){
            if(!outFile.getParentFile().mkdirs())
                return false;
        }

        InputStream in = null;
        FileOutputStream out = null;

        try{
            in = context.getContentResolver().openInputStream(uri);
            if(in == null)
                return false;

            out = new FileOutputStream(outFile);
            int rlen = 0;
            byte []buff = new byte[1024 * 4];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // rlen bytes actually filled, at most 4096.
            while ((rlen = in.read(buff)) > 0){
                out.write(buff, 0, rlen);
            }

            return true;
        }catch (IOException e){
            LogUtils.e("copyFileByUri: " + e);
        }finally {
            StreamUtils.close(in, out);
        }

        return false;
    }

    private static File sCacheDir;
    public static File getCacheDir(Context context){
        if(sCacheDir == null){
            // The external cache is chosen only when storage is mounted and that directory exists;
            // otherwise the internal cache is stored.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                File dir = context.getExternalCacheDir();
                if (dir != null && dir.exists()){
                    sCacheDir = dir;
                    return dir;
                }
                sCacheDir = context.getCacheDir();
                return sCacheDir;
            }

            sCacheDir = context.getCacheDir();
            return sCacheDir;
        }else{
            return sCacheDir;
        }
    }

    private static final String TAG = "FileUtils";
}
