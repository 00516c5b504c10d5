package com.torrodex.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The user's browsed goods (footprint) page: only started by the code here, so a plain page under its title.
 */
public class BrowseGoodsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_personal_plain with CollectGoodsListActivity, so a change to that layout
        // shows on both pages.
        setContentView(R.layout.activity_personal_plain);
    }
}
