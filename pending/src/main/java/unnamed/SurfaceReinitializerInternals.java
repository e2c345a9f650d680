/*
 * Packs many small deferred actions into one Runnable: each constructor fixes a kind code, a
 * target and an argument, and run() switches on the kind, casts the two objects to what that
 * branch expects and performs one action. Branches resolve a host and report addresses to a
 * listener, schedule work, forward stored call events, settle a worker's future, push a source
 * value into bindings, deliver a typeface, post an event, replay a computed diff against a list,
 * unregister receivers and callbacks, restart by reflection, feed a queue and show a popup. Any
 * kind without its own case, including 11, 12 and the 29 set by the resolver constructor, runs the
 * default resolution branch.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.belrivio.me.weight.CameraSurfaceView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cases of SurfaceReinitializer that served only library internals; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
final class SurfaceReinitializerInternals implements Runnable {
    /**
     * Object the chosen branch acts on; its type depends on kind, and in kinds 2, 4 and 9 it holds
     * the value, the method argument or the string rather than the receiver, so constructors must
     * place objects to match the branch.
     */
    public final Object target;
    /**
     * Branch selector for run(); final, so one instance always performs the same action.
     */
    public final int kind;
    public final Object arg;

    /**
     * Kind 8 for the given bus; arg gets a new TypedHolder built with 24 and false, from which
     * run() polls a single pending post.
     */
    public SurfaceReinitializerInternals(final EventBus eventBus) {
        this.kind = 8;
        this.target = eventBus;
        this.arg = new TypedHolder(24, false);
    }

    /**
     * Stores the first object as arg and the third as target, the reverse order of the
     * three-argument constructor; the boolean is not read.
     */
    public SurfaceReinitializerInternals(final Object o, final int kind, final Object o2, final boolean b) {
        this.kind = kind;
        this.arg = o;
        this.target = o2;
    }

    /**
     * Keeps target and arg in the order given, for any kind.
     */
    public SurfaceReinitializerInternals(final int kind, final Object o, final Object o2) {
        this.kind = kind;
        this.target = o;
        this.arg = o2;
    }

    /**
     * Kind 29 has no case, so run() takes the default resolution branch; Guava's checkNotNull
     * throws NullPointerException with the message savedListener here, so a null listener never
     * reaches run().
     */
    public SurfaceReinitializerInternals(final gr0 resolver, final cm2 listener) {
        this.kind = 29;
        this.target = resolver;
        this.arg = Preconditions.checkNotNull(listener, "savedListener");
    }

    /**
     * Kind 14: under the worker's lock c, calls h with a new ff2 on the worker's e when flag d is
     * set, otherwise j with the future held in arg; holding the lock keeps the read of d and the
     * call on e as one step.
     */
    private final void completeFuture() {
        final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker)this.target;
        synchronized (constraintTrackingWorker.c) {
            if (constraintTrackingWorker.d) {
                ((r04)constraintTrackingWorker.e).h(new ff2());
            }
            else {
                ((r04)constraintTrackingWorker.e).j((ListenableFuture)this.arg);
            }
        }
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            default: {
                // Default branch: resolves the resolver's host e and port f, either through a
                // proxy or through resolver.a(), and hands the addresses, Attributes.b and any
                // service config to the listener; failures go to listener.a instead.
                final gr0 resolver = (gr0)target;
                final cm2 listener = (cm2)this.arg;
                final String e = resolver.e;
                final pc4 i = resolver.i;
                final Logger s = gr0.s;
                final Level finer = Level.FINER;
                // The message string is built only when FINER logging is on.
                if (s.isLoggable(finer)) {
                    s.finer("Attempting DNS resolution of " + e);
                }
                uf result = null;
                try {
                    final InetSocketAddress unresolved = InetSocketAddress.createUnresolved(e, resolver.f);
                    // A non-null proxy answer from resolver.a for the unresolved host and port
                    // replaces the lookup with a one-element address list holding an ix0 wrapper.
                    final qj3 proxy = resolver.a.a(unresolved);
                    ix0 ix0;
                    if (proxy != null) {
                        ix0 = new ix0(proxy);
                    }
                    else {
                        ix0 = null;
                    }
                    // Fallbacks kept when the lookup leaves a part null: an empty address list and
                    // no service config.
                    List addresses = Collections.emptyList();
                    final Attributes attributes = Attributes.b;
                    fw2 serviceConfig = null;
                    if (ix0 != null) {
                        if (s.isLoggable(finer)) {
                            s.finer("Using proxy address " + ix0);
                        }
                        addresses = Collections.singletonList(ix0);
                    }
                    else {
                        // Without a proxy the lookup runs here; a non-null status in result.d is
                        // sent to listener.a and the branch returns, while the finally block still
                        // queues its task.
                        result = resolver.a();
                        final Status d = (Status)result.d;
                        if (d != null) {
                            listener.a(d);
                            return;
                        }
                        final List e2 = (List)result.e;
                        if (e2 != null) {
                            addresses = e2;
                        }
                        final fw2 c = (fw2)result.c;
                        if (c != null) {
                            serviceConfig = c;
                        }
                    }
                    final gw2 gw2 = new gw2(addresses, attributes, serviceConfig);
                    // The built gw2 reaches the listener through a ShareRunnable of kind 9
                    // executed on listener.c.m, not called directly on this thread.
                    listener.c.m.execute(new ShareRunnable(9, listener, gw2));
                }
                catch (IOException ex) {
                    // Lookup failures become status n with the host appended to the description
                    // and the exception passed to g; result is still null here, so the finally
                    // task gets false.
                    listener.a(Status.n.h("Unable to resolve host " + e).g(ex));
                }
                finally {
                    // Success means a resolution result was obtained and carries no error
                    final boolean succeeded = result != null && result.d == null;
                    // Runs on every path, including the early return; the proxy path never sets
                    // result, so it too passes false to the kind 2 FlaggedTask executed on i.
                    i.execute(new FlaggedTask(2, this, succeeded));
                }
                return;
            }
            case 28: {
                // Kind 28: logs the work spec id under the tracker's tag, then passes the spec to
                // the tracker's a.c.
                final qh2 workLogger = qh2.c();
                final String tag = DelayedWorkTracker.TAG;
                final WorkSpec workSpec = (WorkSpec)this.arg;
                workLogger.a(tag, TextConcat.concat("Scheduling work ", workSpec.id));
                ((DelayedWorkTracker)target).a.c(workSpec);
                return;
            }
            // Kinds 17 to 27 each forward arg to one method of a field of the target, so a stored
            // event or status becomes a single runnable step.
            case 27: {
                ((kj0)target).a.a((or2)this.arg);
                return;
            }
            case 26: {
                ((kj0)target).a.b((pz2)this.arg);
                return;
            }
            case 25: {
                ((lj0)target).c.f((Status)this.arg);
                return;
            }
            case 24: {
                ((lj0)target).c.e((hj3)this.arg);
                return;
            }
            case 23: {
                ((lj0)target).c.k((bg0)this.arg);
                return;
            }
            case 22: {
                ((lj0)target).c.j((zg0)this.arg);
                return;
            }
            case 21: {
                ((lj0)target).c.c((u30)this.arg);
                return;
            }
            case 20: {
                ((hj0)target).h.d((Status)this.arg);
                return;
            }
            case 19: {
                ((dj0)target).a.onMessage(this.arg);
                return;
            }
            case 18: {
                ((dj0)target).a.onHeaders((or2)this.arg);
                return;
            }
            case 17: {
                ((ej0)target).f.sendMessage(this.arg);
                return;
            }
            case 16: {
                final p20 f = ((ej0)target).f;
                final Status status = (Status)this.arg;
                // Cancel receives the status's b and c fields rather than the status object.
                f.cancel(status.b, status.c);
                return;
            }
            case 15: {
                ((ej0)target).a(Status.h.h(((StringBuilder)this.arg).toString()), true);
                return;
            }
            case 14: {
                completeFuture();
                return;
            }
            case 13: {
                // Each binding reads the source's value afresh, stores it in current and then
                // applies it to its own target; an empty list does nothing.
                for (final ValueBinding binding : (ArrayList<ValueBinding>)this.arg) {
                    final Object value = binding.current = ((BindingSource)target).value;
                    binding.apply(binding.target, value);
                }
                return;
            }
            case 10: {
                final TaggedWrapper taggedWrapper = (TaggedWrapper)this.arg;
                final Typeface typeface = (Typeface)target;
                // The callback is read from the wrapper's target field; when it is null the
                // typeface is not delivered.
                final xr3 fontCallback = (xr3)taggedWrapper.target;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                }
                return;
            }
            case 9: {
                // Here arg is the context and target the string, the reverse of most branches.
                ContextActions.perform((Context)this.arg, (String)target);
                return;
            }
            case 8: {
                // Exactly one post is taken per run; an empty holder fails through ThrowHelper
                // rather than posting nothing.
                final xa3 pendingPost = ((TypedHolder)this.arg).poll();
                if (pendingPost != null) {
                    ((EventBus)target).c(pendingPost);
                }
                else {
                    ThrowHelper.throwIllegalStateMsg("No pending post available");
                }
                return;
            }
            case 7: {
                // Kind 7 applies a finished diff: once the generation check passes it stores list
                // c in e and an unmodifiable view in f, then walks the result's diagonals, sending
                // the gaps between them and changed matches to the calls d, c, h and g on a
                // wrapper built around differ.a, and finally notifies once for differ.d.
                final ei diffTask = (ei)target;
                final gi differ = diffTask.e;
                // Results of a submission that has since been replaced are dropped
                if (differ.g == diffTask.d) {
                    final List newList = diffTask.c;
                    final bp0 diffResult = (bp0)this.arg;
                    differ.e = newList;
                    differ.f = Collections.unmodifiableList(newList);
                    final pz2 updateCallback = differ.a;
                    final int[] oldFlags = diffResult.b;
                    final boolean detectMoves = diffResult.g;
                    final ArrayList diagonals = diffResult.a;
                    final TaggedWrapper callback = diffResult.d;
                    final in batching = new in(updateCallback);
                    final ArrayList<dp0> postponed = new ArrayList<dp0>();
                    // posOld and posNew start at the result's e and f and after each diagonal drop
                    // to its start, so each pass covers the gap between this diagonal's end and
                    // the previous one's start.
                    int posOld = diffResult.e;
                    int posNew = diffResult.f;
                    // Diagonals are walked from the end so earlier positions stay valid
                    for (int j = diagonals.size() - 1; j >= 0; j--) {
                        final fp0 diagonal = (fp0)diagonals.get(j);
                        final int size = diagonal.c;
                        final int endOld = diagonal.a + size;
                        final int endNew = diagonal.b + size;
                        // Old positions from endOld up to posOld lie outside the diagonal; for
                        // example a diagonal at old 2 with size 3 ends at 5, and with posOld 8
                        // removed is 3 and positions 7, 6 and 5 are handled in that order.
                        if (endOld < posOld) {
                            final int removed = posOld - endOld;
                            if (!detectMoves) {
                                // Without move detection the whole gap goes to d in one call.
                                batching.d(endOld, removed);
                            }
                            else {
                                for (int k = removed - 1; k >= 0; k--) {
                                    final int pos = endOld + k;
                                    final int flag = oldFlags[pos];
                                    // The low five bits of a flag hold its status and the bits
                                    // above them, read by flag >> 5, a position in the other list.
                                    final int status = flag & 0x1f;
                                    // Status 0 sends a single position to d and decrements b in
                                    // every postponed entry.
                                    if (status == 0) {
                                        batching.d(pos, 1);
                                        for (final dp0 update : postponed) {
                                            update.b--;
                                        }
                                    }
                                    else if (status == 4 || status == 8) {
                                        final int newPos = flag >> 5;
                                        // Status 4 or 8 looks up an entry for newPos with bp0.b
                                        // and passes pos and that entry's b minus one to h; only
                                        // status 4 also sends the callback's payload for pos and
                                        // newPos to g.
                                        final dp0 update = bp0.b(newPos, postponed, false);
                                        batching.h(pos, update.b - 1);
                                        if (status == 4) {
                                            batching.g(update.b - 1, 1, callback.getChangePayload(pos, newPos));
                                        }
                                    }
                                    else if (status == 16) {
                                        // Status 16 adds a postponed entry with pos in both fields
                                        // and true.
                                        postponed.add(new dp0(pos, pos, true));
                                    }
                                    else {
                                        // Any other status stops the branch through
                                        // ErrorUtils.fail with the status in binary, so the
                                        // closing a() call and the notification below never run.
                                        ErrorUtils.fail(TextConcat.surround(pos, "unknown flag for pos ", " "), Long.toBinaryString(status));
                                        return;
                                    }
                                }
                            }
                        }
                        if (endNew < posNew) {
                            // Every call in this gap passes endOld as its position, while pos,
                            // endNew plus k, only indexes diffResult.c and the payload lookup.
                            final int added = posNew - endNew;
                            if (!detectMoves) {
                                batching.c(endOld, added);
                            }
                            else {
                                for (int k = added - 1; k >= 0; k--) {
                                    final int pos = endNew + k;
                                    final int flag = diffResult.c[pos];
                                    final int status = flag & 0x1f;
                                    if (status == 0) {
                                        batching.c(endOld, 1);
                                        for (final dp0 update : postponed) {
                                            update.b++;
                                        }
                                    }
                                    else if (status == 4 || status == 8) {
                                        final int oldPos = flag >> 5;
                                        // Status 4 or 8 passes the b of the entry bp0.b finds for
                                        // oldPos, together with endOld, to h; status 4 then sends
                                        // the payload for oldPos and pos to g at endOld.
                                        batching.h(bp0.b(oldPos, postponed, true).b, endOld);
                                        if (status == 4) {
                                            batching.g(endOld, 1, callback.getChangePayload(oldPos, pos));
                                        }
                                    }
                                    else if (status == 16) {
                                        // Status 16 postpones with the new position, endOld and
                                        // false, the opposite flag from the removal side.
                                        postponed.add(new dp0(pos, endOld, false));
                                    }
                                    else {
                                        ErrorUtils.fail(TextConcat.surround(pos, "unknown flag for pos ", " "), Long.toBinaryString(status));
                                        return;
                                    }
                                }
                            }
                        }
                        // Inside the diagonal only positions whose old flag status is 2 produce a
                        // g call, with the payload for the matched old and new index.
                        for (int k = size - 1; k >= 0; k--) {
                            final int pos = diagonal.a + k;
                            if ((oldFlags[pos] & 0x1f) == 2) {
                                batching.g(pos, 1, callback.getChangePayload(pos, diagonal.b + k));
                            }
                        }
                        posOld = diagonal.a;
                        posNew = diagonal.b;
                    }
                    // Reached once after all diagonals, and only when no unknown status ended the
                    // walk early.
                    batching.a();
                    // Only the first element of differ.d is used: getClass on it throws
                    // NullPointerException if it is null, and onListChanged runs once when d is
                    // non-empty, never per element.
                    final Iterator iterator = differ.d.iterator();
                    if (iterator.hasNext()) {
                        iterator.next().getClass();
                        ListChangeCallbacks.onListChanged();
                    }
                }
                return;
            }
            // Kinds 6 and 5 undo a NetworkMonitor registration: 6 removes the receiver in arg from
            // the monitor's context, 5 the callback in arg from its connectivity manager.
            case 6: {
                ((NetworkMonitor)target).context.unregisterReceiver((ConnectivityReceiver)this.arg);
                return;
            }
            case 5: {
                ((NetworkMonitor)target).connectivityManager.unregisterNetworkCallback((NetworkChangeCallback)this.arg);
                return;
            }
            case 4: {
                // Target is the argument handed to the reflected method and arg the instance it is
                // invoked on; the Method in p5.d, when present, gets a third string argument,
                // otherwise the one in p5.e is called with two.
                final Object argument = target;
                final Object instance = this.arg;
                try {
                    final Method threeArgMethod = p5.d;
                    if (threeArgMethod != null) {
                        threeArgMethod.invoke(instance, argument, Boolean.FALSE, "AppCompat recreation");
                    }
                    else {
                        p5.e.invoke(instance, argument, Boolean.FALSE);
                    }
                }
                catch (RuntimeException ex) {
                    // Only a plain RuntimeException reporting a failed stop is passed on
                    if (ex.getClass() == RuntimeException.class && ex.getMessage() != null
                            && ex.getMessage().startsWith("Unable to stop")) {
                        throw ex;
                    }
                }
                catch (Throwable ignored) {
                }
                return;
            }
            // Kinds 3 and 2 read the o5 from opposite fields: 3 takes it from target and
            // unregisters it from the Application in arg, 2 takes it from arg and sets its b to
            // target.
            case 3: {
                ((Application)this.arg).unregisterActivityLifecycleCallbacks((o5)target);
                return;
            }
            case 2: {
                ((o5)this.arg).b = target;
                return;
            }
            case 1: {
                final PendingQueue owner = (PendingQueue)target;
                final QueuedItem item = (QueuedItem)this.arg;
                final LinkedList queue = (LinkedList)owner.queue;
                // An item added while others are queued is only appended, and processNext is not
                // called for it here.
                queue.add(item);
                // The first queued item starts processing
                if (queue.size() == 1) {
                    owner.processNext();
                }
                return;
            }
            case 0: {
                // Kind 0 handles the presenter's popup: the menu in d is switched first, and the
                // popup is only attempted when view i is attached, that is, has a window token.
                final g4 popup = (g4)this.arg;
                final androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b)target;
                final up2 menu = presenter.d;
                if (menu != null) {
                    menu.changeMenuMode();
                }
                final View menuView = (View)presenter.i;
                if (menuView != null && menuView.getWindowToken() != null) {
                    // When b() is false the popup gets d(0, 0, false, false) only if its e is set,
                    // and only then becomes u; when b() is true it becomes u at once.
                    if (!popup.b()) {
                        if (popup.e != null) {
                            popup.d(0, 0, false, false);
                            presenter.u = popup;
                        }
                    }
                    else {
                        presenter.u = popup;
                    }
                }
                // w is cleared on every path, whether or not the popup was shown.
                presenter.w = null;
                return;
            }
        }
    }
}
