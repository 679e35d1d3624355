/*
 * Defines the app's database schema with greenDAO's generator and writes the generated entity, DAO
 * and DaoMaster sources into the folder named by the first argument. Entities come in three column
 * shapes, one loop per shape, so every name in a loop gets the same properties in the same order,
 * which lets code such as DataUpdateUtil copy a MapDB into a RecycleMap field by field.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * The database schema: run at build time, it writes the entities, their DAOs and DaoMaster of
 * com.ixlarel.mindmapping.DB into the folder given as its argument.
 */
public class MindMappingDaoGenerator {

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.ixlarel.mindmapping.DB");
        for (String name : new String[]{"WorkSpaceDB", "t_workspace", "RecycleWorkSpace", "RecycleList"}) {
            Entity entity = schema.addEntity(name);
            entity.addIdProperty();
            entity.addStringProperty("name");
            // Long properties come out as nullable Long, so time may be null;
            // DataUpdateUtil.updata7 fills such times.
            entity.addLongProperty("time");
        }
        for (String name : new String[]{"MapDB", "t_map", "RecycleMap"}) {
            Entity entity = schema.addEntity(name);
            entity.addIdProperty();
            entity.addLongProperty("workSpaceId");
            entity.addStringProperty("name");
            entity.addLongProperty("time");
        }
        for (String name : new String[]{"NodeDB", "t_node", "RecycleNode"}) {
            Entity entity = schema.addEntity(name);
            entity.addIdProperty();
            entity.addLongProperty("mapId");
            entity.addLongProperty("parentId");
            entity.addStringProperty("text");
        }
        // Run without an output folder argument, this throws ArrayIndexOutOfBoundsException.
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
