package org.litepal.crud;

/**
 * Stand-in for LitePal's LitePalSupport (LitePal is not served by any registry): the base of the
 * stored entities. An entity has a `long id` field that save() fills; its table is named after its
 * class, with a column per stored field (String, numbers, boolean), a column <field>_id per field
 * of another entity type, and its List fields of entities as one-to-many children.
 */
public class LitePalSupport {

    /**
     * Inserts this entity, or updates its row when it already has an id; then links the entities
     * in its List fields to it (saving each one that has no id yet). False if the insert failed.
     */
    public boolean save() {
        return Store.save(this);
    }

    /**
     * Writes this entity's fields to the row with this id (a field of entity type that is null or
     * not yet saved leaves its link as it is) and links the entities in its List fields to that
     * row. Returns the number of rows changed.
     */
    public int update(long id) {
        return Store.update(this, id);
    }

    /**
     * Deletes this entity's row. Returns the number of rows deleted.
     */
    public int delete() {
        return Store.delete(this);
    }
}
