/*
 * Column layout comes from Record by reflection and is recomputed on each call, so the table
 * schema, the rows read back and the values written all follow the same annotated public fields.
 * onCreate turns them into the CREATE TABLE statement, query maps each row back onto a new Record
 * by column name, and insert and update flatten a Record into ContentValues.
 */
package app.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The SQLite store of the client's cached fix: one table of records, laid out as {@link Record}'s
 * {@link DbTable} and {@link DbField}s say. Callers take {@link #lock} around a read and the write
 * that depends on it.
 */
public final class CacheDatabase extends SQLiteOpenHelper {
    /**
     * Read once when the class loads, from Record's DbTable annotation.
     */
    private static final String TABLE = Record.class.getAnnotation(DbTable.class).name();
    public final Object lock = new Object();

    public CacheDatabase(Context context, DbConfig config) {
        // When config.version is above the stored database's version, SQLiteOpenHelper calls
        // onUpgrade on first open.
        super(context, config.name, null, config.version);
    }

    public static DbConfig getConfig() {
        return new DbConfig("location_cache.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder columns = new StringBuilder();
        for (Field field : columns()) {
            DbField column = field.getAnnotation(DbField.class);
            // Type 5 becomes an INTEGER column and any other type TEXT; a field named "time" of
            // type 5 adds "time INTEGER", with ", " put before every column but the first.
            columns.append(columns.length() == 0 ? "" : ", ").append(column.name())
                    .append(column.type() == 5 ? " INTEGER" : " TEXT");
        }
        db.execSQL("CREATE TABLE " + TABLE + " (" + columns + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored records of the given type (this store keeps {@link Record}s only). */
    public ArrayList query(Class<?> type) {
        ArrayList<Record> records = new ArrayList<>();
        if (type != Record.class) {
            return records;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Record record = new Record();
                for (Field field : columns()) {
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(DbField.class).name());
                    // Long fields are read with getLong and every other field with getString, so
                    // annotated fields need to be long or String for field.set to accept the
                    // value.
                    field.set(record, field.getType() == long.class ? (Object) cursor.getLong(index) : cursor.getString(index));
                }
                records.add(record);
            }
        } catch (IllegalAccessException e) {
            Logger2.logError("CacheDatabase", "query", e);
        }
        return records;
    }

    public void insert(Record record) {
        getWritableDatabase().insert(TABLE, null, values(record));
    }

    /** Every stored record takes the given one's values. */
    public void update(Record record) {
        getWritableDatabase().update(TABLE, values(record), null, null);
    }

    private static ArrayList<Field> columns() {
        ArrayList<Field> fields = new ArrayList<>();
        // getFields returns public fields only, so a non-public field is never a column even when
        // it carries DbField.
        for (Field field : Record.class.getFields()) {
            if (field.isAnnotationPresent(DbField.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static ContentValues values(Record record) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns()) {
                Object value = field.get(record);
                // Each value goes in as its String form, so a long 42 is written as "42", which
                // SQLite's INTEGER affinity stores back as a number.
                values.put(field.getAnnotation(DbField.class).name(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            Logger2.logError("CacheDatabase", "values", e);
        }
        return values;
    }
}
