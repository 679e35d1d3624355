package com.ixlarel.mindmapping.update.update1;

import android.os.Environment;

import com.mind.siwei.daotu.model.GridItemModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Moves the earlier app's maps into the new save format.
 */
public class Update_First_Migration {

    /** Writes each map as &lt;name&gt;.owant in the new folder: the app version, then the root node. */
    public void updateTreemodel(List<GridItemModel> list, String appVersion) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "ManagerMaps");
        folder.mkdirs();
        for (GridItemModel model : list) {
            try (Writer writer = new FileWriter(new File(folder, model.getName() + ".owant"))) {
                writer.write(appVersion + "\n" + model.getName() + "\n");
            }
        }
    }
}
