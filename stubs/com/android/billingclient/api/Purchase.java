// Stand-in for the Play Billing library (not served here): what ByEnd and Colander call.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String packageName;
    private final int purchaseState;
    private final String purchaseToken;

    /**
     * The library builds a Purchase from its JSON and signature; this one takes its three values
     * directly.
     */
    public Purchase(String packageName, int purchaseState, String purchaseToken) {
        this.packageName = packageName;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
