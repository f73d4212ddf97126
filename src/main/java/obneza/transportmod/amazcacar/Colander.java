/*
 * Entry screen that sends the user either into the app or to a subscription paywall. onCreate
 * stores itself in the static currentInstance and, 200 ms later, opens ByEnd, which sets the
 * shared billingClient and writes myPurchaseStatus. onResume branches on that status: 1 runs a
 * progress bar and then opens ExtremeMeme, 0 shows the paywall with video, price text and a
 * purchase button. The static SKU details and price views are shared between the layout code and
 * the asynchronous SKU callback.
 */
package obneza.transportmod.amazcacar;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

@SuppressWarnings("ALL")
public class Colander extends AppCompatActivity {
    /**
     * Drives the progress bar ticks and is cancelled once the bar is full.
     */
    Timer countdownTimer;
    private ProgressBar progressBar;
    //My SKU
    private String productSku = "text_for_all";
    //My Purchase Status
    public int myPurchaseStatus = -1;

    /**
     * Filled by the SKU details callback; the purchase button refuses to start the flow while it
     * is null.
     */
    public static SkuDetails obtainedSkuDetails;
    public static Colander currentInstance;
    public static BillingClient billingClient;
    /**
     * These are static so showPrice can write to them when the asynchronous price result arrives.
     * They are looked up right after the query is issued.
     */
    public static TextView priceText;
    public static TextView priceDetailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        // The delay runs on the Timer's own thread; ByEnd then takes the foreground until it
        // finishes.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(Colander.this, ByEnd.class));
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs at first start, while the status is still -1, and again each time ByEnd or
        // the billing screen returns.
        switch (myPurchaseStatus) {
            case 1:
                setContentView(R.layout.screen_start);
                progressBar = findViewById(R.id.progress_start_screen);
                countdownTimer = new Timer();
                // The bar gains 1 step every 50 ms. For example, a max of 100 fills in about 5 s
                // before the main screen opens.
                final long period = 50;
                countdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run off the UI thread, so view changes are posted to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressBar.getProgress() >= progressBar.getMax()) {
                                    // The timer is cancelled before navigating so no further tick
                                    // can launch the main screen a second time.
                                    countdownTimer.cancel();
                                    startMainActivityAndCloseCurrent();
                                } else {
                                    // The animated setProgress overload exists only from API 24
                                    // (N); older devices get the plain setter.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        progressBar.setProgress(progressBar.getProgress() + 1, true);
                                    } else {
                                        progressBar.setProgress(progressBar.getProgress() + 1);
                                    }
                                }
                            }
                        });
                    }
                }, period, period);
                break;
            case 0:
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(productSku))
                        .setType(BillingClient.SkuType.SUBS);
                // The result arrives later; only a SKU equal to productSku is kept and shown.
                billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (SkuDetails newSkuDetails : skuDetailsList) {
                            if (newSkuDetails.getSku().equals(productSku)) {
                                obtainedSkuDetails = newSkuDetails;
                                showPrice(newSkuDetails);
                            }
                        }
                    }
                });
                // The layout is set after the query is issued. The price views below therefore
                // exist before showPrice can use them.
                setContentView(R.layout.mic_5rt);
                GifImageView getNow = findViewById(R.id.hopheylalalei);
                handleContinuePurchaseClick(getNow);

                setupVideoView(findViewById(R.id.vq));

                priceText = findViewById(R.id.teyey737hh);
                priceDetailText = findViewById(R.id.nnbf_8383yy);
                TextView privacyLink = findViewById(R.id.trtn_txt4u_1);
                TextView termsLink = findViewById(R.id.tebdg_hfyterms2);

                privacyLink.setOnClickListener((v) -> openUrl(getString(R.string.knljbkhjvbkjsnlgr)));

                termsLink.setOnClickListener((v) -> openUrl(getString(R.string.gnjbhsefkns)));
                break;
        }
    }

    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK opens the link in a separate task from this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void startMainActivityAndCloseCurrent() {
        startActivity(new Intent(Colander.this, ExtremeMeme.class));
        finish();
    }

    /**
     * The purchase result is delivered to the listener registered in ByEnd, which acknowledges it
     * and sets myPurchaseStatus. Without a client or loaded SKU details, the click only shows an
     * error toast.
     */
    private void handleContinuePurchaseClick(GifImageView getNow) {
        getNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingClient != null && obtainedSkuDetails != null) {
                    BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(obtainedSkuDetails).build();
                    billingClient.launchBillingFlow(Colander.this, params);
                } else {
                    showMessage(getString(R.string.alert_error1));
                }
            }
        });
    }

    private void showPrice(SkuDetails detailsForShow) {
        // The price is inserted once into the first text and twice into the second, between
        // localized fragments.
        priceText.setText(getString(R.string.w1w) + " " + detailsForShow.getPrice() + " " + getString(R.string.w2w));
        priceDetailText.setText(getString(R.string.v1v) + " " + detailsForShow.getPrice() + " " + getString(R.string.v2v) + " " + detailsForShow.getPrice() + " " + getString(R.string.v3v));
    }

    private void setupVideoView(VideoView videoView) {
        videoView.setVideoURI(getVideoUri());
        // Playback starts only once the video is prepared, and then loops.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();
        });
    }

    private Uri getVideoUri() {
        // Builds a URI to the raw resource by package name and resource id.
        return Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.paywall);
    }

    @Override
    public void onBackPressed() {
    }

    private void showMessage(String message) {
        Toast.makeText(Colander.this, message, Toast.LENGTH_SHORT).show();
    }

}
