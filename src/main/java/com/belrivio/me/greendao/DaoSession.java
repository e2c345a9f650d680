/*
 * Per-session holder of the HoroscopePair DAO. It clones the master's config and gives the clone
 * its own identity scope. It then registers the DAO so that the generic session methods route
 * HoroscopePair entities to it.
 */
package com.belrivio.me.greendao;

import com.belrivio.me.model.bean.HoroscopePair;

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

    private final DaoConfig horoscopePairDaoConfig;

    private final HoroscopePairDao horoscopePairDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions; if the DAO were
        // not registered in the map, get would return null and clone would throw.
        horoscopePairDaoConfig = daoConfigMap.get(HoroscopePairDao.class).clone();
        horoscopePairDaoConfig.initIdentityScope(type);

        horoscopePairDao = new HoroscopePairDao(horoscopePairDaoConfig, this);

        registerDao(HoroscopePair.class, horoscopePairDao);
    }
    
    public void clear() {
        // Drops only the cached entities; rows in the database are untouched.
        horoscopePairDaoConfig.clearIdentityScope();
    }

    public HoroscopePairDao getHoroscopePairDao() {
        return horoscopePairDao;
    }

}
