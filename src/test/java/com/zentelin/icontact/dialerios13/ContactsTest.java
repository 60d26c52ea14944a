/*
 * Checks the Contacts tab against contacts seeded in the provider: the own-account header, letter
 * sections, the search filter, merging of same-name contacts, sort order and the side letter bar's
 * jump. shownTexts reads only rows that are laid out and visible, so its result depends on where
 * the list is scrolled. tapItem clicks the wrapped ListView at a layout position where the first
 * contact is position 1 in these tests. touchLetter sends a down and up touch at the vertical
 * centre of a letter's band on the side bar.
 */
package com.zentelin.icontact.dialerios13;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.fragment.ItemContactID12Fragment;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Contacts tab, and the reading, sorting and sectioning of contacts it shows. */
public class ContactsTest extends AppTest {

    /**
     * Contacts is not the starting tab, so every test here taps it before reading the list.
     */
    private MainID12Activity contactsTab() {
        MainID12Activity a = main();
        tap(a, R.id.rdbActivityMainContactsID12);
        return a;
    }

    /** Texts of the views with this id in the rows on screen, top to bottom. */
    private static List<String> shownTexts(StickyListHeadersListView list, int id) {
        List<String> texts = new ArrayList<>();
        // getListChildCount counts only the rows currently laid out, not the whole adapter.
        for (int i = 0; i < list.getListChildCount(); i++) {
            View v = list.getListChildAt(i).findViewById(id);
            // Views missing from a row or not VISIBLE are skipped, so the header list holds one
            // entry per section actually shown rather than one per row.
            if (v != null && v.getVisibility() == View.VISIBLE) {
                // The id is assumed to name a TextView.
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static void tapItem(MainID12Activity a, int position) {
        // Same wrapped-list click as in the edit tests; position 1 is the first contact shown.
        ListView rows = ((StickyListHeadersListView) a.findViewById(R.id.list)).getWrappedList();
        rows.performItemClick(rows.getChildAt(position), position, position);
        settle(a);
    }

    @Test
    public void contactsListShowsOwnAccountAndSortedSectionsSearchesAndOpensTheTappedContact() {
        // With a Google account present, the test expects the header to show the account name's
        // part before the at sign and its first letter as the initial.
        shadowOf(AccountManager.get(app)).addAccount(new Account("jane.doe@gmail.com", "com.google"));
        // Contacts are inserted out of order so the list's order shows the sort.
        contact("Bob", "5550102", "");
        contact("Anna", "5550101", "");
        contact("Carl", "5550103", "");
        MainID12Activity a = contactsTab();
        StickyListHeadersListView list = a.findViewById(R.id.list);

        assertEquals("jane.doe", text(a, R.id.txtNameID12_user));
        assertEquals("J", text(a, R.id.tv_image));
        assertEquals(asList("Anna", "Bob", "Carl"), shownTexts(list, R.id.text));
        assertEquals(asList("A", "B", "C"), shownTexts(list, R.id.txtHeaderID12));

        ((EditText) a.findViewById(R.id.edtSearchID12)).setText("oB");
        settle(a);
        assertEquals(asList("Bob"), shownTexts(list, R.id.text));

        // After filtering, position 1 is Bob, the only contact left.
        tapItem(a, 1);
        assertTrue(shown(a) instanceof ItemContactID12Fragment);
        assertEquals("Bob", text(a, R.id.txtNameID12));
        assertEquals("5550102", text(a, R.id.txtTelID12));
    }

    /** Same names merge (numbers lose dashes), the sort ignores case, and names not starting with a letter go last. */
    @Test
    public void contactsMergeByNameSortIgnoringCaseAndPutLettersFirst() {
        contact("Zed", "5550109", "");
        contact("2Pac", "5550108", "");
        contact("aNNA", "5550107", "");
        contact("Abe", "5550106", "");
        // The two Carls are expected to merge into one row; its number comes from the first Carl,
        // with the dash dropped.
        contact("Carl", "555-0103", "");
        contact("Carl", "5550104", "");
        MainID12Activity a = contactsTab();
        StickyListHeadersListView list = a.findViewById(R.id.list);

        // Abe sorts before aNNA, so case is ignored; 2Pac starts with a digit and comes after Zed,
        // under its own "2" header.
        assertEquals(asList("Abe", "ANNA", "Carl", "Zed", "2Pac"), shownTexts(list, R.id.text));
        assertEquals(asList("A", "C", "Z", "2"), shownTexts(list, R.id.txtHeaderID12));
        // Position 3 is the third contact, Carl, since contacts start at position 1.
        tapItem(a, 3);
        assertEquals("Carl", text(a, R.id.txtNameID12));
        assertEquals("5550103", text(a, R.id.txtTelID12));
    }

    private static void touchLetter(MainID12Activity a, String letter) {
        SideBarID12View bar = a.findViewById(R.id.sideBar);
        // Centre of the letter's band: for a letter at index 2 of 10 on a 200-pixel bar, y = 2.5 *
        // 200 / 10 = 50. A letter missing from the array gives index -1 and a point above the bar.
        float y = (asList(SideBarID12View.letters).indexOf(letter) + 0.5f) * bar.getHeight() / SideBarID12View.letters.length;
        long t = SystemClock.uptimeMillis();
        // x is fixed at 5 pixels, and the up event follows 10 ms later at the same point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        settle(a);
    }

    /** A letter puts its first contact at the top, a letter with no contacts leaves the list, "#" goes to the first contact. */
    @Test
    public void sideBarJumpsToTheTouchedLetter() {
        // Two contacts for every letter from A to Y and none for Z, enough to overflow the screen;
        // numbers embed the character code, so "Aox" gets 5550165.
        for (char c = 'A'; c <= 'Y'; c++) {
            contact(c + "ox", "55501" + (int) c, "");
            contact(c + "ux", "55502" + (int) c, "");
        }
        MainID12Activity a = contactsTab();
        StickyListHeadersListView list = a.findViewById(R.id.list);
        // Pox starts off screen, so seeing it first later proves the bar scrolled.
        assertFalse(shownTexts(list, R.id.text).contains("Pox"));

        touchLetter(a, "P");
        List<String> atP = shownTexts(list, R.id.text);
        assertEquals("Pox", atP.get(0));

        touchLetter(a, "Z");
        // Z has no contacts, so the list must stay where P left it.
        assertEquals(atP, shownTexts(list, R.id.text));

        touchLetter(a, "#");
        assertEquals("Aox", shownTexts(list, R.id.text).get(0));
    }
}
