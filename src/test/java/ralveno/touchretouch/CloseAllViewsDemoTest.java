/*
 * Checks that CloseAllViewsDemo finishes itself in onCreate: after create alone, with no start or
 * resume, it already reports isFinishing.
 */
package ralveno.touchretouch;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseAllViewsDemoTest {
    @Test
    public void finishesItsTask() {
        CloseAllViewsDemo demo = Robolectric.buildActivity(CloseAllViewsDemo.class).create().get();
        assertTrue(demo.isFinishing());
    }
}
