/*
 * Backs IntegerHashMap with a java.util.HashMap, boxing each int key; get on an absent key returns
 * null, and removing an absent key does nothing.
 */
package ru.calmevo.games.jumpypeka;

import java.util.HashMap;

public class DefaultIntegerHashMap<V> implements IntegerHashMap<V>
{
	protected HashMap<Integer, V> hashMap;

	public DefaultIntegerHashMap()
	{
		hashMap = new HashMap<Integer, V>();
	}
	
	@Override
	public V get(int key)
	{
		return hashMap.get(key);
	}

	@Override
	public void put(int key, V value)
	{
		hashMap.put(key, value);
	}

	@Override
	public int getSize()
	{
		return hashMap.size();
	}
	
	@Override
	public void remove(int key)
	{
		hashMap.remove(key);
	}
}
