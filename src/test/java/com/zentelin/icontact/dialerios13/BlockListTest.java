/*
 * Drives the Settings block-list screen through the main activity and checks both the list and the
 * "block" preference, where each number is followed by "_". openBlockList must run first, because
 * it sets the activity that add and trash tap on. add goes through the dialog, and trash swipes a
 * row open and then taps its trash button.
 */
package com.zentelin.icontact.dialerios13;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Settings > Block list, kept as the "_"-joined "block" string. */
public class BlockListTest extends AppTest {
    private MainID12Activity activity;

    private ListView openBlockList() {
        activity = main();
        tap(activity, R.id.rdbActivityMainSettingsID12);
        tap(activity, R.id.rlBlockID12);
        return activity.findViewById(R.id.lbBlockID12);
    }

    /** + opens the dialog; the number typed there is handed to Done. */
    private void add(String number) {
        tap(activity, R.id.imgAddID12);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtNumberID12)).setText(number);
        tap(activity, dialog.findViewById(R.id.txtDoneID12));
        // The dialog closes after Done whether the number was accepted or refused, as the repeat
        // in the second test shows.
        assertFalse(dialog.isShowing());
    }

    private void trash(ListView list, int position) {
        swipeLeft(row(list, position));
        tap(activity, row(list, position).findViewById(R.id.trash));
    }

    private String shown(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txtBlockID12)).getText().toString();
    }

    @Test
    public void numberIsAddedThenRemoved() {
        ListView list = openBlockList();
        assertEquals(0, list.getCount());

        add("5550000");
        assertEquals("Add phone number succeed!", ShadowToast.getTextOfLatestToast());
        assertEquals("5550000_", prefs().getString("block", ""));
        assertEquals(1, list.getCount());
        assertEquals("5550000", shown(list, 0));

        trash(list, 0);
        // Removing the only entry leaves an empty string rather than dropping the key; a missing
        // key would return the null default and fail this assert.
        assertEquals("", prefs().getString("block", null));
        assertEquals(0, list.getCount());

        // An empty number leaves an empty entry in front; the trashed row is still the one removed.
        add("");
        add("5550001");
        // Only one row is listed, so the empty entry in front is not shown.
        assertEquals(1, list.getCount());
        trash(list, 0);
        assertEquals(0, list.getCount());
    }

    /** A number already there in other formatting is refused; removing one entry keeps the others. */
    @Test
    public void repeatIsRefusedAndRemovalKeepsTheRest() {
        contact("Anna", "5551234", "");
        prefs().edit().putString("block", "5551234_5552222_").commit();
        ListView list = openBlockList();
        assertEquals(2, list.getCount());
        // A blocked number that matches a contact is listed by the contact's name, "Anna", while
        // an unmatched number is listed by its digits.
        assertEquals("Anna", shown(list, 0));
        assertEquals("5552222", shown(list, 1));

        add("555-1234");
        assertEquals("Phone number exist!", ShadowToast.getTextOfLatestToast());
        assertEquals("5551234_5552222_", prefs().getString("block", ""));
        assertEquals(2, list.getCount());

        trash(list, 0);
        // Trashing row 0 removes its entry together with its trailing "_" and keeps the remaining
        // entries in order.
        assertEquals("5552222_", prefs().getString("block", ""));
        assertEquals(1, list.getCount());
        assertEquals("5552222", shown(list, 0));
    }
}
