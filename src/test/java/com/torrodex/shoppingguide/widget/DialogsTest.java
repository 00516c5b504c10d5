/*
 * Tests each of the app's dialogs under Robolectric in a FragmentActivity that is made fresh per
 * test. Builders set texts and listeners, show() inflates the layout, and the tests then read text
 * views or click views by id. Button listeners append a name to the clicks list through record, so
 * the final string shows both which callbacks fired and in what order. Dialog fragments are shown
 * through the activity's support FragmentManager and need the main looper idled before their views
 * exist. The RoundProgressDialog tests drive window focus and back key events by hand.
 */
package com.torrodex.shoppingguide.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ShareChanelLocalBean;
import com.torrodex.shoppingguide.util.dialog.ThingShareDialogFragment;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment1;
import com.torrodex.shoppingguide.widget.dialog.DtkDialog;
import com.torrodex.shoppingguide.widget.dialog.NormDialog;
import com.torrodex.shoppingguide.widget.dialog.NormalDialog;
import com.torrodex.shoppingguide.widget.dialog.PassRemindDialog;
import com.torrodex.shoppingguide.widget.dialog.PointGetDialog;
import com.torrodex.shoppingguide.widget.dialog.RoundProgressDialog;
import com.torrodex.shoppingguide.widget.dialog.ServiceCodeDialog;
import com.torrodex.shoppingguide.widget.dialog.SettingDialog;
import com.torrodex.shoppingguide.widget.dialog.TextRemindDialog;
import com.torrodex.shoppingguide.widget.dialog.TwoMessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit builds a new instance per test, so each test's clicks start empty.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The listener ignores the dialog and button arguments and appends only the name, so list
     * order equals firing order.
     */
    private DialogInterface.OnClickListener record(String name) {
        return (dialog, which) -> clicks.add(name);
    }

    /**
     * The id must name a TextView inside the shown dialog, otherwise the cast or the null lookup
     * throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The looper is not idled after the click, so the listeners under test must run synchronously
     * inside performClick.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void dtkDialogShowsItsTextsAndCallsItsButtons() {
        DtkDialog dialog = new DtkDialog.DtkDialogBuilder(activity).setTitle("Title").setMessage("Message")
                .setPositiveText("Yes").setNegativeText("No")
                .setPositiveListener(record("pos")).setNegativeListener(record("neg")).build();
        dialog.show();
        assertEquals("Title", text(dialog, R.id.tv_dtk_dialog_title));
        assertEquals("Message", text(dialog, R.id.tv_dtk_message));
        // The positive button's own text view carries the label that was given.
        assertEquals("Yes", text(dialog, R.id.btn_dtk_dialog_positive));
        click(dialog, R.id.btn_dtk_dialog_positive);
        click(dialog, R.id.btn_dtk_dialog_negative);
        // Positive and then negative each call their own listener exactly once, in click order.
        assertEquals("[pos, neg]", clicks.toString());
    }

    @Test
    public void normDialogPrefersMessagesOverFallbacksAndShowsButtonsWithText() {
        // Because message1 is set, its fallback "unused" is ignored. Message2 is unset, so its
        // fallback "Second" fills that line.
        NormDialog dialog = new NormDialog.NormDialogBuilder(activity)
                .setMessage1(new SpannableString("First")).setFallbackMessage1(new SpannableString("unused"))
                .setFallbackMessage2(new SpannableString("Second"))
                .setPositiveText("Go").setNegativeText("")
                .setPositiveListener(record("pos")).setCloseTopListener(record("top")).build();
        dialog.show();
        assertEquals("First", text(dialog, R.id.tv_dialog_norm_message1));
        assertEquals("Second", text(dialog, R.id.tv_dialog_norm_message2));
        // A button given non-empty text is made visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_dialog_norm_pos_btn).getVisibility());
        // an empty text leaves the button as the layout has it: hidden
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_dialog_norm_neg_btn).getVisibility());
        // The bottom close button also stays hidden in this setup.
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_dialog_norm_close_btn_bottom).getVisibility());
        click(dialog, R.id.linear_dialog_norm_pos_btn);
        // The top close button calls the listener given by setCloseTopListener.
        click(dialog, R.id.linear_dialog_norm_close_btn_top);
        assertEquals("[pos, top]", clicks.toString());
    }

    @Test
    public void normalDialogShowsTitleAndMessage() {
        // NormalDialog uses the norm dialog's ids: the title lands in message1 and the spanned
        // message in message2.
        NormalDialog dialog = new NormalDialog.Builder(activity).setTitle("Title")
                .setSpannedMessage(new SpannableString("Spanned")).setNegativeText("Back")
                .setNegativeListener(record("neg")).build();
        dialog.show();
        assertEquals("Title", text(dialog, R.id.tv_dialog_norm_message1));
        assertEquals("Spanned", text(dialog, R.id.tv_dialog_norm_message2));
        assertEquals("Back", text(dialog, R.id.tv_dialog_norm_neg_btn));
        // The click goes to the negative button's container, not to its text view.
        click(dialog, R.id.linear_dialog_norm_neg_btn);
        assertEquals("[neg]", clicks.toString());
    }

    @Test
    public void buttonsTappedWithoutTheirListenersLeaveTheDialogsOpen() {
        // Given positive text but no positive listener, a tap must not close the dialog.
        NormalDialog normal = new NormalDialog.Builder(activity).setPositiveText("OK").build();
        normal.show();
        click(normal, R.id.linear_dialog_norm_pos_btn);
        assertTrue(normal.isShowing());

        // With neither go nor close listener set, both taps leave this dialog open.
        PassRemindDialog remind = new PassRemindDialog.PassRemindDialogBuilder(activity).build();
        remind.show();
        click(remind, R.id.linear_pass_remind_dialog_go);
        click(remind, R.id.linear_pass_remind_dialog_close);
        assertTrue(remind.isShowing());

        // Only the negative listener is set here, so tapping the positive button does nothing.
        TwoMessageDialog two = new TwoMessageDialog.TwoMessageDialogBuilder(activity).setMessage1("One")
                .setNegativeListener(record("neg")).build();
        two.show();
        click(two, R.id.setting_dialog_positiveButton);
        assertTrue(two.isShowing());
    }

    @Test
    public void passRemindDialogCallsGoAndClose() {
        // Go and close each fire their listener once, in click order.
        PassRemindDialog dialog = new PassRemindDialog.PassRemindDialogBuilder(activity).setText("ignored")
                .setGoListener(record("go")).setCancelableAndCloseListener(false, record("close")).build();
        dialog.show();
        click(dialog, R.id.linear_pass_remind_dialog_go);
        click(dialog, R.id.linear_pass_remind_dialog_close);
        assertEquals("[go, close]", clicks.toString());
    }

    @Test
    public void pointGetDialogShowsThePoints() {
        // The points text is shown exactly as given, sign included.
        PointGetDialog dialog = new PointGetDialog.PointGetDialogBuilder(activity).setPoints("+20")
                .setPositiveListener(record("pos")).setCloseListener(record("close")).build();
        dialog.show();
        assertEquals("+20", text(dialog, R.id.tv_dialog_point_num));
        click(dialog, R.id.linear_dialog_point_pos_btn);
        click(dialog, R.id.linear_dialog_point_close_btn);
        assertEquals("[pos, close]", clicks.toString());
    }

    @Test
    public void serviceCodeDialogCallsSaveAndClose() {
        // Only the save and close callbacks are checked; what the image address loads is never
        // asserted.
        ServiceCodeDialog dialog = new ServiceCodeDialog.ServiceCodeDialogBuilder(activity)
                .setImageUrl("//127.0.0.1/code.png")
                .setSaveListener(record("save")).setCloseListener(record("close")).build();
        dialog.show();
        click(dialog, R.id.linear_contact_save_wx_code);
        click(dialog, R.id.linear_contact_close_btn);
        assertEquals("[save, close]", clicks.toString());
    }

    @Test
    public void settingAndTwoMessageDialogsHideTheTextsTheyAreNotGiven() {
        // Neither title nor message2 is given, so both views are hidden and only message1 and the
        // positive button show text.
        SettingDialog setting = new SettingDialog.SettingDialogBuilder(activity).setMessage1("One")
                .setPositiveText("OK").setPositiveListener(record("setting")).build();
        setting.show();
        assertEquals(View.GONE, setting.findViewById(R.id.tv_dialog_title).getVisibility());
        assertEquals("One", text(setting, R.id.tv_message1));
        assertEquals(View.GONE, setting.findViewById(R.id.tv_message2).getVisibility());
        assertEquals("OK", text(setting, R.id.setting_dialog_positiveButton));
        click(setting, R.id.setting_dialog_positiveButton);

        // Only message2 is given, so the message1 view is hidden.
        TwoMessageDialog two = new TwoMessageDialog.TwoMessageDialogBuilder(activity).setMessage2("Two")
                .setNegativeListener(record("two")).build();
        two.show();
        assertEquals(View.GONE, two.findViewById(R.id.tv_message1).getVisibility());
        assertEquals("Two", text(two, R.id.tv_message2));
        click(two, R.id.setting_dialog_negativeButton);
        // Both dialogs record into the same list, so this one string proves each listener fired
        // once.
        assertEquals("[setting, two]", clicks.toString());
    }

    @Test
    public void textRemindDialogClosesOnBackdropOnlyWhenAllowed() {
        // By default a tap on the backdrop closes the dialog, and the close button reports to its
        // listener first.
        TextRemindDialog dialog = new TextRemindDialog.TextRemindDialogBuilder(activity).setTitle("Rules")
                .setContent("Body").setCloseListener(record("close")).build();
        dialog.show();
        assertEquals("Rules", text(dialog, R.id.tv_dialog_text_remind_title));
        assertEquals("Body", text(dialog, R.id.tv_dialog_text_remind_content));
        click(dialog, R.id.linear_dialog_text_remind_close);
        assertEquals("[close]", clicks.toString());
        click(dialog, R.id.v_outside);
        assertFalse(dialog.isShowing());

        // With outside cancelling turned off, a tap on the backdrop must leave the dialog showing.
        TextRemindDialog kept = new TextRemindDialog.TextRemindDialogBuilder(activity)
                .setCanceledOnTouchOutside(false).build();
        kept.show();
        click(kept, R.id.v_outside);
        assertTrue(kept.isShowing());
    }

    @Test
    public void roundProgressDialogShowsProgressAndMessage() {
        RoundProgressDialog dialog = RoundProgressDialog.create(activity);
        dialog.show();
        // Focus is delivered by hand before progress and message are set. The next test checks the
        // values also apply without this call.
        dialog.onWindowFocusChanged(true);
        dialog.setProgress(40);
        dialog.setMessage("Downloading");
        RoundProgressBarWidthNumber bar = (RoundProgressBarWidthNumber) dialog.findViewById(R.id.progress_dialog_progress);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Downloading", text(dialog, R.id.progress_dialog_message));
        // cancel() closes the dialog.
        dialog.cancel();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void roundProgressDialogTakesProgressAndMessageAsSoonAsItShows() {
        // Without a focus change, values set right after show() must still reach the bar and the
        // message view.
        RoundProgressDialog dialog = RoundProgressDialog.create(activity);
        dialog.show();
        dialog.setProgress(15);
        dialog.setMessage("Starting");
        assertEquals(15, ((RoundProgressBarWidthNumber) dialog.findViewById(R.id.progress_dialog_progress)).getProgress());
        assertEquals("Starting", text(dialog, R.id.progress_dialog_message));
    }

    @Test
    public void roundProgressDialogFinishesItsPageOnTheSecondBackPressOnly() {
        RoundProgressDialog dialog = RoundProgressDialog.create(activity);
        // The dialog is not cancelable, so a back press cannot simply cancel it; exitOnDoubleBack
        // hands back presses to the host activity.
        dialog.setCancelable(false);
        dialog.exitOnDoubleBack(activity);
        dialog.show();
        // One full back press is a down event and then an up event. The first full press must
        // leave the activity running.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            dialog.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertFalse(activity.isFinishing());
        // The second full press finishes the host activity.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            dialog.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void commonShareDialogListsChannelsAndReportsTheTypeOfTheTappedOne() {
        FragmentActivity host = (FragmentActivity) activity;
        // The false flag builds the share grid without the copy entry.
        CommonShareDialogFragment fragment = CommonShareDialogFragment.newInstanceWithCopy(false);
        List<Integer> types = new ArrayList<>();
        // The listener receives the share type int of the tapped entry.
        fragment.setShareListener(types::add);
        fragment.show(host.getSupportFragmentManager(), "share");
        // Idling lets the fragment transaction commit and the dialog's view be created before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) fragment.getView().findViewById(R.id.grid_pop_share);
        // WeChat, moments, QQ and Weibo; the copy entry is left out as asked
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 of the four-entry grid reports the ShareItemListener.QQ type.
        grid.performItemClick(null, 2, 2);
        assertEquals("[" + CommonShareDialogFragment.ShareItemListener.QQ + "]", types.toString());
        // After cancel, the fragment counts as closed if it is being removed, has no dialog, or
        // its dialog is no longer showing.
        fragment.getView().findViewById(R.id.linear_pop_share_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.isRemoving() || fragment.getDialog() == null || !fragment.getDialog().isShowing());

        CommonShareDialogFragment1 withLink = CommonShareDialogFragment1.newInstanceWithCopy(false);
        withLink.show(host.getSupportFragmentManager(), "share1");
        ShadowLooper.idleMainLooper();
        GridView grid1 = (GridView) withLink.getView().findViewById(R.id.grid_pop_share);
        // its copy-link entry is left out as asked too
        assertEquals(4, grid1.getAdapter().getCount());
    }

    @Test
    public void thingShareDialogListsSaveVideoOnlyWhenAskedAndHandsTheTappedChannelsBeanOn() {
        FragmentActivity host = (FragmentActivity) activity;
        List<ShareChanelLocalBean> tapped = new ArrayList<>();
        // Passing true adds a save-video channel, giving six channels against five without it.
        ThingShareDialogFragment withVideo = ThingShareDialogFragment.newInstance(true);
        withVideo.setOnShareListener(tapped::add);
        withVideo.show(host.getSupportFragmentManager(), "withVideo");
        ShadowLooper.idleMainLooper();
        RecyclerView channels = (RecyclerView) withVideo.getView().findViewById(R.id.recycler);
        assertEquals(6, channels.getAdapter().getItemCount());
        // The first channel with video is tapped, and its bean is handed to the listener.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();

        ThingShareDialogFragment noVideo = ThingShareDialogFragment.newInstance(false);
        noVideo.setOnShareListener(tapped::add);
        noVideo.show(host.getSupportFragmentManager(), "noVideo");
        ShadowLooper.idleMainLooper();
        RecyclerView pictureChannels = (RecyclerView) noVideo.getView().findViewById(R.id.recycler);
        // Without video only five channels remain.
        assertEquals(5, pictureChannels.getAdapter().getItemCount());
        // 保存图片 is first now and keeps its type
        pictureChannels.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Beans arrive in tap order: save video with type 0 first, then save picture with type 1.
        assertEquals("保存视频", tapped.get(0).getLabel());
        assertEquals(0, tapped.get(0).getType());
        assertEquals("保存图片", tapped.get(1).getLabel());
        assertEquals(1, tapped.get(1).getType());
    }
}
