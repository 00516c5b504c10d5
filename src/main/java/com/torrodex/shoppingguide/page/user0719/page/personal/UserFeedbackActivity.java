package com.torrodex.shoppingguide.page.user0719.page.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The feedback page that the user tools open: only started by the code here, so a plain page under its title.
 */
public class UserFeedbackActivity extends AppCompatActivity {

    /** type: what the feedback is about (0 = the app); goodsId: the goods it concerns, or null. */
    public static Intent newIntent(Context context, int type, String goodsId) {
        // A reader of this intent must use the keys "type" and "goods_id". A null goodsId is still
        // put as an extra.
        return new Intent(context, UserFeedbackActivity.class).putExtra("type", type).putExtra("goods_id", goodsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_plain);
    }
}
