package com.torrodex.shoppingguide.page.personal.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The new users' page that the user tools open: only started by the code here, so a plain page under its title.
 */
public class NewUserIntroActivity extends AppCompatActivity {

    /** needShare: whether the page offers to share goods (the point centre's share switch). */
    public static Intent newIntent(Context context, boolean needShare) {
        // The flag travels under the extra key "need_share"; whatever reads it must use the same
        // key.
        return new Intent(context, NewUserIntroActivity.class).putExtra("need_share", needShare);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the plain personal layout and keeps no state to restore.
        setContentView(R.layout.activity_personal_plain);
    }
}
