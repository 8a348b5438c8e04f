// Stand-in for de.triplet.simpleprovider (not served by the package registry here), for runs and tests here.
package de.triplet.simpleprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * ContentProvider over the @Table classes nested in the subclass, stored in one SQLite database.
 * URIs are content://&lt;authority&gt;/&lt;table&gt; for all rows and
 * content://&lt;authority&gt;/&lt;table&gt;/&lt;id&gt; for the row whose primary key (or rowid) is id.
 */
public abstract class AbstractProvider extends ContentProvider {

    private String mAuthority;
    private Map<String, Schema.TableDef> mTables;
    private SQLiteOpenHelper mHelper;

    /** The authority from the provider's manifest entry; null accepts any authority. */
    protected String getAuthority() {
        return mAuthority;
    }

    /** Database file name; defaults to the lower-cased class name plus ".db". */
    protected String getDatabaseFileName() {
        return getClass().getSimpleName().toLowerCase(java.util.Locale.ROOT) + ".db";
    }

    /** Schema version, the highest {@code since} in use. */
    protected int getSchemaVersion() {
        return 1;
    }

    /** Data steps after the annotated tables and columns newer than oldVersion were added. */
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info != null && info.authority != null) {
            mAuthority = info.authority.split(";")[0];
        }
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        mTables = Schema.read(getClass(), AbstractProvider.class);
        mHelper = new SQLiteOpenHelper(getContext(), getDatabaseFileName(), null, getSchemaVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                Schema.create(db, mTables);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                Schema.upgrade(db, mTables, oldVersion, newVersion);
                AbstractProvider.this.onUpgrade(db, oldVersion, newVersion);
            }
        };
        return true;
    }

    /** Table and optional row selection that a URI addresses. */
    private static final class Rows {
        String table;
        String selection;
        String[] selectionArgs;
        boolean item;
    }

    private Rows rows(Uri uri, String selection, String[] selectionArgs) {
        String authority = getAuthority();
        if (authority != null && !authority.equals(uri.getAuthority())) {
            throw new IllegalArgumentException("Unknown authority in " + uri);
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || segments.size() > 2 || !mTables.containsKey(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Rows t = new Rows();
        t.table = segments.get(0);
        t.selection = selection;
        t.selectionArgs = selectionArgs;
        if (segments.size() == 2) {
            t.item = true;
            String key = mTables.get(t.table).primaryKey();
            String idSelection = (key != null ? key : "rowid") + " = ?";
            t.selection = TextUtils.isEmpty(selection) ? idSelection : "(" + selection + ") AND " + idSelection;
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            t.selectionArgs = new String[n + 1];
            if (n > 0) System.arraycopy(selectionArgs, 0, t.selectionArgs, 0, n);
            t.selectionArgs[n] = segments.get(1);
        }
        return t;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) context.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        Rows t = rows(uri, null, null);
        return (t.item ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/")
                + "vnd." + uri.getAuthority() + "." + t.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Rows t = rows(uri, selection, selectionArgs);
        Cursor cursor = mHelper.getReadableDatabase()
                .query(t.table, projection, t.selection, t.selectionArgs, null, null, sortOrder);
        Context context = getContext();
        if (context != null) cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Rows t = rows(uri, null, null);
        long id = mHelper.getWritableDatabase().insert(t.table, null, values);
        if (id == -1) return null;
        Uri rowUri = ContentUris.withAppendedId(uri.buildUpon().path(t.table).build(), id);
        notifyChange(rowUri);
        return rowUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        Rows t = rows(uri, null, null);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (db.insert(t.table, null, v) != -1) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Rows t = rows(uri, selection, selectionArgs);
        int count = mHelper.getWritableDatabase().update(t.table, values, t.selection, t.selectionArgs);
        if (count > 0) notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Rows t = rows(uri, selection, selectionArgs);
        int count = mHelper.getWritableDatabase().delete(t.table, t.selection, t.selectionArgs);
        if (count > 0) notifyChange(uri);
        return count;
    }
}
