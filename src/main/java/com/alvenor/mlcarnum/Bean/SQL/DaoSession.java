/*
 * Holds one DAO for each of the four entities, all working on the same database with the same
 * identity scope. The constructor takes each DaoConfig registered by DaoMaster and clones it, so
 * that the session has its own entity cache. It then builds the DAOs on those configs and
 * registers each under its entity class. clear() empties all four caches at once.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies. Their identity scopes hold the entities this session has
     * loaded.
     */
    private final DaoConfig carNumBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig imgBeanDaoConfig;
    private final DaoConfig whiteBlackBeanDaoConfig;

    private final CarNumBeanDao carNumBeanDao;
    private final HistoryBeanDao historyBeanDao;
    private final ImgBeanDao imgBeanDao;
    private final WhiteBlackBeanDao whiteBlackBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone stops sessions made from the same DaoMaster from sharing one cache.
        // initIdentityScope then sets up the cache for the given type, for example Session or
        // None.
        carNumBeanDaoConfig = daoConfigMap.get(CarNumBeanDao.class).clone();
        carNumBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        imgBeanDaoConfig = daoConfigMap.get(ImgBeanDao.class).clone();
        imgBeanDaoConfig.initIdentityScope(type);

        whiteBlackBeanDaoConfig = daoConfigMap.get(WhiteBlackBeanDao.class).clone();
        whiteBlackBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-specific config and is given this session.
        carNumBeanDao = new CarNumBeanDao(carNumBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        imgBeanDao = new ImgBeanDao(imgBeanDaoConfig, this);
        whiteBlackBeanDao = new WhiteBlackBeanDao(whiteBlackBeanDaoConfig, this);

        // Maps each entity class to its DAO, so that generic session calls taking an entity can
        // find the DAO that handles it.
        registerDao(CarNumBean.class, carNumBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(ImgBean.class, imgBeanDao);
        registerDao(WhiteBlackBean.class, whiteBlackBeanDao);
    }

    /**
     * Empties every identity cache, so the next load reads from the database. Entity objects that
     * callers already hold are not changed.
     */
    public void clear() {
        carNumBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
        imgBeanDaoConfig.clearIdentityScope();
        whiteBlackBeanDaoConfig.clearIdentityScope();
    }

    public CarNumBeanDao getCarNumBeanDao() {
        return carNumBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public ImgBeanDao getImgBeanDao() {
        return imgBeanDao;
    }

    public WhiteBlackBeanDao getWhiteBlackBeanDao() {
        return whiteBlackBeanDao;
    }

}
