/*
 * Wraps a WeightedVariable for ordering by id and prints its first nine weights followed by the
 * entry itself.
 */
package unnamed;

public final class PriorityNode implements Comparable {

    public final PriorityRow owner;
    public WeightedVariable entry;

    public PriorityNode(PriorityRow constraintWidget) {
        this.owner = constraintWidget;
    }

    @Override
    public final int compareTo(Object arg0) {
        // Orders by the difference of ids; for example, ids 3 and 7 give -4. The argument is cast
        // to WeightedVariable.
        return this.entry.id - ((WeightedVariable)arg0).id;
    }

    @Override
    public final String toString() {
        String string = "[ ";
        if (this.entry != null) {
            // Exactly nine weights are appended, and the loop is skipped when entry is null.
            for (int n = 0; n < 9; ++n) {
                string = new StringBuilder(string).append(this.entry.weights[n]).append(" ").toString();
            }
        }
        return ErrorLogger.concat(string, "] ").append(this.entry).toString();
    }
}
