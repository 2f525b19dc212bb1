/*
 * Wraps one private SharedPreferences file in typed protected getters and setters for subclasses.
 * Each setter writes one key and commits it synchronously, and each getter returns the caller's
 * default when the key is missing.
 */
package bbs.one.com.ypf.config;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ConfigManager {

	/**
	 * Static, so every instance of every subclass shares it. The latest constructor call decides
	 * which file they all use, and a subclass must be built before any getter or setter runs.
	 */
	protected static SharedPreferences sConfigSP = null;
	
	public ConfigManager(Context context ,String filename){
		sConfigSP = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}
	
	protected void setLong(String key , long value){
		sConfigSP.edit().putLong(key, value).commit();
	}
	
	protected void setInt(String key , int value){
		sConfigSP.edit().putInt(key, value).commit();
	}
	
	protected void setString(String key , String value){
		sConfigSP.edit().putString(key, value).commit();
	}
	
	protected long getLong(String key , long defValue){
		return sConfigSP.getLong(key, defValue);
	}
	
	protected int getInt(String key , int defValue){
		return sConfigSP.getInt(key, defValue);
	}
	
	protected String getString(String key , String defValue){
		return sConfigSP.getString(key, defValue);
	}
	
	protected boolean getBoolean(String key , boolean defValue){
		return sConfigSP.getBoolean(key, defValue);
	}
	
	protected void setBoolean(String key ,boolean defValue){
		sConfigSP.edit().putBoolean(key, defValue).commit();
	}
}
