// Stand-in for the Play Billing library (not served here): what ByEnd and Colander call.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    /**
     * Ignores the SkuDetails the library would keep.
     */
    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
