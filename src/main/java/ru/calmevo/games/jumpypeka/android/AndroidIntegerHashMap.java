package ru.calmevo.games.jumpypeka.android;

import android.util.SparseArray;

import ru.calmevo.games.jumpypeka.IntegerHashMap;

/**
 * IntegerHashMap on Android's SparseArray, which keeps int keys unboxed. get returns null for a
 * missing key, and removing a missing key does nothing.
 */
public class AndroidIntegerHashMap<V> implements IntegerHashMap<V> {
    protected SparseArray<V> sparseArray = new SparseArray<V>();

    @Override
    public void put(int key, V value) {
        sparseArray.put(key, value);
    }

    @Override
    public V get(int key) {
        return sparseArray.get(key);
    }

    @Override
    public int getSize() {
        return sparseArray.size();
    }

    @Override
    public void remove(int key) {
        sparseArray.remove(key);
    }
}
