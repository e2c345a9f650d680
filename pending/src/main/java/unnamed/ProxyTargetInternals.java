/*
 * Bundles many unrelated callback and factory implementations behind one type. Every method casts
 * the single target field to the object its interface needs and delegates to it or works on it
 * without checking type, so each instance is usable only through the interface its target was
 * built for. The int constructor records type and, for 6, creates the entry pool that recycle
 * refills; the MapBuilder constructor fixes type 18 and an unmodifiable map. Notable paths include
 * a download callback that streams a response body into a shared file in 8192-byte blocks, a
 * WebView message adapter, a ViewModel factory and image-picker observer methods that report to
 * the attached MainActivity.
 */
package unnamed;

import com.ad.manager.AdManager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ad.manager.model.bean.AdDetail;
import com.bytedance.sdk.component.LD.Lxb.IeN;
import com.bytedance.sdk.component.LD.Lxb.LD_2;
import com.bytedance.sdk.component.LD.Lxb.VVE;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.BabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.R;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.bean.ChristmasBean;
import com.belrivio.me.model.bean.HoroscopeBean;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.age.DetectFragment;
import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.faceswap.ChooseFaceSwapFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.FloatingAdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;


/**
 * Library internals that were merged into ProxyTarget; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
public class ProxyTargetInternals implements WebMessageListenerBoundaryInterface, InstanceFactory, MenuPresenterCallback, TargetHolder, AdRouterCallback, InsetsListener, StickerListener, ActionCallback, Source, LockHandle, Consumer2, ThumbnailFetcher, InternalAdCallback, CancelListener, HoroscopeClickHandler, ViewModelFactory, NeighborProvider, com.bytedance.sdk.component.LD.Lxb.lk, StreamObserver, Observer {
    // The type and target of ProxyTarget, which every case reads.
    public final int type;

    /**
     * Public and not final. The int constructor leaves it null for every type except 6, so it has
     * to be assigned before any method that casts it runs.
     */
    public Object target;

    /**
     * Type 6 gets an empty ArrayDeque that recycle() offers entries into; other types only store
     * the number.
     */
    public ProxyTargetInternals(int i) {
        this.type = i;
        switch (i) {
            case 6:
                // pool of entries handed back through recycle()
                this.target = new ArrayDeque<>(0);
                return;
            default:
                return;
        }
    }

    /**
     * The entries are copied into a new HashMap before wrapping, so later changes to
     * builder.entries do not show through, and the stored map rejects changes.
     */
    public ProxyTargetInternals(MapBuilder builder) {
        this.type = 18;
        this.target = Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }

    /**
     * The single column read back by queryVideoThumbnail.
     */
    public static final String[] projection = {"_data"};

    /**
     * Dismissal, index changes and position changes are accepted and ignored.
     */
    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void onPositionChanged(int position) {
    }

    /**
     * Cancellation is passed straight to the Cancellable target.
     */
    @Override
    public final void onCancel() {
        ((Cancellable) target).cancel();
    }

    /**
     * The listener's result is whatever the CoordinatorLayout target returns from setWindowInsets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ((CoordinatorLayout) target).setWindowInsets(insets);
    }

    @Override
    public final Object getTarget() {
        return target;
    }

    /**
     * For every supertype of the given descriptor, takes its declaration, applies makeNullable and
     * keeps the result only if it is a ClassDescriptor. That class is mapped through ClassMapper,
     * and the unmapped class is kept when map returns null. Declarations that are missing or not
     * classes are dropped, and the list keeps supertype order.
     */
    @Override
    public final Iterable resolveParents(Object obj) {
        ClassMapper classMapper = (ClassMapper) target;
        Collection supertypes = ((ClassDescriptor) obj).getTypeConstructor().getSupertypes();
        Iterable<KotlinType> iterable = (Iterable) supertypes;
        ArrayList arrayList = new ArrayList();
        for (KotlinType kotlinType : iterable) {
            TypeWithBounds h2 = kotlinType.getConstructor().getDeclarationDescriptor();
            TypeWithBounds original;
            if (h2 == null) {
                original = null;
            } else {
                original = h2.makeNullable();
            }
            ClassDescriptor candidate = original instanceof ClassDescriptor ? (ClassDescriptor) original : null;
            ClassDescriptor ps = null;
            if (candidate != null) {
                ps = classMapper.map(candidate);
                if (ps == null) {
                    ps = candidate;
                }
            }
            if (ps != null) {
                arrayList.add(ps);
            }
        }
        return arrayList;
    }

    /**
     * A null response, a false result from ZU() or any Throwable while reading leaves successful
     * false and totalLength -1. On success totalLength is body.Lxb() plus startOffset, for example
     * 20000 + 1000 = 21000, so it is measured in file positions rather than in bytes of this
     * response.
     */
    @Override
    public final void Lxb(LD_2 call, IeN response) {
        CacheFileHolder cacheFileHolder = (CacheFileHolder) target;
        if (response == null) {
            cacheFileHolder.successful = false;
            cacheFileHolder.totalLength = -1L;
            return;
        }
        VVE body = null;
        InputStream stream = null;
        try {
            cacheFileHolder.successful = response.ZU();
            if (cacheFileHolder.successful) {
                body = response.lc();
                if (cacheFileHolder.successful && body != null) {
                    cacheFileHolder.totalLength = body.Lxb() + cacheFileHolder.startOffset;
                    stream = body.lk();
                }
                if (stream != null) {
                    // i is the fill level of the buffer, j2 is the file position of the next write
                    // starting at startOffset, and j3 counts the bytes read in this call.
                    byte[] bArr = new byte[8192];
                    long j2 = cacheFileHolder.startOffset;
                    int i = 0;
                    long j3 = 0;
                    while (true) {
                        int read = stream.read(bArr, i, 8192 - i);
                        if (read == -1) {
                            break;
                        }
                        i += read;
                        j3 += read;
                        // write out every full buffer and the final chunk
                        boolean flush = j3 % 8192 == 0 || j3 == cacheFileHolder.totalLength - cacheFileHolder.startOffset;
                        cacheFileHolder.progressTracker.STP();
                        cacheFileHolder.progressTracker.NXR();
                        if (flush) {
                            // The seek and write pair runs under writeLock, so another writer
                            // sharing outputFile cannot move the file pointer between them. A
                            // failed seek or write is swallowed, and j2 still advances.
                            synchronized (cacheFileHolder.writeLock) {
                                RandomAccessFile file = cacheFileHolder.outputFile;
                                int intValue = Long.valueOf(j2).intValue();
                                cacheFileHolder.progressTracker.STP();
                                try {
                                    file.seek(intValue);
                                    file.write(bArr, 0, i);
                                } catch (Throwable th) {
                                }
                                j2 += i;
                                i = 0;
                            }
                        }
                    }
                    cacheFileHolder.progressTracker.NXR();
                }
            } else {
                cacheFileHolder.successful = false;
                cacheFileHolder.totalLength = -1L;
            }
        } catch (Throwable th) {
            cacheFileHolder.successful = false;
            cacheFileHolder.totalLength = -1L;
        }
        // Stream, body and response are closed whatever happened above, and failures while closing
        // are swallowed. complete() runs only when the call succeeded and the cache file's length
        // equals totalLength.
        try {
            if (stream != null) {
                stream.close();
            }
            if (body != null) {
                body.close();
            }
            response.close();
            if (cacheFileHolder.successful && cacheFileHolder.cacheFile.length() == cacheFileHolder.totalLength) {
                cacheFileHolder.complete();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * An IOException from the call leaves the same failed state as a null response.
     */
    @Override
    public final void Lxb(LD_2 call, IOException iOException) {
        ((CacheFileHolder) target).successful = false;
        ((CacheFileHolder) target).totalLength = -1L;
    }

    /**
     * lock and unlock go straight to the ReentrantLock target, so each lock must be matched by an
     * unlock on the same thread, or unlock throws IllegalMonitorStateException.
     */
    @Override
    public final void unlock() {
        ((ReentrantLock) target).unlock();
    }

    @Override
    public final void lock() {
        ((ReentrantLock) target).lock();
    }

    /**
     * Works only for type 6, whose target is the deque. Key and value are cleared so a pooled
     * entry holds no references, and synchronized guards the deque, which is not thread safe by
     * itself.
     */
    public synchronized void recycle(PoolEntry t) {
        t.key = null;
        t.value = null;
        ((ArrayDeque) target).offer(t);
    }

    /**
     * Each TooltipWindow field is cast to the provider type TooltipParams takes; a field of
     * another type throws ClassCastException.
     */
    @Override
    public final Object buildParams() {
        TooltipWindow tooltipWindow = (TooltipWindow) target;
        return new TooltipParams((ViewProvider) tooltipWindow.context, (ViewProvider) tooltipWindow.view, (ViewProvider) tooltipWindow.messageView, (ViewProvider) tooltipWindow.layoutParams, (PointProvider) tooltipWindow.bounds, (PointProvider) tooltipWindow.anchorLocation, (LocationProvider) tooltipWindow.windowLocation);
    }

    /**
     * Scans every initializer rather than stopping at the first match, so the last one for the
     * class decides. If it returns something that is not a ViewModel, the result is null even when
     * an earlier one matched, and ThrowHelper is called with the class name.
     */
    @Override
    public final ViewModel createWithInitializers(Class cls, CreationExtras extras) {
        ViewModel viewModel = null;
        for (ViewModelInitializer initializer : (ViewModelInitializer[]) target) {
            if (initializer.modelClass.equals(cls)) {
                Object invoke = initializer.initializer.invoke(extras);
                viewModel = invoke instanceof ViewModel ? (ViewModel) invoke : null;
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        ThrowHelper.throwIllegalArgument("No initializer set for given class ".concat(cls.getName()));
        return null;
    }

    /**
     * Looks up thumbnails with kind = 1 whose video_id equals the URI's last path segment, so a
     * URI ending in /42 gives "42". Only the _data column comes back, and ContentResolver.query
     * may return null.
     */
    @Override
    public final Cursor queryVideoThumbnail(Uri videoUri) {
        String[] selectionArgs = {videoUri.getLastPathSegment()};
        return ((ContentResolver) target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND video_id = ?", selectionArgs, null);
    }

    /**
     * Names the two feature strings this listener reports as supported.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Always throws; this factory builds only through createWithInitializers, which receives
     * CreationExtras.
     */
    @Override
    public final ViewModel create(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * Returns fallbackResult when the loader is closed, when no source exists yet, or when the
     * query converts to null. With no source it also queues SwitchRunnable(this, 2) on the
     * loader's executor. useCache counts as true only when it is Boolean.TRUE, so null means
     * false.
     */
    public final LoadResult loadResult(ResultRequest dataSource) {
        ResultSource source = ((ResultLoader) target).source;
        if (((ResultLoader) target).closed.get()) {
            return ((ResultLoader) target).fallbackResult;
        }
        if (source == null) {
            ((ResultLoader) target).executor.execute(new SwitchRunnable(this, 2));
            return ((ResultLoader) target).fallbackResult;
        }
        QueryResult queryResult = source.query(dataSource);
        RequestOptions options = dataSource.options;
        LoadResult result = UriUtil.toLoadResult(queryResult, Boolean.TRUE.equals(options.useCache));
        if (result == null) {
            result = ((ResultLoader) target).fallbackResult;
        }
        return result;
    }

    /**
     * A menu identical to d is refused with false. Any other menu must be a SubMenuBuilder or the
     * cast throws; its item id is stored in z before the call goes to f, and the result is false
     * when f is null.
     */
    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        androidx.appcompat.widget.b bVar = (androidx.appcompat.widget.b) target;
        if (menu == bVar.d) {
            return false;
        }
        bVar.z = ((SubMenuBuilder) menu).getItem().getItemId();
        MenuPresenterCallback callback = bVar.f;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    /**
     * Each port handler is wrapped in its own HoroscopeItemClickListener. With ARRAY_BUFFER
     * support the payload type decides: 0 gives a string message, 1 gives a byte array, and any
     * other type returns without calling the target. Without that support, getData supplies the
     * string, and the reply proxy is built only once a message exists.
     */
    @Override
    public final void onPostMessage(WebView webView, InvocationHandler messagePayload, Uri sourceUrl, boolean isMainFrame, InvocationHandler jsReplyProxy) {
        WebMessageBoundaryInterface messageBoundary = (WebMessageBoundaryInterface) AttributesFactory.castTo(WebMessageBoundaryInterface.class, messagePayload);
        InvocationHandler[] portHandlers = messageBoundary.getPorts();
        HoroscopeItemClickListener[] ports = new HoroscopeItemClickListener[portHandlers.length];
        for (int i = 0; i < portHandlers.length; i++) {
            InvocationHandler portHandler = portHandlers[i];
            HoroscopeItemClickListener port = new HoroscopeItemClickListener();
            ports[i] = port;
            port.port = (WebMessagePortBoundaryInterface) AttributesFactory.castTo(WebMessagePortBoundaryInterface.class, portHandler);
        }
        DataAccessor message = null;
        if (WebViewFeatures.ARRAY_BUFFER.isSupported()) {
            WebMessagePayloadBoundaryInterface payloadBoundary = (WebMessagePayloadBoundaryInterface) AttributesFactory.castTo(WebMessagePayloadBoundaryInterface.class, messageBoundary.getMessagePayload());
            int payloadType = payloadBoundary.getType();
            if (payloadType == 0) {
                String text = payloadBoundary.getAsString();
                message = new DataAccessor(text, ports);
            } else if (payloadType == 1) {
                byte[] buffer = payloadBoundary.getAsArrayBuffer();
                message = new DataAccessor(buffer, ports);
            }
        } else {
            String data = messageBoundary.getData();
            message = new DataAccessor(data, ports);
        }
        if (message == null) {
            return;
        }
        IsomorphicObjectBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface) AttributesFactory.castTo(JsReplyProxyBoundaryInterface.class, jsReplyProxy);
        ReplyProxy replyProxy = (ReplyProxy) replyBoundary.getOrCreatePeer(new PeerFactory(replyBoundary, 2));
        ((WebViewMessageHandler) target).onPostMessage(webView, message, sourceUrl, isMainFrame, replyProxy);
    }

    /**
     * The root of a sub-menu is closed with false first, then callback f, if set, is told of the
     * close.
     */
    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((androidx.appcompat.widget.b) target).f;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    // The picker observer and the face-detect source of ProxyTarget: nothing builds them (MainPresenter
    // holds the picker's observers and detection itself).
    @Override
    public final void onNext(Object obj) {
        // A detached fragment skips everything. A map without a "src" Bitmap, or with a recycled
        // one, skips history and the result update, but the loading dialog is still dismissed.
        Bitmap bitmap = (Bitmap) ((Map) obj).get("src");
        ImagePickerFragment imagePickerFragment = (ImagePickerFragment) target;
        if (imagePickerFragment.attachedView == null) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            MainActivity mainActivity = (MainActivity) imagePickerFragment.attachedView;
            PhotoHistoryManager.addBitmap(mainActivity, bitmap);
            mainActivity.updateAgeResult(bitmap);
        }
        ((MainActivity) imagePickerFragment.attachedView).dismissLoadingDialog2();
    }

    /**
     * Detection runs on the FirebaseFaceDetector singleton with the target bitmap; the emitter and
     * bitmap are handed to FaceDetectCallback, and nothing is emitted here directly.
     */
    @Override
    public final void detectFaceAsync(Emitter emitter) {
        FirebaseFaceDetector instance = FirebaseFaceDetector.getInstance();
        Bitmap bitmap = (Bitmap) target;
        instance.detectFace(bitmap, new FaceDetectCallback(emitter, bitmap, 0));
    }

    /**
     * On failure the loading dialog is dismissed before the no-face dialog is shown; nothing
     * happens when the fragment is detached.
     */
    @Override
    public final void onError(Throwable th) {
        ImagePickerFragment imagePickerFragment = (ImagePickerFragment) target;
        if (imagePickerFragment.attachedView == null) {
            return;
        }
        ((MainActivity) imagePickerFragment.attachedView).dismissLoadingDialog2();
        ((MainActivity) imagePickerFragment.attachedView).showNoFaceDialog();
    }

    /**
     * Completion is ignored, since onNext and onError already dismiss the loading dialog.
     */
    @Override
    public final void onComplete() {
    }

    /**
     * Unlike onNext and onError, subscribe does not check attachedView, so the fragment must be
     * attached to a MainView when the subscription starts.
     */
    @Override
    public final void subscribe(Disposable disposable) {
        ((MainView) ((ImagePickerFragment) target).attachedView).addDisposable(disposable);
    }
}
