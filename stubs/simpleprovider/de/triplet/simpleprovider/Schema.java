// Stand-in for de.triplet.simpleprovider (not served by the package registry here), for runs and tests here.
package de.triplet.simpleprovider;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Reads the @Table classes nested in a holder class and creates or upgrades their tables. */
final class Schema {

    static final class ColumnDef {
        final String name;
        final Column column;

        ColumnDef(String name, Column column) {
            this.name = name;
            this.column = column;
        }

        String sql(boolean withConstraints) {
            StringBuilder sb = new StringBuilder(name).append(' ').append(column.value().name());
            if (withConstraints && column.primaryKey()) sb.append(" PRIMARY KEY");
            if (withConstraints && column.unique()) sb.append(" UNIQUE");
            return sb.toString();
        }
    }

    static final class TableDef {
        final String name;
        final int since;
        final List<ColumnDef> columns = new ArrayList<>();

        TableDef(String name, int since) {
            this.name = name;
            this.since = since;
        }

        /** The primary-key column, or null if none is declared. */
        String primaryKey() {
            for (ColumnDef c : columns) {
                if (c.column.primaryKey()) return c.name;
            }
            return null;
        }

        void create(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                if (i > 0) sb.append(", ");
                sb.append(columns.get(i).sql(true));
            }
            db.execSQL(sb.append(')').toString());
        }
    }

    /** Tables by name, in declaration order, from the @Table classes nested in holder and its superclasses. */
    static Map<String, TableDef> read(Class<?> holder, Class<?> stopAt) {
        Map<String, TableDef> tables = new LinkedHashMap<>();
        for (Class<?> c = holder; c != null && c != stopAt; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                Table table = nested.getAnnotation(Table.class);
                if (table == null) continue;
                TableDef def = new TableDef(tableName(nested, table), table.since());
                for (Field field : nested.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || !Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) continue;
                    try {
                        field.setAccessible(true);
                        def.columns.add(new ColumnDef((String) field.get(null), column));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Cannot read column " + field, e);
                    }
                }
                tables.put(def.name, def);
            }
        }
        return tables;
    }

    static String tableName(Class<?> type, Table table) {
        if (!table.value().isEmpty()) return table.value();
        String name = type.getSimpleName().toLowerCase(Locale.ROOT);
        return name.endsWith("s") ? name : name + "s";
    }

    static void create(SQLiteDatabase db, Map<String, TableDef> tables) {
        for (TableDef t : tables.values()) t.create(db);
    }

    /** Creates tables added after oldVersion and adds the columns added after oldVersion to older tables. */
    static void upgrade(SQLiteDatabase db, Map<String, TableDef> tables, int oldVersion, int newVersion) {
        for (TableDef t : tables.values()) {
            if (t.since > newVersion) continue;
            if (t.since > oldVersion) {
                t.create(db);
                continue;
            }
            for (ColumnDef c : t.columns) {
                if (c.column.since() > oldVersion && c.column.since() <= newVersion) {
                    // SQLite cannot add PRIMARY KEY or UNIQUE columns with ALTER TABLE.
                    db.execSQL("ALTER TABLE " + t.name + " ADD COLUMN " + c.sql(false));
                }
            }
        }
    }

    private Schema() {
    }
}
