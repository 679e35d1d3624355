/*
 * Checks the greenDAO session's identity scope: while cached, loading an inserted row's id returns
 * that very object; after clear, the row is read back from the database into a new object with the
 * same values.
 */
package com.ixlarel.mindmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ixlarel.mindmapping.DB.DaoSession;
import com.ixlarel.mindmapping.DB.WorkSpaceDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void sessionKeepsOneInstancePerRowUntilCleared() {
        // Relies on Robolectric having created App and run its onCreate, which sets the shared
        // instance.
        DaoSession session = App.getSharedApplication().getDaoSession();
        WorkSpaceDB inserted = new WorkSpaceDB(null, "Plans", 42L);
        session.getWorkSpaceDBDao().insert(inserted);
        assertSame(inserted, session.getWorkSpaceDBDao().load(inserted.getId()));

        session.clear();
        WorkSpaceDB loaded = session.getWorkSpaceDBDao().load(inserted.getId());
        assertNotSame(inserted, loaded);
        assertEquals("Plans", loaded.getName());
        assertEquals(Long.valueOf(42), loaded.getTime());
    }
}
