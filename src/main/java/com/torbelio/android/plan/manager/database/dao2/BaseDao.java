/*
 * Generic data access base: a subclass supplies getDao for one model class, and each public method
 * wraps one ORMLite operation in a thread connection with autocommit turned off, commits on
 * success and rolls back on SQLException. The query helpers build equality conditions joined with
 * AND. deleteWhere first finds the matching rows through the private field query, then deletes
 * exactly those objects in a second transaction. Error handling differs by method: queryAll and
 * queryByFieldMap print the exception and return null, while the others rethrow it after the
 * rollback.
 */
package com.torbelio.android.plan.manager.database.dao2;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.torbelio.android.plan.manager.database.PlanDatabaseHelper;

import java.security.InvalidParameterException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The base implementation for the data access object.
 * @param <T>
 *            The class that the DAO is for.
 * @param <Integer>
 *            The class used for the ID column.
 */
public abstract class BaseDao<T, Integer> {

    protected PlanDatabaseHelper databaseHelper;
    protected Context context;

    public BaseDao(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null!");
        }
        // The shared helper is always built from the application context, not from the component
        // that was passed in.
        this.context = context.getApplicationContext();
        databaseHelper = PlanDatabaseHelper.getInstance(this.context);
    }

    /**
     * 创建或修改
     */
    public final CreateOrUpdateStatus createOrUpdate(T poi) throws SQLException {
        CreateOrUpdateStatus createOrUpdateStatus = null;
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        try {
            // endThreadConnection in the finally block releases the connection on both the commit
            // and the rollback paths.
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            createOrUpdateStatus = dao.createOrUpdate(poi);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            // Rethrowing after the rollback lets the caller see the failure; nothing is written.
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }
        return createOrUpdateStatus;
    }

    /**
     * 创建或修改
     */
    public final CreateOrUpdateStatus createOrUpdateAll(List<T> poi) throws SQLException {
        // Holds the status of the last item only; an empty list commits an empty transaction and
        // returns null.
        CreateOrUpdateStatus createOrUpdateStatus = null;
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            // All items share one transaction, so one failing item rolls back the items already
            // written.
            for (T plan : poi) {
                createOrUpdateStatus = dao.createOrUpdate(plan);
            }
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }
        return createOrUpdateStatus;
    }

    /**
     * 删除
     * 
     * @param keys
     *            字段名称
     * @param values
     *            字段对应的对象值
     */
    public final int deleteWhere(String[] keys, Object[] values) throws SQLException, InvalidParameterException {
        int rows = 0;
        // The lookup runs in its own transaction, before and apart from the delete's transaction;
        // arrays of unequal length throw InvalidParameterException here.
        List<T> poidatas = queryByFields(keys, values);
        // No match returns 0 without opening a transaction.
        if (poidatas == null || poidatas.isEmpty()) {
            return 0;
        }
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            // Deletes the matched objects themselves, and the count comes back from the Dao.
            rows = dao.delete(poidatas);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }
        return rows;
    }

    /**
     * 查询所有结果
     */
    public final List<T> queryAll() throws SQLException {
        // Stays null when the query fails, because the catch below does not rethrow; callers must
        // handle a null list.
        List<T> poidatas = null;
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            poidatas = dao.queryForAll();
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return poidatas;
    }

    /**
     * Runs a query the caller prepared, normally from this class's getDao().queryBuilder().
     */
    public final List<T> queryPrepared(PreparedQuery<T> query) throws SQLException {
        List<T> poidatas = null;
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            poidatas = dao.query(query);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }
        return poidatas;
    }

    /**
     * 根据单个表字段查询
     * 
     * @param key
     *            字段名称
     * @param values
     *            字段对应的值
     */
    public final List<T> queryByField(String key, String values) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = getDao().queryBuilder();
        // Matches rows whose column named by key equals the given string.
        queryBuilder.where().eq(key, values);
        PreparedQuery<T> query = queryBuilder.prepare();
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        List<T> poidatas = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            poidatas = dao.query(query);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }
        return poidatas;
    }

    /**
     * 参数keys和values要对应 否则会抛出异常InvalidParameterException
     * 
     * @throws InvalidParameterException
     *             当keys与values属性大小不一样时抛出
     */
    private List<T> queryByFields(String[] keys, Object[] values) throws SQLException {
        // Example: keys {"a","b"} with values {1} fails here, before any query is built.
        if (keys.length != values.length) {
            throw new InvalidParameterException("params size is not equal");
        }

        QueryBuilder<T, Integer> queryBuilder = getDao().queryBuilder();
        Where<T, Integer> where = queryBuilder.where();
        // The first pair starts the clause and each later pair adds AND; keys {"planId","day"}
        // with values {5,2} becomes planId = 5 AND day = 2.
        for (int i = 0; i < keys.length; i++) {
            if (i == 0) {
                where.eq(keys[i], values[i]);
            } else {
                where.and().eq(keys[i], values[i]);
            }
        }
        PreparedQuery<T> query = queryBuilder.prepare();
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        List<T> poidatas = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            poidatas = dao.query(query);
            dao.commit(connection);
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
            throw e;
        } finally {
            dao.endThreadConnection(connection);
        }
        return poidatas;
    }

    /**
     * 通过一个Map参数查询
     * 
     * @param queryParamsMap
     *            查询参数 Key 为表格字段名 Value 为值
     */
    public final List<T> queryByFieldMap(Map<String, Object> queryParamsMap) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = getDao().queryBuilder();
        // An empty map adds no WHERE clause, so the query returns every row of the table.
        if (!queryParamsMap.isEmpty()) {
            Where<T, Integer> where = queryBuilder.where();
            int index = 0;
            // Conditions follow the map's iteration order, which does not change the result
            // because all of them are joined with AND.
            for (Entry<String, Object> entry : queryParamsMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (index == 0) {
                    where.eq(key, value);
                } else {
                    where.and().eq(key, value);
                }
                index++;
            }
        }
        PreparedQuery<T> query = queryBuilder.prepare();
        Dao<T, Integer> dao = getDao();
        DatabaseConnection connection = null;
        List<T> poidatas = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            poidatas = dao.query(query);
            dao.commit(connection);
        } catch (SQLException e) {
            // The exception is printed but not rethrown, so a failed query returns null.
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return poidatas;
    }

    /**
     * Each subclass decides how the ORMLite Dao for its model class is obtained.
     */
    public abstract Dao<T, Integer> getDao() throws SQLException;

}
