/*
 * Each instance pairs a fixed kind with two untyped slots, and its methods form families that
 * share them. For kind 7, get, put and removeLast keep a circular doubly linked list of per-key
 * value stacks, anchored at the entry in primary and indexed by the HashMap in secondary. enqueue,
 * poll and awaitPoll treat the slots as head and tail of a chain guarded by this object's monitor.
 * The log methods format frame events to the Logger and Level pair once isLoggingEnabled passes,
 * and the Preference methods run queries on the WorkDatabase_Impl in primary. Most of the short
 * overrides forward straight to fu1, some passing this as context, while the static helpers use no
 * instance state.
 */
package unnamed;

import android.animation.Animator;
import android.database.Cursor;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.common.base.Preconditions;
import com.belrivio.me.R;
import com.belrivio.me.base.BaseDialogFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.util.ShareUtils;
import com.belrivio.me.util.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

/**
 * Library internals (Kotlin reflection, WorkManager, Guava, ...) that were merged into TypedHolder;
 * no app code calls them and they do not compile here. One class serves many unrelated roles, chosen by kind; each method reads primary and secondary
 * with the casts that fit its own role, so calling a method meant for another kind fails with a
 * ClassCastException.
 */
public class TypedHolderInternals implements i10, d23, qf2, g20, ee3 {
    /**
     * Fixed once set. toString branches on 7 and 29, u on 22, and the kind-only constructor on 7,
     * 12, 14, 18, 20 and 21.
     */
    public final int kind;

    /**
     * The first slot: for example the list head for kind 7, the queue head, the Logger for kind
     * 20, or the WorkDatabase_Impl for kind 27.
     */
    public Object primary;
    /**
     * The partner of primary: for example the key-to-entry HashMap for kind 7, the queue tail, the
     * log Level, the zj0 inserter, or the list that asList builds lazily.
     */
    public Object secondary;

    /**
     * Kind 29 reuses the other holder's primary and builds a new sz2 from its pj1 header list.
     * getClass() throws NullPointerException on a null header list. toString later prints primary
     * as the URL.
     */
    public TypedHolderInternals(TypedHolderInternals holder) {
        this.kind = 29;
        this.primary = (io1) holder.primary;
        pj1 headers = (pj1) holder.secondary;
        headers.getClass();
        this.secondary = new sz2(headers);
    }

    /**
     * Kind 16 keeps only the matcher. input is checked for null but not stored.
     */
    public TypedHolderInternals(Matcher matcher, CharSequence input) {
        this.kind = 16;
        input.getClass();
        this.primary = matcher;
    }

    /**
     * Kind 3 primes secondary with the first entry of the message's field map, or leaves it null
     * when the map is empty. writeUntil can then test secondary before it touches the iterator.
     */
    public TypedHolderInternals(ze1 message) {
        this.kind = 3;
        l21 fields = ze1.d(message);
        fields.getClass();
        Iterator it = ((tg) fields.a.entrySet()).iterator();
        this.primary = it;
        if (it.hasNext()) {
            this.secondary = (Map.Entry) it.next();
        }
    }

    /**
     * Kind 19: primary holds the map, and secondary holds what bh2's c returns for an s made with
     * this instance and 21.
     */
    public TypedHolderInternals(Map map) {
        this.kind = 19;
        this.primary = map;
        this.secondary = new bh2("Java nullability annotation states").c(new s(this, 21));
    }

    /**
     * Kind 5 stores colors and positions as parallel primitive arrays sized by the color count.
     * positions must hold at least that many entries, and a null element throws
     * NullPointerException on unboxing. Colors [c1, c2] with positions [0.0, 1.0] give primary
     * {c1, c2} and secondary {0.0f, 1.0f}.
     */
    public TypedHolderInternals(ArrayList colors, ArrayList positions) {
        this.kind = 5;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Three stops placed evenly at 0, 0.5 and 1.
     */
    public TypedHolderInternals(int startColor, int centerColor, int endColor) {
        this.kind = 5;
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Two stops, at 0 and 1.
     */
    public TypedHolderInternals(int startColor, int endColor) {
        this.kind = 5;
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Note the order: secondValue goes to secondary and firstValue to primary. The flag is not
     * stored.
     */
    public TypedHolderInternals(Object secondValue, int kind, Object firstValue, boolean flag) {
        this.kind = kind;
        this.secondary = secondValue;
        this.primary = firstValue;
    }

    /**
     * Kind 1 holds either a view Animation in primary or an Animator in secondary, and the other
     * slot stays null.
     */
    public TypedHolderInternals(Animation animation) {
        this.kind = 1;
        this.primary = animation;
        this.secondary = null;
    }

    public TypedHolderInternals(Animator animator) {
        this.kind = 1;
        this.primary = null;
        this.secondary = animator;
    }

    /**
     * Kind 27. insertPreference, getLongValue and getObservableLongValue read the database from
     * primary, and the zj0 built on that same database performs the inserts.
     */
    public TypedHolderInternals(WorkDatabase_Impl database) {
        this.kind = 27;
        this.primary = database;
        this.secondary = new zj0(database, 1);
    }

    /**
     * General form; fromNames uses it with kind 11.
     */
    public TypedHolderInternals(int kind, Object first, Object second) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 23 backs l0. mapping is an optional table of constructor pairs, consulted after the
     * matcher. getClass() throws NullPointerException on a null matcher.
     */
    public TypedHolderInternals(HashMap mapping, ca2 matcher) {
        this.kind = 23;
        matcher.getClass();
        this.primary = mapping;
        this.secondary = matcher;
    }

    /**
     * Kind 0. hasGlyph reads the checker back from secondary.
     */
    public TypedHolderInternals(ai4 repository, lm0 factory, kh0 checker) {
        this.kind = 0;
        this.primary = repository;
        this.secondary = checker;
    }

    /**
     * Kind 14. evaluate fills the aj2 frame in primary, and produce hands back value.
     */
    public TypedHolderInternals(w24 value) {
        this.kind = 14;
        this.primary = new aj2();
        this.secondary = value;
    }

    public TypedHolderInternals(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 9 requires a status: Preconditions.checkNotNull throws NullPointerException with the
     * message 'status' when it is null. value may be null.
     */
    public TypedHolderInternals(a94 status, Object value) {
        this.kind = 9;
        this.primary = (a94) Preconditions.checkNotNull(status, "status");
        this.secondary = value;
    }

    /**
     * Kind 17. loadersFor queries the new uf in primary, which is made from registry; secondary
     * holds an mg1 made with 1.
     */
    public TypedHolderInternals(uf registry) {
        this.kind = 17;
        uf copy = new uf(registry);
        this.secondary = new mg1(1);
        this.primary = copy;
    }

    /**
     * Writes each name into one shared buffer between two c0(34) calls, replacing escapable
     * characters. The buffer's M(buffer.c) result becomes encoded[i]. The resulting kind-11 holder
     * keeps a clone of names and lo3.L of the encoded array.
     */
    public static TypedHolderInternals fromNames(String... names) {
        try {
            // The buffer calls declare no checked exception; this keeps the catch below legal.
            if (false) {
                throw (IOException) null;
            }
            ms[] encoded = new ms[names.length];
            qq buffer = new qq();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String[] replacements = o02.f;
                buffer.c0(34);
                int length = name.length();
                int last = 0;
                for (int j = 0; j < length; j++) {
                    char ch = name.charAt(j);
                    String replacement;
                    // A character below U+0080 is replaced only when o02.f has a non-null entry at
                    // its code. U+2028 and U+2029 always get their six-character escapes, and
                    // every other character stays in the current run.
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // Flushes the untouched run [last, j) before the replacement, and last then
                    // moves past the replaced character. For 'abc' where only 'b' has a
                    // replacement: h0(0,1), i0(replacement), then h0(2,3) after the loop.
                    if (last < j) {
                        buffer.h0(last, j, name);
                    }
                    buffer.i0(replacement);
                    last = j + 1;
                }
                if (last < length) {
                    buffer.h0(last, length, name);
                }
                buffer.c0(34);
                buffer.readByte();
                encoded[i] = buffer.M(buffer.c);
            }
            return new TypedHolderInternals(11, names.clone(), lo3.L(encoded));
        } catch (IOException e) {
            so.l(e);
            return null;
        }
    }

    /**
     * Caps the preview. When buffer.c is at most 64, the whole Y() form is used. Above that, Z is
     * called with min(c, 64) and "..." is appended, so a c of 200 gives Z(64) followed by "...".
     */
    public static String describeBytes(qq buffer) {
        long size = buffer.c;
        if (size <= 64) {
            return buffer.Y().e();
        }
        return buffer.Z((int) Math.min(size, 64L)).e() + "...";
    }

    /**
     * Counts rows for a grid where each item takes one span: every time the running span reaches
     * spanCount, the row advances and the span resets to 0. The final check only shifts the result
     * when spanCount is below 1.
     */
    public static int spanGroupIndex(int position, int spanCount) {
        int span = 0;
        int group = 0;
        for (int i = 0; i < position; i++) {
            span++;
            if (span == spanCount) {
                group++;
                span = 0;
            } else if (span > spanCount) {
                group++;
                span = 1;
            }
        }
        // Example with spanCount 2 and position 5: items 0 to 4 leave group at 2 and span at 1.
        // Since 1 + 1 is not above 2, the result is row 2, matching items 4 and 5 sharing the
        // third row.
        return span + 1 > spanCount ? group + 1 : group;
    }

    /**
     * Deletes around a collapsed cursor only when the range touches a yl4 span, widening the range
     * to cover whole spans. It returns false and leaves the text unchanged in every other case.
     */
    public static boolean deleteSurroundingText(gv0 inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        int selectionStart;
        int selectionEnd;
        // Rejects a null editable, negative lengths, a missing selection, and a selection that is
        // not a single cursor point.
        if (editable == null || beforeLength < 0 || afterLength < 0 || (selectionStart = Selection.getSelectionStart(editable)) == -1 || (selectionEnd = Selection.getSelectionEnd(editable)) == -1 || selectionStart != selectionEnd) {
            return false;
        }
        // In code-point mode, a surrogate pair counts as one unit of beforeLength or afterLength.
        // A range that would split a pair makes the whole call return false.
        if (inCodePoints) {
            int remaining = Math.max(beforeLength, 0);
            int length = editable.length();
            findStart:
            {
                if (selectionStart >= 0 && length >= selectionStart && remaining >= 0) {
                    invalidStart:
                    while (true) {
                        // set after a low surrogate, until its high surrogate is seen
                        boolean pendingLow = false;
                        while (true) {
                            if (remaining == 0) {
                                break findStart;
                            }
                            // Running off the start in the middle of a pair is invalid. Otherwise
                            // start clamps to 0, and fewer code points are taken than asked.
                            if (--selectionStart < 0) {
                                if (pendingLow) {
                                    break invalidStart;
                                }
                                selectionStart = 0;
                                break findStart;
                            }
                            char charAt = editable.charAt(selectionStart);
                            if (pendingLow) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    break invalidStart;
                                }
                                remaining--;
                                break;
                            }
                            // A low surrogate arms pendingLow; the next character back must be its
                            // high surrogate, and only then does the pair count as one. A high
                            // surrogate met first means the cursor sits inside a pair, which is
                            // invalid.
                            if (!Character.isSurrogate(charAt)) {
                                remaining--;
                                continue;
                            }
                            if (Character.isHighSurrogate(charAt)) {
                                break invalidStart;
                            }
                            pendingLow = true;
                        }
                    }
                }
                selectionStart = -1;
            }
            // Mirror of the backward walk. Example: text 'ab', a surrogate pair at 2 and 3, then
            // 'c'. With the cursor at 4 and beforeLength 1, start steps over index 3 then index 2
            // and ends at 2. With the cursor at 2 and afterLength 1, end moves past both halves to
            // 4.
            int remainingAfter = Math.max(afterLength, 0);
            int length2 = editable.length();
            findEnd:
            {
                if (selectionEnd >= 0 && length2 >= selectionEnd && remainingAfter >= 0) {
                    invalidEnd:
                    while (true) {
                        // set after a high surrogate, until its low surrogate is seen
                        boolean pendingHigh = false;
                        while (true) {
                            if (remainingAfter == 0) {
                                break findEnd;
                            }
                            if (selectionEnd >= length2) {
                                if (pendingHigh) {
                                    break invalidEnd;
                                }
                                break findEnd;
                            }
                            char charAt2 = editable.charAt(selectionEnd);
                            if (pendingHigh) {
                                if (!Character.isLowSurrogate(charAt2)) {
                                    break invalidEnd;
                                }
                                remainingAfter--;
                                selectionEnd++;
                                break;
                            }
                            if (!Character.isSurrogate(charAt2)) {
                                remainingAfter--;
                                selectionEnd++;
                                continue;
                            }
                            if (Character.isLowSurrogate(charAt2)) {
                                break invalidEnd;
                            }
                            selectionEnd++;
                            pendingHigh = true;
                        }
                    }
                }
                selectionEnd = -1;
            }
            if (selectionStart == -1 || selectionEnd == -1) {
                return false;
            }
        } else {
            // Character mode just clamps. A cursor at 3 with beforeLength 5 and afterLength 10 in
            // an 8-character text gives the range [0, 8].
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
        }
        // Proceeds only if a yl4 span lies in the range. Each one found widens the range to its
        // full extent, so no span is cut in half.
        yl4[] spans = editable.getSpans(selectionStart, selectionEnd, yl4.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        for (yl4 span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            selectionStart = Math.min(spanStart, selectionStart);
            selectionEnd = Math.max(spanEnd, selectionEnd);
        }
        int deleteStart = Math.max(selectionStart, 0);
        int deleteEnd = Math.min(selectionEnd, editable.length());
        // The delete is wrapped in a batch edit on inputConnection.
        inputConnection.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        inputConnection.endBatchEdit();
        return true;
    }

    /**
     * Deletes a whole yl4 span in one keypress when the key has no modifiers and the cursor is a
     * single point touching that span. It returns true only after such a delete.
     */
    public static boolean handleDeleteKey(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        int selectionStart;
        int selectionEnd;
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState()) && (selectionStart = Selection.getSelectionStart(editable)) != -1 && (selectionEnd = Selection.getSelectionEnd(editable)) != -1 && selectionStart == selectionEnd) {
            yl4[] spans = editable.getSpans(selectionStart, selectionEnd, yl4.class);
            if (spans != null && spans.length > 0) {
                for (yl4 span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    // For a span [3, 7): backspace at 7 or forward delete at 3 removes all of it,
                    // and a cursor at 5 removes it either way. Backspace at 3 does not match this
                    // span.
                    if ((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd)) {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Combines several types into one. An empty list goes to so.p and returns null, and a single
     * type is returned as is. Otherwise each element must be an h34 or a v51, whose c is used
     * instead and which marks the set as bounded; any other element goes to oh4.e() and returns
     * null.
     */
    @Override
    public fa2 A(ArrayList types) {
        int size = types.size();
        if (size != 0) {
            if (size == 1) {
                return (oo4) k40.I0(types);
            }
            ArrayList lowerBounds = new ArrayList(m40.b0(types, 10));
            Iterator it = types.iterator();
            boolean hasError = false;
            boolean hasBounded = false;
            while (it.hasNext()) {
                oo4 type = (oo4) it.next();
                hasError = hasError || hq.A(type);
                h34 lowerBound;
                if (type instanceof h34) {
                    lowerBound = (h34) type;
                } else if (type instanceof v51) {
                    lowerBound = ((v51) type).c;
                    hasBounded = true;
                } else {
                    oh4.e();
                    return null;
                }
                lowerBounds.add(lowerBound);
            }
            // Error types take priority over everything else and produce the
            // INTERSECTION_OF_ERROR_TYPES error. Without any v51 only the c parts are combined.
            // With one, the combination of the tg1.S results is joined to it through bq.y.
            if (hasError) {
                String[] args = {types.toString()};
                return dy0.c(by0.INTERSECTION_OF_ERROR_TYPES, args);
            } else if (!hasBounded) {
                return sk4.a.b(lowerBounds);
            } else {
                ArrayList upperBounds = new ArrayList(m40.b0(types, 10));
                Iterator it2 = types.iterator();
                while (it2.hasNext()) {
                    upperBounds.add(tg1.S((oo4) it2.next()));
                }
                return bq.y(sk4.a.b(lowerBounds), sk4.a.b(upperBounds));
            }
        }
        so.p("Expected some types");
        return null;
    }

    /**
     * Validates the pair, drops earlier entries with the same name, and appends the new pair to
     * the flat name/value list of the pj1 in secondary. An empty name, a null value or a bad
     * character stops the call before the list changes.
     */
    public void setHeader(String name, String value) {
        ArrayList namesAndValues = ((pj1) this.secondary).a;
        if (!name.isEmpty()) {
            int length = name.length();
            for (int index = 0; index < length; index++) {
                char charAt = name.charAt(index);
                // Allowed characters run from 0x20 to 0x7E. A tab (0x09) or 'é' (0xE9) rejects the
                // call, and the message reports the code and index.
                if (charAt <= 31 || charAt >= 127) {
                    so.i(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt), Integer.valueOf(index), name));
                    return;
                }
            }
            if (value != null) {
                int length2 = value.length();
                for (int index = 0; index < length2; index++) {
                    char charAt2 = value.charAt(index);
                    if (charAt2 <= 31 || charAt2 >= 127) {
                        so.i(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", Integer.valueOf(charAt2), Integer.valueOf(index), value));
                        return;
                    }
                }
                // Every earlier pair whose name matches ignoring case is removed. Stepping i back
                // by 2 re-examines the slot the next pair slid into. Setting 'a' on [A,1,a,2,B,3]
                // removes A and a, leaving [B,3] before the append.
                for (int i = 0; i < namesAndValues.size(); i += 2) {
                    if (name.equalsIgnoreCase((String) namesAndValues.get(i))) {
                        namesAndValues.remove(i);
                        namesAndValues.remove(i);
                        i -= 2;
                    }
                }
                namesAndValues.add(name);
                // Only the stored value is trimmed; the character check ran on the untrimmed
                // value.
                namesAndValues.add(value.trim());
                return;
            }
            so.i("value == null");
            return;
        }
        so.i("name is empty");
    }

    @Override
    public xj4 B(fa2 type) {
        return fu1.i(type);
    }

    /**
     * Inserts inside one transaction. endTransaction in finally commits only when
     * setTransactionSuccessful was reached, so an insert that throws rolls back.
     */
    public void insertPreference(de3 preference) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((zj0) this.secondary).insert(preference);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public xj4 C(jw capturedConstructor) {
        return fu1.s0(capturedConstructor);
    }

    /**
     * Clears the first of the two SparseIntArrays made by the default kind constructor. secondary
     * keeps its entries.
     */
    public void clearCache() {
        ((SparseIntArray) this.primary).clear();
    }

    @Override
    public yk4 D(ek4 constructor, int index) {
        return fu1.H(constructor, index);
    }

    /**
     * Each log method below calls this first, so when the level is disabled no message text is
     * built. The kind-20 constructor pairs the logger named after o43 with Level.FINE.
     */
    public boolean isLoggingEnabled() {
        return ((Logger) this.primary).isLoggable((Level) this.secondary);
    }

    @Override
    public boolean E(fa2 type) {
        type.getClass();
        return type instanceof e13;
    }

    /**
     * The line reads like '<ce2.A(direction)> DATA: streamId=3 endStream=true length=5
     * bytes=<preview>', with the preview capped as in describeBytes.
     */
    public void logData(int direction, int streamId, qq buffer, int length, boolean endStream) {
        if (isLoggingEnabled()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            StringBuilder sb = new StringBuilder();
            sb.append(ce2.A(direction));
            sb.append(" DATA: streamId=");
            sb.append(streamId);
            sb.append(" endStream=");
            sb.append(endStream);
            sb.append(" length=");
            sb.append(length);
            sb.append(" bytes=");
            sb.append(describeBytes(buffer));
            logger.log(level, sb.toString());
        }
    }

    @Override
    public void F(st3 simpleType) {
        fu1.j0(simpleType);
    }

    /**
     * debugData is written into a new buffer through b0 so describeBytes can render it. The length
     * field comes from debugData.d().
     */
    public void logGoAway(int direction, int lastStreamId, ox0 errorCode, ms debugData) {
        if (isLoggingEnabled()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            StringBuilder sb = new StringBuilder();
            sb.append(ce2.A(direction));
            sb.append(" GO_AWAY: lastStreamId=");
            sb.append(lastStreamId);
            sb.append(" errorCode=");
            sb.append(errorCode);
            sb.append(" length=");
            sb.append(debugData.d());
            sb.append(" bytes=");
            qq buffer = new qq();
            buffer.b0(debugData);
            sb.append(describeBytes(buffer));
            logger.log(level, sb.toString());
        }
    }

    @Override
    public st3 G(st3 simpleType) {
        return fu1.n(simpleType);
    }

    /**
     * The line is the direction prefix, then ' PING: ack=false bytes=', then data printed as a
     * decimal long.
     */
    public void logPing(int direction, long data) {
        if (isLoggingEnabled()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            logger.log(level, ce2.A(direction) + " PING: ack=false bytes=" + data);
        }
    }

    @Override
    public st3 H(fa2 type) {
        return fu1.h(type);
    }

    /**
     * The line is the direction prefix, then ' RST_STREAM: ', the stream id and the error code.
     */
    public void logRstStream(int direction, int streamId, ox0 errorCode) {
        if (isLoggingEnabled()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            logger.log(level, ce2.A(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode);
        }
    }

    @Override
    public boolean I(ek4 constructor) {
        return fu1.c0(constructor);
    }

    /**
     * Lists only the settings whose bit is set in settings.a, each with its value from settings.b
     * at the same index. For example, a mask of 0b101 includes the settings whose a() is 0 or 2.
     * EnumMap prints them in declaration order.
     */
    public void logSettings(int direction, js1 settings) {
        if (isLoggingEnabled()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            StringBuilder sb = new StringBuilder();
            sb.append(ce2.A(direction));
            sb.append(" SETTINGS: ack=");
            sb.append(false);
            sb.append(" settings=");
            EnumMap enumMap = new EnumMap(p43.class);
            for (p43 setting : p43.values()) {
                if ((settings.a & (1 << setting.a())) != 0) {
                    enumMap.put(setting, Integer.valueOf(settings.b[setting.a()]));
                }
            }
            sb.append(enumMap.toString());
            logger.log(level, sb.toString());
        }
    }

    @Override
    public boolean J(ek4 constructor) {
        return fu1.U(constructor);
    }

    /**
     * The line is the direction prefix, then ' WINDOW_UPDATE: ', the stream id and the increment.
     */
    public void logWindowUpdate(int direction, int streamId, long windowSizeIncrement) {
        if (isLoggingEnabled()) {
            Logger logger = (Logger) this.primary;
            Level level = (Level) this.secondary;
            logger.log(level, ce2.A(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement);
        }
    }

    @Override
    public xj4 K(fa2 type, int index) {
        return fu1.C(type, index);
    }

    @Override
    public wj4 L(st3 simpleType) {
        return fu1.d(simpleType);
    }

    /**
     * Returns the c of the fu1.f wrapper when both exist. Otherwise it casts simpleType itself to
     * j34, which throws ClassCastException when it is not one.
     */
    public j34 unwrapNonNull(st3 simpleType) {
        vi0 wrapper = fu1.f(simpleType);
        if (wrapper != null) {
            h34 original = wrapper.c;
            if (original != null) {
                return original;
            }
        }
        return (j34) simpleType;
    }

    @Override
    public fa2 M(fa2 type) {
        return fu1.K0(this, type);
    }

    /**
     * Removes the head and advances primary to its c link. When that empties the chain, the tail
     * in secondary is cleared too, so enqueue sees an empty chain again. Returns null when empty.
     */
    public synchronized xa3 poll() {
        xa3 head = (xa3) this.primary;
        if (head != null) {
            Object next = head.c;
            this.primary = next;
            if (next == null) {
                this.secondary = null;
            }
        }
        return head;
    }

    /**
     * Appends at the tail and wakes waiters in awaitPoll. An empty chain makes the message both
     * head and tail. A head with no tail is an inconsistent chain and throws
     * IllegalStateException.
     */
    public synchronized void enqueue(xa3 message) {
        xa3 tail = (xa3) this.secondary;
        if (tail != null) {
            tail.c = message;
            this.secondary = message;
        } else if (((xa3) this.primary) == null) {
            this.secondary = message;
            this.primary = message;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    /**
     * Waits at most once, for up to 1000 ms, when the chain is empty, then polls. It can still
     * return null after a timeout or a wake-up that finds nothing.
     */
    public synchronized xa3 awaitPoll() throws InterruptedException {
        if (((xa3) this.primary) == null) {
            wait(1000L);
        }
        return poll();
    }

    @Override
    public boolean O(fa2 type) {
        return fu1.X(type);
    }

    /**
     * Adds value to the stack of the entry for key. A new key gets an entry linked in just before
     * head (the end that removeLast reads first) and is recorded in the HashMap.
     */
    public void put(ed3 key, Object value) {
        HashMap entries = (HashMap) this.secondary;
        ph1 entry = (ph1) entries.get(key);
        if (entry == null) {
            entry = new ph1(key);
            entry.d = entry;
            ph1 head = (ph1) this.primary;
            // In this list d points to the previous entry and c to the next. The new entry takes
            // the old last entry as d and head as c, and both neighbours are pointed back at it.
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            entries.put(key, entry);
        } else {
            // For a key that is already present, key.a() is called on the passed key and the
            // existing entry is reused.
            key.a();
        }
        ArrayList values = entry.b;
        if (values == null) {
            values = new ArrayList();
            entry.b = values;
        }
        values.add(value);
    }

    @Override
    public boolean P(yk4 parameter, ek4 constructor) {
        return fu1.Q(parameter, constructor);
    }

    /**
     * Guarded by the zg in secondary itself. The key is a qt2 built from the three classes in
     * order.
     */
    public void putCached(Class firstClass, Class secondClass, Class thirdClass, List list) {
        synchronized (((zg) this.secondary)) {
            ((zg) this.secondary).put(new qt2(firstClass, secondClass, thirdClass), list);
        }
    }

    @Override
    public int Q(fa2 type) {
        return fu1.c(type);
    }

    /**
     * Walks from the end before head toward the front and pops the last value of the first entry
     * that still holds one. Each entry found empty is unlinked, removed from the HashMap, and has
     * a() called on its key. Returns null once every entry is gone.
     */
    public Object removeLast() {
        ph1 head = (ph1) this.primary;
        for (ph1 last = head.d; !last.equals(head); last = last.d) {
            ArrayList values = last.b;
            int size = values != null ? values.size() : 0;
            Object value = null;
            if (size > 0) {
                value = last.b.remove(size - 1);
            }
            if (value != null) {
                return value;
            }
            ph1 previous = last.d;
            previous.c = last.c;
            last.c.d = previous;
            HashMap entries = (HashMap) this.secondary;
            Object key = last.a;
            entries.remove(key);
            ((ed3) key).a();
        }
        return null;
    }

    @Override
    public boolean R(xj4 argument) {
        return fu1.h0(argument);
    }

    @Override
    public ol4 S(xj4 argument) {
        return fu1.M(argument);
    }

    /**
     * Writes the pending fields, in iterator order, whose number is below fieldNumber, and stops
     * at the first one that is not. secondary holds the next unwritten entry between calls, so
     * repeated calls with rising numbers write each field exactly once.
     */
    public void writeUntil(int fieldNumber, c40 output) {
        Iterator it = (Iterator) this.primary;
        while (true) {
            Object current = this.secondary;
            if (current == null || ((af1) ((Map.Entry) current).getKey()).b >= fieldNumber) {
                return;
            }
            af1 descriptor = (af1) ((Map.Entry) this.secondary).getKey();
            Object value = ((Map.Entry) this.secondary).getValue();
            l21 defaults = l21.c;
            f15 fieldType = descriptor.c;
            int number = descriptor.b;
            // A repeated field writes each list element with its own tag.
            if (descriptor.d) {
                for (Object element : (List) value) {
                    // A GROUP value is framed by output.x(number, 3) before and output.x(number,
                    // 4) after its own contents. Other types get one tag with fieldType.b() and
                    // are written through l21.k.
                    if (fieldType == f15.GROUP) {
                        er2 group = (er2) element;
                        output.x(number, 3);
                        group.a(output);
                        output.x(number, 4);
                    } else {
                        output.x(number, fieldType.b());
                        l21.k(output, fieldType, element);
                    }
                }
            } else if (fieldType == f15.GROUP) {
                er2 group = (er2) value;
                output.x(number, 3);
                group.a(output);
                output.x(number, 4);
            } else {
                output.x(number, fieldType.b());
                l21.k(output, fieldType, value);
            }
            // When the iterator runs out, secondary becomes null, so later calls return at once.
            if (!it.hasNext()) {
                this.secondary = null;
                return;
            }
            this.secondary = (Map.Entry) it.next();
        }
    }

    /**
     * Moves the entry for key to the front, just after head, creating it if needed, and pops its
     * last value. It returns null when the entry's stack is empty. Entries touched here leave the
     * end that removeLast reads first.
     */
    public Object get(ed3 key) {
        ph1 entry = (ph1) ((HashMap) this.secondary).get(key);
        if (entry == null) {
            entry = new ph1(key);
            ((HashMap) this.secondary).put(key, entry);
        } else {
            key.a();
        }
        // Unlinks the entry from its neighbours and then relinks it between head and head's old
        // next entry.
        ph1 previous = entry.d;
        previous.c = entry.c;
        entry.c.d = previous;
        ph1 head = (ph1) this.primary;
        entry.d = head;
        entry.c = head.c;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList values = entry.b;
        if (values != null && values.size() > 0) {
            return entry.b.remove(entry.b.size() - 1);
        }
        return null;
    }

    @Override
    public jw U(kw captured) {
        return fu1.H0(captured);
    }

    /**
     * For a type with an fu1.g bound, returns its fu1.l0 result when that is non-null. Otherwise
     * it returns fu1.h(type), and getClass() throws NullPointerException if that is null too. y
     * mirrors this with fu1.J0.
     */
    @Override
    public st3 V(fa2 type) {
        type.getClass();
        v51 bounded = fu1.g(type);
        if (bounded != null) {
            h34 lowerBound = fu1.l0(bounded);
            if (lowerBound != null) {
                return lowerBound;
            }
        }
        h34 simple = fu1.h(type);
        simple.getClass();
        return simple;
    }

    @Override
    public Collection W(ek4 constructor) {
        return fu1.D0(constructor);
    }

    @Override
    public boolean X(ek4 constructor) {
        return fu1.V(constructor);
    }

    @Override
    public ek4 Y(st3 simpleType) {
        return fu1.I0(simpleType);
    }

    /**
     * Synchronized so lookups do not overlap on the shared uf in primary.
     */
    public synchronized ArrayList loadersFor(Class modelClass) {
        return ((uf) this.primary).v(modelClass);
    }

    @Override
    public boolean a(kw captured) {
        return captured instanceof ew;
    }

    /**
     * Built on first call and cached in secondary, so every later call returns the same on2 view.
     */
    public List asList() {
        on2 list = (on2) this.secondary;
        if (list == null) {
            on2 created = new on2(this, 0);
            this.secondary = created;
            return created;
        }
        return list;
    }

    @Override
    public l82 b() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean b0(st3 simpleType) {
        return fu1.Z(fu1.I0(simpleType));
    }

    @Override
    public st3 c_4(y51 boundedType) {
        return fu1.l0(boundedType);
    }

    @Override
    public st3 d_4(st3 simpleType) {
        return fu1.L0(simpleType, false);
    }

    @Override
    public nd1 d0() {
        return null;
    }

    @Override
    public st3 e_4(y51 boundedType) {
        return fu1.J0(boundedType);
    }

    @Override
    public hg0 e0(st3 simpleType) {
        return fu1.C0(this, simpleType);
    }

    /**
     * Counts type arguments: an st3 uses fu1.c, an mg uses its size. Any other kind builds a
     * message for az2.o and returns 0.
     */
    @Override
    public int f(wj4 arguments) {
        arguments.getClass();
        if (arguments instanceof st3) {
            return fu1.c((fa2) arguments);
        }
        if (arguments instanceof mg) {
            return ((mg) arguments).size();
        }
        StringBuilder sb = new StringBuilder("unknown type argument list type: ").append(arguments);
        az2.o(sb, vo3.a.b(arguments.getClass()));
        return 0;
    }

    @Override
    public Collection f0(st3 simpleType) {
        return fu1.r0(this, simpleType);
    }

    @Override
    public void g(fa2 type) {
        type.getClass();
        fu1.g(type);
    }

    @Override
    public fa2 g0(fa2 type) {
        return fu1.n0(type);
    }

    /**
     * Reads long_value for key from the Preference table, returning null when no row matches or
     * the column is NULL. A null key is bound as SQL NULL, which '=' never matches. The cursor is
     * closed and the query released on both the normal and the exception path.
     */
    @Override
    public Long getLongValue(String key) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.primary;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        database.assertNotSuspendingTransaction();
        Long value = null;
        Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    value = Long.valueOf(query.getLong(0));
                }
            }
            Long result = value;
            query.close();
            acquire.release();
            return result;
        } catch (Throwable th) {
            query.close();
            acquire.release();
            throw th;
        }
    }

    /**
     * Builds LiveData on the Preference table through the database's invalidation tracker. The
     * bound query goes to the k25 callback and is not released here.
     */
    @Override
    public LiveData getObservableLongValue(String key) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        return ((WorkDatabase_Impl) this.primary).getInvalidationTracker().createLiveData(new String[]{"Preference"}, false, new k25(this, acquire, 5));
    }

    @Override
    public fa2 h(xj4 argument) {
        return fu1.K(this, argument);
    }

    /**
     * Ignores the frame and returns the fixed w24 held in secondary.
     */
    public Object produce(aj2 frame) {
        return (w24) this.secondary;
    }

    @Override
    public boolean i(ek4 constructor) {
        return fu1.a0(constructor);
    }

    @Override
    public kw i0(j34 simpleType) {
        return fu1.e(this, simpleType);
    }

    @Override
    public boolean j(ek4 constructor) {
        return fu1.T(constructor);
    }

    @Override
    public boolean j0(st3 first, st3 second) {
        return fu1.R(first, second);
    }

    /**
     * True when the constructor of simpleType satisfies fu1.c0 and simpleType itself fails fu1.d0.
     */
    @Override
    public boolean k(st3 simpleType) {
        simpleType.getClass();
        return fu1.c0(o0(simpleType)) && !fu1.d0(simpleType);
    }

    /**
     * Copies the seven interpolation inputs into the reusable aj2 frame in primary, then hands it
     * to produce, so for this kind the result is the fixed value whatever the progress.
     */
    public Object evaluate(float from, float to, Object fromValue, Object toValue, float linearProgress, float easedProgress, float overallProgress) {
        aj2 frame = (aj2) this.primary;
        frame.a = from;
        frame.b = to;
        frame.c = fromValue;
        frame.d = toValue;
        frame.e = linearProgress;
        frame.f = easedProgress;
        frame.g = overallProgress;
        return produce(frame);
    }

    @Override
    public boolean l(st3 simpleType) {
        simpleType.getClass();
        return fu1.T(fu1.I0(simpleType));
    }

    /**
     * Both constructors must be dk4 instances; otherwise so.i runs and false is returned. A pair
     * passing fu1.b or the matcher in secondary matches. Failing both, the optional mapping is
     * checked in both directions: with {A→B}, both l0(A, B) and l0(B, A) return true.
     */
    @Override
    public boolean l0(ek4 first, ek4 second) {
        first.getClass();
        second.getClass();
        if (first instanceof dk4) {
            if (second instanceof dk4) {
                if (!fu1.b(first, second)) {
                    dk4 firstConstructor = (dk4) first;
                    dk4 secondConstructor = (dk4) second;
                    Map mapping = (Map) this.primary;
                    if (!((ca2) this.secondary).d(firstConstructor, secondConstructor)) {
                        if (mapping != null) {
                            dk4 mappedFirst = (dk4) mapping.get(firstConstructor);
                            dk4 mappedSecond = (dk4) mapping.get(secondConstructor);
                            if ((mappedFirst != null && mappedFirst.equals(secondConstructor)) || (mappedSecond != null && mappedSecond.equals(firstConstructor))) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            so.i("Failed requirement.");
            return false;
        }
        so.i("Failed requirement.");
        return false;
    }

    /**
     * Bounds-checked access: an index outside 0 to fu1.c(simpleType) - 1 returns null instead of
     * reaching fu1.C.
     */
    @Override
    public xj4 m(st3 simpleType, int index) {
        if (index >= 0 && index < fu1.c(simpleType)) {
            return fu1.C(simpleType, index);
        }
        return null;
    }

    /**
     * True only when fu1.h gives a non-null type and fu1.e finds a kw for its unwrapNonNull form.
     */
    @Override
    public boolean m0(st3 simpleType) {
        kw captured;
        h34 simple = fu1.h(simpleType);
        if (simple != null) {
            captured = fu1.e(this, unwrapNonNull(simple));
        } else {
            captured = null;
        }
        return captured != null;
    }

    @Override
    public ol4 n(yk4 parameter) {
        return fu1.N(parameter);
    }

    @Override
    public y51 n0(fa2 type) {
        return fu1.g(type);
    }

    @Override
    public fa2 o(kw captured) {
        return fu1.m0(captured);
    }

    /**
     * Uses fu1.h(type) when it exists, otherwise V(type), and returns that type's fu1.I0 result.
     */
    @Override
    public ek4 o0(fa2 type) {
        type.getClass();
        st3 simpleType = fu1.h(type);
        if (simpleType == null) {
            simpleType = V(type);
        }
        return fu1.I0(simpleType);
    }

    @Override
    public aw p(kw captured) {
        return fu1.o(captured);
    }

    @Override
    public boolean p0(ek4 constructor) {
        return fu1.Z(constructor);
    }

    /**
     * True when fu1.b0 differs between V(type) and y(type).
     */
    @Override
    public boolean q(fa2 type) {
        type.getClass();
        return fu1.b0(V(type)) != fu1.b0(y(type));
    }

    @Override
    public kw q0(st3 simpleType) {
        return fu1.e(this, unwrapNonNull(simpleType));
    }

    @Override
    public boolean r(fa2 type) {
        vi0 wrapper;
        type.getClass();
        h34 simple = fu1.h(type);
        if (simple != null) {
            wrapper = fu1.f(simple);
        } else {
            wrapper = null;
        }
        return wrapper != null;
    }

    @Override
    public boolean r0(ek4 constructor) {
        return fu1.S(constructor);
    }

    @Override
    public h34 s(ba2 type) {
        return fu1.h(type);
    }

    @Override
    public boolean s0(kw captured) {
        return fu1.f0(captured);
    }

    @Override
    public boolean t(st3 simpleType) {
        simpleType.getClass();
        return fu1.f(simpleType) != null;
    }

    /**
     * Indexed counterpart of f. A j34 goes through fu1.C and an mg through get, where a null
     * element throws NullPointerException at getClass(). Any other kind builds a message for az2.o
     * and returns null.
     */
    @Override
    public xj4 t0(wj4 arguments, int index) {
        arguments.getClass();
        if (arguments instanceof j34) {
            return fu1.C((fa2) arguments, index);
        }
        if (arguments instanceof mg) {
            Object argument = ((mg) arguments).get(index);
            argument.getClass();
            return (xj4) argument;
        }
        StringBuilder sb = new StringBuilder("unknown type argument list type: ").append(arguments);
        az2.o(sb, vo3.a.b(arguments.getClass()));
        return null;
    }

    /**
     * Kind 7 lists entries from the front as {key:count} pairs, the count being the size of each
     * value stack. For example, 'GroupedLinkedMap( {k1:2}, {k2:0} )', with the trailing ', '
     * removed only when there were entries. Kind 29 prints primary as the URL.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 7:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                ph1 head = (ph1) this.primary;
                ph1 entry = head.c;
                boolean hasEntries = false;
                while (!entry.equals(head)) {
                    sb.append('{');
                    sb.append(entry.a);
                    sb.append(':');
                    ArrayList values = entry.b;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                    entry = entry.c;
                    hasEntries = true;
                }
                if (hasEntries) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            case 29:
                return "Request{url=" + ((io1) this.primary) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 22 records the latest state in the e73 and forwards it to the wrapped listener only
     * while that e73's c flag is false. Other kinds ignore SHUTDOWN, call helper.d() on
     * TRANSIENT_FAILURE or IDLE, and then pick by ordinal. Ordinals 0, 1 and 2 give an sb3 built
     * from nf2.e, nf2.b(listener, null) or nf2.a(stateInfo.b), ordinal 3 gives a tb3, and anything
     * else goes to r31.f and returns without updating helper.
     */
    @Override
    public void u(m80 stateInfo) {
        switch (this.kind) {
            case 22:
                e73 listenerImpl = (e73) this.secondary;
                listenerImpl.d = stateInfo;
                if (!listenerImpl.c) {
                    ((qf2) this.primary).u(stateInfo);
                    break;
                }
                break;
            default:
                ub3 lb = (ub3) this.secondary;
                pf2 listener = (pf2) this.primary;
                mf2 helper = lb.c;
                l80 state = stateInfo.a;
                if (state != l80.SHUTDOWN) {
                    if (state == l80.TRANSIENT_FAILURE || state == l80.IDLE) {
                        helper.d();
                    }
                    int ordinal = state.ordinal();
                    i63 picker = null;
                    if (ordinal == 0) {
                        picker = new sb3(nf2.e);
                    } else if (ordinal != 1) {
                        if (ordinal == 2) {
                            picker = new sb3(nf2.a(stateInfo.b));
                        } else if (ordinal != 3) {
                            r31.f(state, "Unsupported state:");
                            return;
                        } else {
                            picker = new tb3(lb, listener);
                        }
                    } else {
                        picker = new sb3(nf2.b(listener, null));
                    }
                    helper.e(state, picker);
                    break;
                }
                break;
        }
    }

    /**
     * True when the fu1.I0 constructors of V(type) and y(type) fail fu1.a.
     */
    @Override
    public boolean u0(fa2 type) {
        type.getClass();
        return !fu1.a(fu1.I0(V(type)), fu1.I0(y(type)));
    }

    /**
     * Looks up key through lo3.k on the wv2 in primary. A miss returns null; a hit is turned into
     * the result by the en0 in secondary.
     */
    @Override
    public h10 v(q10 key) {
        key.getClass();
        wv2 finder = (wv2) this.primary;
        en0 components = (en0) this.secondary;
        components.c().c.getClass();
        po3 result = lo3.k(finder, key, wr2.g);
        if (result == null) {
            return null;
        }
        gn3.a(result.a).equals(key);
        return components.g(result);
    }

    @Override
    public boolean v0(fa2 type) {
        return fu1.b0(type);
    }

    @Override
    public void w(st3 simpleType) {
        fu1.i0(simpleType);
    }

    @Override
    public void w0(st3 simpleType, ek4 constructor) {
    }

    @Override
    public int x(ek4 constructor) {
        return fu1.o0(constructor);
    }

    @Override
    public oo4 x0(j34 lowerBound, j34 upperBound) {
        return fu1.w(this, lowerBound, upperBound);
    }

    /**
     * Counterpart of V, taking the fu1.J0 result of the bound.
     */
    @Override
    public st3 y(fa2 type) {
        type.getClass();
        v51 bounded = fu1.g(type);
        if (bounded != null) {
            h34 upperBound = fu1.J0(bounded);
            if (upperBound != null) {
                return upperBound;
            }
        }
        h34 simple = fu1.h(type);
        simple.getClass();
        return simple;
    }

    /**
     * Caches the answer in metadata.c: 0 means not yet checked, 2 means d83.a accepted the text
     * and 1 means it did not. Only the first call per metadata builds the [start, end) substring,
     * using a per-thread StringBuilder that is reset with setLength(0) each time.
     */
    public boolean hasGlyph(CharSequence text, int start, int end, kv0 metadata) {
        if (metadata.c == 0) {
            kh0 checker = (kh0) this.secondary;
            xm2 item = metadata.b();
            int offset = item.a(8);
            if (offset != 0) {
                ((ByteBuffer) item.e).getShort(offset + item.b);
            }
            checker.getClass();
            ThreadLocal builders = kh0.b;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) builders.get();
            sb.setLength(0);
            while (start < end) {
                sb.append(text.charAt(start));
                start++;
            }
            TextPaint paint = checker.a;
            String candidate = sb.toString();
            int level = f83.a;
            metadata.c = d83.a(paint, candidate) ? 2 : 1;
        }
        return metadata.c == 2;
    }

    @Override
    public h34 c(y51 boundedType) {
        return fu1.l0(boundedType);
    }

    @Override
    public h34 e(y51 boundedType) {
        return fu1.J0(boundedType);
    }

    @Override
    public h34 d(st3 simpleType) {
        return fu1.L0(simpleType, true);
    }

    /**
     * Sets up the slots for kinds that need no arguments. Kind 7 gets the list head and key
     * HashMap, 12 two empty lists, 14 a blank frame, 18 an AtomicReference and a zg, 20 the FINE
     * logger, and 21 two AtomicLong counters. Every other kind gets the two SparseIntArrays that
     * clearCache uses.
     */
    public TypedHolderInternals(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.primary = new ph1(null);
                this.secondary = new HashMap();
                return;
            case 12:
                this.primary = new ArrayList(0);
                this.secondary = new ArrayList(0);
                return;
            case 14:
                this.primary = new aj2();
                this.secondary = null;
                return;
            case 18:
                this.primary = new AtomicReference();
                this.secondary = new zg(0);
                return;
            case 20:
                Level level = Level.FINE;
                Logger logger = Logger.getLogger(o43.class.getName());
                this.secondary = (Level) Preconditions.checkNotNull(level, "level");
                this.primary = (Logger) Preconditions.checkNotNull(logger, "logger");
                return;
            case 21:
                this.primary = new AtomicLong();
                this.secondary = new AtomicLong();
                return;
            default:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
        }
    }
}
