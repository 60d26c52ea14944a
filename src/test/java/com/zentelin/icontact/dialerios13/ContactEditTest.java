/*
 * Drives the Contacts tab through the app's own activity to add, edit and delete contacts, then
 * reads the phone and email rows back from the content resolver to check what the screens wrote.
 * rows turns a data URI into "name data" strings ordered by _id, so expected lists follow
 * insertion order. openEdit clicks a list row and then the detail's edit button, so it needs the
 * Contacts list on screen, which is why each test taps the Contacts tab first.
 */
package com.zentelin.icontact.dialerios13;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.zentelin.icontact.dialerios13.fragment.AddContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.ContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.EditContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.ItemContactID12Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a contact from Contacts, editing and deleting one from its detail. */
public class ContactEditTest extends AppTest {

    /** "name data" for each phone or email row in the provider. */
    private List<String> rows(Uri uri) {
        List<String> rows = new ArrayList<>();
        // Sorting by _id keeps rows in insertion order, so an edited contact keeps its place:
        // after Dora is edited the phone list still reads Dorothy before Eve.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{"display_name", "data1"}, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1));
            }
        }
        return rows;
    }

    /**
     * Sets the field's text directly, with no key events; the form reads it only when Done is
     * tapped.
     */
    private static void type(MainID12Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void openEdit(MainID12Activity a, int position) {
        // Item clicks and child positions belong to the ListView that the sticky-header list
        // wraps; in these tests the first contact sits at position 1, so openEdit(a, 1) opens
        // Dora.
        ListView rows = ((StickyListHeadersListView) a.findViewById(R.id.list)).getWrappedList();
        // The position is passed as the id too.
        rows.performItemClick(rows.getChildAt(position), position, position);
        // Lets the detail fragment come up before its edit button is looked for.
        settle(a);
        tap(a, R.id.txtEditID12);
    }

    @Test
    public void addContactRefusesAnEmptyFormCreatesTheContactAndCancels() {
        MainID12Activity a = main();
        tap(a, R.id.rdbActivityMainContactsID12);
        tap(a, R.id.imgAddID12);
        assertTrue(shown(a) instanceof AddContactID12Fragment);

        // Done on an empty form must show the toast, stay on the form and write no phone row.
        tap(a, R.id.txtDoneID12);
        assertEquals("Name or Number Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a) instanceof AddContactID12Fragment);
        assertEquals(0, rows(Phone.CONTENT_URI).size());

        type(a, R.id.edtFullNameID12, "Dora");
        type(a, R.id.edtTelID12, "5550104");
        type(a, R.id.edtEmailID12, "dora@mail.com");
        tap(a, R.id.txtDoneID12);
        // One contact with a number and an email gives exactly one phone row and one email row.
        assertEquals(asList("Dora 5550104"), rows(Phone.CONTENT_URI));
        assertEquals(asList("Dora dora@mail.com"), rows(Email.CONTENT_URI));
        assertTrue(shown(a) instanceof ContactID12Fragment);

        tap(a, R.id.imgAddID12);
        // Cancel from a fresh Add form returns to the list.
        tap(a, R.id.txtCancleID12);
        assertTrue(shown(a) instanceof ContactID12Fragment);
    }

    @Test
    public void editContactCancelsSavesAndDeletes() {
        // Dora is added first, so she is the first contact and position 1 opens her.
        contact("Dora", "5550104", "dora@mail.com");
        contact("Eve", "5550105", "eve@mail.com");
        MainID12Activity a = main();
        tap(a, R.id.rdbActivityMainContactsID12);
        openEdit(a, 1);
        assertTrue(shown(a) instanceof EditContactID12Fragment);
        assertEquals("Dora", text(a, R.id.edtFullNameID12));
        assertEquals("5550104", text(a, R.id.edtTelID12));
        assertEquals("dora@mail.com", text(a, R.id.edtEmailID12));

        // Cancel from Edit goes back to the detail, not to the list.
        tap(a, R.id.txtCancleID12);
        assertTrue(shown(a) instanceof ItemContactID12Fragment);
        assertEquals("Dora", text(a, R.id.txtNameID12));

        // The detail is still on screen, so Edit is tapped directly rather than through openEdit.
        tap(a, R.id.txtEditID12);
        type(a, R.id.edtFullNameID12, "Dorothy");
        type(a, R.id.edtTelID12, "5550199");
        type(a, R.id.edtEmailID12, "dot@mail.com");
        tap(a, R.id.txtDoneID12);
        assertTrue(shown(a) instanceof ContactID12Fragment);
        // Saving replaces Dora's rows in place, so _id order still puts her before Eve.
        assertEquals(asList("Dorothy 5550199", "Eve 5550105"), rows(Phone.CONTENT_URI));
        assertEquals(asList("Dorothy dot@mail.com", "Eve eve@mail.com"), rows(Email.CONTENT_URI));

        // Dorothy is still first, so position 1 opens her again.
        openEdit(a, 1);
        tap(a, R.id.txtDeleteID12);
        assertTrue(shown(a) instanceof ContactID12Fragment);
        // Only Eve's phone row is left after the delete.
        assertEquals(asList("Eve 5550105"), rows(Phone.CONTENT_URI));
    }
}
