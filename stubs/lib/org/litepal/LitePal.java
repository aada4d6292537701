// Stand-in for LitePal 2.x (not served): SQLite tables made from model classes' fields (one table a class, named
// after it, with an "id" key); find all rows, delete all or by condition.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();
    private static final List<Class<?>> STORED = Arrays.asList(String.class, int.class, Integer.class, long.class,
            Long.class, double.class, Double.class, float.class, Float.class, short.class, Short.class,
            boolean.class, Boolean.class);

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        if (database != null) {
            database.close();
        }
        database = null;
        tables.clear();
    }

    /** The table of the model class, created on first use. */
    public static SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null) {
            // Always opens litepal.db, whereas LitePal takes the database name and version from
            // assets/litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(modelClass)) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added to a
            // model later gets no column; LitePal adds columns when the version in litepal.xml
            // rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == double.class || type == Double.class || type == float.class || type == Float.class
                        ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    /** Fields stored as columns: String, numbers and booleans, "id" aside. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only strings, numbers and booleans become columns; LitePal also stores Date and
                // byte[] fields and links between models.
                if (STORED.contains(field.getType()) && !field.isSynthetic() && !field.getName().equalsIgnoreCase("id")
                        && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = getDatabase(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null,
                "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(column)) {
                        field.set(model, read(cursor, column, field.getType()));
                    }
                }
                ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndex("id")));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        }
        return cursor.getInt(column) != 0;
    }

    /** conditions: a where clause with "?" placeholders, then its values. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase(modelClass).delete(modelClass.getSimpleName(),
                conditions.length == 0 ? null : conditions[0],
                conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
