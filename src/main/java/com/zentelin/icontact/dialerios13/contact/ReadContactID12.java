/*
 * Builds the contact list from phone-number data rows: one RowContactID12 per display name,
 * holding all of its numbers and the first email found for its contact id. The constructor loads
 * every email row once into arrMail, so getContact matches emails from memory as they were at
 * construction time. getContact sorts by name ignoring case, then places contacts whose first
 * letter is in SideBarID12View.letters ahead of the rest. getRowContact looks a number up by
 * calling getContact again.
 */
package com.zentelin.icontact.dialerios13.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.zentelin.icontact.dialerios13.object.RowContactID12;
import com.zentelin.icontact.dialerios13.views.SideBarID12View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ReadContactID12{
    private ContentResolver mResolver;

    private static final String[] COL_EMAIL = new String[]{
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email.ADDRESS};


    /**
     * Holds contact-id and email-address pairs from the Email table, filled once by the
     * constructor.
     */
    private ArrayList<RowMailID12> arrMail;

    private static final String[] COL = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI, // img
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// name
            ContactsContract.CommonDataKinds.Phone.NUMBER, // number
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.Contacts.LOOKUP_KEY
    };
    /**
     * Reset for each row in getContact; it records whether the row's first letter was found in the
     * side-bar letters.
     */
    private boolean checked = false;

    RowContactID12 row;

    public ReadContactID12(Context mContext) {
        mResolver = mContext.getContentResolver();
        arrMail = new ArrayList<>();
        Cursor cursorEmail = mResolver
                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        COL_EMAIL,
                        null,
                        null,
                        null);
        while (cursorEmail.moveToNext()) {
            arrMail.add(new RowMailID12(cursorEmail.getInt(0), cursorEmail.getString(1)));
        }
        cursorEmail.close();

    }

    public ArrayList<RowContactID12> getContact() {
        int id;  //ID contact
        String uri; //URI_PHOTO NEU KHONG AVATAR THI NULL
        String nameNow;
        String startName;
        String num;
        ArrayList<RowContactID12> arrContact = new ArrayList<>();

        long idEdit;
        String lookUpKey;
        Cursor cursor = mResolver
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        COL,
                        null,
                        null,
                        null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
            uri = cursor.getString(1);
            nameNow = cursor.getString(2);
            // The first character is upper-cased, e.g. "anna" becomes "Anna"; a null or empty
            // display name makes this line throw.
            startName = nameNow.substring(0, 1).toUpperCase();
            nameNow = startName + nameNow.substring(1);
            num = cursor.getString(3);
            // Only hyphens and spaces are stripped, e.g. "+1 555-123 4567" becomes "+15551234567";
            // parentheses and other characters stay.
            num = num.replace("-", "");
            num = num.replace(" ", "");
            idEdit = cursor.getLong(4);
            lookUpKey = cursor.getString(5);


            // Rows are grouped by exact display name after capitalising, not by contact id, so two
            // contacts with the same name merge into one row that keeps the first one's id, photo
            // and email.
            boolean flag = false;
            for (RowContactID12 rowContact : arrContact) {
                if (nameNow.equals(rowContact.getName())) {
                    ArrayList<String> number = rowContact.getNumber();
                    number.add(num);
                    rowContact.setNumber(number);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                ArrayList<String> number = new ArrayList<>();
                number.add(num);
                boolean noMail = true;
                // The first email row with a matching contact id is used; any further emails for
                // that contact are ignored, and a contact with none gets "".
                for (int i = 0; i < arrMail.size(); i++) {

                    if (id == arrMail.get(i).getId()) {
                        arrContact.add(new RowContactID12(id, uri, nameNow, number, false, arrMail.get(i).getMail(), idEdit, lookUpKey));
                        noMail = false;
                        break;
                    }

                }
                if (noMail) {
                    arrContact.add(new RowContactID12(id, uri, nameNow, number, false, "", idEdit, lookUpKey));
                }
            }
        }

        cursor.close();

        // Collections.sort is stable, so names equal apart from letter case keep the order in
        // which they were added.
        Collections.sort(arrContact, new Comparator<RowContactID12>() {
            @Override
            public int compare(RowContactID12 lhs, RowContactID12 rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });
        ArrayList<RowContactID12> array = new ArrayList<>();
        ArrayList<RowContactID12> arrayAlpha = new ArrayList<>();
        // A contact whose first character is not in SideBarID12View.letters goes to array and ends
        // up after every contact that starts with one of those letters.
        for (RowContactID12 row : arrContact) {
            checked = false;
            String charName = row.getName().substring(0, 1).toUpperCase();
            for (String letter : SideBarID12View.letters) {
                if (letter.equals(charName)) {
                    arrayAlpha.add(row);
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                array.add(row);
            }

        }
        ArrayList<RowContactID12> arr = new ArrayList<>();
        for (RowContactID12 row : arrayAlpha) {
            arr.add(row);
        }
        for (RowContactID12 row : array) {
            arr.add(row);
        }
        return arr;
    }

    /**
     * Runs a full getContact, and so queries the provider again, on every call. It compares the
     * number only against each contact's first number and returns the first match in list order.
     * With no match it returns an otherwise empty RowContactID12 that holds just the given number.
     */
    public RowContactID12 getRowContact(String number) {
        RowContactID12 contact = new RowContactID12();
        ArrayList<RowContactID12> arr = getContact();
        for (RowContactID12 rowContact : arr) {
            if (PhoneNumberUtils.compare(number, rowContact.getNumber().get(0))) {
                return rowContact;
            }
        }
        ArrayList<String> arrStr = new ArrayList<>();
        arrStr.add(number);
        contact.setNumber(arrStr);
        return contact;

    }
}
