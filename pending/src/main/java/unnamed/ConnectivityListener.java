/*
 * Runs on the main thread, which it asserts first. It copies the registry's listener set under the
 * registry's lock and notifies the copy afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

// 将变化通知转发给注册表中的所有监听器
public final class ConnectivityListener implements ChangeListener {

    public final ListenerRegistry registry;

    public ConnectivityListener(ListenerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void notifyChanged(boolean z) {
        CoroutineBuilders.assertMainThread();
        ArrayList arrayList;
        // The lock is held only while copying, so a listener added or removed during a callback
        // changes neither this pass nor the iteration, and no ConcurrentModificationException
        // arises.
        synchronized (this.registry) {
            arrayList = new ArrayList((HashSet) this.registry.listeners);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ChangeListener) it.next()).notifyChanged(z);
        }
    }
}
