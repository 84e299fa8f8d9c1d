/*
 * Activity that ends its whole task as soon as it is created, without ever setting a layout.
 */
package ralveno.touchretouch;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;

public class CloseAllViewsDemo extends AppCompatActivity {

    /**
     * finishAffinity needs API 16, which this annotation records for callers.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // close every activity of this task
        finishAffinity();
        finish();
    }
}
