/*
 * Splash screen that shows the portrait and then hands over to FullscreenActivity, finishing
 * itself so back does not return to it. With the premium flag set it waits a fixed 3000 ms;
 * otherwise it requests an interstitial ad and moves on once the ad is closed or fails to load.
 */
package radiance.app.montaignequotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity  extends Activity {
    private static String admobInterstitialID = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";
    private InterstitialAd mInterstitialAd;

    private SimpleDraweeView imageAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        //Ads splash screen
        boolean premiumMode = false;
        // getPreferences reads a file private to this activity, not the one FullscreenActivity
        // writes.
        int cfg_premiumMode = getPreferences(Context.MODE_PRIVATE).getInt("PREMIUM_ENABLED", 0);
        if (cfg_premiumMode >= 1) {
            premiumMode = true;
        }

        if (premiumMode == true) {
            // The Handler is bound to the main thread's looper here, so run() starts the next
            // screen on the UI thread.
            new Handler().postDelayed(new Runnable() {
					/*
					 *  Showing the splash screen
					 *  using handler to wait 3 seconds
					 */
                @Override
                public void run() {

                    // After waiting for 3 second we start the application

                    Intent mainIntent = new Intent(SplashActivity.this.getBaseContext(), FullscreenActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                }
            }, 3000);

        } else {
            loadInterstitialAd();
        }

        // Set after the branch; the 3000 ms handler cannot fire before onCreate returns, since
        // both run on the main thread.
        imageAuthor = findViewById(R.id.author);

        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(R.drawable.author))
                .build();

        imageAuthor.setImageURI(uri);

    }

    private void loadInterstitialAd() {
        // addTestDevice makes requests from the listed device receive test ads.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(admobInterstitialID);

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads; the splash stays up until a load result
                // arrives.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load sends the user straight to the quotes, so an ad error does not
                // leave them on the splash.
                Intent mainIntent = new Intent(SplashActivity.this.getBaseContext(), FullscreenActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the other way out; leaving the app through the ad does not
                // start the next screen.
                Intent mainIntent = new Intent(SplashActivity.this.getBaseContext(), FullscreenActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }
        });
    }
}
