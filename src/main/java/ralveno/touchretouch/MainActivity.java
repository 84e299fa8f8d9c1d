/*
 * Menu screen with ten guide buttons and an editor button. Each guide button stores its page
 * number in the static id and opens GuideActivity, which reads it back. The editor button opens
 * RemoveActivity. After either kind of navigation, an AdMob interstitial is shown if one is ready;
 * it is loaded in onCreate and reloaded whenever it is closed. On its own schedule, a Facebook
 * interstitial is loaded on each resume and shown 3 seconds later, until one is dismissed.
 */
package ralveno.touchretouch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Page number read by GuideActivity and GuideActivity1 in their onCreate. It is written only
     * here, with values 1 to 10, and keeps the last value until the next tap.
     */
    public static int id;
    private ImageView Iv_back;
    private ImageView llEditor;
    private ImageView llBtn1,llBtn2,llBtn3,llBtn4,llBtn5,llBtn6,llBtn7,llBtn8,llBtn9,llBtn10;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    private boolean fbInterstitialDismissed = false;
    /**
     * Bound to the UI thread's looper, so the delayed FB show runs on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The object must exist before loadAdmobAd, which calls loadAd on mInterstitialAdMob
        // without a null check.
        mInterstitialAdMob=createAdmobInterstitial();
        loadAdmobAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        llEditor = findViewById(R.id.llEditor);
        llEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,RemoveActivity.class));
                // With no ad loaded this does nothing, so the tap still just navigates.
                showAdmobInterstitial();
            }
        });


        Iv_back=findViewById(R.id.Iv_back);
        Iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow takes the same path as the system back key.
                onBackPressed();
            }
        });
        llBtn1=findViewById(R.id.llBtn1);
        llBtn1.setOnClickListener(this);

        llBtn2=findViewById(R.id.llBtn2);
        llBtn2.setOnClickListener(this);

        llBtn3=findViewById(R.id.llBtn3);
        llBtn3.setOnClickListener(this);

        llBtn4=findViewById(R.id.llBtn4);
        llBtn4.setOnClickListener(this);

        llBtn5=findViewById(R.id.llBtn5);
        llBtn5.setOnClickListener(this);

        llBtn6=findViewById(R.id.llBtn6);
        llBtn6.setOnClickListener(this);

        llBtn7=findViewById(R.id.llBtn7);
        llBtn7.setOnClickListener(this);

        llBtn8=findViewById(R.id.llBtn8);
        llBtn8.setOnClickListener(this);

        llBtn9=findViewById(R.id.llBtn9);
        llBtn9.setOnClickListener(this);

        llBtn10=findViewById(R.id.llBtn10);
        llBtn10.setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every button, and the page is told apart only by id. For example,
        // tapping llBtn3 sets id=3 and GuideActivity shows "Easy-to-Use" with touchj. A click from
        // any other view matches no case and does nothing.
        Intent intent=new Intent(MainActivity.this,GuideActivity.class);

        switch (v.getId()){
            case R.id.llBtn1:
                id=1;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn10:
                id=10;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn2:
                id=2;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn3:
                id=3;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn4:
                id=4;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn5:
                id=5;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn6:
                id=6;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn7:
                id=7;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn8:
                id=8;
                startActivity(intent);
                showAdmobInterstitial();
                break;
            case R.id.llBtn9:
                id=9;
                startActivity(intent);
                showAdmobInterstitial();
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each pass makes a new FB ad object and reposts the 3 s show. onPause removes the show,
        // so leaving the screen before 3 s means no ad until the next resume.
        if (!fbInterstitialDismissed) {
            loadFBInterstitialAd();
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A show still pending is cancelled here; onResume schedules it again.
        handler.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    /**
     * Unlike the FB ad, this one object is kept for the activity's life. The onAdClosed listener
     * reloads it, so the next navigation can show a fresh ad.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        // Each load uses a new default request with no targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Guarded on isLoaded, so calls made before the first load finishes, or while a reload after
     * closing is still in progress, show nothing.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Replaces any earlier ad object on every call, so the runnable always shows the most recent
     * one.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Loads the next ad and cancels the pending delayed show; fbInterstitialDismissed
                // then stops onResume from loading again.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                fbInterstitialDismissed = true;
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Shows only a loaded ad; otherwise the scheduled call is a no-op.
     */
    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }



}
