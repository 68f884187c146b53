/*
 * Builds a flat list of Contact objects from the device's contacts provider, with one entry per
 * phone number. getContacts checks the READ_CONTACTS permission, queries every contact's id and
 * display name, and hands that cursor to readContacts. For each contact row, readContacts runs two
 * more queries keyed by the contact id, one for phone numbers and one for e-mail addresses. Each
 * cursor is closed by the method that opened it.
 */
package com.quaberen.utils.animation;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.quaberen.models.Contact;
import com.quaberen.utils.ui.PermissionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactsReader {
    public static final ContactsReader instance = new ContactsReader();

    private ContactsReader() {
    }

    private final ArrayList<Contact> readContacts(Cursor cursor, Context context) {
        ArrayList arrayList = new ArrayList();
        // When moveToFirst returns false the cursor is empty and the result is an empty list.
        // Entries are added only inside the phone loop, so a contact with no phone number produces
        // no entry at all.
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int contactsIDIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            do {
                String contactId = cursor.getString(contactsIDIndex);
                String name = cursor.getString(nameIndex);
                Iterable phoneNumbers = this.loadPhoneNumbers(contactId, context);
                List emails = this.loadEmailAddresses(contactId, context);
                // Only the first e-mail address is kept, and every entry of the same contact
                // shares it. It is null when the contact has no address.
                String email = emails != null && !emails.isEmpty() ? (String) emails.get(0) : null;

                // One entry per phone number, with spaces and dashes stripped from the number
                String phoneNumber;
                // Example: "+1 555-123 4567" becomes "+15551234567". The add sits in the loop's
                // update clause, so it runs after the body has assigned phoneNumber.
                for (Iterator iterator = phoneNumbers.iterator(); iterator.hasNext(); arrayList.add(new Contact(name, phoneNumber.replace(" ", "").replace("-", ""), email))) {
                    phoneNumber = (String) iterator.next();
                }
            } while (cursor.moveToNext());
        }

        return arrayList;
    }

    private final List<String> loadEmailAddresses(String contactId, Context context) {
        ArrayList arrayList = new ArrayList();
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS};
        // The bound argument fills the "?" in the selection, so only rows of this contact are
        // returned.
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, "contact_id = ?", new String[]{contactId}, (String) null);
        if (phones.moveToFirst()) {
            int emailAddressColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);

            // Walks from the first row until the cursor moves past the last one, collecting
            // addresses in query order.
            while (!phones.isAfterLast()) {
                arrayList.add(phones.getString(emailAddressColumnIndex));
                phones.moveToNext();
            }
        }

        phones.close();
        return arrayList;
    }

    private final List<String> loadPhoneNumbers(String contactId, Context context) {
        ArrayList phoneNumbers = new ArrayList();
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "contact_id = ?", new String[]{contactId}, (String) null);
        if (phones.moveToFirst()) {
            // data1 is the column that Phone.NUMBER names, so this reads the projected number.
            int numberColumnIndex = phones.getColumnIndex("data1");

            while (!phones.isAfterLast()) {
                phoneNumbers.add(phones.getString(numberColumnIndex));
                phones.moveToNext();
            }
        }

        phones.close();
        return phoneNumbers;
    }

    public final ArrayList<Contact> getContacts(Context context) {
        // Without the permission, no query is made and an empty list is returned.
        if (!PermissionsKt.isHasPermission(context, Manifest.permission.READ_CONTACTS)) return new ArrayList<>();
        String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        Cursor contacts = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);

        ArrayList contactList = this.readContacts(contacts, context);
        // readContacts walks this cursor but does not close it, so it is closed here after the
        // walk.
        contacts.close();
        return contactList;
    }

    /**
     * Every contact of the phone book with its e-mail addresses and phone numbers.
     */
    public static ArrayList<Contact> readContacts(Context context) {
        return instance.getContacts(context);
    }
}
