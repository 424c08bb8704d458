/*
 * Keeps the image rows in the IMG_BEAN table through greenDAO, on the same database file as the
 * history table. initDbHelp builds the DAO that the other methods share.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Process-wide singleton over IMG_BEAN. initDbHelp must run before the other methods.
 */
public class ImgBeanSqlUtil {

    private static final ImgBeanSqlUtil ourInstance = new ImgBeanSqlUtil();

    public static ImgBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ImgBeanSqlUtil() {

    }

    private ImgBeanDao mImgBeanDao;

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        mImgBeanDao = new DaoMaster(db).newSession().getImgBeanDao();
    }

    public void add(ImgBean imgBean) {
        // Replaces the row with the same _id.
        mImgBeanDao.insertOrReplace(imgBean);
    }

    public void delByID(String historyID) {
        // A null historyID is matched as the empty string, and all images of that history are
        // deleted in one transaction.
        List<ImgBean> list = mImgBeanDao.queryBuilder().where(ImgBeanDao.Properties.HistoryID.eq(historyID == null ? "" : historyID)).list();
        mImgBeanDao.deleteInTx(list);
    }

    public void delAll() {
        mImgBeanDao.deleteAll();
    }

    public List<ImgBean> searchAll() {
        // Rows come back in ascending _id order, which is the order they were first inserted.
        return mImgBeanDao.queryBuilder().orderAsc(ImgBeanDao.Properties.Id).list();
    }
}
