package com.ixlarel.mindmapping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixlarel.mindmapping.R;

/**
 * A progress wheel with a line of text, shown while work runs.
 */
public class LoadDialog extends Dialog {

    private final TextView tvName;

    public LoadDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_load);
        tvName = findViewById(R.id.tv_load_name);
    }

    public void setName(String name) {
        tvName.setText(name);
    }
}
