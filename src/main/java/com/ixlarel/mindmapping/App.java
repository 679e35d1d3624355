/*
 * Keeps itself in a static field on creation and opens mindmapping.db through greenDAO's
 * DevOpenHelper, holding one DaoSession that other code reaches via
 * getSharedApplication().getDaoSession().
 */
package com.ixlarel.mindmapping;

import android.app.Application;

import com.ixlarel.mindmapping.DB.DaoMaster;
import com.ixlarel.mindmapping.DB.DaoSession;

/**
 * The application: opens the database once and hands out its DaoSession.
 */
public class App extends Application {

    private static App sharedApplication;
    private DaoSession daoSession;

    public static App getSharedApplication() {
        return sharedApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database opens; getSharedApplication returns null until onCreate has run.
        sharedApplication = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "mindmapping.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
