package app.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The SQLite store of the client's cached fix: one table of location records (label, description,
 * timestamp). Callers take {@link #lock} around a read and the write that depends on it.
 */
public final class CacheDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "location_record";
    public final Object lock = new Object();

    public CacheDatabase(Context context, DbConfig config) {
        super(context, config.name, null, config.version);
    }

    public static DbConfig getConfig() {
        return new DbConfig("location_cache.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (label TEXT, description TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored records of the given type (this store keeps location records only). */
    public ArrayList query(Class<?> type) {
        ArrayList<LocationRecord> records = new ArrayList<>();
        if (type != LocationRecord.class) {
            return records;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                LocationRecord record = new LocationRecord();
                record.label = cursor.getString(0);
                record.description = cursor.getString(1);
                record.timestamp = cursor.getLong(2);
                records.add(record);
            }
        }
        return records;
    }

    public void insert(LocationRecord record) {
        getWritableDatabase().insert(TABLE, null, values(record));
    }

    /** Every stored record takes the given one's values. */
    public void update(LocationRecord record) {
        getWritableDatabase().update(TABLE, values(record), null, null);
    }

    private static ContentValues values(LocationRecord record) {
        ContentValues values = new ContentValues();
        values.put("label", record.label);
        values.put("description", record.description);
        values.put("timestamp", record.timestamp);
        return values;
    }
}
