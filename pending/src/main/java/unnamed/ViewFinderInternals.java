/*
 * Static helpers for several jobs share this class: rewriting Kotlin types, reading bounded
 * numeric system properties, canonicalising host names and IP literals, setting up serialization
 * and flow buffers, checking arguments and ranges, closing resources, deciding HTTP cacheability
 * and building Instant parse errors. Calls between the methods run along a few chains:
 * substituteType and replaceArgumentsOrKeep end in replaceArguments, getIntProperty in
 * getLongProperty, toCanonicalHost in parseIpv6, and expectChar in parseError and then truncate.
 * Several checks hand failures to throwing helpers, and the return null after such a call is the
 * result only if that helper returns. Checked exceptions from InetAddress, close and Appendable
 * pass out unchanged through sneakyThrow.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;

import java.lang.reflect.Method;
import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Library internals (Kotlin reflection, OkHttp, kotlinx.serialization, coroutines) that were merged
 * into ViewFinder; no app code calls them and they do not compile here.
 */
public abstract class ViewFinderInternals {
    public final static Placeholder placeholderLock = new Placeholder();
    public static boolean initialized;
    public static Method reflectMethod;

    /**
     * Builds a copy of type with new arguments and attributes, taking the cheapest route: an empty
     * list with the very same attributes object (compared with ==) returns type itself, and an
     * empty list with other attributes only swaps attributes. An error type keeps its constructor,
     * scope, annotation holder, nullability and a copied format-string array. Any other type is
     * rebuilt by AnalyticsTracker.createType from its constructor and nullability.
     */
    public static final SimpleType replaceArguments(SimpleType type, List list, TypeAttributes attributes) {
        // The getClass calls act as null checks, so a null argument fails with
        // NullPointerException before any branch runs.
        type.getClass();
        list.getClass();
        attributes.getClass();
        if (list.isEmpty() && attributes == type.getAttributes()) {
            return type;
        } else if (list.isEmpty()) {
            return type.withAttributes(attributes);
        } else if (type instanceof ErrorTypeImpl) {
            ErrorTypeImpl errorUtils = (ErrorTypeImpl) type;
            ErrorTypeConstructor errorTypeConstructor = errorUtils.constructor;
            MemberScope memberScope = errorUtils.memberScope;
            AnnotationsHolder holder = errorUtils.errorAnnotationHolder;
            boolean nullable = errorUtils.nullable;
            String[] strArr = errorUtils.formatArgs;

            return new ErrorTypeImpl(
                    errorTypeConstructor,
                    memberScope,
                    holder,
                    list,
                    nullable,
                    Arrays.copyOf(strArr, strArr.length)
            );
        } else {
            return AnalyticsTracker.createType(
                    attributes,
                    type.getConstructor(),
                    list,
                    type.isMarkedNullable()
            );
        }
    }

    /**
     * Bit 2 of i (value 2) discards the annotations argument and uses the type's own, so i = 2
     * swaps only the arguments.
     */
    public static KotlinType substituteType(KotlinType type,
                                            List list,
                                            Annotations annotations, int i) {
        if ((i & 2) != 0)
            annotations = type.getAnnotations();
        type.getClass();
        // The type comes back unchanged only when the arguments are empty or the identical list
        // and the annotations are the same object. An empty list with new annotations falls
        // through and ends in withAttributes inside replaceArguments.
        if (list.isEmpty() || list == type.getArguments()) {
            if (annotations == type.getAnnotations()) {
                return type;
            }
        }
        if (annotations instanceof AnnotationCollection) {
            AnnotationCollection annotationCollection = (AnnotationCollection) annotations;
            if (annotationCollection.isEmpty()) {
                annotations = EmptyAttributes.EMPTY;
            }
        }
        TypeAttributes typeAttributes = AttributesFactory.create(type.getAttributes(), annotations);
        UnwrappedType unwrappedtype = type.getUnwrapped();

        // Both bounds of a flexible type get the same arguments and attributes and are recombined
        // with AnalyticsTracker.intersectTypes.
        if (unwrappedtype instanceof FlexibleType) {
            FlexibleType flexibletype = (FlexibleType) unwrappedtype;
            return AnalyticsTracker.intersectTypes(
                    replaceArguments(
                            flexibletype.lower, list, typeAttributes),
                    replaceArguments(
                            flexibletype.upper, list, typeAttributes));
        }

        if (unwrappedtype instanceof SimpleType) {
            SimpleType simplType = (SimpleType) unwrappedtype;
            return replaceArguments(simplType, list, typeAttributes);
        }

        // Any other unwrapped kind goes to UnsupportedCallHelper.fail, and null follows only if
        // that call returns.
        UnsupportedCallHelper.fail();
        return null;
    }

    /**
     * Bit 1 of i uses the type's own arguments for list and bit 2 its own attributes, so i = 3
     * returns the type itself when it has no arguments and otherwise rebuilds it with the same
     * values.
     */
    public static SimpleType replaceArgumentsOrKeep(SimpleType simpleType, List list, TypeAttributes typeAttributes, int i) {
        if ((i & 1) != 0)
            list = simpleType.getArguments();
        if ((i & 2) != 0)
            typeAttributes = simpleType.getAttributes();

        return replaceArguments(simpleType, list, typeAttributes);
    }

    public static void checkNotNullMessage(Object object, String providedMessage) {
        if (object != null) {
            return;
        } else {
            ExceptionThrower.throwWithMessage(providedMessage);
        }

    }

    /**
     * Reads a long system property against the inclusive range paramLong2..paramLong3. An absent
     * or unreadable property gives paramLong1 and a value in range is returned. An out-of-range
     * value throws IllegalStateException, and a non-number is logged through BitmapConfigs.warn
     * and yields 0, not the default. Example: with range 1..2097150, 5000 is returned while 0
     * throws.
     */
    public static final long getLongProperty(String paramString, long paramLong1, long paramLong2, long paramLong3) {
        int limit = ProcessLimits.value;
        String str = null;
        // A SecurityManager may forbid the read; that is handled like an absent property.
        try {
            str = System.getProperty(paramString);
        } catch (SecurityException securityException) {
        }

        if (str == null)
            return paramLong1;

        Long longOrNull = StringConversionKt.toLongOrNull(str);
        if (longOrNull != null) {
            long l = longOrNull;
            if (paramLong2 <= l && l <= paramLong3)
                return l;
            throw new IllegalStateException(("System property '" + paramString + "' should be in range " + paramLong2 + ".." + paramLong3 + ", but is '" + l + "'").toString());
        } else {
            BitmapConfigs.warn("System property '", paramString, "' has unrecognized value '", str);
            return 0;
        }
    }

    /**
     * The minimum is 1, and bit 8 of paramInt2 picks the maximum: set gives 2147483647, clear
     * gives 2097150. The int cast keeps every bit, since the result is the int default, 0 or a
     * value no larger than Integer.MAX_VALUE.
     */
    public static int getIntProperty(int paramInt1, int paramInt2, String paramString) {
        return (int) getLongProperty(paramString, paramInt1, 1L, ((paramInt2 & 0x8) != 0) ? 2147483647L : 2097150L);
    }

    /**
     * Indexed by exponent from 10^0 to 10^9, the largest power of ten an int can hold.
     */
    public final static int[] powersOfTen = new int[]{
            1,
            10,
            100,
            1000,
            10000,
            100000,
            1000000,
            10000000,
            100000000,
            1000000000
    };

    public final static int[] indexGroupA = {1, 2, 4, 5, 7, 8, 10, 11, 13, 14};

    public final static int[] periodicIndices = {3, 6};

    public final static int[] nonSeparatorIndices = new int[]{
            1, 2, 4, 5, 7, 8
    };

    public final static Object lock = new Object();

    /**
     * Returns a canonical lower-case host or null. Text without a colon is handled as a domain
     * name and converted with IDN.toASCII. Text with a colon is parsed as IPv6, brackets optional,
     * and printed in compressed form, except IPv4-mapped addresses, which come back dotted.
     */
    public static final String toCanonicalHost(String host) {
        InetAddress inetAddress;
        host.getClass();
        int i = 0;
        boolean bl = StringsKt.contains(host, ":", false);

        if (!bl) {
            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // the catch below turns that into null.
                String decodedHost = IDN.toASCII(host);
                for (int j = 0, n = decodedHost.length(); j < n; j++) {
                    char c = decodedHost.charAt(j);
                    // One control character (0x1f or below), one character at 0x7f or above, or
                    // one character from the forbidden set makes the whole host invalid.
                    if (Intrinsics.compare(c, 0x1f) <= 0
                            || Intrinsics.compare(c, 0x7f) >= 0
                            || StringsKt.indexOf(" #%/:?@[\\]", c, 0, 6) != -1
                    )
                        return null;
                }

                decodedHost.getClass();
                // Locale.US keeps lower-casing independent of the device locale, where rules such
                // as the Turkish dotted i would change letters.
                Locale locale = Locale.US;
                locale.getClass();


                String result = decodedHost.toLowerCase(locale);
                result.getClass();
                if (result.length() == 0)
                    return null;

                return result;

            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        boolean startsWithBracket = StringPredicates.startsWith(host, "[", false);
        // Brackets are stripped only as a pair, so "[::1]" and "::1" parse the same range, while
        // "[::1" keeps its bracket and fails as a non-hex group.
        if (startsWithBracket && host.endsWith("]")) {
            inetAddress = parseIpv6(1, host.length() - 1, host);
        } else {
            inetAddress = parseIpv6(0, host.length(), host);
        }

        if (inetAddress == null)
            return null;

        byte[] byteArray = inetAddress.getAddress();
        if (byteArray.length == 16) {
            // Finds the longest run of all-zero 16-bit groups that is at least two groups (4
            // bytes) long, and the strict > keeps the first of equal runs. For
            // 2001:db8:0:0:0:0:0:1 the scan from k = 4 stops at n = 14, giving canonicalStart 4
            // and canonicalLength 10.
            int canonicalStart = -1;
            int canonicalLength = 0;

            for (int k = 0; k < byteArray.length; ) {
                int n = k;
                while (n < 16 && byteArray[n] == 0) {
                    // n is even and below 16 here, so n + 1 is at most 15.
                    if (byteArray[n + 1] != 0)
                        break;
                    n += 2;
                }
                int segmentLength = n - k;
                if (segmentLength > canonicalLength && segmentLength >= 4) {
                    canonicalStart = k;
                    canonicalLength = segmentLength;
                }
                k = n + 2;
            }
            Buffer2 buffer = new Buffer2();

            while (i < byteArray.length) {
                // The run is written as one colon, and the group after it adds its own leading
                // colon, giving "::". In the example i jumps from 4 to 14, so the output is 2001,
                // db8, "::", then 1.
                if (i == canonicalStart) {
                    buffer.writeByte(58);
                    i += canonicalLength;
                    // A run that reaches the last byte has no following group to supply the second
                    // colon, so it is written here, as in "1::".
                    if (i == 16) {
                        buffer.writeByte(58);
                    }
                } else {
                    if (i > 0) {
                        buffer.writeByte(58);
                    }
                    byte[] hexChars = HexDigits.bytes;
                    // Two bytes form one big-endian group, and the & 0xFF masks stop sign
                    // extension, so bytes 0xFE 0x80 give 0xFE80 rather than a negative number.
                    buffer.writeHexadecimalUnsignedLong((byteArray[i] & 0xFF) << 8 | byteArray[i + 1] & 0xFF);
                    i += 2;
                }
            }
            return buffer.readUtf8();
        } else if (byteArray.length == 4) {
            return inetAddress.getHostAddress();
        } else {
            ThrowHelper.throwAssertion(ErrorLogger2.concat('\'', "Invalid IPv6 address: '", host));
            return null;
        }
    }

    /**
     * Parses input[pos, limit) as IPv6 text into 16 bytes, or returns null when the text is
     * malformed. byteCount counts the bytes written, compressAt is the byte offset just after a
     * "::", and groupStart is where the next hex group begins. Groups are written big-endian in
     * order, and the "::" gap is opened once the loop ends.
     */
    public static final InetAddress parseIpv6(int pos, int limit, String input) {
        try {
            byte[] address = new byte[16];
            int byteCount = 0;
            int compressAt = -1;
            int groupStart = -1;
            while (pos < limit) {
                if (byteCount == 16) {
                    return null;
                }
                int afterDoubleColon = pos + 2;
                // Only one "::" may appear. It reserves one zero group (byteCount += 2) and
                // records compressAt. A trailing "::" ends the loop; otherwise the next group
                // starts right after it.
                if (afterDoubleColon <= limit && StringPredicates.regionMatches(pos, input, "::", false)) {
                    if (compressAt != -1) {
                        return null;
                    }
                    byteCount += 2;
                    compressAt = byteCount;
                    if (afterDoubleColon == limit) {
                        break;
                    }
                    groupStart = afterDoubleColon;
                } else {
                    // After the first group, each group must follow a ':'. A '.' means the last
                    // group is an IPv4 address, and any other character rejects the input.
                    if (byteCount != 0) {
                        if (!StringPredicates.regionMatches(pos, input, ":", false)) {
                            if (StringPredicates.regionMatches(pos, input, ".", false)) {
                                // The last group is an embedded IPv4 address written in dotted form.
                                int ipv4Index;
                                int ipv4Start = ipv4Index = byteCount - 2;
                                int partEnd;
                                for (; groupStart < limit; groupStart = partEnd) {
                                    if (ipv4Index == 16) {
                                        return null;
                                    }
                                    if (ipv4Index != ipv4Start) {
                                        if (input.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int octet = 0;
                                    for (partEnd = groupStart; partEnd < limit; partEnd++) {
                                        char c = input.charAt(partEnd);
                                        if (Intrinsics.compare(c, 48) < 0 || Intrinsics.compare(c, 57) > 0) {
                                            break;
                                        }
                                        // A digit after a leading zero is rejected, so "0" is
                                        // allowed but "01" and "00" are not.
                                        if (octet == 0 && groupStart != partEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + c - 48;
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    if (partEnd - groupStart == 0) {
                                        return null;
                                    }
                                    address[ipv4Index] = (byte) octet;
                                    ipv4Index++;
                                }
                                // Exactly four octets must have been read, starting at byteCount -
                                // 2. The loop above ends only when the text is used up, so the
                                // address ends here.
                                if (ipv4Index == byteCount + 2) {
                                    byteCount += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupStart = pos;
                }
                int group = 0;
                for (pos = groupStart; pos < limit; pos++) {
                    int digit = HexDigits.parseHexDigit(input.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    group = (group << 4) + digit;
                }
                int groupLength = pos - groupStart;
                // A group needs one to four hex digits (parseHexDigit gives -1 for any other
                // character), so an empty group or "12345" fails.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int lowIndex = byteCount + 1;
                address[byteCount] = (byte) (0xff & group >>> 8);
                byteCount += 2;
                address[lowIndex] = (byte) (group & 0xff);
            }
            // Fewer than 16 bytes needs a "::": the bytes after compressAt move to the end and the
            // gap is zeroed. For "1::2", byteCount is 6 and compressAt is 4, so bytes 4 and 5 move
            // to 14 and 15 and bytes 4 to 13 are cleared. Bytes 2 and 3 were never written and
            // stay zero.
            if (byteCount != 16) {
                if (compressAt == -1) {
                    return null;
                }
                int tailLength = byteCount - compressAt;
                System.arraycopy(address, compressAt, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compressAt, 16 - byteCount + compressAt, (byte) 0);
            }
            // getByAddress declares the checked UnknownHostException, and the catch passes any
            // throwable on unchanged through sneakyThrow.
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A longer string keeps its first maxChars characters plus "...", so maxChars 64 and a
     * 100-character input give 67 characters.
     */
    public static final String truncate(int maxChars, String arg) {
        if (arg.length() <= maxChars) {
            return arg.toString();
        } else {
            return arg.subSequence(0, maxChars).toString() + "...";
        }
    }

    /**
     * Zero counts as invalid, not only negative values.
     */
    static public void requirePositive(int paramInt, String paramString) {
        if (paramInt <= 0)
            throw new IllegalArgumentException(new StringBuilder(paramString).append(" > 0 required but it was ").append(paramInt).toString());
    }

    /**
     * Returns the decoder cast to JsonDecoder. Otherwise ThrowHelper.throwIllegalStateMsg gets a
     * message naming the decoder's real class, and null follows only if that call returns.
     * asJsonEncoder below does the same for encoders.
     */
    public static final JsonDecoder asJsonDecoder(Decoder dec) {
        dec.getClass();
        JsonDecoder jDecoder = null;
        if (dec instanceof JsonDecoder)
            jDecoder = (JsonDecoder) dec;

        if (jDecoder != null) return jDecoder;
        else
            ThrowHelper.throwIllegalStateMsg(ErrorLogger2.concatMessage(TypeNames.instance, dec.getClass(),
                    new StringBuilder("This serializer can be used only with Json format." + "" + "Expected Decoder to be JsonDecoder, got ")
            ));


        return null;
    }

    public static final JsonEncoder asJsonEncoder(Encoder enc) {
        enc.getClass();
        JsonEncoder jEncoder = null;
        if (enc instanceof JsonEncoder)
            jEncoder = (JsonEncoder) enc;

        if (jEncoder != null) return jEncoder;
        else
            ThrowHelper.throwIllegalStateMsg(ErrorLogger2.concatMessage(TypeNames.instance, enc.getClass(),
                    new StringBuilder("This serializer can be used only with Json format." + "" + "Expected Encoder to be JsonEncoder, got ")
            ));


        return null;
    }

    /**
     * Returns the unwrapped form only if it is a SimpleType. Otherwise TypeUnsupported.report
     * receives the type with a message.
     */
    public static final SimpleType asSimpleType(KotlinType type) {
        type.getClass();
        UnwrappedType unwrappedType = type.getUnwrapped();

        SimpleType simpleType = null;
        if (unwrappedType instanceof SimpleType)
            simpleType = (SimpleType) unwrappedType;

        if (simpleType != null) {
            return simpleType;
        }

        TypeUnsupported.report(type, "This is should be simple type: ");
        return null;
    }

    /**
     * Accepts capacity 0 and above plus the sentinels -2 (0xfffffffe) and -1 (0xffffffff); any
     * other negative value is reported as an illegal argument.
     */
    public static FlowSource withBuffer(FlowSource source, int capacity) {
        if (capacity < 0 && capacity != 0xfffffffe && capacity != 0xffffffff) {
            ThrowHelper.throwIllegalArgument2(LogUtils2.formatInt(capacity, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "));
            return null;
        }

        BufferOverflow bufferOverflow;
        // -1 becomes a zero-capacity buffer that drops the oldest value on overflow. Any other
        // capacity, -2 included, keeps its value and suspends, so withBuffer(s, 64) gives 64 with
        // SUSPEND.
        if (capacity == 0xffffffff) {
            capacity = 0;
            bufferOverflow = BufferOverflow.DROP_OLDEST;
        } else {
            bufferOverflow = BufferOverflow.SUSPEND;
        }

        // A ChannelFlow is fused with the new capacity and policy instead of being wrapped again,
        // and any other source is wrapped in a ChannelFlowOperator.
        if (source instanceof ChannelFlow) {
            ChannelFlow channelFlow = (ChannelFlow) source;
            return channelFlow.fuse(EmptyContext2.instance, capacity, bufferOverflow);
        }

        return new ChannelFlowOperator(capacity, bufferOverflow, EmptyContext2.instance, source);
    }

    public static void require(boolean required, String error) {
        if (!required)
            ThrowHelper.throwIllegalArgument(error);
    }

    static public void requireNonNull(Object paramObject) {
        requireNonNullWithMessage(paramObject, "Argument must not be null");
    }

    static public void requireNonNullWithMessage(Object paramObject, String paramString) {
        if (paramObject != null)
            return;
        ExceptionThrower.throwWithMessage(paramString);
    }

    public static final void requirePositiveParallelism(int parallelism) {
        if (parallelism >= 1)
            return;

        ThrowHelper.throwIllegalArgument2(LogUtils2.formatInt(parallelism, "Expected positive parallelism level, but got "));

    }

    /**
     * Checks the range start..end against size. start < 0 or end > size is reported as an index
     * error, start > end as an illegal argument, and start == end passes as empty. With size 4,
     * (2, 5) is out of bounds, (3, 1) is illegal and (2, 2) passes.
     */
    public static void checkRangeIndexes(int start, int end, int size) {
        if (start < 0 || end > size) {
            ConfigurationHelper.throwIndexOutOfBounds(IdGenerator.buildStringBuilder(start, end, "fromIndex: ", ", toIndex: ", ", size: "), size);
            return;
        }

        if (start <= end)
            return;

        ThrowHelper.throwIllegalArgument(ErrorLogger.concatRange(start, end, "fromIndex: ", " > toIndex: "));

    }

    /**
     * Closes a resource after use and does nothing for null. With no pending cause, a failure in
     * closing propagates unchanged through sneakyThrow. With a cause, a close failure is added to
     * that cause as suppressed, so it does not replace the original error.
     */
    public static final void closeFinally(AutoCloseable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    if (closeable instanceof AutoCloseable) {
                        ((AutoCloseable) closeable).close();
                    } else if (closeable instanceof ExecutorService) {
                        ExecutorUtils.awaitShutdown((ExecutorService) closeable);
                    } else if (closeable instanceof TypedArray) {
                        ((TypedArray) closeable).recycle();
                    } else if (closeable instanceof MediaMetadataRetriever) {
                        ((MediaMetadataRetriever) closeable).release();
                    } else if (closeable instanceof MediaDrm) {
                        ((MediaDrm) closeable).release();
                    } else if (closeable instanceof DrmManagerClient) {
                        ((DrmManagerClient) closeable).release();
                    } else if (closeable instanceof ContentProviderClient) {
                        ((ContentProviderClient) closeable).release();
                    } else {
                        CursorMapper.throwIllegalArgument();
                    }
                } else {
                    try {
                        ErrorLogger.close((AutoCloseable) closeable);
                    } catch (Throwable closeEx) {
                        CoroutineHelpersKt.addSuppressed(cause, closeEx);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds to collectedDescriptors each classifier from descriptorProvider whose type constructor
     * lists a supertype matching classDescriptor's default type. The LinkedHashSet keeps discovery
     * order and drops duplicates. A type alias is first resolved through a new classifier lookup
     * and skipped if that lookup yields neither a class nor an alias. With
     * includeNestedTypeAliases set, each class's own scope is searched recursively, whether or not
     * that class matched.
     */
    public static final void collectDescriptors(
            ClassDescriptor classDescriptor,
            LinkedHashSet collectedDescriptors,
            DescriptorProvider descriptorProvider,
            boolean includeNestedTypeAliases) {

        Collection descriptors = Sequences.getDescriptors(
                descriptorProvider,
                DescriptorKindFilter.classifiersFilter,
                2
        );

        for (Object descriptorObj : descriptors) {
            if (descriptorObj instanceof ClassDescriptor) {
                ClassDescriptor descriptor = (ClassDescriptor) descriptorObj;
                if (descriptor.isTypeAlias()) {
                    StringUtils name = descriptor.getName();
                    name.getClass();
                    TypeWithBounds classifier = descriptorProvider.getClassifier(name, LookupLocation.WHEN_GET_ALL_DESCRIPTORS);
                    if (classifier instanceof ClassDescriptor) {
                        descriptor = (ClassDescriptor) classifier;
                    } else if (classifier instanceof ClassAlias) {
                        ClassAlias typeAlias = (ClassAlias) classifier;
                        descriptor = typeAlias.getClassDescriptor();
                    } else {
                        descriptor = null;
                    }
                }

                if (descriptor == null)
                    continue;

                Iterable superTypes = descriptor.getTypeConstructor().getSupertypes();
                boolean isDerived = false;

                Iterator<KotlinType> iterator = superTypes.iterator();
                while (iterator.hasNext()) {
                    KotlinType superType = iterator.next();
                    int visibility = Visibility.value;
                    KotlinType targetType = classDescriptor.getDefaultType();
                    if (Visibility.typeMatches(superType, targetType)) {
                        isDerived = true;
                        break;
                    }
                }

                if (isDerived) {
                    collectedDescriptors.add(descriptor);
                }

                if (includeNestedTypeAliases) {
                    DescriptorProvider nestedDescriptorProvider = descriptor.getDescriptorProvider();
                    nestedDescriptorProvider.getClass();
                    collectDescriptors(classDescriptor,
                            collectedDescriptors,
                            nestedDescriptorProvider,
                            true);
                }
            }
        }
    }

    /**
     * Builds the classifier applied to its own type parameters, each as an invariant projection,
     * so a class Box<T> yields Box<T>.
     */
    public static final ReflectedType toSimpleType(ClassifierType classifierType) {
        classifierType.getClass();
        List typeParameters = MapsKt.getTypeParameters(classifierType);
        Iterable typeParameterIterable = (Iterable) typeParameters;

        Collection mappedArguments = new ArrayList(CollectionUtils.collectionSize(typeParameterIterable, 10));
        Iterator iterator = typeParameterIterable.iterator();

        while (iterator.hasNext()) {
            TypeParameter typeParameter = (TypeParameter) iterator.next();
            ReflectedType reflectedType = DrawableLoader.makeType(typeParameter, null, false, 7);
            TypeProjection projection = new TypeProjection(reflectedType, Variance.INVARIANT);
            mappedArguments.add(projection);
        }

        return DrawableLoader.makeType(classifierType, (List) mappedArguments, false, 6);
    }

    /**
     * Unions the names from every provider. If any provider returns null, the whole result is null
     * even after earlier names were added, and an empty iterable gives an empty set.
     */
    public static final HashSet collectNames(Iterable iterable) {
        HashSet set = new HashSet<>();
        for (DescriptorProvider provider : (Iterable<DescriptorProvider>) iterable) {
            Set names = provider.getNames();
            if (names == null) {
                return null;
            }
            SetUtils.addAll(set, names);
        }
        return set;
    }

    /**
     * Writes a '0' pad into the first builder when n < 10 and the number into the second, so
     * passing one builder twice turns 7 into "07" and leaves 42 as "42".
     */
    public static final void appendTwoDigits(StringBuilder stringBuilder, StringBuilder stringBuilder1, int n) {
        try {
            if (n < 10) {
                ((Appendable) stringBuilder).append('0');
            }

            stringBuilder1.append(n);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Below API 31 no platform distance exists and 0 is returned.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0;
    }

    /**
     * Calls get on the value held by holder.lazy and keeps only the Writable items, in iteration
     * order.
     */
    public static final ArrayList getCachedValues(TypeParameterHolder holder) {
        Iterable cacheItems = (Iterable) holder.lazy.getValue().get();

        ArrayList result = new ArrayList();
        Iterator iterator = cacheItems.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof Writable) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Sends a coroutine failure to the context's CoroutineExceptionHandler if there is one, else
     * to Intrinsics.reportUncaught. If the lookup or the handler throws, that failure is wrapped
     * in a RuntimeException with the original added as suppressed and reported instead. When the
     * handler rethrows the same object, that object is reported as is.
     */
    public static final void handleCoroutineException(ContextElement context, Throwable throwable) {
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionKey.key);
            if (handler != null) {
                handler.handleException(context, throwable);
                return;
            }
        } catch (Throwable handlerFailure) {
            if (throwable != handlerFailure) {
                RuntimeException wrapper = new RuntimeException("Exception while trying to handle coroutine exception", handlerFailure);
                CoroutineHelpersKt.addSuppressed(wrapper, throwable);
                throwable = wrapper;
            }
            Intrinsics.reportUncaught(context, throwable);
            return;
        }
        Intrinsics.reportUncaught(context, throwable);
    }

    /**
     * On API 31 and later the platform returns the distance it consumed. Below that EdgeCompat
     * handles the pull and f is returned unchanged.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, f, f2);
        }

        EdgeCompat.onPullDistance(edgeEffect, f, f2);
        return f;
    }

    public abstract void apply(Chain paramChain);

    /**
     * The status must be one of the listed codes, a 302 or 307 also needs explicit cache headers,
     * and no-store on either the response or the request refuses storage.
     */
    public static boolean isCacheable(Response response, Request request) {
        request.getClass();

        switch (response.code) {

            case 200:
            case 410:
            case 414:
            case 501:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
                break;

            // A 302 or 307 is refused when it has no Expires header, no max-age, no public flag
            // and no no-cache flag; any one of these keeps it.
            case 302:
            case 307:
                if (Response.header(response, "Expires") == null && response.cacheControl().maxAge == -1
                        && !response.cacheControl().isPublic && !response.cacheControl().noCache) {
                    return false;
                }
                break;

            default:
                return false;

        }

        if (response.cacheControl().noStore) {
            return false;
        }

        // The request's cache control is parsed from its headers on first use and stored on the
        // request, so later calls reuse it.
        CacheControl cacheControl = request.cacheControl;
        if (cacheControl == null) {
            cacheControl = CacheControl.NONE;
            cacheControl = CacheStrategy2.computeCacheControl(request.headers);
            request.cacheControl = cacheControl;
        }

        return !cacheControl.noStore;
    }


    public abstract boolean matches(Chain paramChain);


    /**
     * Equal classifiers match at once; otherwise the answer comes from Sequences.any over the
     * collection built from classifierType, tested against classifierType2.
     */
    public static final boolean isSameOrSupertypeOf(ClassifierType classifierType, ClassifierType classifierType2) {
        classifierType2.getClass();
        if (classifierType.equals(classifierType2)) {
            return true;
        }
        Collection superTypes = (Collection) Sequences.toCollection(classifierType);
        Predicates predicates = Predicates.INSTANCE;
        if (Sequences.any(superTypes, new Predicate(24), new Action(classifierType2, 15))) {
            return true;
        }
        return false;

    }

    public static SoftLazyValue lazySoftProperty(Property property, Function0 function0) {
        if (function0 != null)
            return new SoftLazyValue(property, function0);
        else
            ThrowHelper.throwIllegalArgument("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null");
        return null;
    }

    /**
     * Tests the character at index with matcher and returns a ParseException describing the
     * mismatch rather than throwing it, or null on a match. An index past the end throws from
     * charAt.
     */
    public static final ParseException expectChar(String input, String expected, int index, BooleanCallback matcher) {
        char c = input.charAt(index);
        if (!((Boolean) matcher.invoke(c)).booleanValue()) {
            String errorMessage = "Expected " + expected + ", but got '" + c + "' at position " + index;
            return parseError(input, errorMessage);
        }
        return null;
    }

    /**
     * The message ends with the input in quotes, cut by truncate to 64 characters plus "...",
     * while the full input goes into the exception's second argument.
     */
    public static final ParseException parseError(String paramString1, String paramString2) {
        return new ParseException(ErrorLogger2.withSuffix(paramString2, " when parsing an Instant from \"").append(truncate(64, paramString1)).append('"').toString(), paramString1);
    }

    /**
     * Subtracts '0' from each of the two characters, so "1207" at index 2 gives 0 * 10 + 7 = 7 and
     * at index 0 gives 12.
     */
    public static int parseTwoDigits(int input, String str){
        int add;

        add = ((str).charAt(input) - '0') * 10;
        add += (str.charAt(input + 1) - '0');
        return add;
    }

    /**
     * The cast to T is erased, so the throwable is rethrown as is, checked exceptions included,
     * with no throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(t) so the compiler treats the path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
