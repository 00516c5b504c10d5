/*
 * Wires click listeners and fills in the personal centre views held by MineViews. start sets up
 * each entry once: most entries open their page only for a signed-in user and send everyone else
 * to login, the footprint entry opens regardless, and the rules entry shows a dialog. refresh
 * reads the stored user. Without one, it resets the name, picture and numbers; with one, it shows
 * the nickname or masked phone and fetches the picture and earnings. In both cases it fetches the
 * point and sign info, and each answer arrives on the main thread and checks its views before
 * writing.
 */
package com.torrodex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.PointInfoBean;
import com.dtk.lib_base.entity.user.User_Info;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.favorite.CollectGoodsListActivity;
import com.torrodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.torrodex.shoppingguide.page.index.personal.MineViews;
import com.torrodex.shoppingguide.page.order.OrderListActivity;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.point.PointStoreNewActivity;
import com.torrodex.shoppingguide.page.point.texts.PointTexts;
import com.torrodex.shoppingguide.page.proxy.EarningsWithdrawActivity;
import com.torrodex.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.torrodex.shoppingguide.widget.dialog.TextRemindDialog;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The personal centre through MineViews: the user's name and picture, points, sign state and
 * earnings, the entries to the user's pages and the points rules; signed out, the name line offers
 * login and the numbers show 0.
 */
public class IndexPersonalCenterPresenterImpl implements IndexPersonalCenterPresenter {

    /**
     * The source of every view and of the activity; the presenter keeps no other state.
     */
    private final MineViews views;

    public IndexPersonalCenterPresenterImpl(MineViews views) {
        this.views = views;
    }

    @Override
    public void start() {
        // When the user is already signed in, tapping the name does nothing.
        views.getLoginRegisterText().setOnClickListener(v -> {
            if (!LoginManager.getInstance().isLogin(context())) {
                open(LoginActivity.newIntent(activity()));
            }
        });
        views.getSignInLayout().setOnClickListener(v -> openSignedIn(SignInNewActivity.newIntent(activity())));
        views.getPointWithdrawLayout().setOnClickListener(v -> openSignedIn(EarningsWithdrawActivity.newIntent(activity())));
        views.getPointStoreLayout().setOnClickListener(v -> openSignedIn(PointStoreNewActivity.newIntent(activity())));
        views.getMyOrderLayout().setOnClickListener(v -> openSignedIn(OrderListActivity.newIntent(activity())));
        views.getCollectLayout().setOnClickListener(v -> openSignedIn(new Intent(activity(), CollectGoodsListActivity.class)));
        // The footprint page opens without a login check, unlike the entries above it.
        views.getFootprintLayout().setOnClickListener(v -> open(new Intent(activity(), BrowseGoodsActivity.class)));
        // The dialog shows the fixed points FAQ text, and closing it only dismisses it.
        views.getPointRulesLayout().setOnClickListener(v -> new TextRemindDialog.TextRemindDialogBuilder(activity())
                .setTitle(activity().getString(R.string.personal_point_rules))
                .setContent(PointTexts.pointFaq)
                .setCloseListener((dialog, which) -> dialog.dismiss())
                .build().show());
    }

    @Override
    public void refresh() {
        // A null stored user is treated as signed out.
        User_Info user = User_Info.findUserInfo(context());
        if (user == null) {
            views.getLoginRegisterText().setText(R.string.personal_login_register);
            views.getUserLogo().setImageResource(R.mipmap.ic_default_avater);
            views.getPointNumText().setText("0");
            views.getEstimateThisMonthText().setText(MoneyUtil.formatMoney("0"));
            views.getEstimateLastMonthText().setText(MoneyUtil.formatMoney("0"));
        } else {
            // An empty nickname falls back to the phone number passed through MoneyUtil.hidePhone.
            views.getLoginRegisterText().setText(user.getU_nickname().isEmpty() ? MoneyUtil.hidePhone(user.getU_phone()) : user.getU_nickname());
            // The params come from MinePresenter.params, so this request is built the same way as
            // MinePresenter's.
            ApiHelper.INSTANCE.getTopUserInfo(MinePresenter.params("user/top-info", context()))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // A null logo view means the page's views are gone. If the picture fails
                        // to load, the default avatar is shown.
                        if (result.getStatus() == 0 && views.getUserLogo() != null) {
                            Glide.with(context()).load(result.getData().getImg()).error(R.mipmap.ic_default_avater).into(views.getUserLogo());
                        }
                    }, Throwable::printStackTrace);
            ApiHelper.INSTANCE.getEarnings(MinePresenter.params("user/earnings", context()))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Only the two monthly estimates are shown here; today's estimate isn't
                        // used.
                        if (result.getStatus() == 0 && views.getEstimateLastMonthText() != null) {
                            views.getEstimateThisMonthText().setText(MoneyUtil.formatMoney(result.getData().getMonthEstimate()));
                            views.getEstimateLastMonthText().setText(MoneyUtil.formatMoney(result.getData().getLastMonthEstimate()));
                        }
                    }, Throwable::printStackTrace);
        }
        // Point info is fetched whether or not a user is stored.
        Map<String, String> map = new HashMap<>();
        map.put("", "integral/get-center-integral");
        ApiClient.getService("https://mapi.shop-guide.example/").getPointInfo(RequestParamsUtil.buildParams(map, context()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPointInfo, Throwable::printStackTrace);
    }

    private void showPointInfo(BaseResult<PointInfoBean> result) {
        PointInfoBean info = result.getData();
        // A non-zero status, missing data or a missing sign layout leaves every view as it was, so
        // a signed-out user keeps the 0 set above.
        if (result.getStatus() != 0 || info == null || views.getSignBaseLayout() == null) {
            return;
        }
        views.getPointNumText().setText(String.valueOf(info.getPoint()));
        // A displaySign of 1 shows the sign block; any other value hides it.
        views.getSignBaseLayout().setVisibility(info.getDisplaySign() == 1 ? View.VISIBLE : View.GONE);
        views.getSignRemindText().setText(info.getHasSign() == 1 ? R.string.personal_signed : R.string.personal_sign_now);
        // Example: hasSign 0 with notSignDays 3 shows the missed-days row with 3. hasSign 1, or
        // notSignDays 0, hides the row, although the next line still sets its text.
        views.getNotSignLayout().setVisibility(info.getHasSign() != 1 && info.getNotSignDays() > 0 ? View.VISIBLE : View.GONE);
        views.getNotSignRemindText().setText(context().getString(R.string.personal_not_sign_days, info.getNotSignDays()));
    }

    private void openSignedIn(Intent intent) {
        // When signed out, the login page opens instead and the caller's intent is dropped.
        open(LoginManager.getInstance().isLogin(context()) ? intent : LoginActivity.newIntent(activity()));
    }

    private void open(Intent intent) {
        activity().startActivity(intent);
    }

    private Activity activity() {
        return views.getActivity();
    }

    private Context context() {
        // The application context is used for login checks, the stored user, requests and Glide.
        return views.getActivity().getApplicationContext();
    }
}
