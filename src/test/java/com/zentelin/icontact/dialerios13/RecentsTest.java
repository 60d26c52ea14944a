/*
 * Checks the Recents tab against call-log rows inserted through AppTest's helpers. It covers the
 * merging of repeated calls into one row with a count, the Missed filter surviving a stop and
 * restart, swipe-to-delete reaching the provider, the row and info buttons, and the time label
 * chosen by a call's age. callsOf() reads the provider directly, so deletions are checked in
 * stored data and not only on screen.
 */
package com.zentelin.icontact.dialerios13;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelin.icontact.dialerios13.fragment.ItemContactID12Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Recents tab over the phone's call log. */
public class RecentsTest extends AppTest {

    private int callsOf(String number) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://call_log/calls"), null,
                "number = ?", new String[]{number}, null)) {
            // The selection matches the number string exactly, so a call stored as 555-0101 is not
            // counted for 5550101.
            return c.getCount();
        }
    }

    @Test
    public void recentsGroupCallsFilterMissedDeleteInfoAndCall() {
        long now = System.currentTimeMillis();
        // The contact's two calls are separated in time by the unknown number's call, yet they
        // appear as one row with (2), so merging is not limited to neighbouring entries.
        contact("Anna", "5550101", "");
        call("5550101", Calls.INCOMING_TYPE, now - 3000, "Anna");
        call("5550202", Calls.MISSED_TYPE, now - 2000, null);
        call("5550101", Calls.INCOMING_TYPE, now - 1000, "Anna");
        ActivityController<MainID12Activity> screen = Robolectric.buildActivity(MainID12Activity.class).setup().visible();
        MainID12Activity a = screen.get();
        settle(a);
        ListView list = a.findViewById(R.id.lvRecentID12);

        assertEquals(2, list.getCount());
        assertEquals("Anna", text(row(list, 0), R.id.txtTitleNameID12));
        assertEquals("(2)", text(row(list, 0), R.id.txtIndexID12));
        assertEquals("5550202", text(row(list, 1), R.id.txtTitleNameID12));
        // A caller with no matching contact shows the raw number as the title and unknown on the
        // second line.
        assertEquals("unknown", text(row(list, 1), R.id.txtMobileID12));

        tap(a, row(list, 0).findViewById(R.id.rlContactID12));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        tap(a, R.id.imgMissrecID12);
        // Away from the screen and back: Missed still lists only the missed call.
        screen.pause().stop().restart().start().resume();
        settle(a);
        assertEquals(1, list.getCount());
        assertEquals("5550202", text(row(list, 0), R.id.txtTitleNameID12));
        swipeLeft(row(list, 0));
        tap(a, row(list, 0).findViewById(R.id.trash));
        assertEquals(0, list.getCount());
        // Deleting the missed row removes that number's stored call, while the contact's two
        // incoming calls stay in the provider.
        assertEquals(0, callsOf("5550202"));
        assertEquals(2, callsOf("5550101"));

        tap(a, R.id.imgAllrecID12);
        // All now lists only the merged contact row, since the missed call is gone.
        assertEquals(1, list.getCount());
        tap(a, row(list, 0).findViewById(R.id.rlInfoID12));
        assertTrue(shown(a) instanceof ItemContactID12Fragment);
        assertEquals("Anna", ((TextView) a.findViewById(R.id.txtNameID12)).getText().toString());
    }

    /** Same number and type merge even apart and however the number is written; other types stay apart. */
    @Test
    public void repeatedCallsMergeByNumberAndType() {
        long now = System.currentTimeMillis();
        call("5550101", Calls.INCOMING_TYPE, now - 4000, null);
        call("5550202", Calls.INCOMING_TYPE, now - 3000, null);
        call("555-0101", Calls.INCOMING_TYPE, now - 2000, null);
        call("5550101", Calls.MISSED_TYPE, now - 1000, null);
        ListView list = main().findViewById(R.id.lvRecentID12);

        // Newest first: the missed call from 5550101 stays alone with its count hidden; the
        // incoming 555-0101 merges with the older incoming 5550101 into (2) and keeps the newer
        // call's spelling; 5550202 stands apart.
        assertEquals(3, list.getCount());
        assertEquals("5550101", text(row(list, 0), R.id.txtTitleNameID12));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.txtIndexID12).getVisibility());
        assertEquals("555-0101", text(row(list, 1), R.id.txtTitleNameID12));
        assertEquals("(2)", text(row(list, 1), R.id.txtIndexID12));
        assertEquals("5550202", text(row(list, 2), R.id.txtTitleNameID12));
    }

    private static Calendar daysBack(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year, so going back across a month or year boundary
        // still gives the right day. Seconds and milliseconds keep the current time's values.
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    private static String dmy(Calendar c) {
        // Calendar months start at 0, hence the + 1; no field is zero-padded.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    /** Today H:mm, Yesterday, weekday 2..6 days back, else d/m/yyyy; days count across a month or year end. */
    @Test
    public void callTimesAreLabelledByHowLongAgo() {
        Calendar[] days = {daysBack(400, 12, 0), daysBack(3, 12, 0), daysBack(1, 12, 0),
                daysBack(0, 14, 30), daysBack(0, 9, 5)};
        for (int i = 0; i < days.length; i++) {
            // Each call gets its own number, 555010 to 555014, so no two calls merge into one row.
            call("55501" + i, Calls.INCOMING_TYPE, days[i].getTimeInMillis(), null);
        }
        // Minutes are padded but hours are not (9:05). Three days back gives the weekday name in
        // the default locale, and 400 days back falls through to day/month/year.
        String[] expected = {"9:05", "14:30", "Yesterday", new SimpleDateFormat("EEEE").format(days[1].getTime()), dmy(days[0])};

        ListView list = main().findViewById(R.id.lvRecentID12);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(list, i), R.id.txtTimeID12));
        }
    }
}
