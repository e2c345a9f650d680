/*
 * Routes each cursor handed to accept to one of three static handlers on
 * SQLiteDocumentOverlayCache, chosen by the kind fixed at construction. Kind 1 goes to f, kind 0
 * goes to b, and any other kind goes to d. The overlay cache, background queue and map are passed
 * to the chosen handler as they were stored.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.google.firebase.firestore.util.BackgroundQueue;
import com.google.firebase.firestore.util.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class CursorConsumer
implements Consumer {
    public final int kind;
    public final SQLiteDocumentOverlayCache cache;
    public final BackgroundQueue queue;
    public final Map overlays;

    public CursorConsumer(SQLiteDocumentOverlayCache overlayCache, BackgroundQueue backgroundQueue, Map map, int kind) {
        this.kind = kind;
        this.cache = overlayCache;
        this.queue = backgroundQueue;
        this.overlays = map;
    }

    @Override
    public final void accept(Object cursor) {
        int currentKind = this.kind;
        Map map = this.overlays;
        BackgroundQueue backgroundQueue = this.queue;
        SQLiteDocumentOverlayCache overlayCache = this.cache;
        // Case 0 has no body and falls out of the switch to the b call below. Kinds 0 and 1 cast
        // the map to HashMap, so those kinds need a HashMap at construction or accept throws
        // ClassCastException.
        switch (currentKind) {
            default: {
                SQLiteDocumentOverlayCache.d(overlayCache, backgroundQueue, map, (Cursor)cursor);
                return;
            }
            case 1: {
                SQLiteDocumentOverlayCache.f(overlayCache, backgroundQueue, (HashMap)map, (Cursor)cursor);
                return;
            }
            case 0: 
        }
        SQLiteDocumentOverlayCache.b(overlayCache, backgroundQueue, (HashMap)map, (Cursor)cursor);
    }
}
