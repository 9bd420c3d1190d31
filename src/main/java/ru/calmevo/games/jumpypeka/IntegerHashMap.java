/*
 * Map keyed by primitive int values: put, get, remove and size.
 */
package ru.calmevo.games.jumpypeka;

public interface IntegerHashMap<V> {

    public void put(int key, V value);
    public V get(int key);
    public int getSize();
    public void remove(int key);
}
