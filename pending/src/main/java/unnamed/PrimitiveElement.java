/*
 * Wraps one required primitive tree element as an input whose only tag is "primitive": getByTag
 * with that tag and getPrimitive both return that element, any other tag goes to the throw helper,
 * and every descriptor maps to index zero.
 */
package unnamed;

public final class PrimitiveElement extends AbstractTreeInput {
    public final TreeElement primitiveType;

    public PrimitiveElement(TreeFormat parent, TreeElement primitiveType, String description) {
        super(parent, description);
        // Calling getClass() makes a null primitiveType fail at once with a NullPointerException,
        // before the field is assigned.
        primitiveType.getClass();
        this.primitiveType = primitiveType;
        tags.add("primitive");
    }

    @Override
    public final TreeElement getByTag(String tag) {
        tag.getClass();
        // identity check against the shared tag constant
        if (tag == "primitive") {
            return primitiveType;
        }
        ThrowHelper.throwIllegalArgument("This input can only handle primitives with 'primitive' tag");
        return null;
    }

    @Override
    public final TreeElement getPrimitive() {
        return primitiveType;
    }

    @Override
    public final int getIndex(ElementDescriptor other) {
        other.getClass();
        // Any non-null descriptor gets index 0.
        return 0;
    }
}
