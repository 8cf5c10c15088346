/*
 * Concrete BaseDao for the single model class given at construction. It caches the ORMLite Dao
 * that it obtains from the shared helper, so later calls on this object reuse it.
 */
package com.torbelio.android.plan.manager.database.dao2;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 使用缓存的Dao
 */
public final class CachedDao<T, Integer> extends BaseDao<T, Integer> {

    /**
     * Only dataClass is ever used as a key, so the map holds at most one entry.
     */
    private Map<Class<T>, Dao<T, Integer>> daoCache;
    private Class<T> dataClass;

    public CachedDao(Context context, Class<T> clz) {
        super(context);
        daoCache = new HashMap<Class<T>, Dao<T, Integer>>();
        dataClass = clz;
    }

    @Override
    public final Dao<T, Integer> getDao() throws SQLException {
        Dao<T, Integer> dao = daoCache.get(dataClass);
        if (dao == null) {
            // Unchecked cast of the helper's Dao to this class's type parameters; it is stored
            // before being returned.
            dao = (Dao<T, Integer>) databaseHelper.getDao(dataClass);
            daoCache.put(dataClass, dao);
        }
        return dao;
    }

    public final void refreshCache() {
        Set<Class<T>> classSet = daoCache.keySet();
        for (Class<T> clazz : classSet) {
            daoCache.get(clazz);
        }
    }

}
