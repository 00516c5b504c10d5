package com.dtk.lib_view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view of posters, banners and avatars; ImageLoader loads into it.
 */
public class SuperDraweeView extends ImageView {

    /**
     * Adds nothing to ImageView; the three constructors pass straight through so layouts can
     * inflate it.
     */
    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
