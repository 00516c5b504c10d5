package com.torrodex.shoppingguide.page.index.shogakuin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The new users' course page that the hot proxy area opens: only started by the code here, so a plain page under its title.
 */
public class NewCourseActivity extends AppCompatActivity {

    public static Intent newIntent(Context context) {
        // Carries no extras, and the page reads none.
        return new Intent(context, NewCourseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout. No data is loaded.
        setContentView(R.layout.activity_personal_plain);
    }
}
