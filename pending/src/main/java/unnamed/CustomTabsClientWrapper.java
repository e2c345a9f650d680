package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Client for a connected Custom Tabs service.
 */
public abstract class CustomTabsClientWrapper {
    public final ICustomTabsService service;
    public final ComponentName componentName;
    public final Context context;

    /**
     * @param service       a {@link ICustomTabsService} to use
     * @param componentName a {@link ComponentName} for the connected service
     * @param context       a {@link Context}
     */
    public CustomTabsClientWrapper(ICustomTabsService service,
                                   ComponentName componentName, Context context) {
        this.service = service;
        this.componentName = componentName;
        this.context = context;
    }

    /**
     * Returns null when the service refuses the session or the remote call fails.
     */
    public final TabsSession newSession(final TabsCallback callback) {
        CallbackHolder wrapper = new CallbackHolder(callback);
        try {
            if(service.newSession(wrapper)) {
                return new TabsSession(service, wrapper, componentName);
            }
            return null;
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Binds to a Custom Tabs service.
     *
     * @param context            a {@link Context} for binding
     * @param packageName        the name of the package for the service connection
     * @param connectionCallback the connection that receives the bound service
     * @return whether the binding was started
     */

    public static boolean bindService(Context context, String packageName,
                                      TabsServiceConnection connectionCallback) {
        // The connection keeps the application context, not the caller's context.
        connectionCallback.setApplicationContext(context.getApplicationContext());

        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");

        // A null or empty package leaves the intent unrestricted, so any matching service can be
        // bound.
        if (!TextUtils.isEmpty(packageName)) {
            serviceIntent.setPackage(packageName);
        }
        // BIND_WAIVE_PRIORITY keeps this binding from raising the service process's priority.
        return context.bindService(serviceIntent, connectionCallback, Context.BIND_AUTO_CREATE
                | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Gets the preferred package of a Custom Tabs service to bind to.
     */

    public static String getPackageNameToUse(Context context, List<String> packages, boolean matchDefaultHandler) {

        PackageManager pm = context.getPackageManager();

        if (packages == null) {
            packages = new ArrayList<>();
        }
        // Unless the default handler must match, the default browser is tried first.
        if (!matchDefaultHandler) {
            Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            ResolveInfo defaultResolveInfo = pm.resolveActivity(activityIntent, 0);

            if (defaultResolveInfo != null) {
                String defaultPackage = defaultResolveInfo.activityInfo.packageName;
                // The default package may also appear in packages; the duplicate is harmless
                // because the first match returns.
                List<String> newList = new ArrayList<>(packages.size() + 1);
                newList.add(defaultPackage); // Highest priority.
                if (packages != null) {
                    newList.addAll(packages);
                }
                packages = newList;
            }
        }

        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        // Returns the first package that provides the Custom Tabs service.
        for (String packageName : packages) {
            serviceIntent.setPackage(packageName);
            if (pm.resolveService(serviceIntent, 0) != null) return packageName;
        }
        // Returns null when no listed package provides the service, including when the list is
        // empty.
        return null;
    }
}
