/*
 * Wraps a non-null DelegateBuilder and binds each resource it builds to the context field, which
 * stays null until assigned. The static block creates a ProbedProvider through its no-argument
 * constructor and ignores any exception.
 */
package unnamed;

import android.content.Context;

import com.google.common.base.Preconditions;

public final class CachingBuilder extends ForwardingBuilder {
    public Context context;
    public final DelegateBuilder delegateBuilder;

    static {
        try {
            ((ProviderBase)ProbedProvider.class.asSubclass(ProviderBase.class).getConstructor(null).newInstance(null)).getClass();
        }
        catch(Exception ignored) {
        }
    }

    public CachingBuilder(DelegateBuilder delegateBuilder) {
        this.delegateBuilder = Preconditions.checkNotNull(delegateBuilder, "delegateBuilder");
    }

    @Override
    public final ManagedResource build() {
        return new ContextBoundResource(this.delegateBuilder.build(), this.context);
    }
}
