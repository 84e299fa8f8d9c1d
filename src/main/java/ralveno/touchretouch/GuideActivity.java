/*
 * Shows one guide page, chosen by the static MainActivity.id, and shows a Facebook interstitial
 * after a delay. The page is filled once in onCreate through bind, so the caller must set
 * MainActivity.id before starting this activity. Each onResume loads a fresh interstitial and
 * posts runnable for 3000 ms later; onPause removes it. If the ad is loaded by then,
 * showFBInterstitial displays it. A dismissal sets fbInterstitialDismissed, which ends further
 * loading and scheduling for this instance.
 */
package ralveno.touchretouch;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class GuideActivity extends AppCompatActivity {
    TextView txt1,txt2;
    private InterstitialAd interstitialAdFB;
    /**
     * Starts false for each new instance, so a recreated activity will load and schedule the ad
     * again.
     */
    private boolean fbInterstitialDismissed = false;
    /**
     * The no-argument Handler binds to the thread that builds the activity, so runnable runs on
     * the UI thread.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        bind();
    }

    /**
     * A single shared instance, so removeCallbacks in onPause and in the dismissal callback can
     * match and cancel the posted show.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    /**
     * Ids 1 to 10 each pick a title and a Utilities text, and they don't follow the field letters:
     * id 3 shows touchj and id 10 shows touchh. Any other id, such as the default 0, leaves both
     * views with their layout text.
     */
    private void bind() {

        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);

        if(MainActivity.id==1){
            txt1.setText("What is Touch-Retouch?");
            txt2.setText(Utilities.toucha);
        }
        if(MainActivity.id==2){
            txt1.setText("Feature");
            txt2.setText(Utilities.touchb);
        }
        if(MainActivity.id==3){
            txt1.setText("Easy-to-Use");
            txt2.setText(Utilities.touchj);
        }
        if(MainActivity.id==4){
            txt1.setText("How to open Image?");
            txt2.setText(Utilities.touchc);
        }
        if(MainActivity.id==5){
            txt1.setText("Lasso and Brush");
            txt2.setText(Utilities.touchd);
        }
        if(MainActivity.id==6){
            txt1.setText("Clone Stamp, Go, And Eraser");
            txt2.setText(Utilities.touche);
        }
        if(MainActivity.id==7){
            txt1.setText("More Tools");
            txt2.setText(Utilities.touchf);
        }
        if(MainActivity.id==8){
            txt1.setText("Line Eraser");
            txt2.setText(Utilities.touchg);
        }
        if(MainActivity.id==9){
            txt1.setText("Last Step");
            txt2.setText(Utilities.touchi);
        }
        if(MainActivity.id==10){
            txt1.setText("Conclusion");
            txt2.setText(Utilities.touchh);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each pass replaces interstitialAdFB with a new object. If loading takes longer than 3
        // seconds, the scheduled show finds it unloaded and does nothing, and nothing retries
        // until the next resume.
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

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Starts another load, cancels any pending show and sets the flag, so onResume
                // stops loading and scheduling in this instance.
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
     * The null check covers a call before onResume has created the ad. An ad that isn't loaded yet
     * is skipped silently.
     */
    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }



}
