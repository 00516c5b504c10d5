package com.torrodex.shoppingguide.page.personal.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The sign-in screen that pages open when the user is not logged in. Sign-in itself is a service
 * that is not rebuilt: a phone number and code go to the API stand-in's r=user/login, whose user
 * is then kept as the logged-in one, and LoginPoster tells the pages.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Cleared in onDestroy, so a sign-in that answers after the screen has closed no longer runs
     * its handlers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /** from: the page that asks for the sign-in, kept as the extra "from". */
    public static Intent newIntent(Context context, String from) {
        // The extra "from" lets the caller say which page asked for sign-in.
        return newIntent(context).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Both fields are read at tap time and sent as typed, empty ones included.
        findViewById(R.id.btn_login).setOnClickListener(v -> login(
                ((EditText) findViewById(R.id.et_phone)).getText().toString(),
                ((EditText) findViewById(R.id.et_code)).getText().toString()));
    }

    private void login(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "user/login");
        params.put("phone", phone);
        params.put("code", code);
        disposables.add(ApiHelper.INSTANCE.login(RequestParamsUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == 0) {
                        // The user is saved under the application context before LoginPoster is
                        // posted, so pages reacting to the event already see the user as logged
                        // in.
                        result.getData().save(getApplicationContext());
                        EventBus.getDefault().post(new LoginPoster());
                        // The screen closes only on success; on failure it stays open so the user
                        // can try again.
                        finish();
                    } else {
                        // A refused sign-in and a failed request show different messages.
                        ToastUtils.showShort(getString(R.string.login_failed));
                    }
                }, e -> ToastUtils.showShort(getString(R.string.load_status_error))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes any pending request but leaves the container usable.
        disposables.clear();
    }
}
