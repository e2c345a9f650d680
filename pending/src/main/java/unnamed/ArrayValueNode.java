/*
 * Wraps an array of values and turns each element into a typed value node, picking the node kind
 * from the element's runtime class; nested arrays become further ArrayValueNode instances.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class ArrayValueNode extends ValueNode {
    public final Object[] values;

    public ArrayValueNode(StringUtils name, Object[] objArr) {
        super(name);
        this.values = objArr;
    }

    public final ArrayList toArgumentList() {
        Object[] objArr = this.values;
        ArrayList arrayList = new ArrayList(objArr.length);
        for (Object obj : objArr) {
            // A null element throws NullPointerException here. The checks run in order: enum,
            // annotation, object array, Class, and anything else falls through to PlainValueNode.
            // Every child node is created with a null name.
            obj.getClass();
            Object plainValueNode;
            Class<?> cls = obj.getClass();
            List list = ArgumentDefaults.ENTRIES;
            if ((Enum.class.isAssignableFrom(cls))) {
                plainValueNode = new EnumValueNode(null, (Enum) obj);
            } else if (obj instanceof Annotation) {
                plainValueNode = new AnnotationValueNode(null, (Annotation) obj);
            } else if (obj instanceof Object[]) {
                plainValueNode = new ArrayValueNode(null, (Object[]) obj);
            } else if (obj instanceof Class) {
                plainValueNode = new TypedRequest(null, (Class<?>) obj);
            } else {
                plainValueNode = new PlainValueNode(null, obj);
            }

            arrayList.add(plainValueNode);
        }
        return arrayList;
    }
}
