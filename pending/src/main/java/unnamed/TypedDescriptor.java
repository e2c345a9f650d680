/*
 * Each instance starts with an empty entries list and reports the same static t72 type, built once
 * from the class.
 */
package unnamed;

import java.util.ArrayList;

public final class TypedDescriptor implements Typed {
    public final ArrayList entries = new ArrayList(0);
    public static final t72 TYPE = new t72(vo3.a.b(TypedDescriptor.class));
    @Override
    public final t72 getType() {
        return TYPE;
    }
}
