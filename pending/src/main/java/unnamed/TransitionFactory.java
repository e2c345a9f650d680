/*
 * Creates an AnimationStep from a host, an input and a set of specs.
 */
package unnamed;

public interface TransitionFactory {
    AnimationStep create(AnimationHost host, AnimationInput input, AnimationSpecs specs);
}
