/*
 * Tells whether a descriptor is an inline class that is one of the UInt, ULong, UByte and UShort
 * descriptors.
 */
package unnamed;

import java.util.Set;

public abstract class UnsignedTypeUtils {
    public static final Set inlineTypes = ArrayUtilsKt.toSet(new ElementDescriptor[]{UIntDescriptorHolder.descriptor, ULongDescriptorHolder.descriptor, UByteDescriptorHolder.descriptor, UShortDescriptorHolder.descriptor});

    public static final boolean isUnsignedInlineClass(ElementDescriptor elementDescriptor) {
        // A null descriptor throws before any check.
        elementDescriptor.getClass();
        return elementDescriptor.isInline() && inlineTypes.contains(elementDescriptor);
    }
}
