/*
 * Screen whose whole content is one button, labelled from R.string.regist and built in code rather
 * than from a layout, that starts RegistActivity.
 */
package com.ixlarel.mindmapping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixlarel.mindmapping.R;

/**
 * The way to sign-up.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button regist = new Button(this);
        regist.setText(R.string.regist);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity.this serves as the context, since plain this here is the click
                // listener.
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
            }
        });
        setContentView(regist);
    }
}
