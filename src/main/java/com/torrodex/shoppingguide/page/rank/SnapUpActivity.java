package com.torrodex.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The snap-up rank page: hosts the rank of every category (SnapUpListFragment, page id -2) and the
 * float button it drives; the intent's "PAGE_STR_PARAM1", when given, is the goods id that the rank highlights.
 */
public class SnapUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_up);
        // Added on first creation only. After recreation the fragment manager restores the list,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // Without a "PAGE_STR_PARAM1" extra the goods id passed on is null.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.snap_up_container, SnapUpListFragment.newInstance(-2, getTitle().toString(), 0, "",
                            getIntent().getStringExtra("PAGE_STR_PARAM1")))
                    .commit();
        }
    }

    /**
     * The float button views are looked up on each call; each getter returns null if the layout
     * lacks the id.
     */
    public RelativeLayout getRelativeFloatBtn() {
        return (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    public LinearLayout getLinearFloatBtnNum() {
        return (LinearLayout) findViewById(R.id.linear_float_btn_num);
    }

    public TextView getTvFloatBtnNumCurrent() {
        return (TextView) findViewById(R.id.tv_float_btn_num_current);
    }

    public TextView getTvFloatBtnNumTotal() {
        return (TextView) findViewById(R.id.tv_float_btn_num_total);
    }

    public LinearLayout getLinearFloatBtnToTop() {
        return (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
    }
}
