/*
 * Walks the Settings tab. Each row opens its fragment or an outside page. Picking a theme saves it
 * and recreates the main screen with that theme's style and background. Picking a font saves its
 * asset path and applies it to other screens. openRow() re-enters Settings before each tap, so
 * every row is reached from the menu rather than from a sub-screen left open by the previous row.
 */
package com.zentelin.icontact.dialerios13;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.fragment.BlockID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.DulicateID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.RecordID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.SettingID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.TextFontID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.ThemeID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.ThemeKeypadID12Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings menu, the theme change and the text font. */
public class SettingsTest extends AppTest {

    /** Opens the Settings tab afresh (from another tab) and taps one of its rows. */
    private static void openRow(MainID12Activity main, int row) {
        tap(main, R.id.rdbActivityMainRecentsID12);
        // Switching to Recents and back makes Settings show its menu again, even when the last tap
        // left a sub-screen open.
        tap(main, R.id.rdbActivityMainSettingsID12);
        tap(main, row);
    }

    private static String font(TextView view) {
        // Robolectric's shadow Typeface records how each face was made. For a face loaded from
        // assets, the family name is the asset path, which lets the tests compare fonts by path.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void rowsOpenTheirScreensRateAndInfoOpenLinks() {
        MainID12Activity main = main();
        openRow(main, R.id.txtThemeDarkID12);
        assertTrue(shown(main) instanceof ThemeID12Fragment);
        openRow(main, R.id.rlKeypadID12);
        assertTrue(shown(main) instanceof ThemeKeypadID12Fragment);
        openRow(main, R.id.rltxtFontID12);
        assertTrue(shown(main) instanceof TextFontID12Fragment);
        openRow(main, R.id.rlListaudioID12);
        assertTrue(shown(main) instanceof RecordID12Fragment);
        openRow(main, R.id.rlBlockID12);
        assertTrue(shown(main) instanceof BlockID12Fragment);
        openRow(main, R.id.rlDulicateID12);
        assertTrue(shown(main) instanceof DulicateID12Fragment);

        openRow(main, R.id.rlRateID12);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store page address is built from the running package's name.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        openRow(main, R.id.llInfoID12);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals("https://app-info.example", info.getDataString());
    }

    @Test
    public void themePickedInSettingsRecreatesTheMainScreen() {
        // Setting theme 1 first means the later read of 5 proves the tap wrote it.
        prefs().edit().putInt("theme", 1).commit();
        ActivityController<MainID12Activity> controller = Robolectric.buildActivity(MainID12Activity.class).setup().visible();
        MainID12Activity main = controller.get();
        settle(main);
        openRow(main, R.id.txtThemeDarkID12);
        GridView grid = main.findViewById(R.id.grvThemeID12);
        assertEquals(11, grid.getCount());
        // Cell 5 is the sixth of the eleven themes.
        tapCell(grid, 5);
        settle(main);
        assertEquals(5, prefs().getInt("theme", -1));

        MainID12Activity recreated = controller.get();
        assertNotSame(main, recreated);
        // Stored index 5 is shown with the style and background drawable numbered 4.
        assertEquals(R.style.AppTheme4, recreated.getThemeResId());
        assertEquals(R.drawable.bgr_main4_id12,
                shadowOf(recreated.findViewById(R.id.rlMainID12).getBackground()).getCreatedFromResId());
    }

    @Test
    public void fontPickedIsSavedAndUsedByTheScreens() {
        MainID12Activity main = main();
        openRow(main, R.id.rltxtFontID12);
        ListView list = main.findViewById(R.id.lvTextFontID12);
        // The font list has 53 rows, and row 1 is already drawn in its own font.
        assertEquals(53, list.getCount());
        TextView second = row(list, 1).findViewById(R.id.txtTextFontID12);
        assertEquals("fonts/ios-light.otf", font(second));

        // performItemClick goes through the list's click listener as a tap would, passing position
        // 1 and that row's id.
        list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
        settle(main);
        assertEquals("fonts/ios-light.otf", prefs().getString("textfont", null));
        // After the choice the screen returns to the Settings menu, whose title now uses the
        // chosen font.
        assertTrue(shown(main) instanceof SettingID12Fragment);
        assertEquals("fonts/ios-light.otf", font(main.findViewById(R.id.txtSettingID12)));
        tap(main, R.id.rdbActivityMainKeypadID12);
        // The keypad's number field also uses the saved font, so the choice reaches screens beyond
        // Settings.
        assertEquals("fonts/ios-light.otf", font(main.findViewById(R.id.txtNumberID12)));
    }
}
