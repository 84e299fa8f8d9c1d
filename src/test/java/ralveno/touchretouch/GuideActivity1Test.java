/*
 * Checks that GuideActivity1 takes its page from the static MainActivity.id when it is created. Id
 * 10 gives the Conclusion title with Utilities.touchh, while 11, outside one to ten, leaves the
 * layout's guide_title and guide_text. The id is set before each build because it is read then,
 * and it stays set for later tests.
 */
package ralveno.touchretouch;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivity1Test {
    private String[] texts(GuideActivity1 page) {
        return new String[]{((TextView) page.findViewById(R.id.txt1)).getText().toString(),
                ((TextView) page.findViewById(R.id.txt2)).getText().toString()};
    }

    @Test
    public void showsPageOfMainActivityIdAndKeepsLayoutTextOutsideOneToTen() {
        MainActivity.id = 10;
        GuideActivity1 page = Robolectric.buildActivity(GuideActivity1.class).setup().get();
        assertEquals("Conclusion", texts(page)[0]);
        assertEquals(Utilities.touchh, texts(page)[1]);

        MainActivity.id = 11;
        page = Robolectric.buildActivity(GuideActivity1.class).setup().get();
        assertEquals(page.getString(R.string.guide_title), texts(page)[0]);
        assertEquals(page.getString(R.string.guide_text), texts(page)[1]);
    }
}
