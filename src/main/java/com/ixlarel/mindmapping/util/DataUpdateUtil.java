package com.ixlarel.mindmapping.util;

import android.app.Activity;
import android.content.Context;

import com.ixlarel.mindmapping.App;
import com.ixlarel.mindmapping.DB.DaoSession;
import com.ixlarel.mindmapping.DB.MapDB;
import com.ixlarel.mindmapping.DB.MapDBDao;
import com.ixlarel.mindmapping.DB.NodeDB;
import com.ixlarel.mindmapping.DB.RecycleMap;
import com.ixlarel.mindmapping.DB.RecycleNode;
import com.ixlarel.mindmapping.DB.WorkSpaceDB;
import com.ixlarel.mindmapping.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The database's upgrade steps. Each leaves data it already put right as it is, so it can run on
 * every start until updata7 marks the upgrade done.
 */
public class DataUpdateUtil {

    private final Activity activity;

    public DataUpdateUtil(Activity activity) {
        this.activity = activity;
    }

    private DaoSession session() {
        return App.getSharedApplication().getDaoSession();
    }

    /** Maps with no workspace go into the first workspace, made when there is none. */
    public void updata4() {
        List<MapDB> maps = session().getMapDBDao().queryBuilder()
                .where(MapDBDao.Properties.WorkSpaceId.isNull()).list();
        if (maps.isEmpty()) {
            return;
        }
        List<WorkSpaceDB> workSpaces = session().getWorkSpaceDBDao().queryBuilder().limit(1).list();
        WorkSpaceDB workSpace;
        if (workSpaces.isEmpty()) {
            workSpace = new WorkSpaceDB(null, activity.getString(R.string.default_workspace), System.currentTimeMillis());
            session().getWorkSpaceDBDao().insert(workSpace);
        } else {
            workSpace = workSpaces.get(0);
        }
        for (MapDB map : maps) {
            map.setWorkSpaceId(workSpace.getId());
        }
        session().getMapDBDao().updateInTx(maps);
    }

    /** Nodes whose map is gone, neither kept nor in the recycle bin, are deleted. */
    public void update3() {
        Set<Long> mapIds = new HashSet<>();
        for (MapDB map : session().getMapDBDao().loadAll()) {
            mapIds.add(map.getId());
        }
        for (RecycleMap map : session().getRecycleMapDao().loadAll()) {
            mapIds.add(map.getId());
        }
        List<NodeDB> orphans = new ArrayList<>();
        for (NodeDB node : session().getNodeDBDao().loadAll()) {
            if (!mapIds.contains(node.getMapId())) {
                orphans.add(node);
            }
        }
        session().getNodeDBDao().deleteInTx(orphans);
    }

    /** Maps whose workspace is gone move to the recycle bin. */
    public void updata5() {
        Set<Long> workSpaceIds = new HashSet<>();
        for (WorkSpaceDB workSpace : session().getWorkSpaceDBDao().loadAll()) {
            workSpaceIds.add(workSpace.getId());
        }
        for (MapDB map : session().getMapDBDao().loadAll()) {
            if (map.getWorkSpaceId() != null && !workSpaceIds.contains(map.getWorkSpaceId())) {
                session().getRecycleMapDao().insertOrReplace(
                        new RecycleMap(map.getId(), map.getWorkSpaceId(), map.getName(), map.getTime()));
                session().getMapDBDao().delete(map);
            }
        }
    }

    /** Nodes of recycled maps move to the recycle bin. */
    public void updata6() {
        Set<Long> recycledMapIds = new HashSet<>();
        for (RecycleMap map : session().getRecycleMapDao().loadAll()) {
            recycledMapIds.add(map.getId());
        }
        for (NodeDB node : session().getNodeDBDao().loadAll()) {
            if (recycledMapIds.contains(node.getMapId())) {
                session().getRecycleNodeDao().insertOrReplace(
                        new RecycleNode(node.getId(), node.getMapId(), node.getParentId(), node.getText()));
                session().getNodeDBDao().delete(node);
            }
        }
    }

    /** Maps and workspaces with no time get the current time; then the upgrade is done for good. */
    public void updata7() {
        long now = System.currentTimeMillis();
        for (MapDB map : session().getMapDBDao().loadAll()) {
            if (map.getTime() == null) {
                map.setTime(now);
                session().getMapDBDao().update(map);
            }
        }
        for (WorkSpaceDB workSpace : session().getWorkSpaceDBDao().loadAll()) {
            if (workSpace.getTime() == null) {
                workSpace.setTime(now);
                session().getWorkSpaceDBDao().update(workSpace);
            }
        }
        activity.getSharedPreferences("update1", Context.MODE_PRIVATE).edit().putBoolean("addtime1", true).commit();
    }
}
