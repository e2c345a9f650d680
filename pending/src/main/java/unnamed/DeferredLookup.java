/*
 * A deferred computation whose result depends on variant. Variants 0 and 1 ask a task's lookup
 * engine for all matches or for one match of a message at an index. Any other value reads a
 * qualifier from a bundle held in a list. Nothing runs until invoke is called.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredLookup implements Function0 {
    public final int index;
    public final Object target;
    public final int variant;
    public final Object owner;

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object list = EmptyList.instance;
        int index = this.index;
        Object target = this.target;
        Object owner = this.owner;
        Object result = null;
        switch (i) {
            case 0: {
                TaskContext taskContext = (TaskContext) owner;
                Message message = (Message) target;
                Binding binding = taskContext.binding;
                // When the binding's declaration has no cache key, no lookup is made, and both
                // variants then return the shared empty list.
                CacheKey cacheKey = taskContext.findCacheKey((Declaration) binding.declaration);
                if (cacheKey != null) {
                    result = ListUtils.toList((Iterable) ((LookupEngine) binding.engine).lookup.lookupAll(cacheKey, message, index));
                }
                return result != null ? result : list;
            }
            case 1: {
                TaskContext taskContext = (TaskContext) owner;
                Message message = (Message) target;
                Binding binding = taskContext.binding;
                CacheKey cacheKey = taskContext.findCacheKey((Declaration) binding.declaration);
                if (cacheKey != null) {
                    result = ((LookupEngine) binding.engine).lookup.lookupOne(cacheKey, message, index);
                }
                return result != null ? result : list;
            }
            default: {
                AnnotationOwner annotationOwner = (AnnotationOwner) owner;
                ServiceBundle bundle = (ServiceBundle) ((ArrayList) target).get(index);
                boolean isBounds = false;
                AnnotationTarget annotationTarget = annotationOwner.target;
                // The annotation target becomes TYPE_USE only when the bundle's third value is set
                // and the owner's target is not TYPE_PARAMETER_BOUNDS. A bounds target therefore
                // stays as it is even when third is set.
                boolean thirdMissing = bundle.third == null;
                if (annotationTarget == AnnotationTarget.TYPE_PARAMETER_BOUNDS) {
                    isBounds = true;
                }
                if (!thirdMissing && !isBounds) {
                    annotationTarget = AnnotationTarget.TYPE_USE;
                }
                AnnotationMap annotation = bundle.second;
                // A bundle without its second map yields null rather than an empty result.
                if (annotation != null) {
                    return (TargetQualifier) annotation.entries.get(annotationTarget);
                }
                return null;
            }
        }
    }

    /**
     * The argument order differs from the field order: owner, target, index, then variant.
     */
    public DeferredLookup(Object owner, Object target, int index, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.target = target;
        this.index = index;
    }
}
