/*
 * Reads the call log into RowCallHistoryID12 rows and folds repeated calls into one row with a
 * count. Each row starts with a count of 1, and the list is then reversed. For each row in turn,
 * any later row with a matching number (by PhoneNumberUtils.compare) and the same call type is
 * removed, and the surviving row's count goes up by one.
 */
package com.zentelin.icontact.dialerios13.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.zentelin.icontact.dialerios13.object.RowCallHistoryID12;

import java.util.ArrayList;
import java.util.Date;

public class ReadCallHistoryID12 {


    private static final String[] COL = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION,CallLog.Calls.CACHED_NAME};
    private ContentResolver resolver;


    public ReadCallHistoryID12(Context mContext) {
        resolver = mContext.getContentResolver();
    }


    public ArrayList<RowCallHistoryID12> getCallHistory() {
        String name;
        int type, index;
        String number;
        Date date;
        String duration;

        ArrayList<RowCallHistoryID12> arrCallHistory = new ArrayList<>();
        ArrayList<RowCallHistoryID12> arrBuffer = new ArrayList<>();

        Cursor cursor = resolver
                .query(CallLog.Calls.CONTENT_URI,
                        COL, null,
                        null, null);

        while (cursor.moveToNext()) {

            number = cursor.getString(0);
            type = cursor.getInt(1);
            // DATE holds milliseconds since the epoch, read here as text and parsed with
            // parseLong.
            date = new Date(Long.parseLong(cursor.getString(2)));
            duration = cursor.getString(3);
            name = cursor.getString(4);
            index = 1;

            arrCallHistory.add(new RowCallHistoryID12(name, type, index, date, number, duration));
        }
        cursor.close();
        // The query passes no sort order, so this reverses whatever order the provider returned.
        for (int i = arrCallHistory.size() - 1; i >= 0; i--) {
            arrBuffer.add(arrCallHistory.get(i));
        }
        // Matches need not be adjacent; e.g. [A out, B in, A out, A in] becomes [A out (2), B in
        // (1), A in (1)], because A in has a different type. After a removal, j-- re-checks the
        // same position so the row that shifted into it is not skipped.
        for (int i = 0; i < arrBuffer.size(); i++) {
            for (int j = i + 1; j < arrBuffer.size(); j++) {
                if (PhoneNumberUtils.compare(arrBuffer.get(i).getNum(), arrBuffer.get(j).getNum())) {
                    if (arrBuffer.get(i).getType() == arrBuffer.get(j).getType()) {
                        arrBuffer.get(i).setIndex(arrBuffer.get(i).getIndex() + 1);
                        arrBuffer.remove(j);
                        j--;
                    }
                }
            }
        }
        return arrBuffer;
    }

}
