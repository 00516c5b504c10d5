package com.torrodex.shoppingguide.page.index.personal.components;

import android.content.Context;

import com.dtk.lib_base.entity.PersonalTkConfigBean;

/**
 * The activities module: a row of activity pictures with their titles.
 */
public class ActivitiesView extends ModuleGridView<PersonalTkConfigBean> {

    public ActivitiesView(Context context) {
        // Three cells a row. Each cell shows the entry's img and its name.
        super(context, 3);
    }

    @Override
    protected String imageOf(PersonalTkConfigBean item) {
        return item.getImg();
    }

    @Override
    protected String labelOf(PersonalTkConfigBean item) {
        return item.getName();
    }
}
