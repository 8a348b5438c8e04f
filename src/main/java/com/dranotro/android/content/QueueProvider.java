/*
 * Serves a content provider with one "elements" table, whose columns are declared through the
 * annotated Element class and whose authority comes from CONTENT_URI. The schema is at version 2,
 * which adds an authorization column. When an older database is upgraded, every existing row gets
 * the backend's current auth value in that column.
 */
package com.dranotro.android.content;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dranotro.android.utils.L;
import com.dranotro.android.utils.backend.BackendException;

import de.triplet.simpleprovider.AbstractProvider;
import de.triplet.simpleprovider.Column;
import de.triplet.simpleprovider.Table;

import io.dranotro.common.Contexts;

public class QueueProvider extends AbstractProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://de.aramark.new.queue/elements");

    @Table
    public static final class Element {
        @Column(value = Column.FieldType.INTEGER, primaryKey = true)
        public static final String ID = "_id";

        @Column(value = Column.FieldType.INTEGER)
        public static final String REFERENCE_ID = "reference_id";

        @Column(value = Column.FieldType.TEXT)
        public static final String TYPE = "type";

        @Column(value = Column.FieldType.TEXT)
        public static final String CONTENT = "content";

        /**
         * The since = 2 marker ties this column to schema version 2, matching getSchemaVersion and
         * the branch in onUpgrade.
         */
        @Column(value = Column.FieldType.TEXT, since = 2)
        public static final String AUTHORIZATION = "authorization";

    }

    @Override
    protected String getAuthority() {
        return CONTENT_URI.getAuthority();
    }

    @Override
    protected int getSchemaVersion() {
        return 2;
    }

    @Override
    protected void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
        // Runs only when an upgrade crosses from below 2 to 2 or higher, for example 1 to 2; an
        // upgrade from 2 to 3 skips it.
        if(oldVersion < 2 && newVersion >= 2) {
            try {
                String auth = Contexts.getBackend(getContext()).getAuth();
                ContentValues values = new ContentValues();
                values.put(Element.AUTHORIZATION, auth);
                // The null where clause matches every row, so all existing rows get the same auth
                // string.
                db.update("elements", values, null, null);
            } catch(BackendException e) {
                L.e("Could not insert Authorization header", e);
            }
        }
    }
}
