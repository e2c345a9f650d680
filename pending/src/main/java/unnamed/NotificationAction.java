/*
 * The primary constructor normalizes its input before storing it: title goes through s13.b, a null
 * extras becomes a new empty Bundle, and iconRes is copied from the icon only when the icon's type
 * resolves to 2. The int-based constructor delegates to it, turning a nonzero resource id into an
 * IconCompat through IconCompat.b and 0 into no icon.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Holds the data of a button shown on a notification.
 */
public final class NotificationAction {
    /**
     * Both constructors end in the primary one, which overwrites this initializer with the
     * argument.
     */
    public boolean allowGeneratedReplies = true;

    /** The icon displayed for this action. */
    public IconCompat icon;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final qp3[] remoteInputs;
    public final boolean showsUserInterface;
    public final int semanticAction;

    public final boolean retry;
    public final boolean authenticationRequired;

    /**
     * Constructor instantiates a new Action.
     */
    public NotificationAction(
            IconCompat icon,
            CharSequence title,
            PendingIntent actionIntent,
            Bundle extras,
            qp3[] remoteInputs,
            boolean showsUserInterface,
            int semanticAction,
            boolean allowGeneratedReplies,
            boolean retry,
            boolean authenticationRequired) {
        this.icon = icon;
        // The icon type is field a unless a is -1, in which case qo1.d derives it from b; any type
        // other than 2 leaves iconRes at 0.
        if (icon != null
                && (icon.a == -1 ? qo1.d(icon.b) : icon.a) == 2) {
            this.iconRes = icon.c();
        }
        this.title = s13.b(title);
        this.actionIntent = actionIntent;
        // Extras is never null after construction, so callers can put values into it without a
        // check.
        this.extras = extras != null ? extras : new Bundle();
        this.remoteInputs = remoteInputs;
        this.showsUserInterface = showsUserInterface;
        this.semanticAction = semanticAction;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.retry = retry;
        this.authenticationRequired = authenticationRequired;
    }
    /**
     * Though declared after the constructor, this is an ordinary field that starts at 0.
     */
    public int iconRes;
    /**
     * Constructor instantiates a new Action.
     */
    public NotificationAction(
            int icon,
            CharSequence title,
            PendingIntent actionIntent,
            Bundle extras,
            qp3[] remoteInputs,
            boolean showsUserInterface,
            int semanticAction,
            boolean allowGeneratedReplies,
            boolean retry,
            boolean authenticationRequired) {
        // A resource id of 0 becomes a null icon, which also skips the iconRes step in the primary
        // constructor.
        this(
                icon != 0 ? IconCompat.b(icon, "") : null,
                title,
                actionIntent,
                extras,
                remoteInputs,
                showsUserInterface,
                semanticAction,
                allowGeneratedReplies,
                retry,
                authenticationRequired);
    }
}
