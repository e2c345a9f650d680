/*
 * Wraps one object in value and interprets it according to the int type each constructor sets. Its
 * modes include a big-endian byte reader over a ByteBuffer, a protobuf output wrapper that writes
 * groups, a rewindable input stream and list-change forwarding to a RecyclerView adapter. Others
 * are a pool of reusable tasks, easing-name parsing, data-loader factories and a disk cache for
 * network files whose names are hashed when long. Each method casts value to the type its mode
 * expects, so a call meant for another mode fails at the cast. value is mutable: takeStream clears
 * it to hand the stream to the caller.
 */
package unnamed;

import com.ad.manager.AdManager;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.mlkit.vision.face.Face;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.bean.HoroscopeBean;
import com.belrivio.me.model.bean.HoroscopeChangedBean;
import com.belrivio.me.model.face.FirebaseFaceDetector;
import com.belrivio.me.model.face.IDetectorFaceListener;
import com.belrivio.me.ui.DailyCheckinFragment;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsFragment;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.ui.test.TestListAdapter;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.radar_view.RadarView;
import com.umeng.analytics.MobclickAgent;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;

/**
 * Members of ImageLoaderHelper that served only library internals; no app code builds them and they
 * do not compile here. They wait here as they were.
 */
class ImageLoaderHelperInternals implements LoaderFactory, StreamRewinder, SchemaFactory, ListChangeCallback, AdCompleteRouterCallback, AdRouterCallback, NextCallback, HoroscopeSelectListener, IDetectorFaceListener, AssetFetcherFactory, SuccessCallback, FaceDetectTask, ObjectConsumer, ByteReader {
    public static volatile Application application;
    /**
     * Chooses behavior in toString, build and accept. Constructors fix it at 12 for a ByteBuffer,
     * 10 for protobuf output, 24 for a stream and 17 for a TextView; the int constructors take it
     * from the caller.
     */
    public final int type;
    /**
     * Holds the object of the current mode: a ByteBuffer, output, stream, adapter, deque, map,
     * Bitmap or String.
     */
    public Object value;
    private final void skipInit() {
    }
    private final void skipRelease() {
    }

    public ImageLoaderHelperInternals(ByteBuffer byteBuffer) {
        this.type = 12;
        this.value = byteBuffer;
        // Sets the order on the caller's own buffer object, so other users of that buffer see
        // big-endian reads afterwards.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override // unnamed.ByteReader
    public short readUnsignedByte() throws EndOfStreamException {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        // Throws EndOfStreamException when empty; the mask with 255 turns byte 0xFF into 255
        // instead of -1.
        if (byteBuffer.remaining() < 1) {
            throw new EndOfStreamException();
        }
        return (short) (byteBuffer.get() & 255);
    }

    @Override // unnamed.ByteReader
    public int readUnsignedShort() throws EndOfStreamException {
        // Java evaluates the left operand first, so the first byte becomes the high byte: bytes
        // 0x12, 0x34 give 0x1234 = 4660. If only one byte is left, it is consumed before the
        // second read throws.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override // unnamed.ByteReader
    public long skip(long j) {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        // Clamps the skip to the bytes remaining and returns how many were actually skipped; for
        // example, asking for 100 with 30 left moves 30 and returns 30.
        int min = (int) Math.min(byteBuffer.remaining(), j);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    @Override // unnamed.ByteReader
    public int read(int i, byte[] bArr) {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        int min = Math.min(i, byteBuffer.remaining());
        // Returns -1 both when the buffer is exhausted and when the caller asks for 0 bytes.
        // Otherwise it copies up to i bytes to the start of bArr and returns the count.
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bArr, 0, min);
        return min;
    }

    public ImageLoaderHelperInternals(ProtoOutput output) {
        this.type = 10;
        Charset charset = CharsetHolder.DEFAULT;
        this.value = output;
        // Registers this wrapper on the output, so writeMessage can hand schemas the wrapper
        // rather than the raw output.
        output.wrapper = this;
    }

    public final void writeMessage(int i, Object obj, ProtoSchema schema) throws IOException {
        ProtoOutput output = (ProtoOutput) this.value;
        ProtoMessage message = (ProtoMessage) obj;
        // Encodes the message as a protobuf group: a start-group tag with wire type 3, the fields
        // written by the schema, then an end-group tag with wire type 4 carrying the same field
        // number.
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }

    @Override // unnamed.ListChangeCallback
    public final void notifyMoved(int i, int i2) {
        ((TestListAdapter) this.value).notifyItemMoved(i, i2);
    }

    @Override // unnamed.ListChangeCallback
    public final void notifyInserted(int i, int i2) {
        ((TestListAdapter) this.value).notifyItemRangeInserted(i, i2);
    }

    @Override // unnamed.ListChangeCallback
    public final void notifyRemoved(int i, int i2) {
        ((TestListAdapter) this.value).notifyItemRangeRemoved(i, i2);
    }

    @Override // unnamed.ListChangeCallback
    public final void notifyChanged(int position, int count, Object payload) {
        ((TestListAdapter) this.value).notifyItemRangeChanged(position, count,payload);
    }

    public ImageLoaderHelperInternals(InputStream inputStream, BytePool options) {
        this.type = 24;
        RecyclableStream stream = new RecyclableStream(inputStream, options);
        this.value = stream;
        // Marks the start with a limit of 5242880 bytes (5 × 1024 × 1024), so resetAndGet can
        // rewind after up to 5 MiB has been read.
        stream.mark(5242880);
    }

    public final InputStream takeStream() {
        InputStream inputStream = (InputStream) this.value;
        // Hands the stream to the caller and clears value; calling resetAndGet or cleanup
        // afterwards would dereference null.
        this.value = null;
        return inputStream;
    }

    @Override // unnamed.StreamRewinder
    public final Object resetAndGet() {
        RecyclableStream stream = (RecyclableStream) this.value;
        // Rewinds to the mark set in the constructor and returns the same stream object, not a
        // copy.
        stream.reset();
        return stream;
    }

    @Override // unnamed.StreamRewinder
    public final void cleanup() {
        ((RecyclableStream) this.value).release();
    }

    /**
     * Built through the int constructor with 1, which falls to the default branch, so its value is
     * the string identity that toString returns for type 1.
     */
    public static final ImageLoaderHelperInternals DEFAULT = new ImageLoaderHelperInternals(1);
    public static final String[] EASING_NAMES = {"standard", "accelerate", "decelerate", "linear"};

    public static ImageLoaderHelper parseEasing(String easing) {
        if (easing == null) {
            return null;
        }
        // Any string starting with cubic is parsed as explicit control points. The four named
        // easings map to fixed cubic strings; for example, standard becomes cubic(0.4, 0.0, 0.2,
        // 1).
        if (easing.startsWith("cubic")) {
            return new CubicEasing(easing);
        }
        if (easing.equals("standard")) {
            return new CubicEasing("cubic(0.4, 0.0, 0.2, 1)");
        }
        if (easing.equals("accelerate")) {
            return new CubicEasing("cubic(0.4, 0.05, 0.8, 0.7)");
        }
        if (easing.equals("decelerate")) {
            return new CubicEasing("cubic(0.0, 0.0, 0.2, 0.95)");
        }
        if (easing.equals("linear")) {
            return new CubicEasing("cubic(1, 1, 0, 0)");
        }
        Arrays.toString(EASING_NAMES);
        // An unknown non-null name returns the shared DEFAULT instance; only a null name returns
        // null.
        return DEFAULT;
    }

    public static final SimpleInfoFactory FALLBACK = new SimpleInfoFactory(1);

    @Override
    public String toString() {
        // Only type 1 returns its value, which must then be a String; every other type uses
        // Object's default text.
        switch (this.type) {
            case 1:
                return (String) this.value;
            default:
                return super.toString();
        }
    }


    public double passThrough(double input) {
        return input;
    }

    public double constantOne(double input) {
        return 1.0d;
    }

    public ImageLoaderHelperInternals(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Leaves value null and ignores the boolean.
     */
    public ImageLoaderHelperInternals(int i, boolean z) {
        this.type = i;
    }

    public ImageLoaderHelperInternals(TextView textView) {
        this.type = 17;
        this.value = new TextHelper(textView);
    }


    public ImageLoaderHelperInternals(int i) {
        this.type = i;
        switch (i) {
            case 2:
                InfoFactory descriptorFactory;
                try {
                    // Loads the descriptor factory by reflection through its static getInstance.
                    // Any exception, such as the class being absent, falls back to FALLBACK.
                    descriptorFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = FALLBACK;
                }
                InfoFactory[] factories = new InfoFactory[2];
                // The generated factory is placed first and the descriptor factory second in the
                // composite's array.
                factories[0] = SimpleInfoFactory.GENERATED;
                factories[1] = descriptorFactory;
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                Charset charset = CharsetHolder.DEFAULT;
                this.value = composite;
                return;
            case 13:
                this.value = new ConcurrentHashMap(16);
                return;
            case 16:
                // The deque is the shared pool that acquireTask and releaseTask lock on.
                this.value = new ArrayDeque();
                return;
            case 21:
                this.value = null;
                return;
            case 23:
                this.value = new TaggedWrapperInternals(22);
                return;
            default:
                // Reached for type 1 and every other type not listed, so DEFAULT holds the string
                // identity.
                this.value = "identity";
                return;
        }
    }

    @Override // unnamed.LoaderFactory
    public final DataLoader build(LoaderRegistry registry) {
        // Type 6 builds an asset loader from an AssetManager value and passes this as its factory;
        // any other type casts value to TaggedWrapper.
        switch (this.type) {
            case 6:
                return new AssetLoader(0, (AssetManager) this.value, this);
            default:
                return new TaggedLoader((TaggedWrapper) this.value);
        }
    }

    public final void writeBytes(int i, ByteData bytes) throws IOException {
        ((ProtoOutput) this.value).writeBytes(i, bytes);
    }

    public PoolTask acquireTask() {
        // Locks the pool deque, so the lock is shared with releaseTask; it reuses a pooled task
        // when one exists, else creates a new one.
        synchronized ((ArrayDeque) this.value) {
            PoolTask task = (PoolTask) ((ArrayDeque) this.value).poll();
            if (task == null) {
                return new PoolTask();
            }
            return task;
        }
    }

    public void releaseTask(PoolTask task) {
        synchronized ((ArrayDeque) this.value) {
            // Keeps at most 10 idle tasks: with 10 already pooled, an 11th released task is
            // dropped and left to the garbage collector.
            if (((ArrayDeque) this.value).size() < 10) {
                ((ArrayDeque) this.value).offer(task);
            }
        }
    }

    public static ImageLoaderHelper ofCollection(int i, int i2, int i3, boolean z) {
        // The arguments are reordered for CollectionInfo.obtain(rowCount, columnCount,
        // hierarchical, selectionMode): i is rows, i2 columns, z hierarchical and i3 the selection
        // mode; the result is stored with type 3.
        return new ImageLoaderHelperInternals(AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, z, i3), 3);
    }

    public ClassDesc resolveMember(JavaClassRef classRef) {
        QualifiedName fqName = classRef.getFqName();
        // A nested class is resolved by first resolving its declaring class recursively and then
        // looking up its simple name in that class's inner scope. A top-level class uses the first
        // package fragment for its parent package. Any missing step returns null, and a nested
        // class never falls back to the package path.
        Class<?> cls = classRef.javaClass.getDeclaringClass();
        JavaClassRef outerRef = null;
        if (cls != null) {
            outerRef = new JavaClassRef(cls);
        }
        if (outerRef != null) {
            ClassDesc outer = resolveMember(outerRef);
            InnerScope scope = null;
            if (outer != null) {
                scope = outer.getInnerScope();
            }
            Classifier classifier = null;
            if (scope != null) {
                classifier = scope.findClassifier(classRef.getName(), LookupSource.FROM_JAVA_LOADER);
            }
            if (classifier instanceof ClassDesc) {
                return (ClassDesc) classifier;
            }
        } else if (fqName != null) {
            PackageFragment fragment = (PackageFragment) ListUtils.firstOrNull(CollectionHelper.asList(((FragmentProvider) this.value).getFragments(fqName.parent())));
            if (fragment != null) {
                return fragment.resolveContext.classResolver.resolve(classRef.getName(), classRef);
            }
        }
        return null;
    }







    @Override // unnamed.FaceDetectTask
    public final void detectFace(ResultEmitter emitter) {
        // value must be a Bitmap; the same bitmap goes to the detector and into the callback
        // together with the emitter.
        FirebaseFaceDetector.getInstance().detectFace((Bitmap) this.value, new FaceDetectCallback(emitter, (Bitmap) this.value, 2));
    }

    @Override // unnamed.ObjectConsumer
    public void accept(Object obj) {
        switch (this.type) {
            case 15:
                Throwable th = (Throwable) obj;
                // Type 15 logs a save failure for the old-age feature and dismisses the loading
                // dialog; the throwable itself is not reported.
                AnalyticsTracker.logEvent("f_save_fail", "old", null);
                ((LoadingView) ((IndexedKey) this.value).view).dismissLoadingDialog();
                return;
            default:
                Throwable th2 = (Throwable) obj;
                // Every other type reports the throwable's message as an error, using the context
                // of the presenter's view.
                Context context = ((ContextView) ((FacePresenter) this.value).view).getContext();
                MobclickAgent.reportError(context, th2.getMessage());
                return;
        }
    }

    public final File getNetworkCacheDir() {
        // value must be a CallbackDispatcher whose target is a Context; the cache directory sits
        // under that context's cache dir.
        File file = new File(((Context) ((CallbackDispatcher) this.value).target).getCacheDir(), "lottie_network_cache");

        // 检查文件是否已存在并且是一个文件而不是目录
        if (file.isFile()) {
            // A plain file at the directory's path is deleted first, so mkdirs can create a
            // directory there.
            file.delete();
        }

        // 创建目录
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public final File writeStreamToCache(String str, InputStream inputStream, FileType fileType) throws IOException {
        // The name is built with the temp flag set, so the file is written under a .temp-marked
        // extension, distinct from the names findCachedFile looks for.
        String fileName = cacheFileName(str, fileType, true);
        File file = new File(getNetworkCacheDir(), fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int read;
            byte[] buffer = new byte[1024];

            try {
                // Copies in 1024-byte chunks until read returns -1; the nested finally blocks
                // close the output and then the input, and the input is closed even if opening the
                // output fails.
                while ((read = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }

        return file;
    }

    @Override // unnamed.AssetFetcherFactory
    public AssetFetcher fromAssets(AssetManager assetManager, String keyPath) {
        return new AssetStreamFetcher(assetManager, keyPath,1);
    }

    public final File findCachedFile(String cacheData) {
        // Only final names are checked, in the order JSON, ZIP, then GZIP; the first that exists
        // wins, and null means none does.
        File file = new File(getNetworkCacheDir(), cacheFileName(cacheData, FileType.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(getNetworkCacheDir(), cacheFileName(cacheData, FileType.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(getNetworkCacheDir(), cacheFileName(cacheData, FileType.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    // Names that would be too long are replaced by their MD5 hex digest.
    public static String cacheFileName(String str, FileType fileType, boolean z) {
        String extension = fileType.extension;
        if (z) {
            // When z is set, .temp is combined in front of the type's extension through
            // StrUtils.concat.
            extension = StrUtils.concat(".temp", extension);
        }
        String replaceAll = str.replaceAll("\\W+", "");
        // Keeps the whole name within 242 characters. A longer stripped name is replaced by its
        // MD5 digest, which is 32 hex characters, since %02x prints each of the 16 bytes as two
        // digits even when negative.
        if (replaceAll.length() > 242 - extension.length()) {
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                byte[] digest = instance.digest(replaceAll.getBytes());
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    sb.append(String.format("%02x", Byte.valueOf(digest[i])));
                }
                replaceAll = sb.toString();
            } catch (NoSuchAlgorithmException unused) {
                // If MD5 is unavailable, the stripped name is instead cut to the length limit.
                replaceAll = replaceAll.substring(0, 242 - extension.length());
            }
        }
        // The prefix lottie_cache_, the name and the extension are passed to StrJoin.join to form
        // the final file name.
        return StrJoin.join("lottie_cache_", replaceAll, extension);
    }
}
