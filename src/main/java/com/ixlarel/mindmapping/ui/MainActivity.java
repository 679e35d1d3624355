/*
 * Launcher screen: its content is one code-built button that opens LoginActivity, and onCreate
 * starts the data upgrade through UpgradeManager. When storage permission is missing the upgrade
 * asks for it, as UpgradeManagerTest checks, and a grant arriving in onRequestPermissionsResult
 * starts the upgrade again.
 */
package com.ixlarel.mindmapping.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixlarel.mindmapping.AppPermissions;
import com.ixlarel.mindmapping.R;
import com.ixlarel.mindmapping.manager.UpgradeManager;

/**
 * The launcher: upgrades an earlier install's data, and leads to the login.
 */
public class MainActivity extends AppCompatActivity {

    private UpgradeManager upgradeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText(R.string.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        setContentView(login);
        // Kept in a field so the permission result can rerun the same manager.
        upgradeManager = new UpgradeManager(this);
        upgradeManager.update(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant is answered: after a denial, asking again at once would loop.
        if (requestCode == AppPermissions.request_permission_storage && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            upgradeManager.update(this);
        }
    }
}
