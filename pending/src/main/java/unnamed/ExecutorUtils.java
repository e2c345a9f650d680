/*
 * Collects static helpers: three iteration adapters that null-check a consumer and walk a
 * multimap's entries or a multiset's entry set through a cr built with a selector, an all-zero
 * MediaCodec crypto pattern, a no-op, and many shutdown overloads. Every shutdown method applies
 * one policy to a different executor type. It leaves the common fork-join pool alone and returns
 * at once if the service has already terminated; otherwise it calls shutdown and blocks in one-day
 * waits until termination. The first interrupt during the wait escalates to shutdownNow, and the
 * interrupt flag is set again before returning. No state is kept between calls.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import com.google.android.gms.internal.ads.zzgbb;
import com.google.android.gms.internal.mlkit_common.zzav;
import com.google.common.util.concurrent.AbstractListeningExecutorService;
import com.google.common.util.concurrent.ForwardingExecutorService;
import com.google.common.util.concurrent.ForwardingListeningExecutorService;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.Multimap;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.Multiset;
import com.mbridge.msdk.foundation.download.core.DownloadExecutor;
import com.unity3d.services.core.request.CancelableThreadPoolExecutor;

import j$.lang.Iterable$_EL;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;

public abstract class ExecutorUtils {
    /**
     * The null check runs before iteration, so a null consumer fails even for an empty multimap;
     * each entry is then passed to a cr wrapping the consumer with selector 1.
     */
    public static void forEachEntry(Multimap multimap, BiConsumer consumer) {
        Preconditions.checkNotNull(consumer);
        Iterable$_EL.forEach(
                multimap.entries(),
                new cr(consumer, 1));
    }

    /**
     * Walks the entry set rather than the multiset itself, routing each entry through a cr with
     * selector 3; a null consumer is rejected first.
     */
    public static void forEachElement(Multiset multiset, Consumer consumer) {
        Preconditions.checkNotNull(consumer);
        Iterable$_EL.forEach(
                multiset.entrySet(),
                new cr(consumer, 3));
    }

    /**
     * Same entry-set walk as forEachElement, with selector 4 and an ObjIntConsumer instead of a
     * Consumer.
     */
    public static void forEachElementWithCount(Multiset multiset, ObjIntConsumer consumer) {
        Preconditions.checkNotNull(consumer);
        Iterable$_EL.forEach(
                multiset.entrySet(),
                new cr(consumer, 4));
    }

    /**
     * The constructor's arguments are the number of blocks to encrypt and the number to skip, and
     * both are zero here.
     */
    public static MediaCodec.CryptoInfo.Pattern emptyCryptoPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static void doNothing() {
    }

    /**
     * Blocks the caller until the service terminates, with no upper bound. For example, a pool
     * still running a task after a day gets false from awaitTermination and waits another day. If
     * the caller is interrupted twice in that time, shutdownNow runs once, on the first interrupt,
     * and the flag is set again once when the wait finally ends.
     */
    public static void awaitShutdown(com.bytedance.sdk.component.OY.lk.lc service) {
        // ForkJoinPool.commonPool exists only from API 24, so the version test must short-circuit
        // first on older devices; the common pool ignores shutdown, so waiting on it would never
        // end.
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        // An already terminated service is left as it is, with no shutdown call and no change to
        // the interrupt flag.
        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        // Shutdown lets submitted tasks finish and refuses new ones; without it the waits below
        // could last forever on a pool nobody stops.
        service.shutdown();
        // Records whether shutdownNow has already run, so the escalation happens at most once per
        // call.
        boolean interrupted = false;
        while (true) {
            try {
                // The one-day timeout is only a slice: a false result loops back to wait again, so
                // the loop exits only when termination is reported.
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                // Only the first interrupt calls shutdownNow to cancel running work; later
                // interrupts are absorbed and waiting resumes.
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Interrupts were swallowed to keep waiting, so the flag is restored here for callers to
        // observe.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Same policy for lg1: every step, from isTerminated to shutdownNow, is called on the lg1
     * argument itself.
     */
    public static void awaitShutdown(lg1 service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Same policy as the other overloads, with termination read from the wrapped executor.
     */
    public static void awaitShutdown(gm2 service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        // Termination is read from field b of the argument, while shutdown and shutdownNow are
        // sent to the argument itself; the loop below ends only when b reports termination.
        boolean terminated = service.b.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                // The one-day slice applies to b as well; an interrupt here still escalates
                // through the argument's own shutdownNow.
                terminated = service.b.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Overload resolution chooses this body when the argument's static type is qx4; the steps
     * match the ExecutorService version.
     */
    public static void awaitShutdown(qx4 service){
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For a zzgbb argument; a one-day wait that times out simply repeats, so this call may block
     * indefinitely.
     */
    public static void awaitShutdown(zzgbb service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For a zzav argument, in the same order: check termination, shut down, then wait.
     */
    public static void awaitShutdown(zzav service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Guava's abstract listening service leaves shutdown and termination to its subclass, so this
     * overload waits on whatever the subclass reports.
     */
    public static void awaitShutdown(AbstractListeningExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Guava's forwarding service passes these calls to its delegate, so it is the delegate that is
     * shut down and awaited.
     */
    public static void awaitShutdown(ForwardingExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Same for Guava's forwarding listening service: shutdown, the waits and shutdownNow all reach
     * its delegate.
     */
    public static void awaitShutdown(ForwardingListeningExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The relocated copy of the abstract listening service is a distinct type, so it needs its own
     * overload with the same steps.
     */
    public static void awaitShutdown(com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.AbstractListeningExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For the relocated forwarding service, calls reach its delegate exactly as with the Guava
     * class above.
     */
    public static void awaitShutdown(com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.ForwardingExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The relocated forwarding listening service is handled identically.
     */
    public static void awaitShutdown(com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.ForwardingListeningExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Overload for com.ironsource.ir with the same sequence; a service that terminated before the
     * call returns at the first check.
     */
    public static void awaitShutdown(com.ironsource.ir service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Overload for DownloadExecutor, following the same shutdown, wait and interrupt steps.
     */
    public static void awaitShutdown(DownloadExecutor service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Overload for CancelableThreadPoolExecutor; after shutdownNow runs on an interrupt, waiting
     * still continues until termination is reported.
     */
    public static void awaitShutdown(CancelableThreadPoolExecutor service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * General fallback: the compiler picks it whenever the static type is ExecutorService or a
     * subtype without its own overload, whatever the runtime class.
     */
    public static void awaitShutdown(ExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = service.isTerminated();
        if (terminated) {
            return;
        }

        service.shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Accepts any ExecutorService but casts it to ThreadPoolExecutor for every call, so any other
     * implementation that is not the common pool throws ClassCastException at the termination
     * check.
     */
    public static void awaitThreadPoolShutdown(ExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = ((ThreadPoolExecutor) service).isTerminated();
        if (terminated) {
            return;
        }

        ((ThreadPoolExecutor) service).shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = ((ThreadPoolExecutor) service).awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    ((ThreadPoolExecutor) service).shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The termination calls cast to ThreadPoolExecutor and the shutdown calls to
     * ScheduledThreadPoolExecutor. A plain ThreadPoolExecutor therefore passes the first check but
     * throws ClassCastException at shutdown, unless it has already terminated.
     */
    public static void awaitScheduledPoolShutdown(ExecutorService service) {
        if ((Build.VERSION.SDK_INT > 23) && (service == ForkJoinPool.commonPool())) {
            return;
        }

        boolean terminated = ((ThreadPoolExecutor) service).isTerminated();
        if (terminated) {
            return;
        }

        ((ScheduledThreadPoolExecutor) service).shutdown();
        boolean interrupted = false;
        while (true) {
            try {
                terminated = ((ThreadPoolExecutor) service).awaitTermination(1L, TimeUnit.DAYS);
                if (terminated) {
                    break;
                }
            } catch (InterruptedException e) {
                if (!interrupted) {
                    ((ScheduledThreadPoolExecutor) service).shutdownNow();
                    interrupted = true;
                }
            }
        }
        // The interrupt flag is restored here too, once the scheduled pool has terminated, as in
        // every overload.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
