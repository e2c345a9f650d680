/*
 * Wraps a compiled Pattern and offers whole-string matching, first-match search, replace-all and
 * splitting. Serialization goes through a proxy that stores the pattern text and flags.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Regex implements Serializable {
    private Set<Object> _options;
    private final Pattern nativePattern;

    /**
     * Returns null unless the whole input matches; the result keeps the matcher and the input for
     * later reads.
     */
    public final StyleEvaluator matchEntire(CharSequence charSequence) {
        Matcher matcher = this.nativePattern.matcher(charSequence);
        if (!matcher.matches()) {
            return null;
        }
        return new StyleEvaluator(matcher, charSequence);
    }

    public final boolean matches(CharSequence charSequence) {
        return this.nativePattern.matcher(charSequence).matches();
    }

    public final String replace(CharSequence charSequence, String str) {
        String replaceAll = this.nativePattern.matcher(charSequence).replaceAll(str);
        return replaceAll;
    }

    public Regex(String str) {
        Pattern compile = Pattern.compile(str);
        this.nativePattern = compile;
    }

    public Regex(Pattern pattern) {
        this.nativePattern = pattern;
    }

    @Override
    public final String toString() {
        String pattern = this.nativePattern.toString();
        return pattern;
    }

    /**
     * Direct deserialization always fails, so only the object from writeReplace can be read back.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return new RegexSerializationProxy(Objects.requireNonNull(this.nativePattern.pattern()), this.nativePattern.flags());
    }

    public static StyleEvaluator findFirstMatch(Regex regex, String str) {
        Matcher matcher = regex.nativePattern.matcher(str);
        // find(0) resets the matcher and searches from the first character.
        if (!matcher.find(0)) {
            return null;
        }
        return new StyleEvaluator(matcher, str);
    }

    public final List split(CharSequence charSequence) {
        StringsKt.checkLimit(0);
        Matcher matcher = this.nativePattern.matcher(charSequence);
        // With no match, the result is a one-element list holding the whole input.
        if (!matcher.find()) {
            return Sequences.singletonList(charSequence.toString());
        }
        // The pieces are the text between matches plus the tail, so empty pieces are kept: "," on
        // "a,,b" gives a, an empty string and b, and on "a," gives a and an empty string.
        ArrayList arrayList = new ArrayList(10);
        int i = 0;
        do {
            arrayList.add(charSequence.subSequence(i, matcher.start()).toString());
            i = matcher.end();
        } while (matcher.find());
        arrayList.add(charSequence.subSequence(i, charSequence.length()).toString());
        return arrayList;
    }
}
