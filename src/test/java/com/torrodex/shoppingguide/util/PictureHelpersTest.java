/*
 * Tests bitmap helpers with Robolectric's native graphics so that pixels are really drawn and can
 * be read back. It covers QR code creation and centre overlay, a Glide round-corner
 * transformation, and saving a view screenshot as a PNG. Each test builds its own bitmaps or
 * views. The screenshot test also lists the "image" folder of external storage, where
 * saveViewAsPng is expected to write.
 */
package com.torrodex.shoppingguide.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.torrodex.shoppingguide.page.detail.util.ViewScreenshotUtil;
import com.torrodex.shoppingguide.page.index.personal.RoundCornerTransformation;
import com.torrodex.shoppingguide.util.picload.QrCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes getPixel return the colours actually drawn, which the corner and
 * centre checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureHelpersTest {

    @Test
    public void qrCodeOfEmptyTextIsNullAndOverlayKeepsOrRejects() {
        // Empty text gives no QR code. A null base gives null, and a null centre image returns the
        // very same base bitmap.
        assertNull(QrCodeUtil.createQrCode(""));
        assertNull(QrCodeUtil.overlayCenterBitmap(null, null));
        Bitmap code = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        assertSame(code, QrCodeUtil.overlayCenterBitmap(code, null));
    }

    @Test
    public void roundCornerTransformationKeepsTheSizeAndClearsTheCorners() {
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // A 100×60 red source with radius 20 must come back as a new bitmap of the same size.
        Bitmap out = new RoundCornerTransformation(RuntimeEnvironment.getApplication(), 20)
                .transform(BitmapResource.obtain(source, new BitmapPoolAdapter()), 100, 60).get();
        assertNotSame(source, out);
        assertEquals(100, out.getWidth());
        assertEquals(60, out.getHeight());
        // The corner pixels (0,0) and (99,59) lie outside the rounded shape, so they are fully
        // transparent. The centre (50,30) stays opaque red.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(99, 59)));
        assertEquals(Color.RED, out.getPixel(50, 30));
    }

    @Test
    public void screenshotOfAViewIsSavedAndAnEmptyViewGivesNone() {
        LinearLayout view = new LinearLayout(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLUE);
        // Exact 120×80 measure and layout give the view real bounds to draw into. Without them it
        // would stay 0×0.
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 80);
        ViewScreenshotUtil.saveViewAsPng(view, RuntimeEnvironment.getApplication(), 100, null);
        File dir = new File(Environment.getExternalStorageDirectory(), "image");
        // listFiles returns null when the folder does not exist, so the not-null check comes
        // first. Exactly one non-empty "screenshot_" file is expected.
        File[] saved = dir.listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("screenshot_") && saved[0].length() > 0);

        // An unmeasured View is 0×0, so no bitmap can be made and null comes back.
        assertNull(ViewScreenshotUtil.convertViewToBitmap(new View(RuntimeEnvironment.getApplication())));
        // A null bitmap writes nothing, so no file named none.png may appear.
        ViewScreenshotUtil.saveBitmapToFile(RuntimeEnvironment.getApplication(), null, 100, "none.png");
        assertFalse(new File(dir, "none.png").exists());
    }
}
