/*
 * Runs one fixed operation as a Callable: the kind number given at construction picks a branch,
 * and that branch casts the single payload to a specific type and hands it to a Firebase, Guava or
 * app helper. Kind and payload never change, so each call() repeats the same work. A payload of
 * the wrong type fails with ClassCastException when call() runs, not when the task is built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.remote.GrpcCallProvider;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.BitmapUtils2;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    /**
     * Selects the branch in call(); any value outside 0 to 10, negative ones included, falls to
     * the LazyLoader branch.
     */
    public final int kind;
    public final Object payload;

    public CallableTask(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object call() throws IOException {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0:
                return AsyncQueue.d((Runnable) obj);
            case 1:
                return Callables.d(obj);
            case 2:
                return ((ConfigStorageClient) obj).read();
            case 3:
                return FirebaseInstallations.a((FirebaseInstallations) obj);
            case 4:
                return GrpcCallProvider.g((GrpcCallProvider) obj);
            case 5:
                return StreamDecoder.decode((ByteArrayInputStream) obj, null);
            case 6: {
                String path = (String) obj;
                ConcurrentHashMap cache = MainActivity.cache;
                // BitmapFactory.decodeFile returns null instead of throwing when the path cannot
                // be decoded, so users of kind 6 must accept a null result.
                return BitmapFactory.decodeFile(path);
            }
            case 7: {
                Bitmap bitmap = (Bitmap) obj;
                ConcurrentHashMap cache = MainActivity.cache;
                BitmapUtils2.Companion companion = BitmapUtils2.Companion;
                // The scaled bitmap is drawn into a 768 by 768 result and also returned, so index
                // 0 holds the drawn bitmap and index 1 the scaled one.
                Bitmap imageScale = companion.getImageScale(bitmap, 768, 768);
                return new Bitmap[]{companion.drawBitmapToBitmap(imageScale, 768, 768), imageScale};
            }
            case 8:
                return ((RemoteConfigComponent) obj).getDefault();
            case 9:
                return PendingWork.perform((PendingWork) obj);
            case 10:
                return UserMetadata.a((UserMetadata) obj);
            default:
                return LazyLoader.load((LoadRequest) obj);
        }
    }
}
