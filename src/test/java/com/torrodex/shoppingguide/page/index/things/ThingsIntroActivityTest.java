/*
 * Checks ThingsIntroActivity as started by its own createIntent. Opening it records the intro as
 * shown, each tap on the picture steps to the next picture resource, and the tap after the third
 * picture closes it. The skip text closes it at once.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.support.v7.widget.AppCompatImageView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.cache.prefs.IntroPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods-things intro as the tab opens it: three pictures tapped through, or skipped. */
@RunWith(RobolectricTestRunner.class)
public class ThingsIntroActivityTest {

    private static ThingsIntroActivity open() {
        return Robolectric.buildActivity(ThingsIntroActivity.class,
                ThingsIntroActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Compares the resource id Robolectric records for the drawable, so the test checks which
     * mipmap is shown without comparing bitmaps.
     */
    private static int shown(ThingsIntroActivity intro) {
        return shadowOf(((AppCompatImageView) intro.findViewById(R.id.img_intross)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks and runs the main looper, which lets ButterKnife's debounced clicks take the next one. */
    private static void click(ThingsIntroActivity intro, int id) {
        intro.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapsStepThroughTheThreePicturesThenClose() {
        ThingsIntroActivity intro = open();
        // Opening alone records the intro as shown, before any tap.
        assertTrue(IntroPrefs.isThingsIntroShown());
        assertEquals(R.mipmap.bg_intro_thing1, shown(intro));
        click(intro, R.id.img_intross);
        assertEquals(R.mipmap.bg_intro_thing2, shown(intro));
        click(intro, R.id.img_intross);
        assertEquals(R.mipmap.bg_intro_thing3, shown(intro));
        // The activity stays open while the third picture is shown; only the next tap finishes it.
        assertFalse(intro.isFinishing());
        click(intro, R.id.img_intross);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipClosesIt() {
        ThingsIntroActivity intro = open();
        click(intro, R.id.tv_pass_intro);
        assertTrue(intro.isFinishing());
    }
}
