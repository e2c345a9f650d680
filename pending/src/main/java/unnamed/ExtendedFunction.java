/*
 * Joins CallableRef and BooleanCallback into one type and adds no methods.
 */
package unnamed;

public interface ExtendedFunction extends CallableRef, BooleanCallback {
}
