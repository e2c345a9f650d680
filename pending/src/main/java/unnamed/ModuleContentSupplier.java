/*
 * Computes, on each invoke, one of three values for an ss2 module, picked by the variant fixed at
 * construction. Variant 0 wraps the module in a new j12. Variant 1 collects field j of every ss2
 * in the module's dependency list into a t60. Any other value reads field i from module.E(z74.i).
 * Variant 1 reports the problem and returns null when the dependency holder i is unset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ModuleContentSupplier implements kd1 {

    public final int variant;

    public final ss2 module;

    public ModuleContentSupplier(ss2 module, int variant) {
        this.variant = variant;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        ss2 module = this.module;
        switch (variant) {
            case 0:
                return new j12(module);
            case 1:
                t60 provider;
                ArrayList arrayList;
                lv1 dependencies = module.i;
                if (dependencies != null) {
                    List list = dependencies.a;
                    module.x0();
                    // the result of this membership check is not used
                    list.contains(module);
                    Iterable iterable = (Iterable) list;
                    Iterator it = iterable.iterator();
                    // getClass on each element forces a null check, so a null dependency throws
                    // before any provider is gathered.
                    while (it.hasNext()) {
                        ((ss2) it.next()).getClass();
                    }
                    arrayList =
                            new ArrayList(m40.b0(iterable, 10));
                    Iterator it2 = iterable.iterator();
                    while (it2.hasNext()) {
                        q73 contentProvider = ((ss2) it2.next()).j;
                        // Each provider is null-checked the same way before it is added.
                        contentProvider.getClass();
                        arrayList.add(contentProvider);
                    }
                    provider = new t60(arrayList,
                            "CompositeProvider@ModuleDescriptor for " + module.getName());
                } else {
                    String str = module.getName().b;
                    str.getClass();
                    BitmapConfigs.report(
                            "Dependencies of module ",
                            str,
                            " were not set before querying module content");
                    // Callers must handle a null result from variant 1.
                    provider = null;
                }
                return provider;
            default:
                return module.E(z74.i).i;
        }
    }
}
