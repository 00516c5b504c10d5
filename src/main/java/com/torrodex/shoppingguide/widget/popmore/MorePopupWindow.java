package com.torrodex.shoppingguide.widget.popmore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.torrodex.shoppingguide.base.AppActivityManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;

/**
 * 商品详情右上角的“更多”菜单：回到首页。
 */
public class MorePopupWindow {

    public static void show(Activity activity, IntentGoodsDetailBean bean, View anchor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_pop_more, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.tv_pop_more_home).setOnClickListener(v -> {
            popupWindow.dismiss();
            AppActivityManager.getInstance().finishAllActivities();
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setUrl("HomePage");
            intentDataBean.setType(-1);
            Intent intent = new Intent(activity, IndexActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            intent.putExtra("INTENT_FROM_TYPE", "intent_tag_normal_start");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        });
        popupWindow.showAsDropDown(anchor);
    }
}
