/*
 * Covers the main activity: theme and background from the theme preference, tab switching and the
 * remembered tab, starting with a number extra, per-tab permission requests, the overlay
 * permission round trip and the rate dialog on back. The activity is observed through Robolectric
 * shadows, which hold started intents, requested permissions and the latest dialogs, while results
 * are fed back by calling onRequestPermissionsResult and onActivityResult directly. The remembered
 * tab lives in index_task; the tests expect Keypad to be stored as 3.
 */
package com.zentelin.icontact.dialerios13;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.zentelin.icontact.dialerios13.fragment.ContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.FavoritesID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.KeypadID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.RecentID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.SettingID12Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tab screen, its theme, its overlay permission and its rate dialog. */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsSwapFragmentsAndTheLastTabIsRemembered() {
        prefs().edit().putInt("theme", 3).commit();
        MainID12Activity main = main();
        // With no tab stored, Recents is shown first.
        assertTrue(shown(main) instanceof RecentID12Fragment);
        // Theme 3 is expected to select AppTheme2 with the bgr_main2_id12 background and to hide
        // imgBgrID12.
        assertEquals(R.style.AppTheme2, main.getThemeResId());
        assertEquals(R.drawable.bgr_main2_id12,
                shadowOf(main.findViewById(R.id.rlMainID12).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.imgBgrID12).getVisibility());

        tap(main, R.id.rdbActivityMainFavoriteID12);
        assertTrue(shown(main) instanceof FavoritesID12Fragment);
        tap(main, R.id.rdbActivityMainContactsID12);
        assertTrue(shown(main) instanceof ContactID12Fragment);
        tap(main, R.id.rdbActivityMainSettingsID12);
        assertTrue(shown(main) instanceof SettingID12Fragment);
        tap(main, R.id.rdbActivityMainKeypadID12);
        assertTrue(shown(main) instanceof KeypadID12Fragment);
        // Keypad is remembered as tab 3.
        assertEquals(3, prefs().getInt("index_task", -1));

        // A fresh activity opens on the remembered Keypad tab.
        assertTrue(shown(main()) instanceof KeypadID12Fragment);
    }

    @Test
    public void startedWithANumberOpensContactsAndTheOtherTabs() {
        // The "num" extra makes the activity open on Contacts instead of the remembered tab.
        MainID12Activity main = Robolectric.buildActivity(MainID12Activity.class,
                new Intent(app, MainID12Activity.class).putExtra("num", "5550101")).setup().get();
        settle(main);
        assertTrue(shown(main) instanceof ContactID12Fragment);
        tap(main, R.id.rdbActivityMainRecentsID12);
        assertTrue(shown(main) instanceof RecentID12Fragment);
    }

    @Test
    public void tabWithMissingPermissionsAsksOnlyForThoseAndShowsOnceGranted() {
        // Only CALL_PHONE is denied, and nothing is asked for at startup.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        MainID12Activity main = main();
        assertNull(shadowOf(main).getLastRequestedPermission());

        // Keypad needs CALL_PHONE, so choosing it requests just that permission under code 123 and
        // neither shows the keypad nor saves the tab.
        tap(main, R.id.rdbActivityMainKeypadID12);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertFalse(shown(main) instanceof KeypadID12Fragment);
        // The remembered tab is unchanged: still unset or 2.
        assertEquals(2, prefs().getInt("index_task", 2));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with the same request code; the keypad then shows and tab
        // 3 is saved.
        main.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle(main);
        assertTrue(shown(main) instanceof KeypadID12Fragment);
        assertEquals(3, prefs().getInt("index_task", -1));
    }

    @Test
    public void missingOverlayPermissionIsAskedFor() {
        // Without overlay permission, startup opens the system overlay settings for this package,
        // expecting a result under code 1234.
        ShadowSettings.setCanDrawOverlays(false);
        MainID12Activity main = main();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1234, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());

        // Back from the settings page still without it: a dialog whose OK asks again.
        main.onActivityResult(1234, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow permission", shadowOf(dialog).getMessage());
        // OK on the dialog opens the settings page again with the same code.
        tap(main, dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1234, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backShowsTheRateDialog() {
        MainID12Activity main = main();
        main.onBackPressed();
        // Later closes the activity without opening anything.
        tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.btn_later));
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main = main();
        main.onBackPressed();
        // OK opens the app's store page and closes the activity.
        tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue(main.isFinishing());

        // Rated once: back now just closes.
        main = main();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
