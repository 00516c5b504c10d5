/*
 * Reads app settings from string and bool resources on every call, with nothing cached.
 * getHelpTaoConfig wraps the tutorial address in a JumpBean.
 */
package com.torrodex.shoppingguide.config;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.JumpBean;
import com.torrodex.shoppingguide.GuideApplication;

/**
 * 应用配置：权益页地址、搜索页“找券教程”入口、个人中心页的选择和客服二维码，来自 res/values/app_config.xml。
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public String getRightsUrl() {
        return resources().getString(R.string.app_rights_url);
    }

    /** 个人 tab 是否为个人中心页（IndexPersonalCenterFragment） */
    public boolean isPersonalCenterPage() {
        return resources().getBoolean(R.bool.app_personal_center_page);
    }

    /** 在线客服的二维码图片地址 */
    public String getServiceCodeUrl() {
        return resources().getString(R.string.app_service_code_url);
    }

    /**
     * 找券教程入口；没有配置地址时为 null
     */
    public HelpTaoConfig getHelpTaoConfig() {
        // An empty tutorial address turns the entry off, and null is returned instead of a config.
        String url = resources().getString(R.string.app_help_tao_url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        JumpBean jump = new JumpBean();
        // The jump has type 0 and the address as its value. Its title comes from a separate string
        // resource.
        jump.setJump_type(0);
        jump.setJump_value(url);
        jump.setJump_title(resources().getString(R.string.app_help_tao_title));
        return new HelpTaoConfig(jump);
    }

    /**
     * Needs GuideApplication.onCreate to have run, because getInstance returns null before that.
     */
    private static Resources resources() {
        return GuideApplication.getInstance().getResources();
    }

    public static class HelpTaoConfig {

        private final JumpBean jump;

        HelpTaoConfig(JumpBean jump) {
            this.jump = jump;
        }

        public JumpBean getJump() {
            return jump;
        }
    }
}
