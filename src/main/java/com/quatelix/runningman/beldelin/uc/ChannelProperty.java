/*
 * Keeps game properties in three separate maps by type: string, integer and boolean. The same key
 * can hold a different value in each map. Getters return the given default, or "" for the
 * one-argument string getter, when the key is absent. removeProp and clear act on all three maps
 * together.
 */
package com.quatelix.runningman.beldelin.uc;

import java.util.HashMap;
import java.util.Map;

public class ChannelProperty 
{	
	private Map<String, String> mPropertyString = new HashMap<String, String>();
	private Map<String, Integer> mPropertyInteger = new HashMap<String, Integer>();
	private Map<String, Boolean> mPropertyBoolean = new HashMap<String, Boolean>();
	
	public void setPropString(String _key, String _value)
	{
		mPropertyString.put(_key, _value);
	}

	public String getPropString(String _key)
	{
		if (mPropertyString.containsKey(_key))
		{
			return mPropertyString.get(_key);
		}
		
		// An absent key yields "", but a key stored with null yields null, because containsKey is
		// true.
		return "";
	}

	public String getPropString(String _key, String _defaultValue)
	{
		if (mPropertyString.containsKey(_key))
		{
			return mPropertyString.get(_key);
		}
		
		return _defaultValue;
	}


	public void setPropInteger(String _key, int _value)
	{
		mPropertyInteger.put(_key, _value);
	}
	
	public int getPropInteger(String _key, int _defaultValue)
	{
		if (mPropertyInteger.containsKey(_key))
		{
			// Setters store boxed ints, so a present key never unboxes null here.
			return mPropertyInteger.get(_key);
		}
		
		return _defaultValue;
	}
	
	public void setPropBoolean(String _key, boolean _value)
	{
		mPropertyBoolean.put(_key, _value);
	}
	
	public boolean getPropBoolean(String _key, boolean _defaultValue)
	{
		if (mPropertyBoolean.containsKey(_key))
		{
			return mPropertyBoolean.get(_key);
		}
		
		return _defaultValue;
	}


	public void removeProp(String _key)
	{
		mPropertyString.remove(_key);
		mPropertyInteger.remove(_key);
		mPropertyBoolean.remove(_key);
		
		return;
	}

	public void clear()
	{
		mPropertyString.clear();
		mPropertyInteger.clear();
		mPropertyBoolean.clear();
		
		return;
	}
}
