// Stand-in for XXPermissions' OnPermissionCallback (no registry serves the library).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions that were granted; all is true when every one asked for was. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions that were refused; never is true when one of them may not be asked for again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
