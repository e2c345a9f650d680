/*
 * Wraps one target object with an integer tag and implements many unrelated callback interfaces,
 * with most methods casting target to the one type they expect, so an instance only serves the
 * roles matching the object it was built with. The constructors pick the tag and either take the
 * target or build it: an int array for tag 17, a LinkedHashMap for 18, a main-looper Handler for
 * other tags, a pool for 7 and a read-only map for 16. The methods cover RecyclerView child and
 * parent bounds, SQLite argument binding, menu and panel events, ad event forwarding, annotation
 * metadata visiting, a growable int store, a keyed map and a request sender. The target is the
 * only state they share, and storeValue replaces it when the array grows.
 */
package unnamed;

import com.ad.manager.AdManager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction.StartBabyPredictionFragment;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.common.io.BaseEncoding;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.chatai.ChatFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.dialog.ChristmasPopupwindow;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.util.LogUtils;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


/**
 * Library internals that were merged into TaggedWrapper2; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
public final class TaggedWrapper2Internals implements ChildBoundsCallback, MenuBuilderCallback, AdCompleteRouterCallback, AccessibilityCommand,
        ListResultCallback, AdRouterCallback, InternalAdCallback, RegistryFunction, ThumbnailQuerier, InstanceFactory,
        AnnotationArgVisitor, TaggedHandler, SqliteQuery, MenuPresenterCallback, FileChannelProvider, TaggedListener {
    // The tag, target and constructor of TaggedWrapper2, which every case and the constants read.
    public final int tag;

    /**
     * Not final because storeValue swaps in a larger array when an index falls past the end.
     */
    public Object target;

    public TaggedWrapper2Internals(Object obj, int tag) {
        this.tag = tag;
        this.target = obj;
    }

    public TaggedWrapper2Internals(int tag, byte unused) {
        this.tag = tag;
        // Tag 17 starts a 128-slot int store in which Integer.MIN_VALUE marks an empty slot, the
        // value storeValue refuses to store.
        switch (tag) {
            case 17:
                {
                    int[] is = new int[128];
                    this.target = is;
                    Arrays.fill(is, Integer.MIN_VALUE);
                    return;
                }
            case 18:
                this.target = new LinkedHashMap();
                return;
            default:
                {
                    // Async handler on the main looper; falls back to a plain handler when the hidden constructor is unavailable
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = AsyncHandlerCompat.createAsync(mainLooper);
                    } else {
                        try {
                            // Before API 28 the three-argument constructor is reached by
                            // reflection, with true passed for the Boolean argument; any
                            // reflective lookup or access failure falls back to an ordinary
                            // Handler on the main looper.
                            handler = (Handler) Handler.class.getDeclaredConstructor(
                                            Looper.class,
                                            Handler.Callback.class,
                                            Boolean.TYPE)
                                    .newInstance(mainLooper, null, true);
                        } catch (IllegalAccessException | InstantiationException
                                 | NoSuchMethodException e) {
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // A failure thrown inside the constructor itself is unwrapped, so
                            // unchecked exceptions and errors reach the caller as they were
                            // thrown.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            ReleaseHelper.rethrow(cause);
                            // Ends this path for the compiler, so handler needs no assignment on
                            // the rethrow branch.
                            throw null;
                        }
                    }
                    this.target = handler;
                    return;
                }
        }
    }

    /**
     * Tag 1 makes toString return the target string, so this instance prints as FLAT.
     */
    public static final TaggedWrapper2Internals flatInstance = new TaggedWrapper2Internals("FLAT", 1);

    public static final TaggedWrapper2Internals halfOpenedInstance = new TaggedWrapper2Internals("HALF_OPENED", 1);

    private final void skip() {}

    private final void ignore() {}

    private final void doNothing() {}

    private final void noOp() {}

    private final void idle() {}

    /**
     * Projection for queryThumbnail: each returned row holds only this one column.
     */
    public static final String[] dataColumns = new String[]{"_data"};

    @Override
    public final int getChildStart(View view) {
        // The decorated left edge minus the left margin; for a decorated left of 40 and a margin
        // of 8 the child starts at 32.
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) target).getDecoratedLeft(view)
                - layoutParams.leftMargin;
    }

    @Override
    public final Object apply(Object o) {
        Void unused = (Void) o;
        // Ignores its argument and hands back the wrapped object under the expected type.
        return (androidx.activity.result.a) this.target;
    }

    @Override
    public final int getParentStart() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) target).getPaddingLeft();
    }

    @Override
    public void bindTo(SqliteProgram program) {
        String str;
        // Each binding array is indexed by argument position, with the type code at
        // bindingTypes[index] saying which array holds the value.
        PooledSqlQuery query = (PooledSqlQuery) this.target;
        int index = 1;

        // Slot 0 is unused; binding indexes start at 1
        for (int count = query.bindingTypes.length; index < count; ++index) {
            // Codes 1 to 5 bind a long, double, string, blob or null; any other code, such as 0,
            // binds nothing at that index.
            switch (query.bindingTypes[index]) {
                case 1:
                    program.bindLong(index, query.longBindings[index]);
                    break;
                case 2:
                    program.bindDouble(index, query.doubleBindings[index]);
                    break;
                case 3:
                    str = query.stringBindings[index];
                    // Throws NullPointerException here when a string slot is typed 3 but holds
                    // null, before anything is bound at that index.
                    str.getClass();
                    program.bindString(index, str);
                    break;
                case 4:
                    byte[] blob = query.blobBindings[index];
                    blob.getClass();
                    program.bindBlob(index, blob);
                    break;
                case 5:
                    program.bindNull(index);
            }
        }

    }

    @Override
    public final Object create() {
        ProviderHolder holder;
        // Builds a new instance on each call from the holder's provider and settings.
        return new ProvidedInstance((LazyProvider) (holder = (ProviderHolder) this.target).provider, (ProviderSettings) holder.settings);
    }

    @Override
    public final FileChannel openChannel() throws FileNotFoundException {
        // Throws FileNotFoundException when the file is missing or cannot be opened for reading.
        return new FileInputStream((File) target).getChannel();
    }

    @Override
    public final int getParentEnd() {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layout = (androidx.recyclerview.widget.RecyclerView.LayoutManager) target;
        // Width minus right padding; a width of 1080 with 16 padding puts the parent end at 1064.
        return layout.getWidth() - layout.getPaddingRight();
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // The last path segment is used as the image id, so a uri ending in /42 selects thumbnails
        // of image 42 whose kind is 1.
        String [] selectionArgs = new String[] {
                uri.getLastPathSegment()
        };
        return ((ContentResolver)this.target).query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                dataColumns,
                "kind = 1 AND image_id = ?",
                selectionArgs,
                null);
    }

    @Override
    public int getArgCount() {
        // Returns the length of bindingTypes, the same bound the bindTo loop runs to.
        return ((PooledSqlQuery)this.target).bindingTypes.length;
    }

    @Override
    public String getSql() {
        return ((PooledSqlQuery)this.target).sql;
    }

    @Override
    public final View getChildAt(int i) {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) target).getChildAt(i);
    }

    @Override
    public final void visitEnd() {
    }

    @Override
    public final void visitClassLiteral(StringUtils key, ClassLiteral v) {
    }

    @Override
    public final ArrayArgVisitor visitArray(StringUtils key) {
        // Keys d1 and d2 get an array visitor told apart by 0 or 1; any other key returns null and
        // its array is not read.
        String string = key.asString();
        if ("d1".equals(string)) {
            return new MetadataArrayVisitor(this, 0);
        }
        if ("d2".equals(string)) {
            return new MetadataArrayVisitor(this, 1);
        }
        return null;
    }

    @Override
    public final void visitEnum(StringUtils key, ClassIdentifier classId, StringUtils key1) {
    }

    @Override
    public final AnnotationArgVisitor visitAnnotation(ClassIdentifier classId, StringUtils key) {
        return null;
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        DialogController2 c = (DialogController2) this.target;
        // Only the root menu is reported; opening a submenu still returns true without notifying
        // the window callback.
        if (menu == menu.getRootMenu()) {
            if (c.actionBarEnabled) {
                Window.Callback callback = c.window.getCallback();
                if (callback != null && !c.destroyed) {
                    // Skipped once the controller is destroyed or when the window has no callback.
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    @Override
    public void onAdClicked(com.vungle.ads.a ad) {
        VungleInterstitialAdapter c = (VungleInterstitialAdapter)this.target;
        // The click is forwarded as a click and then an open, and only when j(c) returns a
        // non-null object.
        if (VungleInterstitialAdapter.j(c) != null) {
            VungleInterstitialAdapter.j(c).onAdClicked(c);
            VungleInterstitialAdapter.j(c).onAdOpened(c);
        }

    }

    @Override
    public void onAdEnd(com.vungle.ads.a ad) {
    }

    @Override
    public void onAdFailedToLoad(com.vungle.ads.a ad, AdSdkError error) {
        // The ad error is converted first so the forwarded failure carries the converted AdError.
        AdError adError = VungleMediationAdapter.getAdError(error);
        adError.toString();
        VungleInterstitialAdapter c = (VungleInterstitialAdapter)this.target;
        if (VungleInterstitialAdapter.j(c) != null) {
            VungleInterstitialAdapter.j(c).onAdFailedToLoad(c, adError);
        }

    }

    @Override
    public void onAdFailedToPlay(com.vungle.ads.a ad, AdSdkError error) {
        VungleMediationAdapter.getAdError(error).toString();
    }

    @Override
    public void onAdImpression(com.vungle.ads.a ad) {
    }

    @Override
    public void onAdLeftApplication(com.vungle.ads.a ad) {
        VungleInterstitialAdapter c = (VungleInterstitialAdapter)this.target;
        if (VungleInterstitialAdapter.j(c) != null) {
            VungleInterstitialAdapter.j(c).onAdLeftApplication(c);
        }

    }

    @Override
    public void onAdLoaded(com.vungle.ads.a ad) {
        VungleInterstitialAdapter c = (VungleInterstitialAdapter)this.target;
        if (VungleInterstitialAdapter.j(c) != null) {
            VungleInterstitialAdapter.j(c).onAdLoaded(c);
        }

    }

    @Override
    public void onAdStart(com.vungle.ads.a ad) {
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        DialogController2 dialogController = (DialogController2) this.target;
        // A submenu is matched through its root menu, since the panels hold root menus.
        MenuModel rootMenu = menu.getRootMenu();
        int length;
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        PanelState[] panels = dialogController.panels;
        if (panels != null) {
            // A null panel array is treated as empty, so no panel is found and nothing closes.
            length = panels.length;
        } else {
            length = 0;
        }
        PanelState found = null;
        for (int i = 0; i < length; i++) {
            PanelState panel = panels[i];
            if (panel != null) {
                if (panel.menu == menu) {
                    found = panel;
                    break;
                }
            }
        }
        if (found != null) {
            // For a submenu the panel-closed event is dispatched with the root menu, then the
            // panel is closed with true; a root menu closes with the caller's flag.
            if (isSubMenu) {
                dialogController.dispatchPanelClosed(found.featureId, found, rootMenu);
                dialogController.closePanel(found, true);
            } else {
                dialogController.closePanel(found, allMenusAreClosing);
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        ToolbarBarController controller = (ToolbarBarController) this.target;
        // While the overflow menu is showing this reports the panel as closed; otherwise it
        // reports an open only when onPreparePanel accepts the menu.
        if (controller.decorToolbar.toolbar.isOverflowMenuShowing()) {
            controller.windowCallback.onPanelClosed(108, menu);
        } else if (controller.windowCallback.onPreparePanel(0, null, menu)) {
            controller.windowCallback.onMenuOpened(108, menu);
        }
    }

    @Override
    public final void visit(StringUtils key, Object value) {
        MetadataHeaderReader c = (MetadataHeaderReader) this.target;
        String string = key.asString();
        // Values are read by key, and a value of the wrong type is ignored and leaves the field
        // unchanged.
        if ("k".equals(string)) {
            if (value instanceof Integer) {
                Integer id = (Integer) value;
                HeaderKind.Companion.getClass();
                HeaderKind kind = (HeaderKind) HeaderKind.entryById.get(id);
                // An id absent from entryById maps to UNKNOWN rather than null.
                c.kind = kind == null ? HeaderKind.UNKNOWN : kind;
                return;
            }
        } else if ("mv".equals(string)) {
            if (value instanceof int[]) {
                c.metadataVersion = (int[]) value;
                return;
            }
        } else if ("xs".equals(string)) {
            if (value instanceof String) {
                String text = (String) value;
                // An empty string is ignored, so extraString keeps its earlier value.
                if (!text.isEmpty()) {
                    c.extraString = text;
                    return;
                }
            }
        } else {
            // The key pn and every other unrecognised key are ignored.
            if (!"xi".equals(string)) {
                "pn".equals(string);
                return;
            }
            if (value instanceof Integer) {
                c.extraInt = (Integer) value;
            }
        }
    }

    @Override
    public boolean perform(View view, ViewCommandArguments arguments) {
        DrawerLayout c = (DrawerLayout) this.target;
        // Returns true only after calling b(view), which happens when i(view) holds and f(view) is
        // not 2.
        if (DrawerLayout.i(view) && c.f(view) != 2) {
            c.b(view);
            return true;
        }
        return false;
    }

    @Override
    public final int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager) target).getDecoratedRight(view)
                + layoutParams.rightMargin;
    }

    @Override
    public final String toString() {
        String obj = null;
        switch (tag) {
            case 1:
                obj = (String) this.target;
                break;
            case 19:
                KeyedRegistry holder = (KeyedRegistry) this.target;
                // Tag 19 prints the registry followed by the key set of its entries map, read
                // through the delegate property.
                return holder + ": " + ((Map) AnnotationUtils.readDelegate(holder.entriesDelegate, KeyedRegistry.delegatedProperties[0])).keySet();
            default:
                // Any other tag, including instances built without a target, falls back to the
                // default Object text.
                obj = super.toString();
                break;
        }
        return obj;
    }

    public TreeElement putEntry(TreeElement element, String str) {
        // A null element throws NullPointerException before the map changes.
        element.getClass();
        // Returns the element previously stored under the key, or null; replacing a key keeps its
        // original place in insertion order.
        return (TreeElement)((LinkedHashMap)this.target).put(str, element);
    }

    public void storeValue(int i, int n) {
        int[] is;
        // Integer.MIN_VALUE is rejected because it marks empty slots.
        if (n != Integer.MIN_VALUE) {
            is = (int[])this.target;
            // Grow by 128 slots, filling new slots with the empty marker
            if (is.length <= i) {
                // The new length is index plus 128; writing index 200 into a 128-slot array gives
                // 328 slots, copies the first 128 and marks 128 to 327 empty.
                int n2 = i + 128;
                is = new int[n2];
                System.arraycopy(this.target, 0, is, 0, ((int[]) this.target).length);
                Arrays.fill(is, ((int[]) this.target).length, n2, Integer.MIN_VALUE);
                this.target = is;
            }
            int n2 = is[i];
            is[i] = n;
            return;
        }
        ThrowHelper.throwIllegalArgument("This implementation can not store -2147483648");
    }

    public void sendRequest(HeaderSet headers, byte[] dataBuf) {
        RequestTrace.begin();
        // The path is a slash and the method name; with a payload it gets a question mark and the
        // base64 of the bytes, where bytes 1, 2, 3 encode as AQID.
        String dataValue = "/" + ((ClientStreamState)this.target).descriptor.methodName;
        if (dataBuf != null) {
            ((ClientStreamState)this.target).payloadInPath = true;
            dataValue = ErrorLogger2.newBuilder(dataValue, "?").append(BaseEncoding.base64().encode(dataBuf)).toString();
        }

        try {
            Object lock = ((ClientStreamState)this.target).transportState.lock;
            // Headers go out while holding the transport state's lock, and the trace still ends in
            // finally when sending throws.
            synchronized(lock) {
                ((ClientStreamState)this.target).transportState.sendHeaders(headers, dataValue);
            }
        } finally {
            RequestTrace.end();
        }
    }

    public TaggedWrapper2Internals(int tag, char unused) {
        // Leaves target null, so methods that cast target cannot be used on such an instance.
        this.tag = tag;
    }

    public TaggedWrapper2Internals(int i) {
        // The argument is the pool size handed to ExpiringPool along with the shared scheduler,
        // and the tag is fixed at 7.
        this.tag = 7;
        TimeUnit.MINUTES.getClass();
        this.target = new ExpiringPool(TaskScheduler.shared, i);
    }

    public TaggedWrapper2Internals(EntryMapBuilder builder) {
        this.tag = 16;
        // An unmodifiable view, so later changes to builder.entries show through while writes
        // through this map throw.
        this.target = Collections.unmodifiableMap(builder.entries);
    }
}
