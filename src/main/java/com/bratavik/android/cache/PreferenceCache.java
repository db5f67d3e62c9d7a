/*
 * Stores typed key-value pairs in Android SharedPreferences, one preference file per namespace
 * string. The package-level obtain builds that namespace from a group prefix, the module name and,
 * for groups 2 and 4, the user name from CacheEngine, then returns an instance bound to it. Public
 * save, read, delete and listener methods pass that namespace to private helpers, which reopen the
 * file by name on every call. Writes go through apply, and reads fall back to the caller's default
 * on any RuntimeException. CacheEngine.app is dereferenced on every call, so it must be non-null
 * first.
 */
package com.bratavik.android.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.SharedPreferencesCompat;

import com.bratavik.android.utils.FileUtils;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PreferenceCache {

	/**
	 * obtain prepends one of these prefixes per group, so the same module name maps to a separate
	 * file per group: module "login" gives "_i_login" for group 0 and "_n_login" for group 1.
	 */
	private static final String NAME_SPACE_NORMAL_FIRM = "_o_";

	private static final String NAME_SPACE_USER = "_u_";

	private static final String NAME_SPACE_USER_FIRM = "_v_";

	private static final String NAME_SPACE_NORMAL = "_n_";

	private static final String NAME_SPACE_INNER = "_i_";

	private static final String TAG = "_SDK_CACHE_PREFERENCE";

	private static final boolean DEBUG = false;

	/**
	 * Chosen by obtain and never changed, so every public call on one instance reaches the same
	 * file.
	 */
	private String mNameSpace;

	private PreferenceCache(String namespace) {
		this.mNameSpace = namespace;
	}

	private static SharedPreferences getSharedPreferences(String namespace) {
		return CacheEngine.app.getSharedPreferences(namespace,
				Context.MODE_PRIVATE);
	}

	private static Editor getEditor(String namespace) {
		return getSharedPreferences(namespace).edit();
	}

	/**
	 * apply updates the in-memory preferences at once and writes to disk in the background without
	 * reporting failure; since each save opens its own editor, chained saves are separate writes,
	 * not one atomic batch.
	 */
	private void submit(Editor editor) {
		SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
	}

	/**
	 * From API N the whole file is deleted. Below that, the file is cleared with a synchronous
	 * commit, and then the file in shared_prefs whose name is the namespace plus ".xml" is
	 * deleted.
	 */
	private static void submitClear(String namespace) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			CacheEngine.app.deleteSharedPreferences(namespace);
		} else {
			// commit is synchronous, so the clear is on disk before the XML file is looked up and
			// deleted; if it reports failure the file is left in place.
			boolean cleared = getEditor(namespace).clear().commit();
			if (cleared && namespace != null) {
				File dir = CacheEngine.app.getFilesDir().getParentFile();
				if (dir == null) {
					return;
				}
				File spDir = new File(dir, "shared_prefs");
				if (!spDir.exists()) {
					return;
				}
				File[] fileList = spDir.listFiles();
				if (fileList != null) {
					for (File file : fileList) {
						String name = file.getName();
						// Only the exact file name matches, and the loop stops at the first hit
						// because names in one directory are unique.
						if (name.equals(namespace + ".xml")) {
							FileUtils.deleteFile(null, file);
							break;
						}
					}
				}
			}
		}
	}

	private void saveInt(String namespace, String key, int value) {
		submit(getEditor(namespace).putInt(key, value));
	}

	/**
	 * getInt throws ClassCastException when the key holds another type, such as a String saved
	 * with saveString; the catch turns that into the default, and the other read helpers follow
	 * the same pattern.
	 */
	private int readInt(String namespace, String key, int defaultValue) {
		try {
			return getSharedPreferences(namespace).getInt(key, defaultValue);
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private void saveLong(String namespace, String key, long value) {
		submit(getEditor(namespace).putLong(key, value));
	}

	private long readLong(String namespace, String key, long defaultValue) {
		try {
			return getSharedPreferences(namespace).getLong(key, defaultValue);
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private void saveBool(String namespace, String key, boolean value) {
		submit(getEditor(namespace).putBoolean(key, value));
	}

	private boolean readBool(String namespace, String key, boolean defaultValue) {
		try {
			return getSharedPreferences(namespace).getBoolean(key, defaultValue);
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private void saveFloat(String namespace, String key, float value) {
		submit(getEditor(namespace).putFloat(key, value));
	}

	private float readFloat(String namespace, String key, float defaultValue) {
		try {
			return getSharedPreferences(namespace).getFloat(key, defaultValue);
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private void saveString(String namespace, String key, String value) {
		submit(getEditor(namespace).putString(key, value));
	}

	private String readString(String namespace, String key, String defaultValue) {
		try {
			return getSharedPreferences(namespace)
					.getString(key, defaultValue);
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private void saveStringSet(String namespace, String key, Set<String> value) {
		submit(getEditor(namespace).putStringSet(key, value));
	}

	private Set<String> readStringSet(String namespace, String key,
			Set<String> defaultValue) {
		try {
			return getSharedPreferences(namespace).getStringSet(key,
					defaultValue);
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * Each public save binds the instance namespace and returns this so calls can be chained,
	 * though each call is written on its own.
	 */
	public PreferenceCache saveInt(String key, int value) {
		saveInt(mNameSpace, key, value);
		return this;
	}

	public PreferenceCache saveLong(String key, long value) {
		saveLong(mNameSpace, key, value);
		return this;
	}

	public PreferenceCache saveBool(String key, boolean value) {
		saveBool(mNameSpace, key, value);
		return this;
	}

	public PreferenceCache saveFloat(String key, float value) {
		saveFloat(mNameSpace, key, value);
		return this;
	}

	public PreferenceCache saveString(String key, String value) {
		saveString(mNameSpace, key, value);
		return this;
	}

	public PreferenceCache saveStringSet(String key, Set<String> value) {
		saveStringSet(mNameSpace, key, value);
		return this;
	}

	public PreferenceCache delete(String key) {
		submit(getEditor(mNameSpace).remove(key));
		return this;
	}

	public int readInt(String key, int defaultValue) {
		return readInt(mNameSpace, key, defaultValue);
	}

	public long readLong(String key, long defaultValue) {
		return readLong(mNameSpace, key, defaultValue);
	}

	public boolean readBool(String key, boolean defaultValue) {
		return readBool(mNameSpace, key, defaultValue);
	}

	public float readFloat(String key, float defaultValue) {
		return readFloat(mNameSpace, key, defaultValue);
	}

	public String readString(String key, String defaultValue) {
		return readString(mNameSpace, key, defaultValue);
	}

	public Set<String> readStringSet(String key, Set<String> defaultValue) {
		return readStringSet(mNameSpace, key, defaultValue);
	}

	/**
	 * SharedPreferences keeps only a weak reference to the listener, so the caller must hold a
	 * strong one for callbacks to keep arriving.
	 */
	public PreferenceCache registerOnSharedPreferenceChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getSharedPreferences(mNameSpace)
				.registerOnSharedPreferenceChangeListener(listener);
		return this;
	}

	public PreferenceCache unregisterOnSharedPreferenceChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getSharedPreferences(mNameSpace)
				.unregisterOnSharedPreferenceChangeListener(listener);
		return this;
	}

	public Map<String, ?> getAll() {
		return getSharedPreferences(mNameSpace).getAll();
	}

	public boolean contains(String key) {
		return getSharedPreferences(mNameSpace).contains(key);
	}

	/**
	 * Groups 0, 1 and 3 always yield an instance; groups 2 and 4 return null when CacheEngine has
	 * no user name, and any other group throws IllegalStateException. Example: module "feed",
	 * group 2, user "42" gives "_u_feed42", and repeating the call gives a new instance on that
	 * same file.
	 */
	static PreferenceCache obtain(final String module, int group) {
		String namespace;
		switch (group) {
		case 0: {
			namespace = NAME_SPACE_INNER + module;
		}
			break;
		case 1: {
			namespace = NAME_SPACE_NORMAL + module;
		}
			break;
		case 3: {
			namespace = NAME_SPACE_NORMAL_FIRM + module;
		}
			break;
		case 4: {
			String userName = CacheEngine.getUserNamespace();
			if (!TextUtils.isEmpty(userName)) {
				namespace = NAME_SPACE_USER_FIRM + module + userName;
			} else {
				return null;
			}
		}
			break;
		case 2: {
			String userName = CacheEngine.getUserNamespace();
			if (!TextUtils.isEmpty(userName)) {
				namespace = NAME_SPACE_USER + module + userName;
			} else {
				return null;
			}
		}
			break;
		default: {
			throw new IllegalStateException("Unsupported group type, group="
					+ group + "!");
		}
		}
		return new PreferenceCache(namespace);
	}

	/**
	 * Clears only the group 1 ("_n_") file of each module CacheEngine lists, leaving the other
	 * groups' files; a null module list does nothing.
	 */
	static void clearCache() {
		Collection<String> moduleNames = CacheEngine.getModuleNames();
		if (moduleNames != null) {
			Iterator<String> itor = moduleNames.iterator();
			while (itor.hasNext()) {
				String namespace = NAME_SPACE_NORMAL + itor.next();
				submitClear(namespace);
			}
		}
	}

	/**
	 * With no current user name nothing is cleared; otherwise only each listed module's group 2
	 * file for that user, such as "_u_feed42", is removed, and group 4 files stay.
	 */
	static void clearUserCache() {
		String userName = CacheEngine.getUserNamespace();
		if (TextUtils.isEmpty(userName)) {
			return;
		}
		Collection<String> moduleNames = CacheEngine.getModuleNames();
		if (moduleNames != null) {
			Iterator<String> itor = moduleNames.iterator();
			while (itor.hasNext()) {
				String namespace = NAME_SPACE_USER + itor.next() + userName;
				submitClear(namespace);
			}
		}
	}
}
