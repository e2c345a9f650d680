/*
 * Gathers unrelated static helpers with an abstract base whose abstract members cover handler
 * creation, text-field hooks and curve evaluation. The helpers fall into groups: service-provider
 * loading, walks over Kotlin types (raw types, annotation replacement, searching arguments and
 * upper bounds for a constructor), coroutine plumbing (turning a flow into a channel, claiming a
 * reusable cancellable state), font metadata lookup in a mapped buffer, Glide registry setup,
 * binding an external identity service, and small formatting and argument checks.
 * upperBoundMatches reuses containsTypeParameter, closeFinally rethrows through sneakyThrow, and
 * createInterpolator returns concrete subclasses of this class.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;

import sun.misc.Unsafe;

public abstract class CloseableUtil {
    public static final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    /**
     * Each of these five symbols is built once at class load with a descriptive name and the same
     * second argument, so every read of a field yields the same instance.
     */
    public static final JobSymbol completingAlready = new JobSymbol("COMPLETING_ALREADY", 2);
    public static final JobSymbol completingWaitingChildren = new JobSymbol("COMPLETING_WAITING_CHILDREN", 2);
    public static final JobSymbol completingRetry = new JobSymbol("COMPLETING_RETRY", 2);
    public static final JobSymbol tooLateToCancel = new JobSymbol("TOO_LATE_TO_CANCEL", 2);
    public static final JobSymbol sealedState = new JobSymbol("SEALED", 2);
    /**
     * Two shared holders, one per boolean value, created once at class load.
     */
    public static final BooleanHolder falseFlag = new BooleanHolder(false);
    public static final BooleanHolder trueFlag = new BooleanHolder(true);
    public static final ListUtils pool19 = new ListUtils(19);

    public static Field reflectedField;
    public static boolean initialized;

    abstract public boolean isCancelable();
    abstract public HandlerResult createHandler(HandlerFactory t);

    /**
     * Delegates to the shared TypeChecker instance, so equality is whatever its equalTypes decides
     * rather than reference identity or equals() on the types.
     */
    public static final boolean areEqualTypes(KotlinType kotlinType1, KotlinType kotlinType2) {
        return TypeChecker.instance.equalTypes(kotlinType1, kotlinType2);
    }

    /**
     * Builds the candidate list in one of two ways, then filters and orders it. When
     * android.app.Application can be loaded through the given loader, each Class in paramIterable
     * is instantiated through its public no-arg constructor; otherwise the platform ServiceLoader
     * supplies the candidates. Either way only candidates that paramServiceFilter reports
     * available are kept, sorted highest first by ProviderPriorityComparator, and returned as an
     * unmodifiable list.
     */
    public static List loadProviders(Class paramClass, Iterable paramIterable, ClassLoader loader, ServiceFilter paramServiceFilter) {
        boolean bool;
        // Loading with initialize=false only checks that the class is visible, so no static
        // initializer runs; any exception, not only ClassNotFoundException, selects the
        // ServiceLoader path.
        try {
            Class.forName("android.app.Application", false, loader);
            bool = true;
        } catch (Exception e) {
            bool = false;
        }
        Iterable candidates;
        if (bool) {
            ArrayList found = new ArrayList<>();
            for (Object element : paramIterable) {
                Class clazz = (Class) element;
                Object object = null;
                try {
                    // A class not assignable to paramClass makes asSubclass throw
                    // ClassCastException, which is caught and the class skipped silently; an
                    // element that is not a Class at all fails at the cast above, outside this
                    // try.
                    object = clazz.asSubclass(paramClass).getConstructor(new Class[0]).newInstance((Object[]) null);
                } catch (ClassCastException e) {
                } catch (Throwable e) {
                    // Any other failure, such as a missing no-arg constructor or an exception
                    // thrown by it, aborts the whole load as a ServiceConfigurationError carrying
                    // the cause.
                    String str = String.format("Provider %s could not be instantiated %s", clazz.getName(), e);
                    throw new ServiceConfigurationError(str, e);
                }
                // object stays null only when asSubclass rejected the class, because newInstance
                // either returns an instance or throws.
                if (object == null)
                    continue;
                found.add(object);
            }
            candidates = found;
        } else {
            ServiceLoader serviceLoader = ServiceLoader.load(paramClass, loader);
            // If the given loader finds nothing, ServiceLoader.load(paramClass) retries with the
            // thread context class loader; checking emptiness costs one iterator on the first
            // loader.
            candidates = !serviceLoader.iterator().hasNext() ? ServiceLoader.load(paramClass) : serviceLoader;
        }
        ArrayList list = new ArrayList<>();
        for (Object object : candidates) {
            if (!paramServiceFilter.isAvailable(object))
                continue;
            list.add(object);
        }
        // reverseOrder flips the comparator so the candidate it ranks largest comes first;
        // Collections.sort is stable, so ties keep candidate order.
        Collections.sort(list, Collections.reverseOrder(new ProviderPriorityComparator(paramServiceFilter, 2)));
        return Collections.unmodifiableList(list);
    }

    /**
     * Writes one FINE line of request name, the label left-justified in 22 characters, a colon and
     * the timing name; e.g. name "req", label "dns" and timing "start" give "req dns" plus 19
     * spaces, then ": start".
     */
    public static final void logLine(RequestTimings paramRequestTimings, RequestInfo paramRequestInfo, String paramString) {
        RequestLogger.logger.fine(new StringBuilder(paramRequestInfo.name).append(' ').append(String.format("%-22s", Arrays.copyOf(new Object[] { paramString }, 1))).append(": ").append(paramRequestTimings.name).toString());
    }

    public static final UnwrappedType toSimpleType(KotlinType paramKotlinType) {
        UnwrappedType unwrappedType = TypeApproximator.makeNullable(paramKotlinType, true);
        return unwrappedType;
    }

    /**
     * Returns true for every method other than exactly "GET" or "HEAD"; the match is
     * case-sensitive, so "get" returns true, and a null argument throws NullPointerException.
     */
    public static final boolean isNonIdempotentMethod(String paramString) {
        return (paramString.equals("GET") || paramString.equals("HEAD")) ^ true;
    }

    /**
     * Walks the font's table directory to the table tagged meta, then through that table's data
     * maps to the first map whose tag matches either accepted value, and returns a FontTableEntry
     * positioned on the little-endian structure stored there. It works on a duplicate, so the
     * caller's buffer position and byte order are untouched. It fails with "Cannot read metadata."
     * when the directory lists more than 100 tables, when no meta table is listed, or when no data
     * map matches.
     */
    public static FontTableEntry readFontTable(MappedByteBuffer paramMappedByteBuffer) {
        ByteBuffer buffer = paramMappedByteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(buffer.position() + 4);
        // The 4 bytes skipped just above are the version field; the unsigned 16-bit table count
        // follows, masked so values above 32767 stay positive.
        int tableCount = buffer.getShort() & 0xffff;
        if (tableCount <= 100) {
            ((Buffer) buffer).position(buffer.position() + 6);
            // The 6 bytes skipped just above end the header, leaving the buffer on the first
            // 16-byte directory record.
            int i = 0;
            long offset;
            while (true) {
                if (i >= tableCount) {
                    // Running out of records leaves the -1 sentinel, which sends control to the
                    // failure below.
                    offset = -1L;
                    break;
                }
                // Each record is tag, 4 skipped bytes, offset, 4 skipped bytes, so record i starts
                // 12 + 16*i bytes after the header start; the offset is read unsigned into a long.
                int tag = buffer.getInt();
                ((Buffer) buffer).position(buffer.position() + 4);
                offset = buffer.getInt() & 0xffffffffL;
                ((Buffer) buffer).position(buffer.position() + 4);
                // "meta" table
                if (1835365473 == tag) {
                    break;
                }
                i++;
            }
            if (offset != -1L) {
                // Together with the next move this puts the buffer at absolute position offset,
                // wherever the directory loop left it.
                int skip = (int) (offset - buffer.position());
                ((Buffer) buffer).position(buffer.position() + skip);
                ((Buffer) buffer).position(buffer.position() + 12);
                // The 12 bytes skipped just above open the meta table; the unsigned int read here
                // is the number of data maps, each 12 bytes: tag, data offset, and a length that
                // is read and ignored.
                long entryCount = buffer.getInt() & 0xffffffffL;
                for (int j = 0; j < entryCount; j++) {
                    int tag = buffer.getInt();
                    long dataOffset = buffer.getInt() & 0xffffffffL;
                    buffer.getInt();
                    // "Emji" or "emji" entry
                    if (1164798569 == tag || 1701669481 == tag) {
                        ((Buffer) buffer).position((int) (dataOffset + offset));
                        // A map's data offset counts from the start of the meta table, so the
                        // absolute position set above is their sum; e.g. meta at 400 and data
                        // offset 36 give position 436.
                        FontTableEntry entry = new FontTableEntry();
                        // From here reads are little-endian: the int at the current position is an
                        // offset to the root table, and the int stored at the root table is
                        // subtracted from its position to find vtableStart, whose first short is
                        // vtableSize; e.g. position 436 with root offset 12 gives table 448, and a
                        // stored 8 there gives vtableStart 440.
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        int rootOffset = buffer.getInt(buffer.position());
                        int tablePosition = buffer.position() + rootOffset;
                        // The entry keeps this duplicate, so later reads through entry.buffer use
                        // the little-endian order set above.
                        entry.buffer = buffer;
                        entry.position = tablePosition;
                        int vtableStart = entry.vtableStart = tablePosition - buffer.getInt(tablePosition);
                        entry.vtableSize = ((ByteBuffer) entry.buffer).getShort(vtableStart);
                        return entry;
                    }
                }
            }
            ReleaseHelper.throwWithMessage("Cannot read metadata.");
            return null;
        }
        ReleaseHelper.throwWithMessage("Cannot read metadata.");
        return null;
    }

    /**
     * Returns the input unchanged only when both its current annotations and the new ones are
     * empty; otherwise the annotation attribute of the unwrapped type is replaced, which also lets
     * existing annotations be cleared by passing an empty set.
     */
    public static final KotlinType withAnnotations(KotlinType paramKotlinType, Annotations paramAnnotations) {
        if (paramKotlinType.getAnnotations().isEmpty() && paramAnnotations.isEmpty())
            return paramKotlinType;
        return paramKotlinType.unwrap().replaceAttributes(AttributesFactory.replaceAnnotations(paramKotlinType.getAttributes(), paramAnnotations));
    }

    /**
     * Replaces the arguments of each generic type with TypeProjections built from the
     * constructor's own declared parameters, for both bounds of a flexible type or for a simple
     * type. A type whose constructor has no parameters or no declaration descriptor keeps its
     * arguments. Any unwrapped form other than FlexibleType or SimpleType goes to
     * UnsupportedCallHelper.fail. The result is passed with the original unwrapped type to
     * AssetUtils.inheritFrom before returning.
     */
    public static final UnwrappedType toRawType(KotlinType paramKotlinType) {
        UnwrappedType unwrapped = paramKotlinType.unwrap();
        UnwrappedType result;
        if (unwrapped instanceof FlexibleType) {
            FlexibleType flexibleType = (FlexibleType) unwrapped;
            SimpleType lowerBound = flexibleType.lowerBound;
            if (!lowerBound.getConstructor().getParameters().isEmpty() && lowerBound.getConstructor().getDeclarationDescriptor() != null) {
                List parameters = lowerBound.getConstructor().getParameters();
                Iterable iterable = (Iterable) parameters;
                // collectionSizeOrDefault only sizes the list; it receives one projection per
                // declared parameter in declaration order, matching argument positions.
                ArrayList collection = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                for (TypeParameter typeParameter : (Iterable<TypeParameter>) iterable)
                    collection.add(new TypeProjection(typeParameter));
                lowerBound = ViewFinder.replaceArguments(lowerBound, collection, null, 2);
            }
            SimpleType upperBound = flexibleType.upperBound;
            if (!upperBound.getConstructor().getParameters().isEmpty() && upperBound.getConstructor().getDeclarationDescriptor() != null) {
                List parameters = upperBound.getConstructor().getParameters();
                Iterable iterable = (Iterable) parameters;
                ArrayList collection = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                for (TypeParameter typeParameter : (Iterable<TypeParameter>) iterable)
                    collection.add(new TypeProjection(typeParameter));
                upperBound = ViewFinder.replaceArguments(upperBound, collection, null, 2);
            }
            // The two bounds are rewritten independently, so a bound without parameters keeps its
            // arguments while the other one is rewritten.
            result = AnalyticsTracker.createFlexibleType(lowerBound, upperBound);
        } else {
            if (!(unwrapped instanceof SimpleType)) {
                UnsupportedCallHelper.fail();
                return null;
            }
            SimpleType simpleType = (SimpleType) unwrapped;
            result = simpleType;
            if (!result.getConstructor().getParameters().isEmpty() && result.getConstructor().getDeclarationDescriptor() != null) {
                List parameters = result.getConstructor().getParameters();
                Iterable iterable = (Iterable) parameters;
                ArrayList collection2 = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                for (TypeParameter typeParameter : (Iterable<TypeParameter>) iterable)
                    collection2.add(new TypeProjection(typeParameter));
                result = ViewFinder.replaceArguments(simpleType, collection2, null, 2);
            }
        }
        return AssetUtils.inheritFrom(result, unwrapped);
    }

    /**
     * Creates a send channel sized from the flow's own buffer settings and paramInt, launches a
     * CoroutineBody in paramCoroutineScope that receives the flow and that channel, and returns
     * the channel wrapped. A ChannelFlowOperator with a non-null upstream contributes its
     * capacity, overflow policy and context and is replaced by that upstream; any other flow gets
     * SUSPEND, an empty context and itself as source.
     */
    public static final ChannelWrapper produceWithContext(FlowSource flowSource, CoroutineScope paramCoroutineScope, int paramInt) {
        // j starts as the default capacity minus paramInt, or 0 when paramInt is at least the
        // default; i only holds the larger of the two.
        int i = ChannelDefaults.defaultCapacity;
        if (paramInt >= i)
            i = paramInt;
        int j = i - paramInt;
        BitmapHolder bitmapHolder2 = null;
        if (flowSource instanceof ChannelFlowOperator) {
            ChannelFlowOperator operator = (ChannelFlowOperator) flowSource;
            BufferOverflow d = operator.onBufferOverflow;
            FlowSource upstream = operator.dropOperators();
            if (upstream != null) {
                i = operator.capacity;
                // Any operator capacity other than -3, -2 and 0 is used directly; under SUSPEND a
                // capacity of 0 forces 0 while -3 or -2 keep the default-based j; under any other
                // policy j is 1 when paramInt is 0, else 0. E.g. capacity 16 gives j = 16 whatever
                // the policy, and capacity -2 with a non-SUSPEND policy and paramInt 0 gives j =
                // 1.
                if (i != -3 && i != -2 && i != 0) {
                    j = i;
                } else if (d == BufferOverflow.SUSPEND) {
                    if (i == 0)
                        j = 0;
                } else {
                    j = (paramInt == 0) ? 1 : 0;
                }
                bitmapHolder2 = new BitmapHolder(j, d, operator.context, upstream);
            }
        }
        if (bitmapHolder2 == null) {
            bitmapHolder2 = new BitmapHolder(j, BufferOverflow.SUSPEND, EmptyContext2.instance, flowSource);
        }
        // paramInt and the chosen capacity are both passed to AssetUtils.createChannel with the
        // overflow policy; BitmapHolder's fields are read back through casts.
        SendChannel sendChannel = AssetUtils.createChannel(paramInt, bitmapHolder2.capacity, (BufferOverflow) bitmapHolder2.overflow);
        ContextElement context = (ContextElement) bitmapHolder2.context;
        FlowSource source = (FlowSource) bitmapHolder2.flow;
        JobSymbol emptySymbol = AssetUtils.emptySymbol;
        ListUtils symbol = FlowSymbols.symbol;
        CoroutineBody coroutineBody = new CoroutineBody(symbol, source, sendChannel, emptySymbol, null);
        // Launched with the DEFAULT start option; the wrapper returned next holds the same channel
        // the launched body was given.
        CoroutineBuilders.launch(paramCoroutineScope, context, CoroutineStartOption.DEFAULT, coroutineBody);
        return new ChannelWrapper(sendChannel);
    }

    /**
     * Always throws SubclassNotFoundException. A null paramString means no class discriminator was
     * found and gives a short message; otherwise the message names the missing serial name, the
     * polymorphic base taken from paramClassifierType, and what must be declared for a serializer
     * to be found.
     */
    public static final void unwrap(String paramString, ClassifierType paramClassifierType) {
        StringBuilder stringBuilder2 = (new StringBuilder()).append("in the polymorphic scope of '");
        Object object = paramClassifierType.getSimpleName();
        String str2 = (stringBuilder2.append(object).append('\'').toString());
        String message;
        if (paramString == null) {
            message = ErrorLogger2.concat('.', "Class discriminator was missing and no default serializers were registered ", str2);
        } else {
            StringBuilder builder = LogUtils2.builderOf("Serializer for subclass '", paramString, "' is not found ", str2, ".\nCheck if class with serial name '");
            ErrorLogger2.appendAll(builder, paramString, "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '", paramString, "' has to be '@Serializable', and the base class '");
            String str1 = paramClassifierType.getSimpleName();
            message = builder.append(str1).append("' has to be sealed and '@Serializable'.").toString();
        }
        throw new SubclassNotFoundException(message);
    }

    /**
     * Unwraps one level only: a ResultHolder yields its value, while anything else, including
     * null, is returned as it was passed.
     */
    public static final Object unwrapResult(Object paramObject) {
        ResultHolder resultHolder = paramObject instanceof ResultHolder ? (ResultHolder) paramObject : null;
        return resultHolder != null ? resultHolder.value : paramObject;
    }

    /**
     * Copies four settings from the shared defaults into a fresh builder, lets the callback change
     * them, then builds a Printer from the builder's four settings plus the indent text, label,
     * flag and indent style taken from the defaults, which the callback cannot alter. The Printer
     * reuses the defaults' module, which must be non-null. When the defaults' indent text is
     * anything but four spaces it fails with the indent message instead of building.
     */
    public static Printer createJsonConfig(BooleanCallback paramBooleanCallback) {
        PrinterDefaults printer = PrinterDefaults.defaults;
        PrinterBuilder printerBuilder = new PrinterBuilder();
        PrinterConfig printerConfig = printer.config;
        printerBuilder.firstSetting = printerConfig.firstSetting;
        printerBuilder.fourthSetting = printerConfig.fourthSetting;
        printerBuilder.secondSetting = printerConfig.secondSetting;
        String str = printerConfig.indentText;
        String str1 = printerConfig.label;
        Indent indent = printerConfig.indentStyle;
        boolean z = printerConfig.flag;
        printerBuilder.thirdSetting = printerConfig.thirdSetting;
        ListUtils listUtils = printer.module;
        // Runs after the copies, so the callback starts from the default values and any value it
        // sets is the one used.
        paramBooleanCallback.invoke(printerBuilder);
        // The check reads the defaults' indent text captured before the callback, not anything on
        // the builder.
        if (str.equals("    ")) {
            PrinterConfig printerConfig1 = new PrinterConfig(printerBuilder.firstSetting, printerBuilder.secondSetting, printerBuilder.thirdSetting, printerBuilder.fourthSetting, str, str1, z, indent);
            return new Printer(printerConfig1, Objects.requireNonNull(listUtils));
        }
        ThrowHelper.fail("Indent should not be specified when default printing mode is used");
        return null;
    }

    /**
     * Blocking lookup of an open identifier through a bound external service; it needs the SDK
     * flag set first, otherwise it fails with "SDK Need Init First!". Lookups are serialised on
     * the shared service object, so only one thread binds or queries at a time. It returns an
     * empty string when binding is refused, no binder is present after the wait, or the remote
     * call throws.
     */
    public static String getOpenId(Context context) {
        if (CoroutineBuilders.sdkInitialized) {
            OpenIdService b = OpenIdHolder.instance;
            Context context1 = context.getApplicationContext();
            synchronized (b) {
                // Checked inside the lock so a main-thread caller fails before any binding; the
                // wait below can block for up to three seconds.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                }
                // A binder left from an earlier connection is reused, skipping the bind and the
                // wait.
                if (b.binder != null) {
                    try {
                        return b.queryOpenId(context1);
                    } catch (RemoteException remoteException) {
                        remoteException.printStackTrace();
                        return "";
                    }
                }
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
                intent.setComponent(componentName);
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // Flag 1 is Context.BIND_AUTO_CREATE; the explicit component and action pin the
                // intent to one service, and the application context is used so the binding is not
                // tied to the caller's context.
                if (context1.bindService(intent, b.connection, 1)) {
                    synchronized (b.lock) {
                        try {
                            // Waits at most 3000 ms for a notify on b.lock; an interrupt is only
                            // printed and control falls through to the binder check below.
                            b.lock.wait(3000L);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                }
                // Still no binder here means the service did not connect within the wait or
                // binding was refused.
                if (b.binder == null)
                    return "";
                try {
                    return b.queryOpenId(context1);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    return "";
                }
            }
        }
        ErrorUtils.fail("SDK Need Init First!");
        return null;
    }

    /**
     * Fails through ThrowHelper.fail with paramString as the message when the condition is false,
     * and does nothing otherwise.
     */
    public static void checkArgument(boolean paramBoolean, String paramString) {
        if (!paramBoolean)
            ThrowHelper.fail(paramString);
    }

    /**
     * Only negative values fail; zero passes.
     */
    public static void checkNonNegative(int paramInt) {
        if (paramInt < 0)
            CursorMapper.throwIllegalArgument();
    }

    /**
     * paramString names what was null and is handed to ErrorUtils.failNull.
     */
    public static void checkNotNull(Object paramObject, String paramString) {
        if (paramObject == null)
            ErrorUtils.failNull(paramString);
    }

    /**
     * Does nothing for a null activity. Hides the soft keyboard using the decor root view's window
     * token; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. Any exception is printed and swallowed.
     */
    public static void hideKeyboard(Activity paramActivity) {
        if (paramActivity != null) {
            View view = paramActivity.getWindow().getDecorView().getRootView();
            try {
                InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }

    /**
     * Closes paramCloseable after a block has finished, keeping the block's own failure primary.
     * With no earlier throwable a close failure propagates; with one, a close failure is attached
     * to it as suppressed and not thrown, so the caller can still rethrow the original. A null
     * closeable is ignored.
     */
    public static final void closeFinally(Closeable paramCloseable, Throwable paramThrowable) {
        try {
            if (paramCloseable != null)
                if (paramThrowable == null) {
                    paramCloseable.close();
                } else {
                    try {
                        paramCloseable.close();
                    } catch (Throwable throwable) {
                        ThrowableUtils.addSuppressed(paramThrowable, throwable);
                    }
                }
        } catch (Throwable thrown) {
            // Checked exceptions from close, such as IOException, leave here without wrapping or a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true when the type's constructor equals paramTypeConstructorKey, or when some
     * argument's type contains it at any depth. Star projections and arguments whose declared
     * parameter is in paramSet are not searched. A type with no arguments and a different
     * constructor gives false. E.g. searching Map<K, List<T>> for T's constructor recurses into
     * List<T> and returns true, unless Map's second declared parameter is in paramSet.
     */
    public static final boolean containsTypeParameter(KotlinType kotlinType, TypeConstructorKey paramTypeConstructorKey, Set paramSet) {
        if (!ObjectUtils.areEqual(kotlinType.getConstructor(), paramTypeConstructorKey)) {
            List list;
            ClassifierDescriptorWithParameters classifierDescriptorWithParameters = kotlinType.getConstructor().getDeclarationDescriptor();
            ItemCollection itemCollection = null;
            if (classifierDescriptorWithParameters instanceof ItemCollection)
                itemCollection = (ItemCollection) classifierDescriptorWithParameters;
            if (itemCollection != null) {
                list = itemCollection.getDeclaredTypeParameters();
            } else {
                list = null;
            }
            IndexedSequence indexedSequence = IterableUtils.withIndex((Iterable)kotlinType.getArguments());
            // withIndex pairs each argument with its position so the matching declared parameter
            // can be looked up; getOrNull gives null when the declaration lists fewer parameters
            // or none was found.
            if ((Object) indexedSequence instanceof Collection && ((Collection) (Object) indexedSequence).isEmpty())
                return false;
            Iterator iterator = indexedSequence.iterator();
            while (true) {
                IndexingIterator indexingIterator = (IndexingIterator) iterator;
                // hasNext is read from the wrapped source iterator; once every argument has been
                // checked without a match the result is false.
                if (!indexingIterator.source.hasNext())
                    return false;
                PageKey pageKey = (PageKey) indexingIterator.next();
                int i = pageKey.index;
                TypeArgument typeArgument = (TypeArgument)pageKey.value;
                TypeParameter typeParameter = (list != null) ? (TypeParameter) IterableUtils.getOrNull(i, list) : null;
                boolean bool;
                if ((typeParameter != null && paramSet != null && paramSet.contains(typeParameter)) || typeArgument.isStarProjection()) {
                    bool = false;
                } else {
                    KotlinType kotlinType1 = typeArgument.getType();
                    bool = containsTypeParameter(kotlinType1, paramTypeConstructorKey, paramSet);
                }
                if (bool)
                    return true;
            }
        }
        return true;
    }

    /**
     * Builds the registry from the Glide instance's pools and context: decoders keyed by bucket
     * name and source and result class, encoders, model loaders, transcoders and data rewinders,
     * with some choices depending on SDK level and the build fingerprint. Entries are appended one
     * after another, so this sequence fixes the order in which entries for the same pair of
     * classes sit in the registry.
     */
    public static GlideRegistry buildGlideRegistry(com.bumptech.glide.Glide parama, List list, Emitter emitter) {
        BitmapPool bitmapPool = parama.bitmapPool;
        ArrayPool arrayPool = parama.arrayPool;
        GlideComponents glideContext = parama.glideContext;
        Context context = glideContext.getApplicationContext();
        ProxyTarget proxyTarget = glideContext.experiments;
        GlideRegistry registry = new GlideRegistry();
        Listener listener = new Listener();
        ModelList modelList = registry.parserRegistry;
        // The parser list is mutated only while holding its own monitor.
        synchronized (modelList) {
            modelList.parsers.add(listener);
        }
        int i = Build.VERSION.SDK_INT;
        // On API 27 and up an extra header parser is registered, before getHeaderParsers is read
        // for the parser pools below.
        if (i >= 27) {
            registry.registerHeaderParser(new ImageHeaderParserAlias());
        }
        Resources resources = context.getResources();
        ArrayList list3 = registry.getHeaderParsers();
        ParserPool parserPool = new ParserPool(context, list3, bitmapPool, arrayPool);
        Object frameOption = ArrayHolder.option;
        ArrayAlias arrayAlias = new ArrayAlias(1);
        ArrayHolder arrayHolder = new ArrayHolder(bitmapPool, arrayAlias);
        Object downsampleOption = DownsampleHolder.option;
        ArrayList list4 = registry.getHeaderParsers();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        DownsampleHolder downsampleHolder = new DownsampleHolder(list4, displayMetrics, bitmapPool, arrayPool);
        ResourceDecoder byteBufferDecoder;
        ResourceDecoder streamDecoder;
        // ImageDecoder-backed decoders are used only on API 28 and up and only when the
        // experiments map contains ImageDecoderExperiment; otherwise both sources decode through
        // the downsampler.
        if (i >= 28 && ((Map) proxyTarget.values).containsKey(ImageDecoderExperiment.class)) {
            streamDecoder = new ImageDecoderAdapter(1);
            byteBufferDecoder = new ImageDecoderAdapter(0);
        } else {
            byteBufferDecoder = new BitmapDecoderAdapter(downsampleHolder, 0);
            streamDecoder = new DecoderWrapper(2, downsampleHolder, arrayPool);
        }
        // Animated decoding to Drawable is registered only on API 28 and up, ahead of the Bitmap
        // decoders appended below.
        if (i >= 28) {
            AnimatedImageSource streamSource = new AnimatedImageSource(list3, arrayPool);
            registry.appendDecoder("Animation", InputStream.class, Drawable.class, new AnimatedImageDecoder(streamSource, 1));
            AnimatedImageSource bufferSource = new AnimatedImageSource(list3, arrayPool);
            registry.appendDecoder("Animation", ByteBuffer.class, Drawable.class, new AnimatedImageDecoder(bufferSource, 0));
        }
        UriDrawableDecoder uriDrawableDecoder = new UriDrawableDecoder(context);
        BitmapResourceEncoder bitmapEncoder = new BitmapResourceEncoder(arrayPool);
        Object encoderOption = SimpleHolder.option;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        SimpleHolder simpleHolder1 = new SimpleHolder(7);
        Predicate predicate = new Predicate(18);
        ContentResolver contentResolver = context.getContentResolver();
        registry.appendEncoder(ByteBuffer.class, new SimpleHolder(14));
        registry.appendEncoder(InputStream.class, new SplashItemClickListener(arrayPool));
        registry.appendDecoder("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferDecoder);
        registry.appendDecoder("Bitmap", InputStream.class, Bitmap.class, streamDecoder);
        String str = Build.FINGERPRINT;
        // When the build fingerprint equals "robolectric", this ParcelFileDescriptor Bitmap
        // decoder and the rewinder further down are left out.
        if (!"robolectric".equals(str)) {
            registry.appendDecoder("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new BitmapDecoderAdapter(downsampleHolder, 1));
        }
        AssetFdInitializer assetFdInitializer = new AssetFdInitializer();
        registry.appendDecoder("Bitmap", AssetFileDescriptor.class, Bitmap.class, new ArrayHolder(bitmapPool, assetFdInitializer));
        registry.appendDecoder("Bitmap", ParcelFileDescriptor.class, Bitmap.class, arrayHolder);
        CompatHelper compatHelper = CompatHelper.instance;
        registry.appendModelLoader(Bitmap.class, Bitmap.class, compatHelper);
        registry.appendDecoder("Bitmap", Bitmap.class, Bitmap.class, new PassthroughDecoder(1));
        registry.appendResourceEncoder(Bitmap.class, bitmapEncoder);
        registry.appendDecoder("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class, new DecoderWrapper(resources, byteBufferDecoder));
        registry.appendDecoder("BitmapDrawable", InputStream.class, BitmapDrawable.class, new DecoderWrapper(resources, streamDecoder));
        registry.appendDecoder("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class, new DecoderWrapper(resources, arrayHolder));
        registry.appendResourceEncoder(BitmapDrawable.class, new DrawableEncoderAdapter(13, bitmapPool, bitmapEncoder));
        registry.appendDecoder("Animation", InputStream.class, AnimatedDrawable.class, new StreamAnimationDecoder(list3, parserPool, arrayPool));
        registry.appendDecoder("Animation", ByteBuffer.class, AnimatedDrawable.class, parserPool);
        registry.appendResourceEncoder(AnimatedDrawable.class, new ConfigurableFactory(18));
        registry.appendModelLoader(FrameSource.class, FrameSource.class, compatHelper);
        registry.appendDecoder("Bitmap", FrameSource.class, Bitmap.class, new BitmapDecoderAdapter(bitmapPool, 2));
        registry.appendDecoder("legacy_append", Uri.class, Drawable.class, uriDrawableDecoder);
        registry.appendDecoder("legacy_append", Uri.class, Bitmap.class, new DecoderWrapper(1, uriDrawableDecoder, bitmapPool));
        registry.registerRewinder(new RewinderFactory(0));
        registry.appendModelLoader(File.class, ByteBuffer.class, new CompatHelper(14));
        Predicate predicate1 = new Predicate(11);
        registry.appendModelLoader(File.class, InputStream.class, new FileLoaderFactory(predicate1, 5));
        registry.appendDecoder("legacy_append", File.class, File.class, new PassthroughDecoder(0));
        ConfigurableFactory fileOpener = new ConfigurableFactory(10);
        registry.appendModelLoader(File.class, ParcelFileDescriptor.class, new FileLoaderFactory(fileOpener, 5));
        registry.appendModelLoader(File.class, File.class, compatHelper);
        registry.registerRewinder(new StreamRewinderFactory(arrayPool));
        if (!"robolectric".equals(str)) {
            registry.registerRewinder(new RewinderFactory(2));
        }
        ClassDescriptorHolder streamLoader = new ClassDescriptorHolder(context, 10);
        ContextLoaderFactory assetLoader = new ContextLoaderFactory(context, 2);
        DrawableLoaderFactory drawableLoader = new DrawableLoaderFactory(context, false);
        // Resource ids are registered under both int.class and Integer.class so primitive and
        // boxed model types both find a loader.
        Class<Integer> intClass = int.class;
        registry.appendModelLoader(intClass, InputStream.class, streamLoader);
        registry.appendModelLoader(Integer.class, InputStream.class, streamLoader);
        registry.appendModelLoader(intClass, AssetFileDescriptor.class, assetLoader);
        registry.appendModelLoader(Integer.class, AssetFileDescriptor.class, assetLoader);
        registry.appendModelLoader(intClass, Drawable.class, drawableLoader);
        registry.appendModelLoader(Integer.class, Drawable.class, drawableLoader);
        registry.appendModelLoader(Uri.class, InputStream.class, new UriStreamLoaderFactory(context, 1));
        registry.appendModelLoader(Uri.class, AssetFileDescriptor.class, new UriFileLoaderFactory(context, 1));
        ClassDescriptorHolder uriLoader = new ClassDescriptorHolder(resources, 26);
        ResourcesFactory assetFdLoader = new ResourcesFactory(resources);
        ResourceStreamFactory resourceStreamLoader = new ResourceStreamFactory(resources);
        registry.appendModelLoader(Integer.class, Uri.class, uriLoader);
        registry.appendModelLoader(intClass, Uri.class, uriLoader);
        registry.appendModelLoader(Integer.class, AssetFileDescriptor.class, assetFdLoader);
        registry.appendModelLoader(intClass, AssetFileDescriptor.class, assetFdLoader);
        registry.appendModelLoader(Integer.class, InputStream.class, resourceStreamLoader);
        registry.appendModelLoader(intClass, InputStream.class, resourceStreamLoader);
        registry.appendModelLoader(String.class, InputStream.class, new ClassDescriptorHolder(8));
        registry.appendModelLoader(Uri.class, InputStream.class, new ClassDescriptorHolder(8));
        registry.appendModelLoader(String.class, InputStream.class, new ListUtils(24));
        registry.appendModelLoader(String.class, ParcelFileDescriptor.class, new SwitchFactory(24));
        registry.appendModelLoader(String.class, AssetFileDescriptor.class, new ListUtils(23));
        Object assetOption = ImageLoaderHelper.option;
        AssetManager assets = context.getAssets();
        registry.appendModelLoader(Uri.class, InputStream.class, new ImageLoaderHelper(assets, 6));
        AssetManager assets1 = context.getAssets();
        registry.appendModelLoader(Uri.class, AssetFileDescriptor.class, new ClassDescriptorHolder(assets1, 4));
        registry.appendModelLoader(Uri.class, InputStream.class, new UriStreamLoaderFactory(context, 0));
        registry.appendModelLoader(Uri.class, InputStream.class, new ContextLoaderFactory(context, 3));
        // Media store loaders for Uri are added only on API 29 and up.
        if (i >= 29) {
            registry.appendModelLoader(Uri.class, InputStream.class, new MediaStoreLoaderFactory(context, InputStream.class));
            registry.appendModelLoader(Uri.class, ParcelFileDescriptor.class, new MediaStoreLoaderFactory(context, ParcelFileDescriptor.class));
        }
        registry.appendModelLoader(Uri.class, InputStream.class, new ContentStreamLoaderFactory(contentResolver));
        registry.appendModelLoader(Uri.class, ParcelFileDescriptor.class, new SplashItemClickListener(contentResolver));
        registry.appendModelLoader(Uri.class, AssetFileDescriptor.class, new ContentAssetLoaderFactory(contentResolver));
        registry.appendModelLoader(Uri.class, InputStream.class, new SwitchFactory(29));
        registry.appendModelLoader(URL.class, InputStream.class, new ListUtils(28));
        registry.appendModelLoader(Uri.class, File.class, new UriFileLoaderFactory(context, 0));
        registry.appendModelLoader(UrlModel.class, InputStream.class, new ImageLoaderHelper(23));
        // byte[] models load as ByteBuffer or InputStream; byte[] is also the target of three
        // transcoders below.
        Class byteArrayClass = byte[].class;
        registry.appendModelLoader(byteArrayClass, ByteBuffer.class, new CompatHelper(12));
        registry.appendModelLoader(byteArrayClass, InputStream.class, new CompatHelper(13));
        registry.appendModelLoader(Uri.class, Uri.class, compatHelper);
        registry.appendModelLoader(Drawable.class, Drawable.class, compatHelper);
        registry.appendDecoder("legacy_append", Drawable.class, Drawable.class, new PassthroughDecoder(2));
        registry.registerTranscoder(Bitmap.class, BitmapDrawable.class, new ResourcesFactory(resources));
        registry.registerTranscoder(Bitmap.class, byteArrayClass, simpleHolder1);
        registry.registerTranscoder(Drawable.class, byteArrayClass, new DrawableBytesTranscoder(bitmapPool, 13, simpleHolder1, predicate));
        registry.registerTranscoder(AnimatedDrawable.class, byteArrayClass, predicate);
        ArrayAlias byteBufferInitializer = new ArrayAlias(0);
        ArrayHolder byteBufferVideoDecoder = new ArrayHolder(bitmapPool, byteBufferInitializer);
        registry.appendDecoder("legacy_append", ByteBuffer.class, Bitmap.class, byteBufferVideoDecoder);
        registry.appendDecoder("legacy_append", ByteBuffer.class, BitmapDrawable.class, new DecoderWrapper(resources, byteBufferVideoDecoder));
        // The list must be empty: its first element has its class read and
        // ReleaseHelper.throwUnexpected is called, so no registry is returned. With an empty list
        // a non-null emitter gets registerComponents with the finished registry as the last step.
        Iterator iterator = list.iterator();
        if (!iterator.hasNext()) {
            if (emitter != null)
                emitter.registerComponents(context, parama, registry);
            return registry;
        }
        iterator.next().getClass();
        ReleaseHelper.throwUnexpected();
        return null;
    }

    /**
     * Uses INVARIANT when the requested variance equals the declared variance of
     * paramTypeParameter, so the projection does not repeat a variance the parameter already has;
     * with no parameter, or a different variance, paramVariance is kept.
     */
    public static final TypeProjection createTypeProjection(KotlinType paramKotlinType, Variance paramVariance, TypeParameter paramTypeParameter) {
        Variance variance = (paramTypeParameter != null) ? paramTypeParameter.getVariance() : null;
        if (variance == paramVariance)
            paramVariance = Variance.INVARIANT;
        return new TypeProjection(paramKotlinType, paramVariance);
    }

    /**
     * Encodes with the standard Base64 alphabet and '=' padding. The input is copied into a
     * zero-padded array whose length is a multiple of 3, each 3-byte group becomes four 6-bit
     * indices, and the last i characters are then replaced by i '=' signs. E.g. the bytes 77 and
     * 97 give i = 1, group 0x4D6100 maps to indices 19, 22, 4, 0 = "TWEA", and dropping one
     * character and adding "=" yields "TWE=". Empty input gives an empty string.
     */
    public static String encodeBase64(byte[] paramArrayOfbyte) {
        // i is the number of padding bytes: 0, 2 or 1 for lengths whose remainder mod 3 is 0, 1 or
        // 2.
        int i = (3 - paramArrayOfbyte.length % 3) % 3;
        byte[] arrayOfByte = new byte[paramArrayOfbyte.length + i];
        System.arraycopy(paramArrayOfbyte, 0, arrayOfByte, 0, paramArrayOfbyte.length);
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 0; j < paramArrayOfbyte.length; j += 3) {
            int k = ((arrayOfByte[j] & 0xFF) << 16) + ((arrayOfByte[j + 1] & 0xFF) << 8) + (arrayOfByte[j + 2] & 0xFF);
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(k >> 18 & 0x3F));
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(k >> 12 & 0x3F));
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(k >> 6 & 0x3F));
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(k & 0x3F));
        }
        return stringBuilder.substring(0, stringBuilder.length() - i) + (("==").substring(0, i));
    }

    /**
     * Adds to paramLinkedHashSet, in discovery order, type parameters reachable from
     * paramKotlinType. A type parameter whose constructor differs from paramSimpleType's is added;
     * one matching it is looked through via its upper bounds. For other types each argument is
     * visited unless its declared parameter is in paramSet, it is a star projection, its
     * descriptor is already collected, or its constructor equals paramSimpleType's.
     */
    public static final void collectNonTypeParameterSupertypes(KotlinType paramKotlinType, SimpleType paramSimpleType, LinkedHashSet paramLinkedHashSet, Set paramSet) {
        ClassifierDescriptorWithParameters classifierDescriptorWithParameters = paramKotlinType.getConstructor().getDeclarationDescriptor();
        if (classifierDescriptorWithParameters instanceof TypeParameter) {
            if (!ObjectUtils.areEqual(paramKotlinType.getConstructor(), paramSimpleType.getConstructor())) {
                paramLinkedHashSet.add(classifierDescriptorWithParameters);
                return;
            }
            for (KotlinType kotlinType : (List<KotlinType>) ((TypeParameter)classifierDescriptorWithParameters).getUpperBounds()) {
                collectNonTypeParameterSupertypes(kotlinType, paramSimpleType, paramLinkedHashSet, paramSet);
            }
        } else {
            List list;
            classifierDescriptorWithParameters = paramKotlinType.getConstructor().getDeclarationDescriptor();
            ItemCollection itemCollection2 = null;
            if (classifierDescriptorWithParameters instanceof ItemCollection)
                itemCollection2 = (ItemCollection) classifierDescriptorWithParameters;
            if (itemCollection2 != null) {
                list = itemCollection2.getDeclaredTypeParameters();
            } else {
                list = null;
            }
            int i = 0;
            for (TypeArgument typeArgument : (Iterable<TypeArgument>)paramKotlinType.getArguments()) {
                int j = i + 1;
                TypeParameter typeParameter;
                if (list != null) {
                    typeParameter = (TypeParameter) IterableUtils.getOrNull(i, list);
                } else {
                    typeParameter = null;
                }
                // The already-collected check stops the walk from revisiting a parameter that
                // appears in several arguments.
                if ((typeParameter == null || paramSet == null || !paramSet.contains(typeParameter)) && !typeArgument.isStarProjection() && !IterableUtils.contains(paramLinkedHashSet, typeArgument.getType().getConstructor().getDeclarationDescriptor()) && !ObjectUtils.areEqual(typeArgument.getType().getConstructor(), paramSimpleType.getConstructor())) {
                    KotlinType kotlinType = typeArgument.getType();
                    collectNonTypeParameterSupertypes(kotlinType, paramSimpleType, paramLinkedHashSet, paramSet);
                }
                i = j;
            }
        }
    }

    /**
     * Formats a signed nanosecond count as whole seconds, milliseconds or microseconds, rounding
     * half away from zero. Each unit suffix is three characters, with a trailing space after s.
     * Thresholds sit at 999500 of the smaller unit so a value that would round to 1000 moves up a
     * unit: 999499 gives 999 µs, 999500 gives 1 ms, 1500000 gives 2 ms. Zero and values down to
     * -999499 use microseconds.
     */
    public static final String formatDuration(long paramLong) {
        String str2;
        if (paramLong <= -999500000L) {
            str2 = LogUtils2.concatLong(new StringBuilder(), (paramLong - 500000000L) / 1000000000L, " s ");
        } else if (paramLong <= -999500L) {
            str2 = LogUtils2.concatLong(new StringBuilder(), (paramLong - 500000L) / 1000000L, " ms");
        } else if (paramLong <= 0L) {
            str2 = LogUtils2.concatLong(new StringBuilder(), (paramLong - 500L) / 1000L, " \u00b5s");
        } else if (paramLong < 999500L) {
            str2 = LogUtils2.concatLong(new StringBuilder(), (paramLong + 500L) / 1000L, " \u00b5s");
        } else if (paramLong < 999500000L) {
            str2 = LogUtils2.concatLong(new StringBuilder(), (paramLong + 500000L) / 1000000L, " ms");
        } else {
            str2 = LogUtils2.concatLong(new StringBuilder(), (paramLong + 500000000L) / 1000000000L, " s ");
        }
        // The one-element array feeds the varargs format call; %6s pads on the left to at least
        // six characters and does not cut longer strings.
        return String.format("%6s", Arrays.copyOf(new Object[] { str2 }, 1));
    }

    /**
     * Picks a curve for the sample times and per-time value vectors: mode 0 builds a
     * MonotoneSpline with computed tangents, mode 2 a ConstantInterpolator holding the first
     * sample, and any other mode a NaturalCubicSpline over the same arrays. A single time point
     * always selects mode 2. Rows of values are taken to have the length of values[0], and the
     * arrays are stored by reference.
     */
    public static CloseableUtil createInterpolator(int paramInt, final double[] points, double[][] values) {
        if (points.length == 1)
            paramInt = 2;
        double d1 = 0.0D;
        if (paramInt != 0) {
            if (paramInt != 2) {
                NaturalCubicSpline spline = new NaturalCubicSpline();
                int length = values[0].length;
                spline.times = points;
                spline.values = values;
                if (length > 2) {
                    double d2 = 0.0D;
                    int i = 0;
                    while (i < points.length) {
                        double d3 = values[i][0];
                        if (i > 0)
                            Math.hypot(d3 - d1, d3 - d2);
                        i++;
                        d2 = d3;
                        d1 = d2;
                    }
                }
                return spline;
            }
            d1 = points[0];
            double[] arrayOfDouble = values[0];
            ConstantInterpolator interpolator = new ConstantInterpolator();
            interpolator.time = d1;
            interpolator.value = arrayOfDouble;
            return interpolator;
        }
        // Monotone path: per-segment slopes, then a tangent per point, then a per-segment limit on
        // tangent size. E.g. times 0, 1, 2 with values 0, 2, 2 give slopes 2 and 0, initial
        // tangents 2, 1 and 0, and the flat second segment then zeroes the tangents at both its
        // ends, leaving 2, 0, 0.
        MonotoneSpline monotoneSpline = new MonotoneSpline();
        int k = points.length;
        int i = values[0].length;
        int segments = k - 1;
        double[][] arrayOfDouble2 = (double[][])Array.newInstance(double.class, new int[] { segments, i });
        double[][] arrayOfDouble1 = (double[][])Array.newInstance(double.class, new int[] { k, i });
        for (int dim = 0; dim < i; dim++) {
            for (int m = 0; m < segments; m++) {
                int next = m + 1;
                double dt = points[next] - points[m];
                double slope = (values[next][dim] - values[m][dim]) / dt;
                arrayOfDouble2[m][dim] = slope;
                // The first point takes its segment's slope and interior points the mean of the
                // two neighbouring slopes; the last point, set after the loop, takes the final
                // segment's slope.
                if (m == 0) {
                    arrayOfDouble1[m][dim] = slope;
                } else {
                    arrayOfDouble1[m][dim] = (arrayOfDouble2[m - 1][dim] + slope) * 0.5D;
                }
            }
            arrayOfDouble1[segments][dim] = arrayOfDouble2[k - 2][dim];
        }
        for (int m = 0; m < segments; m++) {
            for (int j = 0; j < i; j++) {
                double slope = arrayOfDouble2[m][j];
                // A flat segment forces zero tangents at both its ends, which can overwrite the
                // tangent the previous segment left at the shared point.
                if (slope == 0.0D) {
                    arrayOfDouble1[m][j] = 0.0D;
                    arrayOfDouble1[m + 1][j] = 0.0D;
                } else {
                    double d2 = arrayOfDouble1[m][j] / slope;
                    int next = m + 1;
                    double d3 = arrayOfDouble1[next][j] / slope;
                    double d4 = Math.hypot(d2, d3);
                    // When the hypotenuse of the two tangent-to-slope ratios exceeds 9, both
                    // tangents are scaled by 3 divided by that hypotenuse; the factor is positive,
                    // so their signs are kept.
                    if (d4 > 9.0D) {
                        d4 = 3.0D / d4;
                        arrayOfDouble1[m][j] = d2 * d4 * arrayOfDouble2[m][j];
                        arrayOfDouble1[next][j] = d4 * d3 * arrayOfDouble2[m][j];
                    }
                }
            }
        }
        monotoneSpline.times = points;
        monotoneSpline.values = values;
        monotoneSpline.tangents = arrayOfDouble1;
        return monotoneSpline;
    }

    public static final ClassDescriptorRef getContainingClass(KotlinType paramKotlinType) {
        ClassDescriptorRef classDescriptorRef = paramKotlinType.getConstructor().getClassRef();
        return classDescriptorRef;
    }

    /**
     * Tries to take over the reusable state stored in a CancellableContinuation so it can be
     * resumed again. Anything that is not a CancellableContinuation gets a new CancellableState(1,
     * ...). Otherwise the reusable slot is read and replaced by the claimed symbol: an empty slot
     * yields no state, a stored CancellableState is taken by compare-and-swap, and the claimed
     * symbol or a Throwable makes the loop spin until the slot changes. When nothing can be
     * reused, a new CancellableState(2, ...) is returned.
     */
    public static final CancellableState tryStartResume(Continuation2 paramContinuation2) {
        if (!(paramContinuation2 instanceof CancellableContinuation))
            return new CancellableState(1, paramContinuation2);
        CancellableContinuation cancellableContinuation = (CancellableContinuation)paramContinuation2;
        JobSymbol claimedSymbol = TaskSymbols.reusableClaimed;
        long l = CancellableContinuation.reusableOffset;
        Unsafe unsafe;
        CancellableState result;
        CancellableState claimed;
        outer:
        while (true) {
            unsafe = UnsafeHolder.unsafe;
            Object object = unsafe.getObjectVolatile(cancellableContinuation, l);
            result = null;
            if (object == null) {
                // An empty slot is marked claimed by a plain volatile write rather than a
                // compare-and-swap, and nothing is reused.
                unsafe.putObjectVolatile(cancellableContinuation, l, claimedSymbol);
                claimed = null;
                break;
            }
            if (object instanceof CancellableState) {
                do {
                    unsafe = UnsafeHolder.unsafe;
                    // The inner loop retries the swap only while the slot still holds the same
                    // object; once it changes, the outer loop re-reads and classifies the new
                    // value.
                    if (unsafe.compareAndSwapObject(cancellableContinuation, CancellableContinuation.reusableOffset, object, claimedSymbol)) {
                        claimed = (CancellableState)object;
                        break outer;
                    }
                } while (unsafe.getObjectVolatile(cancellableContinuation, l) == object);
                continue;
            }
            // the claimed symbol or a Throwable keeps the loop spinning
            if (object != claimedSymbol && !(object instanceof Throwable)) {
                // Any other slot content is reported through TypeUnsupported.failState together
                // with the value.
                TypeUnsupported.failState(object, "Inconsistent state ");
                return null;
            }
        }
        if (claimed != null) {
            long l1 = CancellableState.stateOffset;
            Object object = unsafe.getObjectVolatile(claimed, l1);
            // A claimed state whose completion already has a handler is detached and not reused,
            // so control falls through to a fresh state.
            if (object instanceof CompletionState && ((CompletionState)object).handler != null) {
                claimed.detach();
            } else {
                // Reuse resets the decision word to a fixed value and the state to
                // Finished.instance before the object is handed back.
                unsafe.putIntVolatile(claimed, CancellableState.decisionOffset, 536870911);
                unsafe.putObjectVolatile(claimed, l1, Finished.instance);
                result = claimed;
            }
            if (result != null)
                return result;
        }
        return new CancellableState(2, paramContinuation2);
    }

    /**
     * Returns the first upper bound whose classifier is a class that is neither an interface nor
     * an annotation class; when none qualifies, the first upper bound is returned. E.g. bounds
     * Comparable<T> and Number give Number when Comparable's descriptor has kind INTERFACE.
     */
    public static final KotlinType getPrimaryUpperBound(TypeParameter paramTypeParameter) {
        List list = paramTypeParameter.getUpperBounds();
        list.isEmpty();
        list = paramTypeParameter.getUpperBounds();
        Iterator iterator = ((Iterable) list).iterator();
        Object object;
        while (true) {
            ClassDescriptor classDescriptor = null;
            // object is reset on every pass, so after the loop it is non-null only when a
            // qualifying bound caused the break.
            object = null;
            if (!iterator.hasNext())
                break;
            Object next = iterator.next();
            ClassifierDescriptorWithParameters classifierDescriptorWithParameters = ((KotlinType) next).getConstructor().getDeclarationDescriptor();
            if (classifierDescriptorWithParameters instanceof ClassDescriptor) {
                classDescriptor = (ClassDescriptor) classifierDescriptorWithParameters;
                object = classDescriptor;
            }
            if (object != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS) {
                object = next;
                break;
            }
        }
        KotlinType kotlinType = (KotlinType) object;
        if (kotlinType == null) {
            List list1 = paramTypeParameter.getUpperBounds();
            return (KotlinType) IterableUtils.first(list1);
        }
        return kotlinType;
    }

    /**
     * True when some upper bound of paramTypeParameter mentions the parameter's own type
     * constructor, searched with containsTypeParameter and paramSet, and, when
     * paramTypeConstructorKey is non-null, that bound's constructor also equals it. E.g. T :
     * Comparable<T> matches with a null key. A parameter with no upper bounds gives false.
     */
    public static final boolean upperBoundMatches(TypeParameter paramTypeParameter, TypeConstructorKey paramTypeConstructorKey, Set paramSet) {
        List list = paramTypeParameter.getUpperBounds();
        Iterable iterable = (Iterable) list;
        if (iterable instanceof Collection && ((Collection)iterable).isEmpty())
            return false;
        for (KotlinType kotlinType : (Iterable<KotlinType>) iterable) {
            if (containsTypeParameter(kotlinType, paramTypeParameter.getDefaultType().getConstructor(), paramSet) && (paramTypeConstructorKey == null || ObjectUtils.areEqual(kotlinType.getConstructor(), paramTypeConstructorKey)))
                return true;
        }
        return false;
    }

    /**
     * Default-argument form: bit 2 of mask drops the key to null, and paramSet is always passed as
     * null, so no parameters are excluded from the search.
     */
    public static boolean upperBoundMatches$default(TypeParameter paramTypeParameter, TypeConstructorKey paramTypeConstructorKey, int mask) {
        return upperBoundMatches(paramTypeParameter, (mask & 2) != 0 ? null : paramTypeConstructorKey, null);
    }

    /**
     * Every concrete subclass, including the curves returned by createInterpolator, must implement
     * all abstract members here: the text-field hooks below and the curve methods after them.
     */
    public abstract void setFocusableState(boolean paramBoolean);

    public abstract void setSingleLine(boolean paramBoolean);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod paramTransformationMethod);

    public abstract InputFilter[] applyInputFilters(InputFilter[] paramArrayOfInputFilter);

    abstract public double evaluate(double paramDouble);

    abstract public void evaluateInto(double paramDouble, double[] paramArrayOfdouble);

    abstract public void evaluateFloat(double paramDouble, float[] paramArrayOffloat);

    abstract public double getDerivative(double paramDouble);

    abstract public void derivativeInto(double paramDouble, double[] paramArrayOfdouble);

    abstract public double[] getKnots();

    /**
     * T is inferred at the call site, so the cast is erased and the checked throwable escapes
     * unchanged; the method never returns, and callers write throw sneakyThrow(t) so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
