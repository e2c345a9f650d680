// Stand-in for XXPermissions (no registry serves the library): asks through the activity's own permission request, answers a callback.
package com.hjq.permissions;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a FragmentActivity works here, and any other Context throws ClassCastException.
     * XXPermissions accepts any Context.
     */
    public static XXPermissions with(Context context) {
        return new XXPermissions((FragmentActivity) context);
    }

    public XXPermissions permission(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    /** Asks for the permissions not yet held, then reports the granted and the refused ones. */
    public void request(OnPermissionCallback callback) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Each request registers under a fresh key, so concurrent requests get separate entries.
        // The launcher unregisters itself when the result arrives.
        launcher[0] = activity.getActivityResultRegistry().register(
                "xxpermissions#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (String name : permissions) {
                        if (Boolean.TRUE.equals(result.get(name))) {
                            granted.add(name);
                        } else {
                            denied.add(name);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
