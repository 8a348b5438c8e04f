// Stand-in for de.triplet.simpleprovider (not served by the package registry here), for runs and tests here.
package de.triplet.simpleprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper whose schema is the @Table classes nested in the subclass. onCreate creates
 * every table; onUpgrade creates tables and adds columns whose {@code since} is newer than the
 * old version. Subclasses that override onUpgrade call super first.
 */
public class SimpleSQLHelper extends SQLiteOpenHelper {

    public SimpleSQLHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Schema.create(db, Schema.read(getClass(), SimpleSQLHelper.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Schema.upgrade(db, Schema.read(getClass(), SimpleSQLHelper.class), oldVersion, newVersion);
    }
}
