/*
 * Drives the sign-up screen under Robolectric against a local account server that the JVM launches
 * from source before any test. The server's output is read on a background thread into
 * serverLines, and mailedCode scans those lines for the code the server prints for an email. The
 * tests click real views and wait on the main looper for the screen to react. Each test uses a
 * different email, so codes and the one-minute resend limit of one test don't affect another.
 */
package com.ixlarel.mindmapping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarel.mindmapping.MainLooper;
import com.ixlarel.mindmapping.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs against the account-server stand-in of stubs/server, on the port of the app's base_url. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    private static Process server;
    /**
     * The reader thread appends while test code iterates; the copy-on-write list lets iteration
     * run over a snapshot without a concurrent-modification failure.
     */
    private static final List<String> serverLines = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        // Launches the server source file directly with the running JVM's java binary, merging
        // stderr into stdout so one stream carries all its lines.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AccountServer.java", "8765")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // readLine blocks until the server prints its first line, so no test starts before the
        // port is bound.
        String first = out.readLine();
        assertEquals("listening on 8765", first);
        // Draining the rest of the output keeps the child from blocking on a full pipe, and the
        // daemon flag keeps this thread from holding the JVM open.
        Thread reader = new Thread(() -> out.lines().forEach(serverLines::add));
        reader.setDaemon(true);
        reader.start();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void registersAnEmailWithTheMailedCode() {
        // Walks Main to Login to Regist, passing each started intent to the next activity so its
        // extras carry over.
        Intent login = clickEntry(Robolectric.buildActivity(MainActivity.class).setup().get());
        Intent regist = clickEntry(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class, regist).setup().get();

        activity.etEmail.setText("ada@example.com");
        click(activity.tvSendCode);
        // Waits until the send button's text reads 59s, taken as the sign that the server answered
        // and the countdown began.
        MainLooper.idleUntil(() -> "59s".contentEquals(activity.tvSendCode.getText()));
        assertEquals(View.VISIBLE, activity.llRegistCode.getVisibility());
        assertFalse(activity.tvSendCode.isClickable());

        // The server printed this code when it accepted the send request; checking it with the
        // server returns 200 and removes the code.
        activity.etCode.setText(mailedCode("ada@example.com"));
        click(activity.tvNext);
        MainLooper.idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ada@example.com", next.getStringExtra("email"));
        // The token is the UUID the server adds to its 200 answer.
        assertFalse(next.getStringExtra("tmpToken").isEmpty());
        assertEquals("regist", next.getStringExtra("type"));
    }

    @Test
    public void errorStatesShowTheirMessages() {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Without an @ the client rejects the email itself, so the toast appears and no dialog is
        // shown.
        activity.etEmail.setText("bob.example.com");
        click(activity.tvSendCode);
        assertEquals(activity.getString(R.string.email_err), ShadowToast.getTextOfLatestToast());
        assertNull("nothing was sent", ShadowDialog.getLatestDialog());

        activity.etEmail.setText("bob@example.com");
        click(activity.tvSendCode);
        MainLooper.idleUntil(() -> activity.llRegistCode.getVisibility() == View.VISIBLE);
        activity.etCode.setText("wrong");
        click(activity.tvNext);
        // The server answers 202 for a wrong code but keeps the code stored.
        awaitToast(activity.getString(R.string.checkedcode_err202));

        // A fresh screen resending for the same email within a minute gets 201 from the server.
        RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        again.etEmail.setText("bob@example.com");
        click(again.tvSendCode);
        awaitToast(again.getString(R.string.getcode_err201));
    }

    @Test
    public void watchersEnableSendAndNext() {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        activity.etEmail.setText("cy@example.com");
        assertTrue(activity.tvSendCode.isClickable());
        assertEquals(View.VISIBLE, activity.ivEmailClear.getVisibility());
        assertFalse(activity.tvNext.isClickable());
        activity.etCode.setText("123456");
        assertTrue(activity.tvNext.isClickable());

        // Clearing the email must also turn off send and next, even though a code is still typed.
        click(activity.ivEmailClear);
        assertEquals("", activity.etEmail.getText().toString());
        assertEquals(View.GONE, activity.ivEmailClear.getVisibility());
        assertFalse(activity.tvSendCode.isClickable());
        assertFalse(activity.tvNext.isClickable());
    }

    @Test
    public void helpDialogAndLoginLink() {
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        click(activity.tvRegistNoVerificationCode);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(activity.getString(R.string.no_verification_code_found),
                ((TextView) help.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.no_verification_code_found_note),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());

        click(activity.findViewById(R.id.tv_regist_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Clicks and lets the click debouncer enable clicks again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the one entry of a screen, and returns the activity it starts. */
    private static Intent clickEntry(Activity activity) {
        click(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void awaitToast(String text) {
        MainLooper.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the stand-in "mailed" to the email: its line "code <email> <code>". */
    private static String mailedCode(String email) {
        // A one-element array lets the lambda set the result; each pass rescans all lines, so the
        // last matching line wins.
        String[] code = new String[1];
        MainLooper.idleUntil(() -> {
            for (String line : serverLines) {
                if (line.startsWith("code " + email + " ")) {
                    code[0] = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }
}
