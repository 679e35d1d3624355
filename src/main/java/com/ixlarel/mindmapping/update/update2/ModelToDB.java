package com.ixlarel.mindmapping.update.update2;

import android.os.Environment;

import com.ixlarel.mindmapping.App;
import com.ixlarel.mindmapping.DB.DaoSession;
import com.ixlarel.mindmapping.DB.MapDB;
import com.ixlarel.mindmapping.DB.NodeDB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the .owant saves of the new folder into the database.
 */
public class ModelToDB {

    /**
     * One MapDB per save, named by its root node and timed by the file, and a NodeDB per node line;
     * a line's tabs give its depth, and its parent is the last node one level up.
     */
    public void onLoadOwantData() throws IOException {
        File[] files = new File(Environment.getExternalStorageDirectory(), "ManagerMaps").listFiles();
        if (files == null) {
            return;
        }
        DaoSession session = App.getSharedApplication().getDaoSession();
        for (File file : files) {
            if (!file.getName().endsWith(".owant")) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                reader.readLine(); // the app version that wrote the save
                MapDB map = null;
                List<Long> parents = new ArrayList<>();
                String line;
                while ((line = reader.readLine()) != null) {
                    int depth = 0;
                    while (depth < line.length() && line.charAt(depth) == '\t') {
                        depth++;
                    }
                    String text = line.substring(depth);
                    if (map == null) {
                        map = new MapDB(null, null, text, file.lastModified());
                        session.getMapDBDao().insert(map);
                    }
                    Long parentId = depth > 0 && depth <= parents.size() ? parents.get(depth - 1) : null;
                    NodeDB node = new NodeDB(null, map.getId(), parentId, text);
                    session.getNodeDBDao().insert(node);
                    parents.subList(Math.min(depth, parents.size()), parents.size()).clear();
                    parents.add(node.getId());
                }
            }
        }
    }
}
