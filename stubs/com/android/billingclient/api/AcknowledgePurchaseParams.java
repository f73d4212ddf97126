// Stand-in for the Play Billing library (not served here): what ByEnd and Colander call.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    /**
     * Token ignored here; the library stores it.
     */
    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
