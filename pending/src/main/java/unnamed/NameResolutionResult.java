/*
 * An immutable value that holds the resolved addresses, required attributes and an optional
 * service config. Equality, hash code and string form all cover these three fields.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NameResolutionResult {
    public final List addresses;
    public final ResolutionAttributes attributes;
    public final ServiceConfig serviceConfig;

    public NameResolutionResult(List addresses, ResolutionAttributes attributes, ServiceConfig serviceConfig) {
        // The list is copied before wrapping, so later changes to the caller's list don't appear
        // here. A null list throws NullPointerException from the ArrayList constructor.
        this.addresses = Collections.unmodifiableList(new ArrayList(addresses));
        // attributes must be non-null. serviceConfig may be null, and Guava's null-aware equal and
        // hashCode handle that case.
        this.attributes = (ResolutionAttributes) Preconditions.checkNotNull(attributes, "attributes");
        this.serviceConfig = serviceConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        // Also returns false for null, since instanceof is false on null.
        if (!(obj instanceof NameResolutionResult)) {
            return false;
        }
        NameResolutionResult resolutionResult = (NameResolutionResult) obj;
        return Objects.equal(this.addresses, resolutionResult.addresses) && Objects.equal(this.attributes, resolutionResult.attributes) && Objects.equal(this.serviceConfig, resolutionResult.serviceConfig);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.addresses, this.attributes, this.serviceConfig);
    }

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(this).add("addresses", this.addresses).add("attributes", this.attributes).add("serviceConfig", this.serviceConfig).toString();
    }
}
