/*
 * Gathers many small callback implementations in one class whose int kind selects the branch in
 * writeTo, createEncoder and predictBlock; every other method acts the same for all instances,
 * mostly as no-ops or fixed values. Alongside these sit helpers for mapping java.util.logging
 * levels to Android log priorities, a cipher-suite cache shared through CipherSuiteInfo.cache by
 * internCipherSuite and lookupCipherSuite, bit-flag ids drawn from FlagRegistry.nextFlag, a
 * nullability check on type nodes, and decoding base64 image data URLs.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.logging.Level;

public class CompatHelper implements EncoderFactory, FloatSequence, ScaleListener, IterableProvider, BlockPredictor, ValueRange, LimitProvider, PredictionFilter, PriorityHolder, BitmapAllocator, BitmapPool, EventLogger, MenuCallback {
    public static final CompatHelper PRIMARY = new CompatHelper(0);
    public static final CompatHelper SECONDARY = new CompatHelper(1);
    /**
     * Read only by writeTo, createEncoder and predictBlock. PRIMARY (0) and SECONDARY (1) take
     * those methods' default branches, except that kind 0 has its own case in createEncoder.
     */
    public final int kind;

    /**
     * These fixed answers (empty, contains nothing, current 0, limit 1) and the empty callbacks
     * below are the same for every kind.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    public CompatHelper(int i) {
        this.kind = i;
    }

    @Override
    public boolean contains(float arg0) {
        return false;
    }

    @Override
    public float getCurrent() {
        return 0.0f;
    }

    @Override
    public void setPriority(int i) {
    }

    @Override
    public void onCloseMenu(MenuGroup group, boolean z) {
    }

    @Override
    public boolean isLocked(MenuGroup group) {
        return false;
    }

    /**
     * Appends a newline and the stack trace text to the message. As in log, Level.OFF writes
     * nothing and the tag is always EventBus.
     */
    @Override
    public void logWithThrowable(Level level, String str, Throwable th) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", str + '\n' + Log.getStackTraceString(th));
        }
    }

    @Override
    public void log(Level level, String str) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogPriority(level), "EventBus", str);
        }
    }

    /**
     * Bands the level's intValue into android.util.Log priorities: below 500 is VERBOSE (2), below
     * 800 DEBUG (3), below 900 INFO (4), below 1000 WARN (5), and anything higher ERROR (6). So
     * FINE (500) gives 3, INFO (800) gives 4, WARNING (900) gives 5 and SEVERE (1000) gives 6.
     */
    public static int toAndroidLogPriority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            return value < 500 ? 2 : 3;
        } else if (value < 900) {
            return 4;
        } else {
            if (value < 1000) {
                return 5;
            }
            return 6;
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public boolean accepts(float arg0) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public ElementIterator getIterator() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public void onScaleChanged(float arg0) {
    }

    @Override
    public float getLimit() {
        return 1.0f;
    }

    @Override
    public void onReset() {
    }

    @Override
    public ElementType getType() {
        throw new IllegalStateException("This method should not be called");
    }

    /**
     * A null receiver and a container whose getItems returns null both yield EmptyItems.INSTANCE,
     * so the result is never null. A receiver of any other type fails the cast.
     */
    @Override
    public Iterable iterableOf(Object receiver) {
        Iterable values;
        ItemContainer container = (ItemContainer) receiver;
        if (container != null && (values = container.getItems()) != null) {
            return values;
        }
        return EmptyItems.INSTANCE;
    }

    /**
     * The target must suit the kind. Kind 18 skips input via discard and returns its result. Kind
     * 19 fills the byte array and returns the next free index, so offset 10 with length 4 gives
     * 14. Every other kind copies length bytes to an OutputStream and returns 0.
     */
    @Override
    public int writeTo(DataReader reader, int length, Object target, int offset) throws IOException {
        switch (this.kind) {
            case 18:
                return reader.discard();
            case 19:
                reader.readInto((byte[]) target, offset, length);
                return offset + length;
            default:
                reader.copyTo((OutputStream) target, length);
                return 0;
        }
    }

    public CompatHelper(ImageBuffers imageBuffers, int i) {
        this.kind = i;
    }

    /**
     * Always makes a new entry and overwrites any cached one under the same name, so
     * lookupCipherSuite then returns this instance.
     */
    public static CipherSuiteInfo internCipherSuite(String name) {
        CipherSuiteInfo cipherSuite = new CipherSuiteInfo(name);
        CipherSuiteInfo.cache.put(name, cipherSuite);
        return cipherSuite;
    }

    @Override
    public Encoder createEncoder(FieldDescriptor fieldType) {
        // Kind 0 reuses the shared SimpleEncoder.INSTANCE. Kinds 12 and 13 get a fresh
        // WrappedEncoder around an AdManagerUtils of the same kind on each call, and any other
        // kind gets a new SimpleEncoder(1).
        switch (this.kind) {
            case 0:
                return SimpleEncoder.INSTANCE;
            case 12:
                return new WrappedEncoder(new AdManagerUtils(12), 0);
            case 13:
                return new WrappedEncoder(new AdManagerUtils(13), 0);
            default:
                return new SimpleEncoder(1);
        }
    }

    /**
     * A NotNullType comes back unchanged. Otherwise only a type whose constructor declaration is a
     * ParameterDeclaration, or a StubTypeNode, can qualify. Within that, an unresolved
     * TypeParameterInfo qualifies outright, an annotated parameter declaration qualifies when
     * hasNullableBound holds, and any other case qualifies when its lower bound fails the
     * isSubtype check. A qualifying type becomes a non-nullable copy of its lower bound; the rest
     * give null.
     */
    public static NotNullType asCertificateCandidate(TypeNode type, boolean isAnnotated) {
        if (type instanceof NotNullType) {
            return (NotNullType) type;
        }
        type.constructor();
        boolean candidate;
        if (!(type.constructor().declaration() instanceof ParameterDeclaration) && !(type instanceof StubTypeNode)) {
            candidate = false;
        } else {
            ClassifierDeclaration declaration = type.constructor().declaration();
            TypeParameterInfo info;
            if (declaration instanceof TypeParameterInfo) {
                info = (TypeParameterInfo) declaration;
            } else {
                info = null;
            }
            candidate = true;
            if (info == null || info.isResolved) {
                candidate = isAnnotated && type.constructor().declaration() instanceof ParameterDeclaration
                        ? TypeChecks.hasNullableBound(type)
                        : !TypeRelations.isSubtype(TypeCheckerRegistry.DEFAULT.newContext(), TypeUtils.lowerBound(type), SupertypePolicy.DEFAULT);
            }
        }
        if (candidate) {
            if (type instanceof FlexibleTypeNode) {
                FlexibleTypeNode flexible = (FlexibleTypeNode) type;
                NullCheckUtils.checkConsistent(flexible.lowerBound.constructor(), flexible.upperBound.constructor());
            }
            return new NotNullType(TypeUtils.lowerBound(type).withNullability(false), isAnnotated);
        }
        return null;
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void predictBlock(int width, int height, int stride, int x, int y, byte[] src, byte[] dst) {
        int kind = this.kind;
        switch (kind) {
            case 8:
                // Copy a 16x16 block, clamping source coordinates to the image edges.
                int maxY = height - 1;
                int maxX = width - 1;
                // Rows of dst lie stride bytes apart starting at index 0, while rows of src lie
                // width bytes apart. With width 20 and x 10, column 15 asks for x 25, which clamps
                // to 19.
                int outPos = 0;
                for (int row = 0; row < 16; row++) {
                    int rowOffset = MathHelper.clamp(y + row, 0, maxY) * width;
                    for (int col = 0; col < 16; col++) {
                        dst[outPos + col] = src[MathHelper.clamp(x + col, 0, maxX) + rowOffset];
                    }
                    outPos += stride;
                }
                return;
            case 9:
                // After copyBlock fills dst, each byte is averaged with the src pixel at (x+col,
                // y+row), rounding up: 10 and 13 give (10+13+1)>>1 = 12. Unlike kind 8, src is not
                // clamped here, so the whole 16x16 block must lie inside it.
                int outStart = 0;
                ImageBuffers.copyBlock(width, 0, stride, x, y, 16, 16, src, dst);
                int srcPos = (y * width) + x;
                for (int row = 0; row < 16; row++) {
                    for (int col = 0; col < 16; col++) {
                        int index = outStart + col;
                        dst[index] = (byte) (((dst[index] + src[srcPos + col]) + 1) >> 1);
                    }
                    srcPos += width;
                    outStart += stride;
                }
                return;
            case 10:
                // Same averaging as kind 9, but with the src pixel one column to the right, so
                // each row also reads column x+16.
                int outBase = 0;
                ImageBuffers.copyBlock(width, 0, stride, x, y, 16, 16, src, dst);
                int srcBase = (y * width) + x;
                for (int row = 0; row < 16; row++) {
                    for (int col = 0; col < 16; col++) {
                        int index = outBase + col;
                        dst[index] = (byte) (((src[srcBase + col + 1] + dst[index]) + 1) >> 1);
                    }
                    srcBase += width;
                    outBase += stride;
                }
                return;
            default:
                ImageBuffers.copyClampedBlock(src, width, dst, stride, x, y, 16, 16);
                return;
        }
    }

    /**
     * Both allocation methods make a new bitmap without copying any pixels. Bitmap.createBitmap
     * throws IllegalArgumentException when width or height is not positive.
     */
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap createBitmapCopy(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public synchronized CipherSuiteInfo lookupCipherSuite(String name) {
        CipherSuiteInfo result;
        LinkedHashMap linkedHashMap = CipherSuiteInfo.cache;
        result = (CipherSuiteInfo) linkedHashMap.get(name);
        if (result == null) {
            // Fall back to the entry registered under the other prefix (TLS_ <-> SSL_).
            String equivalentJavaName = name;
            if (StringHelpers.startsWith(name, "TLS_", false)) {
                String suffix = name.substring(4);
                equivalentJavaName = NullCheckUtils.prepend(suffix, "SSL_");
            } else if (StringHelpers.startsWith(name, "SSL_", false)) {
                String suffix2 = name.substring(4);
                equivalentJavaName = NullCheckUtils.prepend(suffix2, "TLS_");
            }
            CipherSuiteInfo result2 = (CipherSuiteInfo) linkedHashMap.get(equivalentJavaName);
            if (result2 == null) {
                result2 = new CipherSuiteInfo(name);
            }
            // Whether found under the other prefix or newly made, the result is cached under the
            // requested name, so later lookups of that name hit at once and both spellings can
            // share one object. A name with neither prefix is simply tried twice under itself.
            linkedHashMap.put(name, result2);
            result = result2;
        }
        return result;
    }

    /**
     * Returns the current flag and shifts it left one bit for the next call, so starting from 1
     * the calls return 1, 2, 4 and so on. Once the flag reaches bit 31, the following one is 0.
     */
    public static int nextSequenceId() {
        int id = FlagRegistry.nextFlag;
        FlagRegistry.nextFlag = id << 1;
        return id;
    }

    /**
     * 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures. A package that is
     * not installed raises NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        return packageInfo.signatures;
    }

    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            CoroutineErrors.warn("Not a valid image data URL.");
            return null;
        }
        int indexOf = str.indexOf(44);
        if (indexOf == -1) {
            CoroutineErrors.warn("Missing comma in data URL.");
            return null;
        }
        String substring = str.substring(0, indexOf);
        // Only the header before the comma (char code 44) is checked. So
        // "data:image/png;base64,..." has its payload decoded with Base64 DEFAULT flags, while
        // "data:image/svg+xml,..." fails here. Each rejection logs a warning and returns null.
        if (substring.endsWith(";base64")) {
            return new ByteArrayInputStream(Base64.decode(str.substring(indexOf + 1), 0));
        }
        CoroutineErrors.warn("Not a base64 image data URL.");
        return null;
    }
}
