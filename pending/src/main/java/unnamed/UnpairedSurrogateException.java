/*
 * Argument error whose message reports an unpaired surrogate, built from the two ints passed in.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super(ErrorLogger.format(i, i2, "Unpaired surrogate at index ", " of "));
    }
}
