/*
 * Base for a load balancer that takes resolved addresses and rejects an empty list with an
 * UNAVAILABLE error, unless allowsEmptyAddresses is overridden to return true.
 */
package unnamed;

import java.util.List;

public abstract class LoadBalancerBase {
    public static final AttributeKey HEALTH_CHECKING_CONFIG_KEY = new AttributeKey("internal:health-checking-config");
    public int resolveDepth;

    public abstract void handleNameResolutionError(RpcStatus status);

    public abstract void shutdown();

    public boolean acceptResolvedAddresses(ResolutionResult result) {
        List list = result.addresses;
        if (!list.isEmpty() || allowsEmptyAddresses()) {
            // resolveDepth keeps the two default methods from calling each other endlessly: accept
            // raises it to 1, handle then sees 1 and does not call back, and both reset it to 0.
            if (this.resolveDepth++ == 0) {
                handleResolvedAddresses(result);
            }
            this.resolveDepth = 0;
            return true;
        }
        handleNameResolutionError(RpcStatus.UNAVAILABLE.withDescription("NameResolver returned no usable address. addrs=" + list + ", attrs=" + result.attributes));
        return false;
    }

    public boolean allowsEmptyAddresses() {
        return false;
    }

    public void handleResolvedAddresses(ResolutionResult result) {
        if (this.resolveDepth++ == 0) {
            acceptResolvedAddresses(result);
        }
        this.resolveDepth = 0;
    }

    public void requestConnection() {
    }
}
