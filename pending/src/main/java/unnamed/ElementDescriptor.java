/*
 * Describes a serializable structure: its serial name, kind, nullability, inline flag and
 * annotations, plus each element's name, descriptor, annotations and optionality, looked up by
 * index.
 */
package unnamed;

import java.util.List;

public interface ElementDescriptor {
    List getAnnotations();

    List getElementAnnotations(int index);

    ElementDescriptor getElementDescriptor(int index);

    int getElementIndex(String name);

    String getElementName(int index);

    int getElementsCount();

    AttributeKeys getKind();

    String getSerialName();

    boolean isElementOptional(int index);

    boolean isInline();

    boolean isNullable();
}
