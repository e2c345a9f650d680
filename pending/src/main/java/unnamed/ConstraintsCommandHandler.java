/*
 * Holds a Context, a start id and a ConstraintsTracker. The tracker is built once in the
 * constructor from the WorkSpec in the holder's c field, with null as its third argument.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler
{
    public final Context context;
    public final int startId;
    public final ConstraintsTracker constraintsTracker;

    static {
        // Runs once at class load, before any instance exists.
        TAG = Logger2.e("ConstraintsCmdHandler");
    }
    public static final String TAG;
    
    
    public ConstraintsCommandHandler(final Context context, final int startId, final WorkSpecHolder workSpecHolder) {
        this.context = context;
        this.startId = startId;
        final WorkSpec c = workSpecHolder.c;
        this.constraintsTracker = new ConstraintsTracker(context, c, null);
    }
}
