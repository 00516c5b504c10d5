/*
 * A two-column grid of the tk tools' pictures, with no labels.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.content.Context;

import com.dtk.lib_base.entity.PersonalTkConfigBean;

/**
 * The tk tools module: two picture entries side by side.
 */
public class PersonalTKToolsView extends ModuleGridView<PersonalTkConfigBean> {

    public PersonalTKToolsView(Context context) {
        super(context, 2);
    }

    @Override
    protected String imageOf(PersonalTkConfigBean item) {
        return item.getImg();
    }

    @Override
    protected String labelOf(PersonalTkConfigBean item) {
        // A null label makes ModuleGridView hide each cell's text, so only the pictures show.
        return null;
    }
}
