/*
 * One final class serves as many unrelated callbacks and helpers, and the object its constructor
 * puts in target decides which methods can run. Depending on the role, target is cast to an
 * InputStream for byte reads, a DiffSnapshot for item comparisons, a CascadingPopup or AppDelegate
 * for menu events, a ProfileInstallReceiver for install results, a NetworkCache for animation
 * downloads, an OpenHelper for opening databases, or a HandlerRegistry for request transforms.
 * type is fixed at construction, and only toString reads it. Menu hover handling shares the
 * popup's Handler: postMenuAction queues a delayed action keyed by the menu, and onItemHoverExit
 * removes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.ad.manager.model.bean.AdDetail;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.belrivio.me.base.MyApp;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.bean.ChristmasBean;
import com.belrivio.me.model.face.DetectorCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.ui.beauty.BeautyDetailsFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.test.TestListAdapter$diffCallback$1;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.weight.ChristmasView;
import com.belrivio.me.weight.FloatingAdView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;


/**
 * Library internals that were merged into TaggedWrapper; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
public final class TaggedWrapperInternals
        implements AdCompleteRouterCallback, ValueBuilder, MenuPresenterCallback, BitmapLoadListener, SqlDriver, ResultTransformer, AdRouterCallback, AdLoadListener, ByteReader, ChristmasItemListener, DetectorCallback, InstallDiagnostics, SuccessCallback, StreamParser, MenuHoverListener {
    // The target, type and constructor of TaggedWrapper, which these cases and the constants read.
    public Object target;

    /**
     * Fixed at construction. toString switches on it: 1 returns target as a String, 18 prints
     * target as name and value pairs, and any other value falls back to Object.toString.
     */
    public final int type;

    public TaggedWrapperInternals(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 1 with its own name as target, so toString yields "VERTICAL". HORIZONTAL below follows
     * the same pattern.
     */
    public static final TaggedWrapperInternals VERTICAL = new TaggedWrapperInternals("VERTICAL", 1);

    public static final TaggedWrapperInternals HORIZONTAL = new TaggedWrapperInternals("HORIZONTAL", 1);

    /**
     * Built through the (int, boolean) constructor, so its target stays null.
     */
    public static final TaggedWrapperInternals TYPE_TWO = new TaggedWrapperInternals(2, false);

    /**
     * Type 26 starts with an empty LinkedHashMap as target. Every other value gets a Throttle made
     * with 500L instead.
     */
    public TaggedWrapperInternals(int i) {
        this.type = i;
        switch (i) {
            case 26:
                this.target = new LinkedHashMap();
                return;
            default:
                this.target = new Throttle(500L);
                return;
        }
    }

    /**
     * Stores only the type. The flag is ignored and target is left null.
     */
    public TaggedWrapperInternals(int i, boolean z) {
        this.type = i;
    }

    /**
     * Type 0. parseAnimation casts target back to this NetworkCache to write and rename its cache
     * files.
     */
    public TaggedWrapperInternals(NetworkCache cache, NetworkClient client) {
        this.type = 0;
        this.target = cache;
    }

    /**
     * Type 27, the driver role. getClass() throws NullPointerException on a null helper before it
     * is stored, and open() later reads it back from target.
     */
    public TaggedWrapperInternals(OpenHelper helper) {
        this.type = 27;
        helper.getClass();
        this.target = helper;
    }

    /**
     * Type 18. The builder's flat list of alternating names and values becomes a String[] here, so
     * toString reads this array and not the builder's list.
     */
    public TaggedWrapperInternals(HeaderListBuilder builder) {
        this.type = 18;
        ArrayList namesAndValues = builder.namesAndValues;
        this.target = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    /**
     * Wraps an accessibility collection-item description in a TaggedWrapper tagged 3. The heading
     * argument of obtain is passed as false.
     */
    public static TaggedWrapper forCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new TaggedWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 3);
    }

    // Empty and unused.
    private final void noOp() {
    }

    private final void doNothing() {
    }

    private final void ignore() {
    }

    private final void idle() {
    }

    /**
     * Big-endian: the first byte read becomes the high byte. Bytes 0x12 then 0x34 give 0x1200 |
     * 0x34 = 0x1234 (4660). Holding the high byte in a local fixes the read order. An end of
     * stream on either byte throws EndOfStreamException from readUnsignedByte.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        int high = readUnsignedByte() << 8;
        return readUnsignedByte() | high;
    }

    /**
     * Compares oldList[i] with newList[i2] through the adapter's diff callback, but only when both
     * are non-null. Two nulls count as equal contents. A single null goes to Assertions.fail and
     * then returns false.
     */
    public boolean areContentsTheSame2(int i, int i2) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object obj = snapshot.oldList.get(i);
        Object obj2 = snapshot.newList.get(i2);
        if (obj != null && obj2 != null) {
            return ((TestListAdapter$diffCallback$1) snapshot.differ.config.diffCallback).areContentsTheSame(obj, obj2);
        }
        if (obj == null && obj2 == null) {
            return true;
        }
        Assertions.fail();
        return false;
    }

    /**
     * Does no building: target must already hold a BuiltValue, and it is returned as is.
     */
    @Override
    public BuiltValue build() {
        return (BuiltValue) this.target;
    }

    /**
     * Undoes what postMenuAction queued. That method posts with the menu as the token, so removing
     * by this token drops only this menu's pending callbacks.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Two nulls count as the same item and one null as different, so the diff callback only ever
     * sees non-null pairs.
     */
    public boolean areItemsTheSame2(int i, int i2) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object obj = snapshot.oldList.get(i);
        Object obj2 = snapshot.newList.get(i2);
        if (obj == null || obj2 == null) {
            return obj == null && obj2 == null;
        }
        return ((TestListAdapter$diffCallback$1) snapshot.differ.config.diffCallback).areItemsTheSame(obj, obj2);
    }

    /**
     * Keeps calling read until i bytes are in bArr or the stream ends, filling from offset total
     * each time. If i is 10 and 4 bytes remain, the first read returns 4, the next returns -1, and
     * the method returns 4.
     */
    @Override
    public int readFully(int i, byte[] bArr) throws IOException {
        int total = 0;
        int read = 0;
        for (; total < i; total += read) {
            read = ((InputStream) this.target).read(bArr, total, i - total);
            if (read == -1) {
                break;
            }
        }
        // Throws only when nothing was read before the end. A short read returns the partial
        // count, and an i of 0 returns 0, because the loop never runs and read stays 0.
        if (total == 0 && read == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }

    @Override
    public void logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps the result code to a label for the log, then forwards the code to the receiver's
     * setResultCode, whatever its value.
     */
    @Override
    public void onInstallResult(int i, Object obj) {
        String str = "";
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 carry a Throwable in obj and are not logged. Every other code is
        // logged, including unlisted ones such as 9, which keep the empty label.
        if (i == 6 || i == 7 || i == 8) {
            Throwable th = (Throwable) obj;
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public boolean hasConnectionPool() {
        return true;
    }

    /**
     * Schedules a follow-up for a hovered menu in the cascade. It cancels everything pending,
     * finds the menu among the showing menus, and posts a DeferredAction carrying the next menu's
     * info.
     */
    @Override
    public void postMenuAction(MenuModel menu, MenuEntry callback) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // A null token removes every pending callback and message on this handler, not just those
        // of this menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList menus = popup.showingMenus;
        int i = 0;
        int size = menus.size();
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((MenuInfo) menus.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // Nothing is posted for a menu that is not in showingMenus.
        if (i == -1) {
            return;
        }
        // The action gets the menu after the match. With three showing menus and a match at index
        // 1, it gets index 2. A match on the last menu gives null.
        int i2 = i + 1;
        MenuInfo nextInfo = i2 < menus.size() ? (MenuInfo) menus.get(i2) : null;
        DeferredAction action = new DeferredAction(this, nextInfo, callback, menu, 1);
        // Posted with the menu as token at uptime plus 200 ms, which lets onItemHoverExit cancel
        // it before it runs.
        handler.postAtTime(action, menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Chooses ZIP, GZIP or JSON parsing from the content type or the URL path, optionally caching
     * the body on disk first, and returns the parse result.
     */
    public LoadResult parseAnimation(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        NetworkCache cache = (NetworkCache) this.target;
        // A missing content type is treated as JSON unless the URL path points to another format.
        if (contentType == null) {
            contentType = "application/json";
        }
        FileExtension extension;
        LoadResult result;
        // The query string is cut at the first '?' before the extension test. ZIP is checked
        // first, so a '.lottie' path wins even over a gzip content type. For example,
        // 'anim.tgs?v=2' with type 'text/plain' tests 'anim.tgs' and takes the GZIP branch.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip") && !contentType.contains("application/x-zip-compressed") && !url.split("\\?")[0].endsWith(".lottie")) {
            if (!contentType.contains("application/gzip") && !contentType.contains("application/x-gzip") && !url.split("\\?")[0].endsWith(".tgs")) {
                DebugLog.trace();
                extension = FileExtension.JSON;
                // With a cache key, the body is first written to a temp cache file and parsed from
                // that file, with the URL as the parse key. Without one, the stream is parsed
                // directly with a null key. All three branches follow this pattern.
                if (cacheKey != null) {
                    File cacheFile = cache.writeTempCacheFile(url, inputStream, extension);
                    result = AnimationFactory.fromJsonStream(new FileInputStream(cacheFile.getAbsolutePath()), url);
                } else {
                    result = AnimationFactory.fromJsonStream(inputStream, null);
                }
            } else {
                DebugLog.trace();
                extension = FileExtension.GZIP;
                if (cacheKey != null) {
                    File cacheFile = cache.writeTempCacheFile(url, inputStream, extension);
                    result = AnimationFactory.fromJsonStream(new GZIPInputStream(new FileInputStream(cacheFile)), url);
                } else {
                    result = AnimationFactory.fromJsonStream(new GZIPInputStream(inputStream), null);
                }
            }
        } else {
            DebugLog.trace();
            extension = FileExtension.ZIP;
            if (cacheKey != null) {
                File cacheFile = cache.writeTempCacheFile(url, inputStream, extension);
                result = AnimationFactory.fromZipStream(context, new ZipInputStream(new FileInputStream(cacheFile)), url);
            } else {
                result = AnimationFactory.fromZipStream(context, new ZipInputStream(inputStream), null);
            }
        }
        // Only a parse that yields a value promotes the temp file. The final name is the temp path
        // with every '.temp' removed. A failed rename is only logged, so the result is returned
        // either way.
        if (cacheKey != null && result.value != null) {
            File file = new File(cache.cacheDir(), NetworkCache.cacheFileName(url, extension, true));
            String absolutePath = file.getAbsolutePath();
            File file2 = new File(absolutePath.replace(".temp", ""));
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            DebugLog.trace();
            if (!renameTo) {
                DebugLog.warn("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * InputStream.read gives 0 to 255, or -1 at the end. The value is returned as a short so 0xFF
     * stays 255, and -1 becomes EndOfStreamException.
     */
    @Override
    public short readUnsignedByte() throws IOException {
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    /**
     * Asks the diff callback for a change payload only when both items are non-null. Otherwise
     * Assertions.fail runs and null is returned.
     */
    public Object getChangePayloadAt(int i, int i2) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object obj = snapshot.oldList.get(i);
        Object obj2 = snapshot.newList.get(i2);
        if (obj != null && obj2 != null) {
            return ((TestListAdapter$diffCallback$1) snapshot.differ.config.diffCallback).getChangePayload(obj, obj2);
        }
        Assertions.fail();
        return null;
    }

    /**
     * Resets the view's filter surface d to FilterType.NONE and requests a render. It then swaps
     * in the new source bitmap and marks the surface not initialized.
     */
    public void onBitmapLoaded2(Bitmap bitmap) {
        PhotoEditorView photoEditorView = (PhotoEditorView) this.target;
        FilterSurfaceView filterView = photoEditorView.d;
        filterView.currentFilter = FilterType.NONE;
        filterView.requestRender();
        FilterSurfaceView filterView2 = photoEditorView.d;
        filterView2.sourceBitmap = bitmap;
        filterView2.initialized = false;
        Log.d("PhotoEditorView", "onBitmapLoaded() called with: sourceBitmap = [" + bitmap + "]");
    }

    /**
     * Tells the window callback, if the window has one, that a menu opened with feature id 108.
     * The result is true either way.
     */
    @Override
    public boolean openMenu(MenuModel menu) {
        Window.Callback callback = ((AppDelegate) this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean menuClosing) {
        ((AppDelegate) this.target).closeActionMenu(menu);
    }

    /**
     * Opens the helper's writable database after checking that the requested name matches the one
     * the helper is configured with. getClass() throws NullPointerException on a null fileName.
     */
    @Override
    public DbConnection open(String fileName) {
        fileName.getClass();
        OpenHelper helper = (OpenHelper) this.target;
        String databaseName = helper.getDatabaseName();
        // A null configured name means the helper is in-memory. Only ':memory:' is accepted; any
        // other name goes to Errors.illegalArgument, and null is returned.
        if (databaseName == null) {
            if (!fileName.equals(":memory:")) {
                Errors.illegalArgument(Strings.concat("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested."));
                return null;
            }
        } else if (!databaseName.equals(fileName) && !StringUtils.substringAfterLast('/', databaseName, databaseName).equals(StringUtils.substringAfterLast('/', fileName, fileName))) {
            String message = "This driver is configured to open a database named '" + helper.getDatabaseName() + "' but '" + fileName + "' was requested.";
            throw new IllegalArgumentException(message.toString());
        }
        // Each accepted call wraps helper.getWritableDatabase() in a new HelperConnection.
        return new HelperConnection(helper.getWritableDatabase());
    }

    @Override
    public long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (count >= 0) {
            long j = count;
            while (j > 0) {
                long skip = inputStream.skip(j);
                // InputStream.skip may return 0 before the end. Reading one byte tells the end of
                // stream (stop) apart from a stall (count that byte as skipped and keep going).
                if (skip <= 0) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    skip = 1;
                }
                j -= skip;
            }
            // Returns the bytes actually passed. A count of 10 on a 6-byte stream skips 6, hits -1
            // with j at 4, and returns 6. Negative counts return 0 without touching the stream.
            return count - j;
        }
        return 0L;
    }

    @Override
    public String toString() {
        String result;
        switch (this.type) {
            case 1:
                return (String) this.target;
            case 18:
                // Pairs of name and value, one pair per line.
                StringBuilder sb = new StringBuilder();
                Object obj = this.target;
                // Integer halving drops an unpaired last name: ["Host", "x", "Accept"] prints only
                // "Host: x\n".
                int length = ((String[]) obj).length / 2;
                for (int i = 0; i < length; i++) {
                    int i2 = i * 2;
                    String[] strArr = (String[]) obj;
                    sb.append((i2 < 0 || i2 >= strArr.length) ? null : strArr[i2]);
                    sb.append(": ");
                    int i3 = i2 + 1;
                    String[] strArr2 = (String[]) obj;
                    sb.append((i3 < 0 || i3 >= strArr2.length) ? null : strArr2[i3]);
                    sb.append("\n");
                }
                result = sb.toString();
                break;
            default:
                result = super.toString();
                break;
        }
        return result;
    }

    /**
     * Asks each handler the registry matches for the request's subject, in collected order, and
     * returns the first non-null result from a ChainedHandler's transformer. Other handler kinds
     * are passed over, and null means no handler produced a result. A null builder or subject
     * throws NullPointerException at getClass().
     */
    @Override
    public TransformResult transform(TransformRequest builder) {
        builder.getClass();
        HandlerRegistry registry = (HandlerRegistry) this.target;
        RequestSubject subject = builder.subject;
        subject.getClass();
        ArrayList handlers = new ArrayList<>();
        registry.collectMatching(subject, handlers);
        for (RegisteredHandler handler : (ArrayList<RegisteredHandler>) handlers) {
            if (handler instanceof ChainedHandler) {
                TransformResult transform = ((ChainedHandler) handler).transformer.transform(builder);
                if (transform != null) {
                    return transform;
                }
            }
        }
        return null;
    }
}
