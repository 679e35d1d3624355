/*
 * Robolectric tests of the launcher's data upgrade. Two tests serialize the earlier app's map list
 * into a fixed folder, launch MainActivity and wait on the main looper until the LoadDialog
 * closes; the first also adds a picture and a save and checks the whole result, the second starts
 * without storage permission. The third runs DataUpdateUtil's steps twice on hand-made rows.
 * makeOutside records the folders it creates, and the @After method deletes them.
 */
package com.ixlarel.mindmapping.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;

import com.ixlarel.mindmapping.App;
import com.ixlarel.mindmapping.AppPermissions;
import com.ixlarel.mindmapping.DB.DaoSession;
import com.ixlarel.mindmapping.DB.MapDB;
import com.ixlarel.mindmapping.DB.MapDBDao;
import com.ixlarel.mindmapping.DB.NodeDB;
import com.ixlarel.mindmapping.DB.NodeDBDao;
import com.ixlarel.mindmapping.DB.RecycleMap;
import com.ixlarel.mindmapping.DB.RecycleNode;
import com.ixlarel.mindmapping.DB.WorkSpaceDB;
import com.ixlarel.mindmapping.MainLooper;
import com.ixlarel.mindmapping.R;
import com.ixlarel.mindmapping.dialog.LoadDialog;
import com.ixlarel.mindmapping.ui.MainActivity;
import com.ixlarel.mindmapping.ui.SkinActivity;
import com.ixlarel.mindmapping.util.DataUpdateUtil;
import com.mind.siwei.daotu.model.GridItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    /** The earlier app's folders that UpgradeManager reads, outside Robolectric's temporary folders. */
    private static final File OLD_FOLDER = new File("/data/user/0/com.mind.siwei.daotu/files/MindManager");
    private static final File OLD_PICTURES = new File("/storage/emulated/0/Android/data/com.mind.siwei.daotu/cache/MindManager");
    /**
     * Highest folders each test created; deleting them after the test means a later run again
     * starts without an earlier install.
     */
    private final List<File> madeByTest = new ArrayList<>();

    @After
    public void removeOldInstall() throws IOException {
        for (File made : madeByTest) {
            try (Stream<java.nio.file.Path> paths = Files.walk(made.toPath())) {
                // Reverse path order puts children before their parents, so each folder is empty
                // when deleted: /a/b/c goes before /a/b.
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
    }

    /**
     * Makes folder and records its highest ancestor that did not exist yet. Example: if /data
     * exists but /data/user is missing, the loop climbs to /data/user and records it, so deleting
     * it removes the whole made tree; an existing folder records nothing.
     */
    private void makeOutside(File folder) {
        File top = folder;
        while (!top.getParentFile().exists()) {
            top = top.getParentFile();
        }
        if (!top.exists()) {
            madeByTest.add(top);
        }
        // mkdirs returns false when the folder already exists, hence the isDirectory check.
        assertTrue(folder.mkdirs() || folder.isDirectory());
    }

    @Test
    public void launcherMigratesAnEarlierInstall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppPermissions.permission_storage);
        writeOldList("Travel", "Books");
        makeOutside(OLD_PICTURES);
        Files.write(new File(OLD_PICTURES, "sky.png").toPath(), new byte[]{1, 2, 3});
        File saves = new File(Environment.getExternalStorageDirectory(), "ManagerMaps");
        saves.mkdirs();
        // An existing save: version line, then the root and its children, indented by one tab per
        // level.
        Files.write(new File(saves, "Garden.owant").toPath(), "2.2.0\nGarden\n\tFlowers\n\t\tRoses\n".getBytes());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadDialog);
        // The test treats the dialog's closing as the end of the background upgrade.
        MainLooper.idleUntil(() -> !loading.isShowing());

        // With no button clicked, the first activity started is SkinActivity, not LoginActivity.
        assertEquals(SkinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DaoSession session = App.getSharedApplication().getDaoSession();
        List<WorkSpaceDB> workSpaces = session.getWorkSpaceDBDao().loadAll();
        // No workspace existed, so, as in updata4's rule, one named default_workspace was made and
        // every map went into it.
        assertEquals(1, workSpaces.size());
        assertEquals(activity.getString(R.string.default_workspace), workSpaces.get(0).getName());
        TreeSet<String> names = new TreeSet<>();
        for (MapDB map : session.getMapDBDao().loadAll()) {
            names.add(map.getName());
            assertEquals(workSpaces.get(0).getId(), map.getWorkSpaceId());
            assertNotNull(map.getTime());
        }
        // The TreeSet sorts the names, so read order does not matter: both old list entries and
        // the existing save became maps.
        assertEquals("[Books, Garden, Travel]", names.toString());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(saves, "sky.png").toPath()));

        MapDB garden = session.getMapDBDao().queryBuilder().where(MapDBDao.Properties.Name.eq("Garden")).unique();
        List<NodeDB> nodes = session.getNodeDBDao().queryBuilder()
                .where(NodeDBDao.Properties.MapId.eq(garden.getId())).orderAsc(NodeDBDao.Properties.Id).list();
        assertEquals(3, nodes.size());
        // Traced through ModelToDB: Garden at depth 0 has no parent and leaves the parent list as
        // [Garden]; Flowers at depth 1 takes entry 0, giving [Garden, Flowers]; Roses at depth 2
        // takes entry 1, which is Flowers.
        assertNull(nodes.get(0).getParentId());
        assertEquals(nodes.get(0).getId(), nodes.get(1).getParentId());
        assertEquals("Roses", nodes.get(2).getText());
        assertEquals(nodes.get(1).getId(), nodes.get(2).getParentId());
        assertTrue(activity.getSharedPreferences("update1", Context.MODE_PRIVATE).getBoolean("addtime1", false));
    }

    @Test
    public void withoutStoragePermissionItAsksFirst() throws Exception {
        writeOldList("Travel");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Robolectric records the request but does not answer it, so the test answers it by hand
        // below.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AppPermissions.request_permission_storage, request.requestCode);
        assertArrayEquals(AppPermissions.permission_storage, request.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, App.getSharedApplication().getDaoSession().getMapDBDao().count());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppPermissions.permission_storage);
        // {0, 0} is two PERMISSION_GRANTED results, which MainActivity requires before running
        // update again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadDialog);
        MainLooper.idleUntil(() -> !loading.isShowing());
        assertEquals(1, App.getSharedApplication().getDaoSession().getMapDBDao().count());
    }

    @Test
    public void dataUpdateRulesPutMapsRightOnce() {
        DaoSession session = App.getSharedApplication().getDaoSession();
        WorkSpaceDB home = new WorkSpaceDB(null, "Home", null);
        session.getWorkSpaceDBDao().insert(home);
        // loose has no workspace, lost points at one that does not exist, and kept lacks a time.
        MapDB loose = new MapDB(null, null, "Loose", 5L);
        MapDB lost = new MapDB(null, home.getId() + 100, "Lost", 6L);
        MapDB kept = new MapDB(null, home.getId(), "Kept", null);
        session.getMapDBDao().insertInTx(loose, lost, kept);
        session.getNodeDBDao().insertInTx(new NodeDB(null, lost.getId(), null, "Lost root"),
                new NodeDB(null, kept.getId() + 100, null, "Orphan"), new NodeDB(null, kept.getId(), null, "Kept root"));
        // The activity only supplies strings and preferences, so it is built without running its
        // lifecycle.
        DataUpdateUtil duu = new DataUpdateUtil(Robolectric.buildActivity(Activity.class).get());

        runSteps(duu);
        String afterFirstRun = rows(session);
        // With home as 1 and maps 1, 2, 3 this reads "workspaces 1 Home T; maps 1 1 Loose T;3 1
        // Kept T; nodes Kept root 3; recycled 2 Lost; Lost root 2;": Loose joined home, every time
        // is set, update3 deleted Orphan, and lost sits in the recycle bin with its node.
        assertEquals("workspaces " + home.getId() + " Home T;"
                + " maps " + loose.getId() + " " + home.getId() + " Loose T;" + kept.getId() + " " + home.getId() + " Kept T;"
                + " nodes Kept root " + kept.getId() + ";"
                + " recycled " + lost.getId() + " Lost; Lost root " + lost.getId() + ";", afterFirstRun);

        // A second run must change nothing: updata4, for one, finds no map without a workspace and
        // returns early.
        runSteps(duu);
        assertEquals(afterFirstRun, rows(session));
    }

    /**
     * updata6 runs after updata5 so nodes of maps recycled in the same run move too; the other way
     * round, Lost root would stay among the live nodes after the first run.
     */
    private static void runSteps(DataUpdateUtil duu) {
        duu.updata4();
        duu.update3();
        duu.updata5();
        duu.updata6();
        duu.updata7();
    }

    /** Every row the steps touch; T marks a time that is set. */
    private static String rows(DaoSession session) {
        // Clears the identity scope so the rows come from the database rather than from objects
        // the steps changed in memory.
        session.clear();
        StringBuilder rows = new StringBuilder("workspaces ");
        for (WorkSpaceDB w : session.getWorkSpaceDBDao().loadAll()) {
            rows.append(w.getId()).append(' ').append(w.getName()).append(w.getTime() != null ? " T;" : ";");
        }
        rows.append(" maps ");
        for (MapDB m : session.getMapDBDao().loadAll()) {
            rows.append(m.getId()).append(' ').append(m.getWorkSpaceId()).append(' ').append(m.getName()).append(m.getTime() != null ? " T;" : ";");
        }
        rows.append(" nodes ");
        for (NodeDB n : session.getNodeDBDao().loadAll()) {
            rows.append(n.getText()).append(' ').append(n.getMapId()).append(';');
        }
        rows.append(" recycled ");
        for (RecycleMap m : session.getRecycleMapDao().loadAll()) {
            rows.append(m.getId()).append(' ').append(m.getName()).append(';');
        }
        for (RecycleNode n : session.getRecycleNodeDao().loadAll()) {
            rows.append(' ').append(n.getText()).append(' ').append(n.getMapId()).append(';');
        }
        return rows.toString();
    }

    /** The earlier app's list of maps, as it serialized it. */
    private void writeOldList(String... names) throws IOException {
        makeOutside(OLD_FOLDER);
        ArrayList<GridItemModel> list = new ArrayList<>();
        for (String name : names) {
            GridItemModel model = new GridItemModel();
            model.setName(name);
            list.add(model);
        }
        // Java serialization records the class name, so reading this list back needs GridItemModel
        // in com.mind.siwei.daotu.model.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(OLD_FOLDER, "gmodelList.tk")))) {
            out.writeObject(list);
        }
    }
}
