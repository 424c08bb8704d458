/*
 * Keeps one shared handle to the WHITE_BLACK_BEAN DAO and wraps adding, deleting and querying
 * plate list entries. initDbHelp opens the "DNvoice_app-db" database and must run before addNew,
 * delByID, delAll or searchAll, which use the DAO without a null check. addNew caps each list type
 * at five entries unless the ADSDK flag is set or the user is a VIP.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvenor.mlcarnum.App.MyAD.ADSDK;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;

import java.util.ArrayList;
import java.util.List;

public class WhiteBlackBeanSqlUtil {


    /**
     * Created eagerly when the class loads; the DAO inside stays null until initDbHelp is called.
     */
    private static final WhiteBlackBeanSqlUtil ourInstance = new WhiteBlackBeanSqlUtil();

    public static WhiteBlackBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private WhiteBlackBeanDao mWhiteBlackBeanDao;

    private WhiteBlackBeanSqlUtil() {

    }

    /**
     * Opens the database for writing and builds a new session. Calling it again replaces the DAO
     * field.
     */
    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        mWhiteBlackBeanDao = new DaoMaster(db).newSession().getWhiteBlackBeanDao();

    }

    /**
     * The count is per list type: with four white entries a fifth is inserted, but a sixth white
     * entry prompts non-VIP users and returns false. insertOrReplace replaces a row that has the
     * same plate.
     */
    public boolean addNew(Context context, WhiteBlackBean whiteBlackBean) {
        if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
            List<WhiteBlackBean> whiteBlackBeans = searchAll(whiteBlackBean.getIsWhite());
            if (whiteBlackBeans.size() >= 5) {
                if (!YYPaySDK.getVip(MyApp.getContext())) {
                    YYPaySDK.checkVIP(context, "非会员最多只能添加5个名单哦！");
                    return false;
                } else {
                    mWhiteBlackBeanDao.insertOrReplace(whiteBlackBean);
                    return true;
                }
            } else {
                mWhiteBlackBeanDao.insertOrReplace(whiteBlackBean);
                return true;
            }
        }

        mWhiteBlackBeanDao.insertOrReplace(whiteBlackBean);
        return true;
    }

    /**
     * A null plate is matched as the empty string. Only the first match is deleted, and the UNIQUE
     * plate column allows at most one.
     */
    public void delByID(String carnum_id) {
        if (carnum_id == null) {
            carnum_id = "";
        }
        List<WhiteBlackBean> beans = mWhiteBlackBeanDao.queryBuilder().where(WhiteBlackBeanDao.Properties.Carnum_id.eq(carnum_id)).list();
        if (beans.size() > 0) {
            mWhiteBlackBeanDao.delete(beans.get(0));
        }
    }

    /**
     * Loads every row and deletes them in one transaction. Any exception is printed and ignored,
     * so the table may be left unchanged.
     */
    public void delAll() {
        try {
            List<WhiteBlackBean> list = mWhiteBlackBeanDao.queryBuilder().build().list();
            mWhiteBlackBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, returns null when initDbHelp hasn't run yet, as well as for a null
     * plate or no match.
     */
    public WhiteBlackBean searchByID(String carnum_id) {
        if (carnum_id == null) {
            return null;
        } else if (mWhiteBlackBeanDao == null) {
            return null;
        }
        List<WhiteBlackBean> beans = mWhiteBlackBeanDao.queryBuilder().where(WhiteBlackBeanDao.Properties.Carnum_id.eq(carnum_id)).list();
        if (beans.size() > 0) {
            return beans.get(0);
        } else {
            return null;
        }
    }

    /**
     * Rows come back by ascending id, which is insertion order since ids autoincrement; the result
     * is empty rather than null when nothing matches.
     */
    public List<WhiteBlackBean> searchAll(boolean isWhite) {
        List<WhiteBlackBean> list = mWhiteBlackBeanDao.queryBuilder()
                .where(WhiteBlackBeanDao.Properties.IsWhite.eq(isWhite))
                .orderAsc(WhiteBlackBeanDao.Properties.Id).build().list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

}
