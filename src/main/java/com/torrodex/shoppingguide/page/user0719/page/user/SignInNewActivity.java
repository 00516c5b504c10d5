package com.torrodex.shoppingguide.page.user0719.page.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The daily sign-in screen that the home and personal tabs open; a plain screen for now.
 */
public class SignInNewActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SignInNewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_new);
    }
}
