// Stand-in for Google Play Billing's InAppMessageParams.
package com.android.billingclient.api;

public class InAppMessageParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Category ignored; built params carry nothing.
         */
        public Builder addInAppMessageCategoryToShow(int category) {
            return this;
        }

        public InAppMessageParams build() {
            return new InAppMessageParams();
        }
    }
}
