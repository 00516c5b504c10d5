package com.torrodex.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The message centre that the home tab opens for a logged-in user; a plain screen.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads no extras, so a plain Intent naming the class opens it.
        setContentView(R.layout.activity_message);
    }
}
