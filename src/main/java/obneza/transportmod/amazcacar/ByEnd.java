/*
 * Checks whether the user already owns the subscription through the Play billing library, then
 * records the answer in Colander.currentInstance.myPurchaseStatus and closes. onCreate builds the
 * shared Colander.billingClient and connects it. A successful setup scans the owned subscriptions,
 * and new purchases reported by the listener go through handlePurchase. Every outcome ends in
 * markPurchased or markNotPurchased, which write 1 or 0 and finish, so Colander resumes and reads
 * the status.
 */
package obneza.transportmod.amazcacar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

@SuppressWarnings("ALL")
public class ByEnd extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_start);

        // The client is built on Colander's context and stored in Colander's static field, so
        // Colander can later query prices and launch the purchase flow on this same connection.
        // This requires Colander.currentInstance to be set first, which Colander.onCreate does.
        Colander.billingClient = BillingClient.newBuilder(Colander.currentInstance)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {
                    // Any exception while iterating the reported purchases, including a null list,
                    // is printed rather than thrown.
                    try {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                })
                .build();
        Colander.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // If setup fails, no status is written and finish is never called, so this screen
                // stays open.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    try {
                        Purchase.PurchasesResult purchasesResult = Colander.billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                        for (Purchase purchase : purchasesResult.getPurchasesList()) {
                            // Only purchases of this package in PURCHASED state count, so pending
                            // ones are skipped. Several matches each call markPurchased, which
                            // only rewrites 1.
                            if (purchase.getPackageName().equals(ByEnd.this.getPackageName())
                                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                markPurchased();
                            }
                        }
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                    // This runs even if the scan threw. For example, an empty purchase list leaves
                    // the status at -1, which then becomes 0.
                    if (Colander.currentInstance.myPurchaseStatus != 1) {
                        markNotPurchased();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println(getString(R.string.billing_disconected));
            }
        });
    }

    /**
     * The user is marked subscribed only after the acknowledgement returns OK. A failed
     * acknowledgement leaves the status unchanged and this screen open.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPackageName().equals(getPackageName())
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Colander.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(),
                    billingResult -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            markPurchased();
                        }
                    });
        }
    }

    /**
     * Back is swallowed so the user cannot leave before a status is set.
     */
    @Override
    public void onBackPressed() {
    }

    private void markNotPurchased() {
        Colander.currentInstance.myPurchaseStatus = 0;
        finish();
    }

    private void markPurchased() {
        Colander.currentInstance.myPurchaseStatus = 1;
        finish();
    }
}
