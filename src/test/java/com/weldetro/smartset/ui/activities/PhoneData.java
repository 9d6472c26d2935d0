/*
 * Serves phone data to the app through content providers registered with Robolectric.
 * contacts(...) and songs(...) each replace a static list and register the provider for its
 * authority, and each provider's query builds a MatrixCursor from that list. The lists are static
 * and shared by every test in the process, so each call wipes the previous contents. A test can
 * close sContactsQuery to hold the contacts listing until it counts the latch down.
 */
package com.weldetro.smartset.ui.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The phone's own data for the tests: contacts (ContactsContract) and songs (MediaStore),
 * served by content providers that each test fills.
 */
public class PhoneData {

    /**
     * Each entry is {name, number}, and its index is the contact id that the Contacts provider
     * hands out.
     */
    private static final List<String[]> sContacts = new ArrayList<>();
    private static final List<Object[]> sSongs = new ArrayList<>();
    /** While closed, the contacts query waits, as a large address book keeps it busy. */
    public static volatile CountDownLatch sContactsQuery = new CountDownLatch(0);

    /** Name, number pairs, e.g. contacts("Alice", "+15550101"). */
    public static void contacts(String... nameNumber) {
        sContacts.clear();
        // Arguments are taken in pairs, and an odd trailing one is ignored: contacts("A", "1",
        // "B") stores only A.
        for (int i = 0; i + 1 < nameNumber.length; i += 2) sContacts.add(new String[]{nameNumber[i], nameNumber[i + 1]});
        // Queries the app makes to ContactsContract.AUTHORITY now reach the Contacts provider
        // below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Songs given as title, artist, file path; ids count from 1. */
    public static void songs(String... titleArtistPath) {
        sSongs.clear();
        // Arguments are taken in groups of three, and leftover arguments are dropped.
        for (int i = 0; i + 2 < titleArtistPath.length; i += 3) {
            // Each row is id, title, "Album", 7, artist, path, 180000. For example, songs("A",
            // "B", "/a") stores {1, "A", "Album", 7, "B", "/a", 180000}. Songs.query adds these
            // rows unchanged under the caller's projection, so a projection of any length other
            // than seven makes addRow throw.
            sSongs.add(new Object[]{sSongs.size() + 1L, titleArtistPath[i], "Album", 7L, titleArtistPath[i + 1], titleArtistPath[i + 2], 180000});
        }
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
    }

    /**
     * Shared base for both providers: inserts, updates and deletes do nothing and return null or
     * 0, so only query differs.
     */
    private abstract static class ReadOnly extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static class Contacts extends ReadOnly {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Dispatches on the first path segment. "contacts" lists everyone, "phone_lookup"
            // finds names by number, and any other path is answered as a phone-number lookup by
            // contact id.
            String path = uri.getPathSegments().get(0);
            if (path.equals("contacts")) {
                try {
                    // Blocks the querying thread until the latch reaches zero. With the initial
                    // count of 0 it returns at once.
                    sContactsQuery.await();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set and still returns the rows.
                    Thread.currentThread().interrupt();
                }
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                // Ids are the list indexes as strings, and every contact reports that it has a
                // phone number.
                for (int i = 0; i < sContacts.size(); i++) cursor.addRow(new Object[]{String.valueOf(i), sContacts.get(i)[0], 1});
                return cursor;
            }
            if (path.equals("phone_lookup")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
                for (String[] contact : sContacts) {
                    // The number must equal the URI's last segment exactly. Duplicate numbers give
                    // one row each.
                    if (contact[1].equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{contact[0]});
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // args[0] is read as a contact id from the contacts listing. For example, "1" returns
            // the second contact's number.
            cursor.addRow(new Object[]{sContacts.get(Integer.parseInt(args[0]))[1]});
            return cursor;
        }
    }

    public static class Songs extends ReadOnly {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : sSongs) cursor.addRow(song);
            return cursor;
        }
    }
}
