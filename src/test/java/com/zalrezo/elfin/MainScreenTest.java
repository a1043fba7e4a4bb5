/*
 * Robolectric tests for ElfinFreeActivity's exit flow and its screen-size warning. The back test
 * walks the double-press rule: a first press only shows a toast, a press after the two-second
 * window counts as a first press again, and a press inside the window writes the option file and
 * kills the process. A new activity must then show the saved checkbox state. setUp clears recorded
 * kills so one test's kill cannot satisfy the next.
 */
package com.zalrezo.elfin;

import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalrezo.elfin.activity.ElfinFreeActivity;
import com.zalrezo.elfin.constant.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void backTwiceWithinTwoSecondsSavesOptionsAndExitsAndTheyComeBack() throws Exception {
        ElfinFreeActivity main = Robolectric.setupActivity(ElfinFreeActivity.class);
        firstOption(main).setChecked(true);

        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the following press must neither write the file
        // nor kill the process.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(Constants.getOptionFile(main).exists());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(Constants.getOptionFile(main).exists());

        ElfinFreeActivity reopened = Robolectric.setupActivity(ElfinFreeActivity.class);
        assertTrue(firstOption(reopened).isChecked());
    }

    @Test
    public void resolutionWarningShowsOnlyForUnlistedSizes() {
        // 320x470 dp is not a supported size, so the warning must show; 1280x720 must hide it.
        RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
        View warning = Robolectric.setupActivity(ElfinFreeActivity.class).findViewById(R.id.tv_resolution_unsupport);
        assertEquals(View.VISIBLE, warning.getVisibility());

        RuntimeEnvironment.setQualifiers("w1280dp-h720dp-mdpi");
        warning = Robolectric.setupActivity(ElfinFreeActivity.class).findViewById(R.id.tv_resolution_unsupport);
        assertEquals(View.GONE, warning.getVisibility());
    }

    private static CheckBox firstOption(ElfinFreeActivity main) {
        // The first child of option_container is the checkbox the back test ticks and later
        // expects restored.
        return (CheckBox) ((ViewGroup) main.findViewById(R.id.option_container)).getChildAt(0);
    }
}
