/*
 * Annotation descriptor whose map of value arguments is built on first access through a LazyValue
 * tied to the resolver's storage manager. getAllValueArguments2 reads it through the PROPERTIES[0]
 * reference.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class LazyAnnotationDescriptor extends AnnotationDescriptorBase {
    public static final PropertyRef[] PROPERTIES = new PropertyRef[]{new PropertyReference(LazyAnnotationDescriptor.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};
    public final LazyValue allValueArgumentsLazy;

    public LazyAnnotationDescriptor(AnnotationResult annotationResult, HoroscopeDetailsListBinding data) {
        // requireNonNull runs as a super argument, so a null data fails before any field is set.
        super(Objects.requireNonNull(data), annotationResult, DescriptorDefaults.ANNOTATION);
        StorageManager storageManager = (StorageManager) ((ResolverComponents) data.payload).storageManager;
        IndexedLambda computation = new IndexedLambda(this, 25);
        this.allValueArgumentsLazy = new LazyValue(storageManager, computation);
    }

    @Override
    public final Map getAllValueArguments2() {
        return (Map) AnnotationUtils.getValue(this.allValueArgumentsLazy, PROPERTIES[0]);
    }
}
