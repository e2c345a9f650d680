/*
 * Represents an annotation list that is always empty: it reports empty, finds no classifier for
 * any name, and iterates over nothing.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyClassifierSet implements AnnotationList {

    @Override
    public final String toString() {
        return "EMPTY";
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Classifier findClassifier(ClassRef fqName) {
        return null;
    }

    @Override
    public final boolean contains(final ClassRef fqName) {
        // The containment check is delegated to AttributesFactory.defaultContains, passing this
        // empty list.
        return AttributesFactory.defaultContains(this, fqName);
    }

    @Override
    public final Iterator iterator() {
        return NoElementsIterator.INSTANCE;
    }
}
