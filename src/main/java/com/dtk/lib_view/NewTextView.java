package com.dtk.lib_view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The library's text view, used in layouts where a plain text view shows a long text.
 */
public class NewTextView extends AppCompatTextView {

    /**
     * Adds nothing to AppCompatTextView; the three constructors pass straight through so layouts
     * can inflate it.
     */
    public NewTextView(Context context) {
        super(context);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
