/*
 * Checks, under Robolectric, that ToastUtils shows its text in the custom toast layout with the
 * asked-for duration and skips empty text. It also checks that NewArrivalToast builds a
 * top-aligned toast carrying its message. Each check reads back the toast that ShadowToast last
 * recorded.
 */
package com.torrodex.shoppingguide.widget;

import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.toast.NewArrivalToast;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ToastsTest {

    /**
     * Reads the latest toast's custom text view, so it throws when no toast has been shown.
     */
    private static String shownText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void toastShowsItsTextAndTheResourceText() {
        ToastUtils.showShort("Saved");
        assertEquals("Saved", shownText());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // Passes a string resource id, so the toast must show the resolved string, not the number.
        ToastUtils.showLong(R.string.dialog_ok);
        assertEquals("确定", shownText());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void emptyTextShowsNoToast() {
        ToastUtils.showShort("");
        // Robolectric resets ShadowToast before each test, so null here means this call showed
        // nothing.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void newArrivalToastShowsTheMessageAtTheTopWhenShown() {
        Toast toast = NewArrivalToast.createArrivalToast(RuntimeEnvironment.getApplication(), "2 new goods", Toast.LENGTH_LONG);
        assertEquals("2 new goods", ((TextView) toast.getView().findViewById(R.id.tv_toast_arrival)).getText().toString());
        // Gravity is checked before show(), so createArrivalToast itself must set it.
        assertEquals(android.view.Gravity.TOP, toast.getGravity());
        // Only show() makes the toast the one ShadowToast reports as latest.
        toast.show();
        assertEquals(toast, ShadowToast.getLatestToast());
    }
}
