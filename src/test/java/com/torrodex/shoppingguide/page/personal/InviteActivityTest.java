/*
 * Robolectric tests of the invite page against the rule's API server. Signed in, the page shows
 * the user's invite code and three posters, and its share button starts a chooser intent. Signed
 * out, with storage permissions granted first, the same button writes one poster file into the
 * app's external pictures folder. If a user id is written straight into the login preferences and
 * the server refuses its posters, the page shows its error view and hides the action bar.
 */
package com.torrodex.shoppingguide.page.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.login.LoginUtil;
import com.torrodex.shoppingguide.page.personal.invite.InviteActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static com.torrodex.shoppingguide.testing.PersonalTesting.click;
import static com.torrodex.shoppingguide.testing.PersonalTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    /**
     * The activity is set up fully, and the main looper is then idled so work the page posted
     * there has run before the tests read it.
     */
    private static InviteActivity open() {
        InviteActivity invite = Robolectric.setupActivity(InviteActivity.class);
        ShadowLooper.idleMainLooper();
        return invite;
    }

    private static String text(InviteActivity invite, int id) {
        return ((TextView) invite.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersCodeAndPostersAndSharesTheCard() {
        login("13800001001", "1234");
        InviteActivity invite = open();
        assertEquals("ORG1001", text(invite, R.id.tv_invite_code));
        // Three poster cards are expected in the list for this account.
        assertEquals(3, ((RecyclerView) invite.findViewById(R.id.recycerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.layout_action).getVisibility());

        click(invite.findViewById(R.id.tv_share));
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        // Sharing goes through a chooser intent, ACTION_CHOOSER, rather than straight to one
        // target app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void signedOutTheButtonSavesThePosterPicture() {
        // The two storage permissions are granted to the application before the page starts, so
        // the test reaches the saving step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InviteActivity invite = open();
        // Signed out, the invite code text is empty.
        assertEquals("", text(invite, R.id.tv_invite_code));
        click(invite.findViewById(R.id.tv_share));
        // listFiles() returns null if the folder does not exist, which would end the test with a
        // NullPointerException here.
        File[] saved = invite.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is expected, named with the dtk_invite_ prefix and with a size above
        // zero.
        assertTrue(saved[0].getName().startsWith("dtk_invite_") && saved[0].length() > 0);
    }

    @Test
    public void refusedPostersShowTheErrorView() {
        // Only the user id is written into the login preferences, bypassing login(...). commit()
        // writes synchronously, so the page reads the value when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(LoginUtil.KEY_USER_ID, "9999").commit();
        InviteActivity invite = open();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.load_status_error).getVisibility());
        assertEquals(View.GONE, invite.findViewById(R.id.layout_action).getVisibility());
    }
}
