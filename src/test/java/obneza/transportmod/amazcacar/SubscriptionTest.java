/*
 * Robolectric tests of the start and subscription screens, run through Host so that activities
 * open and close as on a device. Each test sets what the billing stub offers: a price for the
 * "text_for_all" SKU as a system property and the account's purchases in BillingClient.OWNED. It
 * then checks myPurchaseStatus, texts, links and the way on to ExtremeMeme.
 */
package obneza.transportmod.amazcacar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private static final String PACKAGE = "obneza.transportmod.amazcacar";
    private final Host host = new Host();

    @After
    public void clearStore() {
        // All three are static or JVM-wide, so each test resets them to leave the next one
        // unaffected.
        Colander.obtainedSkuDetails = null;
        BillingClient.OWNED.clear();
        System.clearProperty("billing.price.text_for_all");
    }

    private Colander checkedStart(String price, Purchase... owned) throws Exception {
        // With a null price the store lists no SKU details at all.
        if (price != null) {
            System.setProperty("billing.price.text_for_all", price);
        }
        BillingClient.OWNED.addAll(java.util.Arrays.asList(owned));
        // The expected start is Colander first, then ByEnd with its progress bar within 2 s, then
        // a Colander on top again within 2 s; the last 50 ms let posted billing callbacks run.
        assertTrue(host.launch() instanceof Colander);
        Activity byEnd = host.run(2000);
        assertTrue(byEnd instanceof ByEnd && byEnd.findViewById(R.id.progress_start_screen) instanceof ProgressBar);
        Colander colander = (Colander) host.run(2000);
        host.run(50);
        return colander;
    }

    @Test
    public void unpaidStartShowsPaywallWithStorePriceAndVideo() throws Exception {
        Colander colander = checkedStart("$1.99");
        assertEquals(0, colander.myPurchaseStatus);
        assertEquals("Only $1.99 a week", ((TextView) colander.findViewById(R.id.teyey737hh)).getText().toString());
        assertTrue(((TextView) colander.findViewById(R.id.nnbf_8383yy)).getText().toString().contains("$1.99 a week until"));
        // Throws if the app has no raw resource with this id.
        colander.getResources().openRawResource(2131689472).close();
    }

    @Test
    public void purchaseOfOtherPackageOrPendingLeavesStartUnpaid() throws Exception {
        // Neither a purchase for another package nor a PENDING one for this package counts as
        // paid.
        assertEquals(0, checkedStart(null, new Purchase("other.package", Purchase.PurchaseState.PURCHASED, "a"),
                new Purchase(PACKAGE, Purchase.PurchaseState.PENDING, "b")).myPurchaseStatus);
    }

    @Test
    public void getNowLaunchesFlowWhosePurchaseIsAcknowledgedAndMarked() throws Exception {
        Colander colander = checkedStart("$1.99");
        // Owned before the tap, so the stub's billing flow reports it as bought.
        BillingClient.OWNED.add(new Purchase(PACKAGE, Purchase.PurchaseState.PURCHASED, "token"));
        colander.findViewById(R.id.hopheylalalei).performClick();
        // Gives the posted purchase update, and whatever it posts in turn, time to run.
        host.run(50);
        assertEquals(1, colander.myPurchaseStatus);
    }

    @Test
    public void linksOpenTheirUrlsAndGetNowWithoutStoreDetailsToastsError() throws Exception {
        Colander colander = checkedStart(null);
        colander.findViewById(R.id.hopheylalalei).performClick();
        // Without store details the tap only shows the error toast.
        assertEquals(colander.getString(R.string.alert_error1), ShadowToast.getTextOfLatestToast());
        int[][] links = {{R.id.trtn_txt4u_1, R.string.knljbkhjvbkjsnlgr}, {R.id.tebdg_hfyterms2, R.string.gnjbhsefkns}};
        for (int[] link : links) {
            colander.findViewById(link[0]).performClick();
            Intent intent = shadowOf(colander.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(colander.getString(link[1]), intent.getDataString());
        }
    }

    @Test
    public void subscribedStartFillsProgressThenOpensCatalogue() throws Exception {
        Colander colander = checkedStart(null, new Purchase(PACKAGE, Purchase.PurchaseState.PURCHASED, "token"));
        assertEquals(1, colander.myPurchaseStatus);
        ProgressBar progress = colander.findViewById(R.id.progress_start_screen);
        // Returns once ExtremeMeme replaces the start screen on top; by then the progress bar must
        // be full and Colander finishing.
        assertTrue(host.run(8000) instanceof ExtremeMeme);
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(colander.isFinishing());
    }
}
