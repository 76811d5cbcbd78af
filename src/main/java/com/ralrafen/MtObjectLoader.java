package com.ralrafen;

/**
 * Creates the Java object registered under a class id by {@link MtDatabase#allocCID}.
 * {@link MtDatabase#getCachedObject} calls it once per database until the cache is cleared.
 */
public interface MtObjectLoader {

    /**
     * Returns the object for the given database.
     * @param db the database the object belongs to
     * @return the loaded object
     */
    Object load(MtDatabase db);
}
