/*
 * Seeds two contacts, marks one as a favourite by writing its id into the MY_FAVORITES
 * preferences, then walks the Favorites tab: row text and theme colours, the call placed on
 * tapping a row, adding through Add favourite, swipe removal and the info button. Favourites are
 * stored as int entries keyed by the id's string with the id as the value. pick types a search and
 * clicks position 0 of the wrapped list, which is taken to be the first match.
 */
package com.zentelin.icontact.dialerios13;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.fragment.AddFavoriteID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.FavoritesID12Fragment;
import com.zentelin.icontact.dialerios13.fragment.ItemContactID12Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Favorites tab and Add favourite. */
public class FavoritesTest extends AppTest {

    /** Types into Add favourite's search and taps the first contact it lists. */
    private static void pick(MainID12Activity a, String search) {
        ((EditText) a.findViewById(R.id.edtSearchID12)).setText(search);
        // Lets the filtered list lay out before its first child is read.
        settle(a);
        ListView rows = ((StickyListHeadersListView) a.findViewById(R.id.lvFragmentAddFavoriteNameID12)).getWrappedList();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        settle(a);
    }

    @Test
    public void favoritesListInThemeColoursCallAddRepeatRemoveAndInfo() {
        // Ids are narrowed to int because favourites are stored as int preferences.
        int anna = (int) contact("Anna", "5550101", "");
        int bob = (int) contact("Bob", "5550102", "");
        SharedPreferences marked = app.getSharedPreferences("MY_FAVORITES", Context.MODE_PRIVATE);
        marked.edit().putInt(String.valueOf(anna), anna).commit();
        // Theme 2 is the one the expected row colours below belong to.
        prefs().edit().putInt("theme", 2).commit();
        MainID12Activity a = main();
        tap(a, R.id.rdbActivityMainFavoriteID12);
        ListView list = a.findViewById(R.id.lvFvoritesID12);
        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("Anna", text(row, R.id.txtNameID12));
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.txtNameID12)).getCurrentTextColor());
        assertEquals(Color.parseColor("#9c27b0"), ((ColorDrawable) row.findViewById(R.id.rlSectionItemID12).getBackground()).getColor());
        assertEquals(Color.parseColor("#afafaf"), ((TextView) row.findViewById(R.id.txtTypePhoneID12)).getCurrentTextColor());

        // Tapping the row body places a call to the contact's number rather than opening the
        // detail.
        tap(a, row.findViewById(R.id.rlSectionItemID12));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        tap(a, R.id.imgAddID12);
        assertTrue(shown(a) instanceof AddFavoriteID12Fragment);
        // "an" finds Anna, who is already a favourite, so the app must refuse and stay on Add
        // favourite.
        pick(a, "an");
        assertEquals("Contact exist!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a) instanceof AddFavoriteID12Fragment);
        // "bo" finds Bob, who is stored under his id and the screen returns to Favorites.
        pick(a, "bo");
        assertEquals(bob, marked.getInt(String.valueOf(bob), 0));
        assertTrue(shown(a) instanceof FavoritesID12Fragment);
        // The list is looked up again because a new Favorites fragment is now showing.
        list = a.findViewById(R.id.lvFvoritesID12);
        assertEquals(2, list.getCount());

        // Row 0 is Anna, the first favourite.
        swipeLeft(row(list, 0));
        tap(a, row(list, 0).findViewById(R.id.trash));
        // The default -1 tells a missing entry from one set to 0; the test expects the entry to
        // remain with value 0.
        assertEquals(0, marked.getInt(String.valueOf(anna), -1));
        assertEquals(1, list.getCount());
        assertEquals("Bob", text(row(list, 0), R.id.txtNameID12));

        // The info button opens the detail instead of calling.
        tap(a, row(list, 0).findViewById(R.id.rlInfoID12));
        assertTrue(shown(a) instanceof ItemContactID12Fragment);
        // The name is read from the whole window, where the detail fragment now shows.
        assertEquals("Bob", text(a.getWindow().getDecorView(), R.id.txtNameID12));
    }
}
