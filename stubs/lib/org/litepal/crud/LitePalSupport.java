// Stand-in for LitePal 2.x (not served): base of model classes; save() inserts the object's fields as a row,
// or updates its row once it has one.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignId(long id) {
        baseObjId = id;
    }

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be read throws here, where LitePal's save() catches the failure
            // and returns false.
            throw new IllegalStateException(e);
        }
        SQLiteDatabase database = LitePal.getDatabase(getClass());
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return database.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = database.insert(table, null, values);
        return baseObjId > 0;
    }
}
