/*
 * Holds one purchase launch flow for tracing. The random id and start time are fixed at
 * construction, while sku and the two later timestamps can change. Equality, hash and text form
 * cover all seven fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.os.SystemClock;

public final class PurchaseLaunchEvent {
    public final String flowId;
    public final String entry;

    public final String plan;
    public String sku;
    /**
     * Taken from elapsedRealtime, a monotonic clock since boot, so it is meaningful for durations
     * but not as a wall-clock time.
     */
    public final long startedAtMs;

    /**
     * Boxed, so null means the step has not happened, which is distinct from 0.
     */
    public Long skuWaitStartedAtMs;
    public Long launchStartedAtMs;


    public PurchaseLaunchEvent(String entry, String plan, String sku) {
        this.entry = entry;
        this.plan = plan;
        this.sku = sku;
        // Two events built with the same arguments still differ, because each gets its own random
        // flowId.
        this.flowId = IdGenerator.randomUuid();
        this.startedAtMs = SystemClock.elapsedRealtime();
    }

    @Override
    public final boolean equals(Object other) {
        // Same instance short-circuits to true.
        if (this != other) {
            if (other instanceof PurchaseLaunchEvent) {
                PurchaseLaunchEvent pl = (PurchaseLaunchEvent) other;
                // sku and both timestamps are mutable, so changing them after storing the event in
                // a hash-based collection changes its hash and equality.
                return this.flowId.equals(pl.flowId)
                        && this.entry.equals(pl.entry)
                        && this.plan.equals(pl.plan)
                        && this.sku.equals(pl.sku)
                        && this.startedAtMs == pl.startedAtMs
                        && Intrinsics.areEqual(this.skuWaitStartedAtMs, pl.skuWaitStartedAtMs)
                        && Intrinsics.areEqual(this.launchStartedAtMs, pl.launchStartedAtMs);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.flowId.hashCode() * 31;
        hash = (hash + this.entry.hashCode()) * 31;
        hash = (hash + this.plan.hashCode()) * 31;
        hash = (hash + this.sku.hashCode()) * 31;

        long time = this.startedAtMs;
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, the same result
        // Long.hashCode gives.
        hash = (hash + (int) (time ^ (time >>> 32))) * 31;

        // A null timestamp counts as 0 in the hash.
        hash = (hash + (this.skuWaitStartedAtMs == null ? 0 : this.skuWaitStartedAtMs.hashCode())) * 31;
        hash = hash + (this.launchStartedAtMs != null ? this.launchStartedAtMs.hashCode() : 0);

        return hash;
    }

    @Override
    public final String toString() {
        return "BillingTrace(flowId=" + this.flowId
                + ", entry=" + this.entry
                + ", plan=" + this.plan
                + ", sku=" + this.sku
                + ", startedAtMs=" + this.startedAtMs
                + ", skuWaitStartedAtMs=" + this.skuWaitStartedAtMs
                + ", launchStartedAtMs=" + this.launchStartedAtMs + ")";
    }
}
