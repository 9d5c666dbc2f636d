/*
 * Implements SharedPreferences by storing every value as a string in a private preferences file,
 * with an in-memory map caching strings already read or written. Typed getters and putters prefix
 * the key with a type letter and convert through strings; booleans go through the int path as 1 or
 * 0, so boolean key x is stored as IBx. One write lock guards the cache for both reads and edits.
 * An editor updates the cache at once but writes the file only on commit, and init must run before
 * getInstance returns anything but null.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CachedPreferences implements SharedPreferences {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Lock readLock = lock.readLock();
    public final Lock writeLock = lock.writeLock();
    public SharedPreferences prefs;
    /**
     * Keyed by the full prefixed key; only found or written values are kept, so a missing key is
     * looked up in the file again on every read.
     */
    public HashMap<String,String> cache = new HashMap<String,String>();

    public static CachedPreferences instance;

    public CachedPreferences(Context context) {
        var cls = CachedPreferences.class.getSimpleName();
        this.prefs = context.getSharedPreferences(cls, Context.MODE_PRIVATE);
    }

    public static CachedPreferences getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) { instance = new CachedPreferences(context); }
    }

    public synchronized String readString(String key) {
        return getString(key, null);
    }

    @Override
    public boolean contains(String key) {
        // Checks the file, not the cache, so a value that was put but not yet committed is not
        // reported; callers must pass the prefixed key, e.g. Ifoo after putInt("foo", ...).
        return this.prefs.contains(key);
    }

    @Override
    public CachedEditor edit() {
        return new CachedEditor();
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        // Integer.MAX_VALUE marks absence, since putBoolean only stores 0 or 1; any other stored
        // value counts as true. Example: a stored 1 gives true, no entry gives defValue.
        int result = getInt("B" + key, Integer.MAX_VALUE);
        if (result == Integer.MAX_VALUE)
        {
            return defValue;
        }
        return result != 0;
    }

    @Override
    public float getFloat(String key, float defValue)
    {
        String strVal = getString("F" + key, null);
        try
        {
            // A missing entry passes null here, which throws and falls back to defValue, as does
            // text that does not parse.
            return Float.parseFloat(strVal);
        }
        catch (Throwable t)
        {
            return defValue;
        }
    }

    @Override
    public int getInt(String key, int defValue)
    {
        String strVal = getString("I" + key, null);
        try
        {
            return Integer.parseInt(strVal);
        }
        catch (Throwable t)
        {
            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue)
    {
        String strVal = getString("L" + key, null);
        try
        {
            return Long.parseLong(strVal);
        }
        catch (Throwable t)
        {
            return defValue;
        }
    }

    @Override
    public String getString(String key, String defValue)
    {
        String result = null;
        // The write lock is taken even for reads because a miss can insert into the HashMap, which
        // is not safe for concurrent use.
        this.writeLock.lock();
        try
        {
            result = this.cache.get(key);
            if (result == null)
            {
                result = prefs.getString(key, null);
                if (result != null)
                {
                    this.cache.put(key, result);
                }
            }
        }
        finally
        {
            this.writeLock.unlock();
        }
        return result != null ? result : defValue;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return null;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // no op
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // no op
    }

    public class CachedEditor implements SharedPreferences.Editor {
        /**
         * Each edit() makes a new editor with its own file editor and changed flag; the cache and
         * lock are shared with the outer instance.
         */
        public Editor delegate = prefs.edit();
        public boolean changed = false;

        @Override
        public void apply()
        {

        }

        @Override
        public Editor clear()
        {
            writeLock.lock();
            try
            {
                // The shared cache is emptied now, so readers see defaults before commit writes
                // the file.
                CachedPreferences.this.cache.clear();
                this.delegate.clear();
                this.changed = true;
            }
            finally
            {
                writeLock.unlock();
            }
            return this;
        }

        @Override
        public boolean commit()
        {
            writeLock.lock();
            try
            {
                if (!this.changed)
                {
                    // Nothing changed since the last commit: returns false without touching the
                    // file, e.g. when every put repeated the stored value.
                    return false;
                }
                this.changed = false;
                return this.delegate.commit();
            }
            finally
            {
                writeLock.unlock();
            }
        }

        @Override
        public Editor putBoolean(String key, boolean value)
        {
            return putInt("B" + key, value ? Integer.valueOf(1) : Integer.valueOf(0));
        }

        @Override
        public Editor putFloat(String key, float value)
        {
            return putString("F" + key, String.valueOf(value));
        }

        @Override
        public Editor putInt(String key, int value)
        {
            return putString("I" + key, String.valueOf(value));
        }

        @Override
        public Editor putLong(String key, long value)
        {
            return putString("L" + key, String.valueOf(value));
        }

        @Override
        public Editor putString(String key, String value)
        {
            // Null or empty text removes the key instead of storing it.
            if (TextUtils.isEmpty(value))
            {
                return remove(key);
            }
            // Read before the lock is taken; readString goes through getString, which takes the
            // same lock itself.
            String lastValue = readString(key);

            writeLock.lock();
            try
            {
                // An equal value is skipped and leaves changed unset, e.g. putInt("n", 5) when In
                // already holds 5.
                if ((lastValue == null) || (!lastValue.equals(value)))
                {
                    CachedPreferences.this.cache.put(key, value);
                    this.delegate.putString(key, value);
                    this.changed = true;
                }
            }
            finally
            {
                writeLock.unlock();
            }
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values)
        {
            return null;
        }

        @Override
        public Editor remove(String key)
        {
            writeLock.lock();
            try
            {
                CachedPreferences.this.cache.remove(key);
                this.delegate.remove(key);
                // Marks the editor changed even when the key was absent, so the next commit
                // writes.
                this.changed = true;
            }
            finally
            {
                writeLock.unlock();
            }
            return this;
        }
    }
}
