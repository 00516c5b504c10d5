/*
 * Connects MineFragment's view fields to views found by resource id in a source, and turns taps on
 * some of those views into calls on the fragment. bind looks up each view, casts it to the field's
 * type and stores it on target; for clickable views the same lookup is reused to attach a
 * debounced listener. unbind sets every field that bind stored back to null, so it belongs after
 * bind, once the views are no longer used. Both methods act only on the target passed in.
 */
package com.torrodex.shoppingguide.page.index.personal;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.CircleImageView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

/**
 * The type parameter lets one binder serve MineFragment and its subclasses, because every field
 * and method is reached through target.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is not in the
        // layout, so a missing view stops binding here instead of leaving a null field. castView
        // then casts to the field's type, and the same string names the field if that cast fails.
        target.load_status_view = finder.castView((View) finder.findRequiredView(source, R.id.load_status_view, "field 'load_status_view'"), R.id.load_status_view, "field 'load_status_view'");
        target.mine_topbar = finder.castView((View) finder.findRequiredView(source, R.id.mine_topbar, "field 'mine_topbar'"), R.id.mine_topbar, "field 'mine_topbar'");
        target.tv_mine_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_title, "field 'tv_mine_title'"), R.id.tv_mine_title, "field 'tv_mine_title'");
        // Holds each view that also gets a click listener, so the lookup done for the field is
        // reused for setOnClickListener instead of searching the layout twice.
        View view;
        // The description names both the field and the method, so an error for a missing view
        // points at both bindings.
        view = finder.findRequiredView(source, R.id.linear_personal_to_setting1, "field 'linear_personal_to_setting1' and method 'intentSetting'");
        target.linear_personal_to_setting1 = finder.castView(view, R.id.linear_personal_to_setting1, "field 'linear_personal_to_setting1'");
        // DebouncingOnClickListener passes a click on to doClick only while clicks are enabled,
        // then disables them until a task it posts to the view runs. A fast double tap on this or
        // any other such listener therefore calls intentSetting once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same target method as the listener on linear_personal_to_setting at the end of
                // bind, so both views lead to the same action.
                target.intentSetting();
            }
        });
        target.layout_content = finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'"), R.id.layout_content, "field 'layout_content'");
        // The field name and the id differ here (appBarLayout from R.id.app_bar), so when the
        // layout changes, search by the id.
        target.appBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'"), R.id.app_bar, "field 'appBarLayout'");
        target.layout_proxy_control = finder.castView((View) finder.findRequiredView(source, R.id.layout_proxy_control, "field 'layout_proxy_control'"), R.id.layout_proxy_control, "field 'layout_proxy_control'");
        target.layout_proxy_control1 = finder.castView((View) finder.findRequiredView(source, R.id.layout_proxy_control1, "field 'layout_proxy_control1'"), R.id.layout_proxy_control1, "field 'layout_proxy_control1'");
        target.layout_proxy_control2 = finder.castView((View) finder.findRequiredView(source, R.id.layout_proxy_control2, "field 'layout_proxy_control2'"), R.id.layout_proxy_control2, "field 'layout_proxy_control2'");
        target.layout_proxy_control3 = finder.castView((View) finder.findRequiredView(source, R.id.layout_proxy_control3, "field 'layout_proxy_control3'"), R.id.layout_proxy_control3, "field 'layout_proxy_control3'");
        target.layout_personal_module_user = finder.castView((View) finder.findRequiredView(source, R.id.layout_personal_module_user, "field 'layout_personal_module_user'"), R.id.layout_personal_module_user, "field 'layout_personal_module_user'");
        target.layoutAuthTip = finder.castView((View) finder.findRequiredView(source, R.id.layout_auth_tip, "field 'layoutAuthTip'"), R.id.layout_auth_tip, "field 'layoutAuthTip'");
        // This view is both stored as tvGoAuth and wired to toTbAuth, so a missing tv_go_auth
        // breaks both at once.
        view = finder.findRequiredView(source, R.id.tv_go_auth, "field 'tvGoAuth' and method 'toTbAuth'");
        target.tvGoAuth = finder.castView(view, R.id.tv_go_auth, "field 'tvGoAuth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toTbAuth();
            }
        });
        target.img_personal_user_logo = finder.castView((View) finder.findRequiredView(source, R.id.img_personal_user_logo, "field 'img_personal_user_logo'"), R.id.img_personal_user_logo, "field 'img_personal_user_logo'");
        target.layout_user_info = finder.castView((View) finder.findRequiredView(source, R.id.layout_user_info, "field 'layout_user_info'"), R.id.layout_user_info, "field 'layout_user_info'");
        target.tv_user_alias = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_alias, "field 'tv_user_alias'"), R.id.tv_user_alias, "field 'tv_user_alias'");
        target.tv_user_level = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_level, "field 'tv_user_level'"), R.id.tv_user_level, "field 'tv_user_level'");
        view = finder.findRequiredView(source, R.id.tv_personal_login_register, "field 'tv_personal_login_register' and method 'toLogin'");
        target.tv_personal_login_register = finder.castView(view, R.id.tv_personal_login_register, "field 'tv_personal_login_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toLogin();
            }
        });
        target.tv_tip2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip2, "field 'tv_tip2'"), R.id.tv_tip2, "field 'tv_tip2'");
        // The invite copy and invite input rows each keep a field and also route taps, to copyCode
        // and toInvite, unlike the plain text views around them.
        view = finder.findRequiredView(source, R.id.layout_invite_copy, "field 'layout_invite_copy' and method 'copyCode'");
        target.layout_invite_copy = finder.castView(view, R.id.layout_invite_copy, "field 'layout_invite_copy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyCode();
            }
        });
        target.tv_invite_code = finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_code, "field 'tv_invite_code'"), R.id.tv_invite_code, "field 'tv_invite_code'");
        // Assigned without castView because findRequiredView already returns a View. No cast
        // happens, so this id cannot fail with a type error.
        target.smart_divider = (View) finder.findRequiredView(source, R.id.smart_divider, "field 'smart_divider'");
        view = finder.findRequiredView(source, R.id.layout_invite_input, "field 'layout_invite_input' and method 'toInvite'");
        target.layout_invite_input = finder.castView(view, R.id.layout_invite_input, "field 'layout_invite_input'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toInvite();
            }
        });
        target.tv_invite_code_copy = finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_code_copy, "field 'tv_invite_code_copy'"), R.id.tv_invite_code_copy, "field 'tv_invite_code_copy'");
        target.tv_invite_code_input = finder.castView((View) finder.findRequiredView(source, R.id.tv_invite_code_input, "field 'tv_invite_code_input'"), R.id.tv_invite_code_input, "field 'tv_invite_code_input'");
        target.relativeSignBase = finder.castView((View) finder.findRequiredView(source, R.id.relative_sign_base, "field 'relativeSignBase'"), R.id.relative_sign_base, "field 'relativeSignBase'");
        target.linearPersonalSignIn = finder.castView((View) finder.findRequiredView(source, R.id.linear_personal_sign_in, "field 'linearPersonalSignIn'"), R.id.linear_personal_sign_in, "field 'linearPersonalSignIn'");
        target.tvSignRemind = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_remind, "field 'tvSignRemind'"), R.id.tv_sign_remind, "field 'tvSignRemind'");
        target.linearNotSignRemind = finder.castView((View) finder.findRequiredView(source, R.id.linear_not_sign_remind, "field 'linearNotSignRemind'"), R.id.linear_not_sign_remind, "field 'linearNotSignRemind'");
        target.tvNotSignRemind = finder.castView((View) finder.findRequiredView(source, R.id.tv_not_sign_remind, "field 'tvNotSignRemind'"), R.id.tv_not_sign_remind, "field 'tvNotSignRemind'");
        target.icon_setting = finder.castView((View) finder.findRequiredView(source, R.id.icon_setting, "field 'icon_setting'"), R.id.icon_setting, "field 'icon_setting'");
        target.relative_card = finder.castView((View) finder.findRequiredView(source, R.id.relative_card, "field 'relative_card'"), R.id.relative_card, "field 'relative_card'");
        target.tv_money_can_get = finder.castView((View) finder.findRequiredView(source, R.id.tv_money_can_get, "field 'tv_money_can_get'"), R.id.tv_money_can_get, "field 'tv_money_can_get'");
        target.skeleton_root = finder.castView((View) finder.findRequiredView(source, R.id.skeleton_root, "field 'skeleton_root'"), R.id.skeleton_root, "field 'skeleton_root'");
        target.nested_scroll_view = finder.castView((View) finder.findRequiredView(source, R.id.nested_scroll_view, "field 'nested_scroll_view'"), R.id.nested_scroll_view, "field 'nested_scroll_view'");
        // Only a listener is attached here. The sign-in click view has no field, so unbind has
        // nothing to clear for it, and the same holds for the two views after it.
        view = finder.findRequiredView(source, R.id.v_personal_sign_in_click, "method 'toSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSign();
            }
        });
        // toWithDraw can be reached from this binder only through this listener.
        view = finder.findRequiredView(source, R.id.layout_with_draw_now, "method 'toWithDraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toWithDraw();
            }
        });
        // A second view wired to intentSetting besides linear_personal_to_setting1 above; unlike
        // that one, it is not kept in a field.
        view = finder.findRequiredView(source, R.id.linear_personal_to_setting, "method 'intentSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentSetting();
            }
        });
    }

    /**
     * Clears, in the same order, every field that bind assigned, leaving target with no view
     * references. Listeners set in bind stay on their views and still call target if those views
     * receive clicks.
     */
    @Override
    public void unbind(T target) {
        target.load_status_view = null;
        target.mine_topbar = null;
        target.tv_mine_title = null;
        target.linear_personal_to_setting1 = null;
        target.layout_content = null;
        target.appBarLayout = null;
        target.layout_proxy_control = null;
        target.layout_proxy_control1 = null;
        target.layout_proxy_control2 = null;
        target.layout_proxy_control3 = null;
        target.layout_personal_module_user = null;
        target.layoutAuthTip = null;
        target.tvGoAuth = null;
        target.img_personal_user_logo = null;
        target.layout_user_info = null;
        target.tv_user_alias = null;
        target.tv_user_level = null;
        target.tv_personal_login_register = null;
        target.tv_tip2 = null;
        target.layout_invite_copy = null;
        target.tv_invite_code = null;
        target.smart_divider = null;
        target.layout_invite_input = null;
        target.tv_invite_code_copy = null;
        target.tv_invite_code_input = null;
        target.relativeSignBase = null;
        target.linearPersonalSignIn = null;
        target.tvSignRemind = null;
        target.linearNotSignRemind = null;
        target.tvNotSignRemind = null;
        target.icon_setting = null;
        target.relative_card = null;
        target.tv_money_can_get = null;
        target.skeleton_root = null;
        target.nested_scroll_view = null;
    }
}
