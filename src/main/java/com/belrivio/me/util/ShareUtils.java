package com.belrivio.me.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.ErrorLogger2;

public class ShareUtils {

    /**
     * Package names usable as the packageName argument of the share methods or of isAppInstalled.
     */
    public static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_NAME_INS = "com.instagram.android";
    public static final String PACKAGE_NAME_TWITTER = "com.twitter.android";

    /**
     * 判断应用是否安装
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return 是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an absent package, which is how
            // false is produced; other failures are logged and also give false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("isAppInstalled error: "));
            return false;
        }
    }

    public static void shareBitmap(Context context, String uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri fileUri;
            
            // 检查是否已经是 content:// 或 file:// URI 格式
            if (!TextUtils.isEmpty(uri) && (uri.startsWith("content://") || uri.startsWith("file://"))) {
                fileUri = Uri.parse(uri);
                // content URI 需要授予读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // 文件路径，使用 FileProvider 创建 content URI
                File file = new File(uri);
                // The FileProvider authority is the package name plus ".fileprovider". The
                // manifest must declare a provider with that authority covering the file's
                // directory, or getUriForFile throws and the share is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android N 及以上使用 FileProvider
                    fileUri = FileProvider.getUriForFile(context, 
                        context.getPackageName() + ".fileprovider", file);
                    // 授予读取权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Android N 以下直接使用 file:// URI
                    fileUri = Uri.fromFile(file);
                }
            }
            
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/*");
            // 如果指定了包名，则跳转到指定 App
            if (!TextUtils.isEmpty(packageName)) {
                // With a package set, only that app can receive the intent; without one, any
                // handler of the MIME type can.
                intent.setPackage(packageName);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // The activity is started by sending an immutable PendingIntent. Request code 0 with
            // FLAG_UPDATE_CURRENT means repeated calls reuse the same PendingIntent and refresh
            // its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntent.send();
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("share e:"));
        }
    }

    public static void shareVideo(Context context, String uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri fileUri;
            
            // 检查是否已经是 content:// 或 file:// URI 格式
            if (!TextUtils.isEmpty(uri) && (uri.startsWith("content://") || uri.startsWith("file://"))) {
                fileUri = Uri.parse(uri);
                // content URI 需要授予读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // 文件路径，使用 FileProvider 创建 content URI
                File file = new File(uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android N 及以上使用 FileProvider
                    fileUri = FileProvider.getUriForFile(context, 
                        context.getPackageName() + ".fileprovider", file);
                    // 授予读取权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Android N 以下直接使用 file:// URI
                    fileUri = Uri.fromFile(file);
                }
            }
            
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("video/*");
            // 指定只分享到指定 App，其他 App 的图标将不会显示
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntent.send();
        } catch (Exception e) {
            ErrorLogger2.logError(e, new StringBuilder("share e:"));
        }
    }
}
