/*
 * Seeds contacts whose numbers collide, opens Settings and then the duplicates screen, and checks
 * the names listed and that swiping a row and tapping its trash removes that contact from the
 * provider. The activity field is set by openDuplicates so later taps reach the same activity.
 * names reads each row's name view, and contactsNamed counts rows in the contacts view with a
 * given display name.
 */
package com.zentelin.icontact.dialerios13;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Settings > Duplicates lists contacts whose first numbers match. */
public class DuplicatesTest extends AppTest {
    /**
     * Set by openDuplicates; the delete test taps through it afterwards.
     */
    private MainID12Activity activity;

    private ListView openDuplicates() {
        activity = main();
        tap(activity, R.id.rdbActivityMainSettingsID12);
        tap(activity, R.id.rlDulicateID12);
        return activity.findViewById(R.id.lv_dulicate);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.txtNameID12)).getText().toString());
        }
        return names;
    }

    private int contactsNamed(String name) {
        Cursor cursor = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void duplicateIsListedAndDeleted() {
        contact("Anna", "5551234", "");
        contact("Bob", "5559999", "");
        // "(555) 1234" is expected to match 5551234, so brackets and spaces are ignored when
        // numbers are compared.
        contact("Cara", "(555) 1234", "");
        ListView list = openDuplicates();
        assertEquals(Arrays.asList("Anna", "Cara"), names(list));

        // The swipe uncovers the row's trash button.
        swipeLeft(row(list, 1));
        tap(activity, row(list, 1).findViewById(R.id.trash));
        assertEquals(0, contactsNamed("Cara"));
        assertEquals(1, contactsNamed("Anna"));
        // With Cara gone, Anna has no match left, so the list empties.
        assertEquals(0, list.getCount());
    }

    /** Each group comes out together, its first member once, in contact order. */
    @Test
    public void groupsKeepTheirMembersTogether() {
        // Anna, Cid (dashed) and Eve share one number and Bea and Dan another; Fay matches no one
        // and is not listed. Groups come out in the order of their first member.
        contact("Anna", "5551111", "");
        contact("Bea", "5552222", "");
        contact("Cid", "555-1111", "");
        contact("Dan", "5552222", "");
        contact("Eve", "5551111", "");
        contact("Fay", "5553333", "");
        assertEquals(Arrays.asList("Anna", "Cid", "Eve", "Bea", "Dan"), names(openDuplicates()));
    }
}
