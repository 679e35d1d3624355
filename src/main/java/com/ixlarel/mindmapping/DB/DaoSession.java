/*
 * Builds one greenDAO session over a database. The constructor copies each of the ten table
 * configurations from the shared map, gives each copy an identity scope of the requested type,
 * builds a DAO on it and registers that DAO under its entity class. Callers then reach tables
 * either through the typed getters or through the base session's lookup by entity class. clear()
 * empties the entity caches held in those configuration copies.
 */
package com.ixlarel.mindmapping.DB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Pairs each entity class with its DAO; every DAO uses the database given to the constructor and
 * has this session as its owner.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations; each one holds the identity scope that clear()
     * empties.
     */
    private final DaoConfig mapDBDaoConfig;
    private final DaoConfig nodeDBDaoConfig;
    private final DaoConfig recycleListDaoConfig;
    private final DaoConfig recycleMapDaoConfig;
    private final DaoConfig recycleNodeDaoConfig;
    private final DaoConfig recycleWorkSpaceDaoConfig;
    private final DaoConfig t_mapDaoConfig;
    private final DaoConfig t_nodeDaoConfig;
    private final DaoConfig t_workspaceDaoConfig;
    private final DaoConfig workSpaceDBDaoConfig;

    /**
     * One DAO per table, built once in the constructor and returned as-is by the getters, so every
     * caller of a session gets the same instance.
     */
    private final MapDBDao mapDBDao;
    private final NodeDBDao nodeDBDao;
    private final RecycleListDao recycleListDao;
    private final RecycleMapDao recycleMapDao;
    private final RecycleNodeDao recycleNodeDao;
    private final RecycleWorkSpaceDao recycleWorkSpaceDao;
    private final t_mapDao t_mapDao;
    private final t_nodeDao t_nodeDao;
    private final t_workspaceDao t_workspaceDao;
    private final WorkSpaceDBDao workSpaceDBDao;

    /**
     * daoConfigMap must hold an entry for all ten DAO classes: a missing key makes get() return
     * null, the clone() call throws a NullPointerException, and the session is never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The scope is set up on the clone, so the map's own entry is left as it was for the next
        // session built from the same map.
        mapDBDaoConfig = daoConfigMap.get(MapDBDao.class).clone();
        mapDBDaoConfig.initIdentityScope(type);

        nodeDBDaoConfig = daoConfigMap.get(NodeDBDao.class).clone();
        nodeDBDaoConfig.initIdentityScope(type);

        recycleListDaoConfig = daoConfigMap.get(RecycleListDao.class).clone();
        recycleListDaoConfig.initIdentityScope(type);

        recycleMapDaoConfig = daoConfigMap.get(RecycleMapDao.class).clone();
        recycleMapDaoConfig.initIdentityScope(type);

        recycleNodeDaoConfig = daoConfigMap.get(RecycleNodeDao.class).clone();
        recycleNodeDaoConfig.initIdentityScope(type);

        recycleWorkSpaceDaoConfig = daoConfigMap.get(RecycleWorkSpaceDao.class).clone();
        recycleWorkSpaceDaoConfig.initIdentityScope(type);

        t_mapDaoConfig = daoConfigMap.get(t_mapDao.class).clone();
        t_mapDaoConfig.initIdentityScope(type);

        t_nodeDaoConfig = daoConfigMap.get(t_nodeDao.class).clone();
        t_nodeDaoConfig.initIdentityScope(type);

        t_workspaceDaoConfig = daoConfigMap.get(t_workspaceDao.class).clone();
        t_workspaceDaoConfig.initIdentityScope(type);

        workSpaceDBDaoConfig = daoConfigMap.get(WorkSpaceDBDao.class).clone();
        workSpaceDBDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, because each one takes its config
        // with the identity scope already set; passing this lets a DAO reach its session.
        mapDBDao = new MapDBDao(mapDBDaoConfig, this);
        nodeDBDao = new NodeDBDao(nodeDBDaoConfig, this);
        recycleListDao = new RecycleListDao(recycleListDaoConfig, this);
        recycleMapDao = new RecycleMapDao(recycleMapDaoConfig, this);
        recycleNodeDao = new RecycleNodeDao(recycleNodeDaoConfig, this);
        recycleWorkSpaceDao = new RecycleWorkSpaceDao(recycleWorkSpaceDaoConfig, this);
        t_mapDao = new t_mapDao(t_mapDaoConfig, this);
        t_nodeDao = new t_nodeDao(t_nodeDaoConfig, this);
        t_workspaceDao = new t_workspaceDao(t_workspaceDaoConfig, this);
        workSpaceDBDao = new WorkSpaceDBDao(workSpaceDBDaoConfig, this);

        // Registration maps each entity class to its DAO, which the base session's generic calls
        // such as insert(entity) use to pick the table; an entity class not registered here has no
        // DAO to resolve.
        registerDao(MapDB.class, mapDBDao);
        registerDao(NodeDB.class, nodeDBDao);
        registerDao(RecycleList.class, recycleListDao);
        registerDao(RecycleMap.class, recycleMapDao);
        registerDao(RecycleNode.class, recycleNodeDao);
        registerDao(RecycleWorkSpace.class, recycleWorkSpaceDao);
        registerDao(t_map.class, t_mapDao);
        registerDao(t_node.class, t_nodeDao);
        registerDao(t_workspace.class, t_workspaceDao);
        registerDao(WorkSpaceDB.class, workSpaceDBDao);
    }
    
    /**
     * Drops the cached entities in all ten scopes, so later loads read rows from the database
     * again instead of returning earlier instances.
     */
    public void clear() {
        mapDBDaoConfig.clearIdentityScope();
        nodeDBDaoConfig.clearIdentityScope();
        recycleListDaoConfig.clearIdentityScope();
        recycleMapDaoConfig.clearIdentityScope();
        recycleNodeDaoConfig.clearIdentityScope();
        recycleWorkSpaceDaoConfig.clearIdentityScope();
        t_mapDaoConfig.clearIdentityScope();
        t_nodeDaoConfig.clearIdentityScope();
        t_workspaceDaoConfig.clearIdentityScope();
        workSpaceDBDaoConfig.clearIdentityScope();
    }

    public MapDBDao getMapDBDao() {
        return mapDBDao;
    }

    public NodeDBDao getNodeDBDao() {
        return nodeDBDao;
    }

    public RecycleListDao getRecycleListDao() {
        return recycleListDao;
    }

    public RecycleMapDao getRecycleMapDao() {
        return recycleMapDao;
    }

    public RecycleNodeDao getRecycleNodeDao() {
        return recycleNodeDao;
    }

    public RecycleWorkSpaceDao getRecycleWorkSpaceDao() {
        return recycleWorkSpaceDao;
    }

    public t_mapDao getT_mapDao() {
        return t_mapDao;
    }

    public t_nodeDao getT_nodeDao() {
        return t_nodeDao;
    }

    public t_workspaceDao getT_workspaceDao() {
        return t_workspaceDao;
    }

    public WorkSpaceDBDao getWorkSpaceDBDao() {
        return workSpaceDBDao;
    }

}
