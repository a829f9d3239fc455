package com.evmerel.account.base.passport;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the table and "where" clause of a provider call: each where() adds a clause joined by
 * AND, and its arguments are bound as parameters.
 */
public final class SqlQueryBuilder {
    public String tables;
    public final StringBuilder selection = new StringBuilder();
    public final ArrayList<String> selectionArgs = new ArrayList<>();
    /** Column names mapped to the expressions a query reads them from. */
    public final Map<String, String> projectionMap = new HashMap<>();

    /** An empty selection adds nothing (and then takes no arguments). */
    public SqlQueryBuilder where(String where, String... args) {
        if (TextUtils.isEmpty(where)) {
            if (args != null && args.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments");
            }
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append("(").append(where).append(")");
        if (args != null) {
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    private String[] args() {
        return selectionArgs.toArray(new String[0]);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(checkedTables(), values, selection.toString(), args());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(checkedTables(), selection.toString(), args());
    }

    private String checkedTables() {
        if (tables == null) {
            throw new IllegalStateException("Table not specified");
        }
        return tables;
    }

    @Override
    public String toString() {
        return "SqlQueryBuilder[table=" + tables + ", selection=" + selection + ", selectionArgs=" + selectionArgs + "]";
    }
}
