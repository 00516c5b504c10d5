package com.torrodex.shoppingguide.page.personal.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The invite-code input page that the personal tab opens for a user without an inviter: only started by the code here, so a plain page under its title.
 */
public class InputInviteCodeActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        // No extras: the page needs nothing from whoever opens it.
        return new Intent(context, InputInviteCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the plain personal layout and keeps no state to restore.
        setContentView(R.layout.activity_personal_plain);
    }
}
