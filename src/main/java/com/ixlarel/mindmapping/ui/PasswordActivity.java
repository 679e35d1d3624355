package com.ixlarel.mindmapping.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Sign-up's next step, started by RegistActivity with email, tmpToken and type.
 */
public class PasswordActivity extends AppCompatActivity {
}
