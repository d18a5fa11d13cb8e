// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.cache;

/**
 * Writes values to the cache. Text and numbers are stored as their text, other objects as JSON.
 */
public interface Updater {

    void update(KeyGenerator key, Object value);

    /** As update, expiring after the given seconds. */
    void update(KeyGenerator key, Object value, int expireSeconds);

    void hupdate(KeyGenerator key, String field, Object value);

    /** As hupdate; the whole hash then expires after the given seconds. */
    void hupdate(KeyGenerator key, String field, Object value, int expireSeconds);

    /** As hupdate, in the given database. */
    void hupdateWithSelector(KeyGenerator key, String field, Object value, int database);

    void hremove(KeyGenerator key, String... fields);

    /** As hremove, in the given database. */
    void hremoveWithSelector(KeyGenerator key, int database, String... fields);
}
