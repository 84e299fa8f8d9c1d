/*
 * Drives MainActivity under Robolectric, where started activities are only recorded, so each test
 * reads them back from the shadow and builds any page it needs to inspect. The home screen's
 * twelve controls are checked for visibility, a click listener and their label. The ad test moves
 * the main looper's fake clock in three-second steps to see when a show is queued.
 */
package ralveno.touchretouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * CONTROLS and WORDS are parallel: WORDS[i] is the label expected beside CONTROLS[i], so both
     * arrays must change together.
     */
    private static final int[] CONTROLS = {R.id.Iv_back, R.id.llEditor, R.id.llBtn1, R.id.llBtn2, R.id.llBtn3,
            R.id.llBtn4, R.id.llBtn5, R.id.llBtn6, R.id.llBtn7, R.id.llBtn8, R.id.llBtn9, R.id.llBtn10};
    private static final String[] WORDS = {"Back", "Editor", "What is Touch-Retouch?", "Feature", "Easy-to-Use",
            "How to open Image?", "Lasso and Brush", "Clone Stamp, Go, And Eraser", "More Tools", "Line Eraser",
            "Last Step", "Conclusion"};

    @Test
    public void launcherStartsFullScreenHomeWithEveryControlAndItsWord() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int i = 0; i < CONTROLS.length; i++) {
            View control = home.findViewById(CONTROLS[i]);
            assertTrue(control.isShown() && control.hasOnClickListeners());
            // The label is read as the parent's child at index 1, so the layout must keep each
            // label as the second child beside its control.
            assertEquals(WORDS[i], ((TextView) ((ViewGroup) control.getParent()).getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void facebookInterstitialIsShownThreeSecondsAfterResumeUntilOneIsDismissed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // leaving within the three seconds cancels the show, and the next resume schedules it again
        controller.pause();
        // Three seconds pass while the activity is paused; a show that had not been cancelled
        // would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.resume();
        // This is the uptime of the main looper's next pending task, so the assertion places the
        // new show within three seconds of the fake clock.
        long showAt = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        assertTrue(showAt > SystemClock.uptimeMillis() && showAt <= SystemClock.uptimeMillis() + 3000);

        // the stand-in's ad is dismissed at once, so the next resume loads and schedules nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().resume();
        // Duration.ZERO means nothing at all is queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void guideControlSetsIdAndOpensGuidePage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // llBtn3 is labelled Easy-to-Use, so MainActivity.id becomes 3, and the guide page shows
        // that title with Utilities.touchj.
        home.findViewById(R.id.llBtn3).performClick();

        assertEquals(3, MainActivity.id);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        // The recorded Intent is fed into a fresh GuideActivity, since Robolectric does not launch
        // what is started.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started).setup().get();
        assertEquals("Easy-to-Use", ((TextView) guide.findViewById(R.id.txt1)).getText().toString());
        assertEquals(Utilities.touchj, ((TextView) guide.findViewById(R.id.txt2)).getText().toString());
    }

    @Test
    public void backClosesHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.Iv_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void editorControlOpensPhotoEditor() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llEditor).performClick();
        assertEquals(RemoveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
