package com.ixlarel.mindmapping.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened for a new user; marks the user as seen, so it opens on the first start only.
 */
public class SkinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("newUser", Context.MODE_PRIVATE).edit()
                .putBoolean("newUser", true).putBoolean("newWork", true).apply();
    }
}
