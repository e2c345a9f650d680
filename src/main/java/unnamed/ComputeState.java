/*
 * Three states of a computation: not computed, computing, and recursion detected.
 */
package unnamed;

public enum ComputeState {
   NOT_COMPUTED,
   COMPUTING,
   RECURSION_WAS_DETECTED;
}
