/*
 * Checks whether a function descriptor's value is valid, describes that value, and gives a general
 * description of the check.
 */
package unnamed;

public interface Checker {
    String describeValue(FunctionDescriptor functionDescriptor);

    String getDescription();

    boolean isValueValid(FunctionDescriptor functionDescriptor);
}
