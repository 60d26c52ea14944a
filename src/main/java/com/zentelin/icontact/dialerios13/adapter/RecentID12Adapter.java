/*
 * Binds call-history rows to swipeable list items. Each row shows a name or, when the name is null
 * or empty, the number with an unknown label; it also shows a repeat count in parentheses when
 * above one, an icon for outgoing calls, and a relative time label built by setTimeID12. The theme
 * is read once in the constructor from the "launchMarket" preferences and picks black or white
 * title text, while missed calls stay red. Taps on the info area, the contact area and the trash
 * button pass the row position to the Remove callback. After a trash tap the adapter also redraws
 * and closes every open swipe item.
 */
package com.zentelin.icontact.dialerios13.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zentelin.icontact.dialerios13.R;
import com.zentelin.icontact.dialerios13.constants.Constant;
import com.zentelin.icontact.dialerios13.object.RowCallHistoryID12;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RecentID12Adapter extends BaseSwipeAdapter {
    /**
     * The host implements these callbacks. Each one receives the adapter position of the tapped
     * row, not an item id.
     */
    public interface Remove{
        public void Remove(int n);

        public void Info(int n);

        public void Call(int n);
    }
    /**
     * These view references are overwritten on every fillValues call, so they always point at the
     * most recently bound row; setTypeface reads them and therefore must run after the lookups.
     */
    TextView txtMobileID12;
    TextView txtTimeID12;
    TextView txtIndexID12;
    TextView txtTitleNameID12;
    RelativeLayout rlContactID12;
    RelativeLayout rlInfoID12;
    List<RowCallHistoryID12> objects;
    private RowCallHistoryID12 row;
    Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Values 0 and 1 give black title text and anything larger gives white; a missing key defaults
     * to 0.
     */
    private int theme;
    private Remove remove;
    public RecentID12Adapter(Context context, ArrayList<RowCallHistoryID12> objects , Remove remove) {
        this.context = context;
        this.objects = objects;
        this.remove = remove;
        sharedPreferences = context.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        theme = sharedPreferences.getInt("theme", 0);
    }

    /**
     * The passed list replaces the current one by reference, so the adapter reads whatever the
     * caller later puts in it.
     */
    public void datasetchange(ArrayList<RowCallHistoryID12> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row above is removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_recent_id12, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        ImageView imgInCallID12 = convertView.findViewById(R.id.imgInCallID12);
        txtMobileID12 = convertView.findViewById(R.id.txtMobileID12);
        txtTimeID12 = convertView.findViewById(R.id.txtTimeID12);
        txtIndexID12 = convertView.findViewById(R.id.txtIndexID12);
        txtTitleNameID12 = convertView.findViewById(R.id.txtTitleNameID12);
        rlContactID12 = convertView.findViewById(R.id.rlContactID12);
        rlInfoID12 = convertView.findViewById(R.id.rlInfoID12);
        row = objects.get(position);
        if (row.getName() == null || row.getName().isEmpty()) {
            txtTitleNameID12.setText(row.getNum());
            txtMobileID12.setText(R.string.stringUnknown);

        } else {
            txtTitleNameID12.setText(row.getName());
            txtMobileID12.setText(R.string.stringMobile);

        }
        // A count of 3 shows "(3)"; INVISIBLE rather than GONE keeps the label's space so row
        // layouts stay aligned.
        if (row.getIndex() > 1) {
            txtIndexID12.setVisibility(View.VISIBLE);
            txtIndexID12.setText("(" + row.getIndex() + ")");
        } else {
            txtIndexID12.setVisibility(View.INVISIBLE);
        }
        if (row.getType() == CallLog.Calls.OUTGOING_TYPE) {
            imgInCallID12.setVisibility(View.VISIBLE);
        } else {
            imgInCallID12.setVisibility(View.INVISIBLE);
        }
        // A missed call overrides the theme colour.
        if (row.getType() == CallLog.Calls.MISSED_TYPE) {
            txtTitleNameID12.setTextColor(Color.RED);
        } else if (theme <= 1) {
            txtTitleNameID12.setTextColor(Color.BLACK);
        } else {
            txtTitleNameID12.setTextColor(Color.WHITE);
        }
        setTimeID12(txtTimeID12, row);
        // Each listener captures the position of this bind; rebinding the view replaces all three
        // listeners.
        rlInfoID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.Info(position);
            }
        });
        rlContactID12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.Call(position);
            }
        });
        convertView.findViewById(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback handles the removal; redrawing afterwards rebuilds rows from the
                // current list, and closing all items stops another row from appearing swiped open
                // at that position.
                remove.Remove(position);
                notifyDataSetChanged();
                closeAllItems();

            }
        });
        // Must follow the view lookups above, because setTypeface styles the fields just assigned.
        setTypeface();

    }

    private void setTypeface() {
        Typeface type = Constant.setFont(context);
        txtMobileID12.setTypeface(type);
        txtTimeID12.setTypeface(type);
        txtIndexID12.setTypeface(type);
        txtTitleNameID12.setTypeface(type, Typeface.BOLD);
    }

    /**
     * Compares the call's day, month and year with today's and chooses a label. A call today shows
     * H:MM, and a call one day earlier shows the yesterday string. A call two to six days back
     * shows the weekday name, and anything else shows day/month/year.
     */
    private void setTimeID12(TextView txtTimeID12, RowCallHistoryID12 call) {
        Calendar c = Calendar.getInstance();
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = sdf.format(call.getDate());
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd");
        String strday = sdf1.format(call.getDate());
        int day = Integer.parseInt(strday);
        // Date.getMonth is zero-based, so adding 1 matches the Calendar.MONTH + 1 values used in
        // the comparisons.
        int month = call.getDate().getMonth() + 1;
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
        String stryear = sdf3.format(call.getDate());
        int year = Integer.parseInt(stryear);
        if ((day == c.get(Calendar.DAY_OF_MONTH)) && (month == (c.get(Calendar.MONTH) + 1)) && (year == c.get(Calendar.YEAR))) {
            // Only minutes are padded. For example, a call at hour 9 and minute 5 shows 9:05, and
            // hours are never padded.
            if (call.getDate().getMinutes() < 10) {
                txtTimeID12.setText(call.getDate().getHours() + ":" + "0" + call.getDate().getMinutes());
            } else {
                txtTimeID12.setText(call.getDate().getHours() + ":" + call.getDate().getMinutes());
            }
        } else if (month == (c.get(Calendar.MONTH) + 1) && (year == c.get(Calendar.YEAR))) {
            // The call is in the current month, so a plain day difference works. With today on day
            // 10, a call on day 9 gives yesterday, a call on day 5 gives a difference of 5 and the
            // weekday, and a call on day 1 gives 9 and the date.
            if ((c.get(Calendar.DAY_OF_MONTH)) - day == 1) {
                txtTimeID12.setText(R.string.stringYesterday);
            } else if (((c.get(Calendar.DAY_OF_MONTH)) - day) >= 2 && ((c.get(Calendar.DAY_OF_MONTH)) - day) <= 6) {
                txtTimeID12.setText(dayOfTheWeek);
            } else {
                // This branch also catches a negative difference, meaning a day later in the
                // current month.
                txtTimeID12.setText(day + "/" + month + "/" + year);
            }
        } else if ((c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + 1) - (year * 12 + month) == 1) {
            // call was in the previous month, December of last year included: add that month's
            // length to compare days
            int index = getDayID12(month, year);
            // Example: today is day 2 of month 3 and the call was on day 28 of month 2. Outside a
            // leap year the index is 28, and 2 + 28 - 28 = 2, so the weekday name is shown.
            if ((c.get(Calendar.DAY_OF_MONTH)) - day + index == 1) {
                // For example, today is day 1 of month 5 and the call was on day 30 of month 4: 1
                // − 30 + 30 = 1.
                txtTimeID12.setText(R.string.stringYesterday);
            } else if (((c.get(Calendar.DAY_OF_MONTH)) + index - day) >= 2 && ((c.get(Calendar.DAY_OF_MONTH)) + index - day) <= 6) {
                txtTimeID12.setText(dayOfTheWeek);
            } else {
                txtTimeID12.setText(day + "/" + month + "/" + year);
            }
        } else {
            // Calls two or more months back, or in a later month or year, show the unpadded date.
            // For example, day 3 of month 7 shows 3/7/ followed by the four-digit year.
            txtTimeID12.setText(day + "/" + month + "/" + year);

        }
    }

    /**
     * Maps month number 1 to 12 of the given year to its day count. Any value not listed in the
     * cases returns 31.
     */
    private int getDayID12(int m, int year) {
        int d = 31;
        switch (m) {
            case 2:
                // The leap-year test uses the year passed in, so February of the call's year gets
                // 29 or 28; the new calendar instance only supplies the rule.
                d = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                d = 30;
        }
        return d;
    }

}
