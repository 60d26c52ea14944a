/*
 * Opens the contact detail screen from the main activity and checks what it shows, the intents its
 * buttons start and the preferences they write. openRow taps the Contacts tab and clicks a row of
 * the list wrapped by the sticky-headers view. started taps a button and takes the next activity
 * the main activity asked to start, so each call uses up one entry.
 */
package com.zentelin.icontact.dialerios13;

import android.content.Context;
import android.content.Intent;
import android.provider.CallLog.Calls;
import android.widget.ListView;

import com.zentelin.icontact.dialerios13.fragment.ContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.EditContactID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.FavoritesID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.RecentID12Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact detail screen. */
public class ContactDetailTest extends AppTest {

    /** Taps the Contacts tab, then the first contact (row 0 is the own-account row). */
    private static void openFirstContact(MainID12Activity a) {
        openRow(a, 1);
    }

    private static void openRow(MainID12Activity a, int position) {
        tap(a, R.id.rdbActivityMainContactsID12);
        ListView rows = ((StickyListHeadersListView) a.findViewById(R.id.list)).getWrappedList();
        // The row's position also serves as its item id here; settle runs queued work and lays out
        // the new screen before the next lookup.
        rows.performItemClick(rows.getChildAt(position), position, position);
        settle(a);
    }

    private static Intent started(MainID12Activity a, int id) {
        tap(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheContactAndCallsTextsMailsSharesFavoursBlocksAndEdits() {
        long id = contact("Anna", "5550101", "anna@mail.com");
        prefs().edit().putString("block", "5550202_").commit();
        MainID12Activity a = main();
        openFirstContact(a);
        assertEquals("Anna", text(a, R.id.txtNameID12));
        assertEquals("5550101", text(a, R.id.txtTelID12));
        // The avatar text is the first letter of the name, "A" for "Anna".
        assertEquals("A", text(a, R.id.imgNameID12));
        // Anna's number 5550101 is not in "block", which holds only 5550202, so the button offers
        // to block.
        assertEquals("Block this Caller", text(a, R.id.txtBlockID12));

        Intent call = started(a, R.id.imgCallID12);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL places the call directly rather than opening the dialler.
        assertEquals("tel:5550101", call.getDataString());
        Intent sms = started(a, R.id.imgSMSID12);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:5550101", sms.getDataString());
        Intent mail = started(a, R.id.imgMailID12);
        // Mail goes through a chooser; the ACTION_SEND intent inside it carries the contact's
        // address as a one-element array.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"anna@mail.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent share = started(a, R.id.txtSharecID12);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("5550101", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        tap(a, R.id.txtAddFavoID12);
        // Favourites are stored in MY_FAVORITES, keyed by the contact id as text, with the id as
        // the int value.
        assertEquals((int) id, app.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE).getInt(String.valueOf(id), 0));

        tap(a, R.id.txtBlockID12);
        // Blocking appends the number and its "_" after the existing entries.
        assertEquals("5550202_5550101_", prefs().getString("block", ""));
        assertEquals("Unblock this Caller", text(a, R.id.txtBlockID12));
        tap(a, R.id.llBackID12);
        // Reopening the contact checks that the label is read back from the saved string rather
        // than kept only on the screen.
        openFirstContact(a);
        assertEquals("Unblock this Caller", text(a, R.id.txtBlockID12));
        tap(a, R.id.txtBlockID12);
        // Unblocking removes only this entry and leaves 5550202.
        assertEquals("5550202_", prefs().getString("block", ""));
        assertEquals("Block this Caller", text(a, R.id.txtBlockID12));

        tap(a, R.id.txtEditID12);
        assertTrue(shown(a) instanceof EditContactID12Fragment);
    }

    /** The own-account card has no number: Share says so instead of sharing. */
    @Test
    public void ownCardRefusesToShareWithoutANumber() {
        contact("Anna", "5550101", "");
        MainID12Activity a = main();
        openRow(a, 0);
        assertEquals("My Name", text(a, R.id.txtNameID12));
        tap(a, R.id.txtSharecID12);
        assertEquals("No Number!", ShadowToast.getTextOfLatestToast());
        // No chooser or other activity is started when the number is missing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** KEY_INDEX: opened from Recents (1), Favorites (0) or Contacts (2), Back returns there. */
    @Test
    public void backReturnsToTheListTheDetailWasOpenedFrom() {
        long id = contact("Anna", "5550101", "");
        call("5550101", Calls.INCOMING_TYPE, System.currentTimeMillis(), "Anna");
        app.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE).edit().putInt(String.valueOf(id), (int) id).commit();
        MainID12Activity a = main();

        // The main screen opens on Recents, so the call's row is on screen without tapping a tab.
        tap(a, row(a.findViewById(R.id.lvRecentID12), 0).findViewById(R.id.rlInfoID12));
        tap(a, R.id.llBackID12);
        assertTrue(shown(a) instanceof RecentID12Fragment);

        // Favorites lists Anna because her id was saved in MY_FAVORITES before the activity
        // started.
        tap(a, R.id.rdbActivityMainFavoriteID12);
        tap(a, row(a.findViewById(R.id.lvFvoritesID12), 0).findViewById(R.id.rlInfoID12));
        tap(a, R.id.llBackID12);
        assertTrue(shown(a) instanceof FavoritesID12Fragment);

        openFirstContact(a);
        tap(a, R.id.llBackID12);
        assertTrue(shown(a) instanceof ContactID12Fragment);
    }
}
