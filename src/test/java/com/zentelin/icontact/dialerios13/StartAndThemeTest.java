/*
 * Launches the app the way the home screen does and checks the first-run permission request and
 * the theme picker. It then launches a second time to confirm the picker is skipped once a theme
 * has been chosen.
 */
package com.zentelin.icontact.dialerios13;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's first-run theme picker. */
public class StartAndThemeTest extends AppTest {

    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity is marked as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().visible().get();
    }

    @Test
    public void firstRunPicksAThemeThenLaterLaunchesGoStraightToMain() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO);
        Activity picker = launch();
        settle(picker);
        // The request uses code 123 and asks for contacts and audio, in that order.
        assertEquals(123, shadowOf(picker).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(picker).getLastRequestedPermission().requestedPermissions));

        GridView grid = picker.findViewById(R.id.grvThemeID12);
        assertEquals(11, grid.getCount());
        tapCell(grid, 4);
        assertEquals(4, prefs().getInt("theme", -1));
        // Choosing a theme also sets start, which the second launch relies on.
        assertTrue(prefs().getBoolean("start", false));
        assertEquals(MainID12Activity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());

        Activity again = launch();
        // With start saved, the launcher forwards straight to the main screen and finishes without
        // showing the picker.
        assertEquals(MainID12Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
