/*
 * Keeps the plate history in the HISTORY_BEAN table through greenDAO. initDbHelp opens the
 * database file and builds the DAO, and the other methods share that DAO to add, delete and look
 * up rows by plate or by in/out state.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Process-wide singleton over HISTORY_BEAN. initDbHelp must run before the other methods; only
 * searchByID checks for a missing DAO.
 */
public class HistoryBeanSqlUtil {

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {

    }

    private HistoryBeanDao mHistoryBeanDao;

    public void initDbHelp(Context context) {
        // Uses the same database file name as ImgBeanSqlUtil, so both tables live in one SQLite
        // file; calling this again swaps in a DAO from a new session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        mHistoryBeanDao = new DaoMaster(db).newSession().getHistoryBeanDao();
    }

    public void add(HistoryBean historyBean) {
        // Replaces the row with the same _id or the same carnum_id.
        mHistoryBeanDao.insertOrReplace(historyBean);
    }

    public void delByID(String history_id) {
        // A null history_id is matched as the empty string, and all matching rows are deleted in
        // one transaction.
        List<HistoryBean> list = mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.History_id.eq(history_id == null ? "" : history_id)).list();
        mHistoryBeanDao.deleteInTx(list);
    }

    public void delAll() {
        mHistoryBeanDao.deleteAll();
    }

    public HistoryBean searchByID(String carnum_id) {
        if (carnum_id == null || mHistoryBeanDao == null) {
            return null;
        }
        // unique() returns null when no row matches and throws when more than one does.
        return mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Carnum_id.eq(carnum_id)).unique();
    }

    public List<HistoryBean> searchAll() {
        return mHistoryBeanDao.queryBuilder().orderAsc(HistoryBeanDao.Properties.Id).list();
    }

    public List<HistoryBean> searchAllByState(boolean last_state) {
        // Passing true lists the cars still in.
        return mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Last_state.eq(last_state))
                .orderAsc(HistoryBeanDao.Properties.Id).list();
    }
}
