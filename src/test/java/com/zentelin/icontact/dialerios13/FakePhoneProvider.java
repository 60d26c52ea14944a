/*
 * Backs the contacts and call-log URIs with an in-memory SQLite database: three tables hold raw
 * contacts, data rows and calls, and the contacts, phones and emails views take each contact's
 * display name from its name data row. table picks a table or view from the URI's authority and
 * path, and query, insert, update and delete pass straight through to it. Inserts into data copy
 * raw_contact_id into contact_id, and each delete also drops data rows whose raw contact no longer
 * exists. addContact and addCall seed rows through the resolver, so they pass through insert as
 * well.
 */
package com.zentelin.icontact.dialerios13;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Plays the phone's contacts and call-log providers for the tests: a small SQLite store behind the
 * URIs the app uses (phones, emails, contacts, data, raw contacts, calls). A contact's id is its
 * raw contact's id.
 */
public class FakePhoneProvider extends ContentProvider {
    /**
     * Mimetype strings as ContactsContract uses them for name, phone and email rows; the views
     * filter data on them.
     */
    static final String NAME = "vnd.android.cursor.item/name";
    static final String PHONE = "vnd.android.cursor.item/phone_v2";
    static final String EMAIL = "vnd.android.cursor.item/email_v2";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which lasts only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER, date INTEGER, duration INTEGER, name TEXT)");
        // Correlated subquery for the phones and emails views: alias d is the outer data row, and
        // it fetches the name row of the same raw contact.
        String name = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '" + NAME + "')";
        // lookup and _id are both the raw contact id; display_name is NULL when the contact has no
        // name row.
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, r._id AS lookup, (SELECT d.data1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + NAME + "') AS display_name FROM raw_contacts r");
        for (String[] kind : new String[][]{{"phones", PHONE}, {"emails", EMAIL}}) {
            // contact_id and lookup both come from the data row's contact_id, and photo_uri is
            // always NULL.
            db.execSQL("CREATE VIEW " + kind[0] + " AS SELECT d._id AS _id, d.contact_id AS contact_id, NULL AS photo_uri, " + name
                    + " AS display_name, d.data1 AS data1, d.contact_id AS lookup FROM data d WHERE d.mimetype = '" + kind[1] + "'");
        }
        return true;
    }

    private String table(Uri uri) {
        // Call-log URIs are told apart by authority alone; every other URI is matched on its path.
        if (uri.getAuthority().equals("call_log")) {
            return "calls";
        }
        String path = uri.getPath();
        // The /data/phones and /data/emails checks must come before /data, which is a prefix of
        // both; any path left over, such as /contacts, falls through to the contacts view.
        if (path.startsWith("/data/phones")) return "phones";
        if (path.startsWith("/data/emails")) return "emails";
        if (path.startsWith("/data")) return "data";
        if (path.startsWith("/raw_contacts")) return "raw_contacts";
        return "contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having is applied.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("data")) {
            // Copying raw_contact_id keeps the rule that a contact's id is its raw contact's id.
            values.put("contact_id", values.getAsLong("raw_contact_id"));
        }
        // The new row id is appended to the URI the caller passed in.
        return ContentUris.withAppendedId(uri, db.insert(table, "_id", values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        // contacts is a view, so deletes against it go to raw_contacts; its _id matches the view's
        // _id, so an id selection works on either.
        int n = db.delete(table.equals("contacts") ? "raw_contacts" : table, selection, selectionArgs);
        // Removes the deleted contacts' name, phone and email rows.
        db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds a contact with one number and, when mail is not empty, one email; returns its id. */
    static long addContact(Context context, String name, String number, String mail) {
        ContentResolver resolver = context.getContentResolver();
        // The empty values insert only works because "_id" is given as the null-column hack; the
        // new auto-increment _id becomes the contact id.
        long id = ContentUris.parseId(resolver.insert(Uri.parse("content://com.android.contacts/raw_contacts"), new ContentValues()));
        String[][] rows = {{NAME, name}, {PHONE, number}, {EMAIL, mail}};
        for (String[] row : rows) {
            // Empty strings are skipped, so "" as mail adds no email row; an empty name or number
            // would be skipped the same way.
            if (!row[1].isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("raw_contact_id", id);
                values.put("mimetype", row[0]);
                values.put("data1", row[1]);
                resolver.insert(Uri.parse("content://com.android.contacts/data"), values);
            }
        }
        return id;
    }

    static void addCall(Context context, String number, int type, long date, String name) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        // Every seeded call lasts 30.
        values.put("duration", 30);
        values.put("name", name);
        context.getContentResolver().insert(Uri.parse("content://call_log/calls"), values);
    }
}
