package org.litepal;

import android.content.Context;

import org.litepal.crud.Store;

import java.util.List;

/**
 * Stand-in for LitePal (not served by any registry): an object store on android.database.sqlite.
 * initialize(context) opens the database; the finders read entities (LitePalSupport subclasses)
 * back, lowest id first. An eager find also fills the entity's List fields of other entities (its
 * one-to-many children) and its fields of another entity type.
 */
public final class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
        Store.open(context);
    }

    /**
     * The stored entity with the lowest id, or null when none is stored.
     */
    public static <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> rows = Store.query(modelClass, isEager, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The stored entities with the given ids, or all of them when no id is given.
     */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        if (ids.length == 0) {
            return Store.query(modelClass, isEager, null, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(')');
        return Store.query(modelClass, isEager, where.toString(), args, null);
    }

    /**
     * The stored entity with this id, or null.
     */
    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        List<T> rows = Store.query(modelClass, isEager, "id = ?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
