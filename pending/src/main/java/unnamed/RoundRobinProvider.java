/*
 * Provides the "round_robin" policy. Each call creates a new RoundRobinBalancer around the given
 * helper, and every config map parses to the same fixed ServiceConfig without reading its
 * contents.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinProvider extends BalancerProvider {
    public static final int priority = 0;

    @Override // unnamed.BalancerProvider
    public Balancer createLoadBalancer(BalancerHelper helper) {
        return new RoundRobinBalancer(helper);
    }

    @Override // unnamed.BalancerProvider
    public String getPolicyName() {
        return "round_robin";
    }

    @Override // unnamed.BalancerProvider
    public ServiceConfig parseConfig(Map map) {
        return new ServiceConfig("no service config");
    }
}
