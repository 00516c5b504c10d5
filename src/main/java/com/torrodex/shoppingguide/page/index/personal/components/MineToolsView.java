package com.torrodex.shoppingguide.page.index.personal.components;

import android.content.Context;

import com.dtk.lib_base.entity.PersonalToolsBean;

/**
 * The user's own tools module (collections, footprint, share, feedback ...): four icons a row.
 */
public class MineToolsView extends ModuleGridView<PersonalToolsBean> {

    public MineToolsView(Context context) {
        // Four cells a row. Each cell shows the tool's picture and its name.
        super(context, 4);
    }

    @Override
    protected String imageOf(PersonalToolsBean item) {
        return item.getPicResourceUrl();
    }

    @Override
    protected String labelOf(PersonalToolsBean item) {
        return item.getName();
    }
}
