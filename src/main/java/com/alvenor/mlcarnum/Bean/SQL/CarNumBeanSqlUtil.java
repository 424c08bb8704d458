/*
 * Gives the app a single shared access point for storing, finding and removing CarNumBean rows.
 * initDbHelp must run first: it opens the database and stores the DAO that every other method
 * uses. Of the other methods, only searchByID checks that the DAO exists. Lookups by carnum_id, or
 * by province and city code, return the first matching row or null.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class CarNumBeanSqlUtil {

    /**
     * Created eagerly. The private constructor means this is the only instance, and it holds the
     * DAO for all callers.
     */
    private static final CarNumBeanSqlUtil ourInstance = new CarNumBeanSqlUtil();

    public static CarNumBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private CarNumBeanSqlUtil() {

    }

    /**
     * Null until initDbHelp runs. Calling initDbHelp again replaces it with a DAO from a new
     * session.
     */
    private CarNumBeanDao mCarNumBeanDao;


    public void initDbHelp(Context context) {
        // DevOpenHelper handles a schema version change by dropping and recreating every table, so
        // stored rows do not survive an upgrade. A null factory means the default cursor factory
        // is used.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        // newSession() uses the Session identity scope. Within it, loading the same _id again
        // returns the cached object instead of a new one.
        mCarNumBeanDao = new DaoMaster(db).newSession().getCarNumBeanDao();
    }

    public void add(CarNumBean aCarNum) {
        // Because CARNUM_ID is unique, a bean whose carnum_id already exists replaces that row
        // instead of adding a second one.
        mCarNumBeanDao.insertOrReplace(aCarNum);
    }

    public void addList(List<CarNumBean> aList) {
        // The whole list is written in one transaction.
        mCarNumBeanDao.insertOrReplaceInTx(aList);
    }

    public void delByID(String aCarnum_id) {
        // A null id is queried as the empty string. This matches only a row whose carnum_id is "",
        // not rows where it is NULL.
        if (aCarnum_id == null) {
            aCarnum_id = "";
        }
        List<CarNumBean> beans = mCarNumBeanDao.queryBuilder().where(CarNumBeanDao.Properties.Carnum_id.eq(aCarnum_id)).list();
        // Only the first match is deleted. Because of the UNIQUE constraint, an equality query
        // finds at most one row.
        if (beans.size() > 0) {
            CarNumBean carNum = beans.get(0);
            mCarNumBeanDao.delete(carNum);
        }
    }

    public void delAll() {
        // Loads every row and deletes them in a single transaction. Any exception is printed and
        // not rethrown, so the caller cannot tell whether the rows were removed.
        try {
            Query<CarNumBean> build = mCarNumBeanDao.queryBuilder().build();
            List<CarNumBean> list = build.list();
            mCarNumBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CarNumBean searchByID(String aCarnum_id) {
        // Returns null both for a null id and when initDbHelp has not run yet.
        if (aCarnum_id == null) {
            return null;
        }
        if (mCarNumBeanDao == null) {
            return null;
        }
        List<CarNumBean> beans = mCarNumBeanDao.queryBuilder().where(CarNumBeanDao.Properties.Carnum_id.eq(aCarnum_id)).list();
        if (beans.size() > 0) {
            return beans.get(0);
        }
        return null;
    }

    public CarNumBean searchByCarNumStart(String aProvinceCode, String aCityCode) {
        // The two conditions are combined with AND. If several rows match, the first one in the
        // query's unspecified order is returned.
        List<CarNumBean> beans = mCarNumBeanDao.queryBuilder()
                .where(CarNumBeanDao.Properties.Province_code.eq(aProvinceCode))
                .where(CarNumBeanDao.Properties.City_code.eq(aCityCode)).list();
        if (beans.size() > 0) {
            return beans.get(0);
        }
        return null;
    }

    public List<CarNumBean> searchAll() {
        // Rows are sorted by ascending _id. The null check below ensures callers always get a
        // list, never null.
        Query<CarNumBean> build = mCarNumBeanDao.queryBuilder().orderAsc(CarNumBeanDao.Properties.Id).build();
        List<CarNumBean> list = build.list();
        if (list == null) {
            return new ArrayList<CarNumBean>();
        }
        return list;
    }
}
