/*
 * Changes the device contacts and the call log through the activity's ContentResolver: it updates,
 * creates and deletes contacts and removes call-log rows for a number. Each update or creation is
 * sent as a single applyBatch to the contacts authority. Failure is reported through the return
 * value, a boolean or an int, rather than through an exception. The fields name, email and number
 * hold the trimmed values from the most recent updateContact call.
 */
package com.zentelin.icontact.dialerios13.contact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.zentelin.icontact.dialerios13.object.RowContactID12;

import java.util.ArrayList;

public class ContactEditID12 {
    Activity activity;
    String name, email, number;

    public ContactEditID12(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false when any step throws, including a null name or mail, or an empty number list,
     * since get(0) is read. Only the first number is written.
     */
    public boolean updateContact(RowContactID12 contact) {
        boolean result = true;
        try {

            name = contact.getName().trim();
            email = contact.getMail().trim();
            number = contact.getNumber().get(0).trim();
            ContentResolver contentResolver = activity.getContentResolver();
            // Each update selects data rows by contact id and MIME type, so every row of that kind
            // for the contact gets the same new value; a contact with two phone rows ends up with
            // both set to the same number.
            String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
            String[] emailParams = new String[]{String.valueOf(contact.getId()), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
            String[] nameParams = new String[]{String.valueOf(contact.getId()), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
            String[] phoneParams = new String[]{String.valueOf(contact.getId()), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
            // email
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // A value that is empty after trimming adds no operation, so the stored value stays as
            // it was instead of being cleared.
            if (!email.equals("")) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(where, emailParams)
                        .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                        .build());
            }
            // name
            if (!name.equals("")) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(where, nameParams)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                        .build());
            }
            // number phone
            if (!number.equals("")) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(where, phoneParams)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                        .build());
            }
            // When all three values are blank the batch is empty, nothing changes, and the result
            // stays true.
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Reads the contact's LOOKUP_KEY by _ID, then deletes through CONTENT_LOOKUP_URI. It returns
     * true also when no contact has that id, because the loop never runs.
     */
    public boolean delContact(int id) {
        ContentResolver cr = activity.getContentResolver();
        Cursor cur = cr.query(
                ContactsContract.Contacts.CONTENT_URI,
                null, ContactsContract.Contacts._ID + "=" + id, null, null);
        while (cur.moveToNext()) {
            try {
                String lookupKey = cur.getString(cur
                        .getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                cr.delete(uri, ContactsContract.Contacts._ID + "=" + id, null);
            } catch (Exception e) {
                // The cursor is closed before the early return so that it is not left open when a
                // delete fails.
                cur.close();
                return false;
            }
        }
        cur.close();
        return true;
    }

    /**
     * Inserts a new raw contact with null account type and name, then adds name, mobile-number and
     * work-email data rows linked to it, all in one batch.
     */
    public boolean createContact(RowContactID12 contact) {
        boolean result = false;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // This is 0 because the raw-contact insert comes first in the list; each later
        // withValueBackReference fills RAW_CONTACT_ID with the id produced by operation 0.
        int rawContactInsertIndex = operations.size();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

// Add Name
        operations.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        contact.getName()).build());
// Mobile
        operations.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        contact.getNumber().get(0))
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
// Email
        operations.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA,
                        contact.getMail() + "")
                .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                        ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .build());
        // Only the applyBatch call is inside the try. An exception while building the operations
        // above, such as get(0) on an empty number list, reaches the caller instead of returning
        // false.
        try {
            activity.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, operations);
            result = true;
        } catch (RemoteException | OperationApplicationException e) {

        }
        return result;
    }


    /**
     * Deletes every call-log row whose number column matches phoneNumber, one _id at a time. It
     * returns 1 when all matches are deleted or none exist. It returns -1 when a delete removes no
     * row or any exception occurs, such as a missing permission. Rows deleted before a failure
     * stay deleted.
     */
    public int deleteRecent(String phoneNumber) {
        try {

            int deleted = -1;
            String[] selectionArgs = {phoneNumber};
            // The selection compares text exactly, so a log entry with other formatting, such as
            // spaces or a country prefix, is not matched; "date ASC" visits the oldest rows first.
            Cursor c = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ? ", selectionArgs, "date ASC");
            if (c.moveToFirst()) {
                do {
                    int idOfRowToDelete = c.getInt(c
                            .getColumnIndex(CallLog.Calls._ID));
                    deleted = activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{String.valueOf(idOfRowToDelete)});
                    if (deleted <= 0) {
                        c.close();
                        return -1;
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception ex) {
            Log.v("deleteNumber", "Exception, unable to remove # from call log: " + ex.toString());
            return -1;
        }
        return 1;
    }

}
