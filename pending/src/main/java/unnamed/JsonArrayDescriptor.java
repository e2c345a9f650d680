/*
 * Acts as the single descriptor for a JSON array: it reports the list kind, a fixed serial name
 * and one element slot. Element lookups are delegated to a ListLikeDescriptor built around the
 * element serializer's descriptor. The annotation and optional queries call that delegate, so any
 * exception it raises still escapes, but they discard its result and return an empty list or
 * false.
 */
package unnamed;

import java.util.List;

public final class JsonArrayDescriptor implements ElementDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    /**
     * The wrapped descriptor takes the element serializer's descriptor and the value 1, and it
     * answers the index and element-descriptor lookups below.
     */
    public final ListLikeDescriptor descriptor = new ListLikeDescriptor(ElementSerializer.INSTANCE.getDescriptor(), 1);

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override // ElementDescriptor
    public int getElementIndex(String str) {
        // getClass() on a null name raises NullPointerException before delegation.
        str.getClass();
        return this.descriptor.getElementIndex(str);
    }

    @Override // ElementDescriptor
    public int getElementsCount() {
        // A single element slot is reported whatever the array's length.
        return 1;
    }

    @Override // ElementDescriptor
    public String getElementName(int i) {
        // The element name is just the index as decimal text, for example 0 gives "0".
        return String.valueOf(i);
    }

    @Override // ElementDescriptor
    public List getElementAnnotations(int index) {
        this.descriptor.getElementAnnotations(index);
        return EmptyList.INSTANCE;
    }

    @Override // ElementDescriptor
    public ElementDescriptor getElementDescriptor(int index) {
        return this.descriptor.getElementDescriptor(index);
    }

    @Override // ElementDescriptor
    public List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public AttributeKeys getKind() {
        return Kinds.LIST;
    }

    @Override
    public String getSerialName() {
        return SERIAL_NAME;
    }

    @Override // ElementDescriptor
    public boolean isElementOptional(int index) {
        this.descriptor.isElementOptional(index);
        return false;
    }

    @Override // ElementDescriptor
    public boolean isInline() {
        return false;
    }
}
