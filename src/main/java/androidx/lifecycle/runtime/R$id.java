/*
 * Holds one resource ID, view_tree_lifecycle_owner, assigned in the static block; not
 * instantiable.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131363087;
    }

    private R$id() {
        super();
    }
}
