/*
 * Runs the one-time data migrations when the app starts after an upgrade. update() first makes
 * sure storage permission is held and may open SkinActivity for a first-time user. It then shows a
 * loading dialog and, inside an Observable, runs the file migration (update1), the database
 * migration (update2) and the DataUpdateUtil steps in a fixed order picked by the installed
 * version code. update1() and update2() each write a flag to the "update1" preferences file when
 * done and skip their work once it is set. valueList carries the list read by gDataFromFile() into
 * update1()'s migration call.
 */
package com.ixlarel.mindmapping.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ixlarel.mindmapping.App;
import com.ixlarel.mindmapping.AppPermissions;
import com.ixlarel.mindmapping.R;
import com.ixlarel.mindmapping.dialog.LoadDialog;
import com.ixlarel.mindmapping.net.callBack.RxOberver;
import com.ixlarel.mindmapping.net.exception.ResponeThrowable;
import com.ixlarel.mindmapping.net.transformer.DefaultTransformer;
import com.ixlarel.mindmapping.ui.SkinActivity;
import com.ixlarel.mindmapping.update.update1.Update_First_Migration;
import com.ixlarel.mindmapping.update.update2.AndroidUtil;
import com.ixlarel.mindmapping.update.update2.FileSize;
import com.ixlarel.mindmapping.update.update2.ModelToDB;
import com.ixlarel.mindmapping.util.DataUpdateUtil;
import com.mind.siwei.daotu.model.GridItemModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class UpgradeManager {

    /**
     * Shown with the loading text before the migrations start, and dismissed when the Observable
     * reports success or error.
     */
    private LoadDialog loadDialog;
    private Activity activity;
    /**
     * Runs the numbered DataUpdateUtil steps after update1 and update2; built from the activity in
     * the constructor.
     */
    private DataUpdateUtil duu;
    /**
     * Reused for two flags: update() loads the "addtime1" preference into it, and update2()
     * overwrites it with the "isDBupdata" preference.
     */
    private boolean isDBupdata = false;
    /**
     * Filled by gDataFromFile(); it starts empty, so update1() skips the model migration when no
     * list file was read.
     */
    private ArrayList<GridItemModel> valueList;

    /**
     * The dialog and DataUpdateUtil are both tied to the given activity, which also receives the
     * permission requests.
     */
    public UpgradeManager(@NonNull Activity activity) {
        this.activity = activity;
        duu = new DataUpdateUtil(activity);
        loadDialog = new LoadDialog(activity, R.style.dialog_nobackground);
        valueList = new ArrayList<>();
    }

    /**
     * A null context returns at once despite the annotation. Without storage permission the method
     * stops after asking for it, so it must be called again after the grant for any migration to
     * run.
     */
    public void update(@NonNull Context context) {
        if (context == null) {
            return;
        }
        try {
            if (AndroidUtil.isMPermission()) {
                int storage1 = ContextCompat.checkSelfPermission(App.getSharedApplication(), AppPermissions.permission_storage[0]);
                int storage2 = ContextCompat.checkSelfPermission(App.getSharedApplication(), AppPermissions.permission_storage[1]);
                // Unless both storage permissions are granted, nothing below runs, and the answer
                // to the request goes to the activity's permission callback.
                if (storage1 != PackageManager.PERMISSION_GRANTED || storage2 != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission(activity);
                    //未拥有权限，退出此方法的后续步骤
                    return;
                }
            }

            // When the "newWork" preference is unset or false, SkinActivity is opened; this check
            // comes before the migration flag, so it repeats on every call while the preference
            // stays false.
            boolean isnewWork = App.getSharedApplication().getSharedPreferences("newUser", Context.MODE_PRIVATE).getBoolean("newWork", false);
            if (!isnewWork) {
                Intent intent = new Intent();
                intent.setClass(context, SkinActivity.class);
                intent.putExtra("workspaceId", "workspaceId");
                context.startActivity(intent);
            }
            // A true "addtime1" value ends the method here, before the dialog is shown, so no
            // migration step runs.
            isDBupdata = App.getSharedApplication().getSharedPreferences("update1", Context.MODE_PRIVATE).getBoolean("addtime1", false);
            if (isDBupdata) {
                return;
            }
            loadDialog.setName(context.getString(R.string.loading));
            loadDialog.show();

            // The version code chooses the steps; if the package info cannot be read, the
            // Observable is never created.
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                final String appVersion = info.versionName;
                final int currentVersionCode = info.versionCode;
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {
                        // The thresholds are checked in rising order and each one is independent:
                        // for versionCode 225, update1 and update2 run and update3 is skipped; for
                        // 230 or more, all of them run.
                        if (currentVersionCode >= 200) {
                            //将从旧版本文件夹转移
                            update1(appVersion);
                        }
                        if (currentVersionCode >= 220) {
                            update2();
                        }
                        // The DataUpdateUtil steps run in this order, with update3 between updata4
                        // and updata5 only for version code 230 and up; onNext is emitted only
                        // when duu is set.
                        if (duu != null) {
                            duu.updata4();
                            if (currentVersionCode >= 230) {
                                duu.update3();
                            }
                            duu.updata5();
                            duu.updata6();
                            duu.updata7();
                            //发送反馈给观察者
                            e.onNext("");
                        }
                    }
                }).compose(new DefaultTransformer<>())
                        .subscribe(new RxOberver<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if (loadDialog != null) loadDialog.dismiss();
                            }

                            // An exception thrown by a DataUpdateUtil step stops the remaining
                            // steps and arrives here; update1 and update2 catch their own
                            // exceptions.
                            @Override
                            protected void onError(ResponeThrowable ex) {
                                ex.printStackTrace();
                                if (loadDialog != null) loadDialog.dismiss();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * 新SAVE 读旧SAVE 数据库
    *
    * */
    private void update2() {
        try {
            SharedPreferences update = App.getSharedApplication().getSharedPreferences("update1", Context.MODE_PRIVATE);
            // Reads this step's own "isDBupdata" flag, which records that the ModelToDB load has
            // finished once.
            isDBupdata = update.getBoolean("isDBupdata", false);
            if (AndroidUtil.isMPermission()) {
                int storage1 = ContextCompat.checkSelfPermission(App.getSharedApplication().getApplicationContext(), AppPermissions.permission_storage[0]);
                int storage2 = ContextCompat.checkSelfPermission(App.getSharedApplication().getApplicationContext(), AppPermissions.permission_storage[1]);
                // With runtime permissions, the migration runs only when both storage permissions
                // are held; otherwise permission is requested and the flag stays false, so a later
                // call retries.
                if (storage1 == PackageManager.PERMISSION_GRANTED && storage2 == PackageManager.PERMISSION_GRANTED) {
                    if (!isDBupdata) {
                        ModelToDB modelToDB = new ModelToDB();
                        modelToDB.onLoadOwantData();
                        // The flag is written only after onLoadOwantData returns; if that call
                        // throws, the catch below skips the write and the step is retried next
                        // time. commit() writes synchronously before the next step runs.
                        SharedPreferences.Editor edit = update.edit();
                        edit.putBoolean("isDBupdata", true);
                        edit.commit();
                    }
                } else {
                    requestStoragePermission(activity);
                }
            } else {
                // Without runtime permissions the same migration runs with no permission check.
                if (!isDBupdata) {
                    ModelToDB modelToDB = new ModelToDB();
                    modelToDB.onLoadOwantData();
                    SharedPreferences.Editor edit = update.edit();
                    edit.putBoolean("isDBupdata", true);
                    edit.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 1
    * 新SAVE 读旧SAVE 读旧pic 复制
    *
    * */
    private void update1(String appVersion) {
        // The "isupdata" flag is set even when the old folder has no files, but not when an
        // exception interrupts the copy or the migration, so only a completed run stops later
        // attempts.
        SharedPreferences update = App.getSharedApplication().getSharedPreferences("update1", Context.MODE_PRIVATE);
        boolean isupdata = update.getBoolean("isupdata", false);
        if (!isupdata) {
            try {

                String filepath = "/data/user/0/com.mind.siwei.daotu/files/MindManager";
                String picturepath = "/storage/emulated/0/Android/data/com.mind.siwei.daotu/cache/MindManager";
                // Destination folder under the external storage root for the copied pictures.
                String newpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ManagerMaps/";

                boolean isfile = FileSize.folderHasFile(filepath);
                FileSize.folderHasFile(picturepath);
                // Pictures are copied and the model list is read only when the old data folder has
                // files.
                if (isfile) {
                    FileSize.copy(picturepath, newpath);
                    gDataFromFile(filepath);
                    Update_First_Migration update_first_migration = new Update_First_Migration();
                    // Update_First_Migration gets the list, with the current version name, only
                    // when gDataFromFile read at least one item.
                    if (valueList.size() > 0) {
                        update_first_migration.updateTreemodel(valueList, appVersion);
                    }
                }
                SharedPreferences.Editor edit = update.edit();
                edit.putBoolean("isupdata", true);
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the serialized list from "gmodelList.tk" inside path; a missing folder or file leaves
     * valueList as it was.
     */
    private void gDataFromFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            File gfile = new File(file, "gmodelList.tk");
            if (gfile.exists()) {
                try (FileInputStream input = new FileInputStream(gfile);
                     ObjectInputStream inObj = new ObjectInputStream(input)) {
                    // Only the ArrayList part of the cast is checked at run time; any other object
                    // type throws ClassCastException, which is not caught here and reaches
                    // update1()'s catch.
                    ArrayList<GridItemModel> gList = (ArrayList<GridItemModel>) inObj.readObject();
                    // Clearing after a successful read replaces any earlier contents; a failed
                    // read leaves them untouched.
                    valueList.clear();
                    valueList.addAll(gList);
                } catch (FileNotFoundException e) {

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A null activity makes this a no-op; otherwise the answer comes back to the activity's
     * permission callback with request code AppPermissions.request_permission_storage.
     */
    private void requestStoragePermission(Activity activity) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, AppPermissions.permission_storage, AppPermissions.request_permission_storage);
        }
    }
}
