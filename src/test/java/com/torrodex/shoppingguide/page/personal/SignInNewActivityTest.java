/*
 * Robolectric tests of the daily sign-in page against the rule's API server. Signed in, the page
 * shows the streak, points and today's reward. A first sign opens a PointGetDialog, and closing it
 * leaves updated figures. A second sign shows the server's refusal in a custom toast and changes
 * nothing. Signed out, the page shows the login prompts, and signing shows the server's refusal.
 */
package com.torrodex.shoppingguide.page.personal;

import android.app.Dialog;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.torrodex.shoppingguide.testing.ApiServerRule;
import com.torrodex.shoppingguide.widget.dialog.PointGetDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torrodex.shoppingguide.testing.PersonalTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInNewActivityTest {

    @Rule
    public final ApiServerRule rule = new ApiServerRule();

    private static String text(SignInNewActivity sign, int id) {
        return ((TextView) sign.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the custom toast view; getLatestToast() returns null if no toast was
     * shown, and the test then fails with a NullPointerException.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void signsTodayOnceAndASecondSignIsRefusedAsTheServerSays() {
        login("13800001001", "1234");
        SignInNewActivity sign = Robolectric.setupActivity(SignInNewActivity.class);
        // Before signing, the account has a streak of 2 days and 320 points, and today's sign is
        // worth 15.
        assertEquals("已连续签到 2 天 · 积分 320", text(sign, R.id.tv_sign_detail));
        assertEquals("今日签到可得 15 积分", text(sign, R.id.tv_sign_point));
        assertEquals("今日还未签到，已 0 天没签到", text(sign, R.id.tv_sign_notice));

        sign.findViewById(R.id.btn_sign).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof PointGetDialog);
        // The reward dialog states the 15 points earned by today's sign.
        assertEquals("签到成功，获得 15 积分", ((TextView) reward.findViewById(R.id.tv_dialog_point_num)).getText().toString());
        reward.findViewById(R.id.linear_dialog_point_close_btn).performClick();
        assertFalse(reward.isShowing());
        // After the dialog closes, the figures have moved on: the streak goes from 2 to 3 days and
        // the points from 320 + 15 = 335, and tomorrow's sign is worth 20.
        assertEquals("已连续签到 3 天 · 积分 335", text(sign, R.id.tv_sign_detail));
        assertEquals("今日已签到", text(sign, R.id.tv_sign_point));
        assertEquals("今日已签到，明日签到可得 20 积分", text(sign, R.id.tv_sign_notice));

        // A second sign on the same day is refused with a toast, and the streak and points stay at
        // 3 and 335.
        sign.findViewById(R.id.btn_sign).performClick();
        assertEquals("今日已签到，明天再来吧", toast());
        assertEquals("已连续签到 3 天 · 积分 335", text(sign, R.id.tv_sign_detail));
    }

    @Test
    public void signedOutTheServersRefusalIsShown() {
        // Signed out: no login(...) call, so the detail line asks the user to log in.
        SignInNewActivity sign = Robolectric.setupActivity(SignInNewActivity.class);
        assertEquals("请先登录", text(sign, R.id.tv_sign_detail));
        assertEquals("登录后签到领积分", text(sign, R.id.tv_sign_notice));
        sign.findViewById(R.id.btn_sign).performClick();
        assertEquals("请先登录", toast());
    }
}
