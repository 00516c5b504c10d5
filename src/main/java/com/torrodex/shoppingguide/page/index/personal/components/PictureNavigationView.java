package com.torrodex.shoppingguide.page.index.personal.components;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MGuidanceData;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture navigation module: its entries page after page (four a row for pages of eight, else
 * five), each opening where its jump leads.
 */
public class PictureNavigationView extends ModuleGridView<MGuidanceData.GuidanceItem> {

    public PictureNavigationView(Context context) {
        super(context, 5);
        // A click jumps by the clicked item. The context must be an Activity.
        setItemClickListener((view, position) -> JumpHelper.jump((Activity) getContext(), getItem(position).getJumpBean(), ""));
    }

    /** pickData: the module (MGuidanceData as JSON); position and the flag are not used by this view. */
    public void setData(HomePickData pickData, int position, boolean flag) {
        MGuidanceData guidance = new Gson().fromJson(pickData.getModuleDataJsonStr(), MGuidanceData.class);
        List<MGuidanceData.GuidanceItem> items = new ArrayList<>();
        if (guidance.getGuidanceItemSplitList() != null) {
            // The server's pages are joined into one list, and the grid wraps them by its column
            // count.
            for (List<MGuidanceData.GuidanceItem> page : guidance.getGuidanceItemSplitList()) {
                items.addAll(page);
            }
        }
        // Module 2 gets four columns and any other module gets five. A page of eight then fills
        // two rows of four.
        setNumColumns(pickData.getModule() == 2 ? 4 : 5);
        setData(items);
    }

    @Override
    protected String imageOf(MGuidanceData.GuidanceItem item) {
        return item.getItemIconUrl();
    }

    @Override
    protected String labelOf(MGuidanceData.GuidanceItem item) {
        return item.getItemTitle();
    }
}
