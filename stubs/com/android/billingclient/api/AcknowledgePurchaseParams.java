// Stand-in for the Play Billing library (not served here): what ByEnd and Colander call.
package com.android.billingclient.api;

/** Its own builder; the stand-in acknowledges every purchase, so it keeps no token. */
public class AcknowledgePurchaseParams {
    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
