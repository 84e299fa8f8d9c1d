/*
 * Shows the same guide pages as GuideActivity, using the same id-to-text mapping, but with no ads.
 * Like it, this screen reads the static MainActivity.id once in onCreate, so the caller must set
 * that value before starting it.
 */
package ralveno.touchretouch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class GuideActivity1 extends AppCompatActivity {
    TextView txt1,txt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        bind();
    }

    /**
     * The page is chosen by value rather than by button: for example, id 4 gives "How to open
     * Image?" with Utilities.touchc. An id outside 1 to 10 matches no branch and leaves both text
     * views unchanged.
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
}
