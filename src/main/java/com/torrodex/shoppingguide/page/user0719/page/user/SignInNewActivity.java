/*
 * Shows the daily sign-in detail and notice and lets the user sign in for today. onCreate wires
 * the sign button and runs loadDetail, which sends two independent requests: the sign detail fills
 * the detail and point texts, and the notice fills the notice text. sign sends the sign request,
 * then shows the points in a dialog or the server's message in a toast. It then reloads the detail
 * so the counts follow the new state. Every subscription is collected in one CompositeDisposable,
 * which is cleared when the activity is destroyed.
 */
package com.torrodex.shoppingguide.page.user0719.page.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ResponseSignInfo;
import com.torrodex.shoppingguide.page.user0719.page.user.sign.SignDataSource;
import com.torrodex.shoppingguide.widget.dialog.PointGetDialog;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The daily sign-in screen that the home and personal tabs open: the user's sign detail and the
 * sign notice from SignDataSource, and a button that signs today: the points got show in PointGetDialog
 * (the server's message tells why a sign is refused, e.g. a second one the same day).
 */
public class SignInNewActivity extends AppCompatActivity {

    /** The notice type of the sign-in (SignDataSource.getPointSignNotify). */
    static final int NOTICE_SIGN = 1;

    private final SignDataSource dataSource = new SignDataSource();
    /**
     * Holds every request this screen makes, including the repeated ones from each loadDetail.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent newIntent(Context context) {
        return new Intent(context, SignInNewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_new);
        findViewById(R.id.btn_sign).setOnClickListener(v -> sign());
        loadDetail();
    }

    private void loadDetail() {
        disposables.add(dataSource.getSignDetail(this).subscribe(info -> {
            // Status 0 is success; any other status puts the server's message in place of the
            // detail text.
            if (info.getStatus() == 0) {
                ResponseSignInfo.Data data = info.getData();
                text(R.id.tv_sign_detail).setText(getString(R.string.sign_detail, data.getContinuousDays(), data.getPoint()));
                // A hasSign of 1 means today is already signed, so the signed text replaces
                // today's point.
                text(R.id.tv_sign_point).setText(data.getHasSign() == 1 ? getString(R.string.personal_signed)
                        : getString(R.string.sign_today_point, data.getSignPoint()));
            } else {
                text(R.id.tv_sign_detail).setText(info.getMsg());
            }
        }, e -> text(R.id.tv_sign_detail).setText(R.string.load_status_error)));
        // Notice failures are only printed; the notice text keeps whatever it held.
        disposables.add(dataSource.getPointSignNotify(this, NOTICE_SIGN).subscribe(notice -> {
            if (notice.getStatus() == 0) {
                text(R.id.tv_sign_notice).setText(notice.getData().getContent());
            }
        }, Throwable::printStackTrace));
    }

    private void sign() {
        disposables.add(dataSource.sign(this).subscribe(result -> {
            if (result.getStatus() == 0) {
                new PointGetDialog.PointGetDialogBuilder(this)
                        .setPoints(getString(R.string.sign_done, result.getData().getPoint()))
                        .setPositiveListener((dialog, which) -> dialog.dismiss())
                        .setCloseListener((dialog, which) -> dialog.dismiss())
                        .build().show();
            } else {
                ToastUtils.showShort(result.getMsg());
            }
            // Reloads after success or refusal alike, though not after a failed request, so the
            // texts follow the server after a tap.
            loadDetail();
        }, e -> ToastUtils.showShort(getString(R.string.load_status_error))));
    }

    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request, so no callback reaches the views after destroy.
        disposables.clear();
    }
}
