/*
 * Shows a swipeable carousel of invite posters loaded by InvitePresenter, along with the user's
 * invite code and a QR code built from the download address. initView sets up the carousel and
 * starts the load; the presenter answers through showInvitePoster or showError. showInvitePoster
 * fills inviteCode and downloadAddress, which copying, page changes and poster display read later.
 * Each selected page goes through showPoster, which loads the poster and QR code into the
 * layout_invite card. The share button then renders that card to a bitmap and shares it for
 * logged-in users, or asks others for storage permission and saves the card to the gallery.
 */
package com.torrodex.shoppingguide.page.personal.invite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.personal.invite.adapter.InviteAdapter;
import com.torrodex.shoppingguide.page.personal.invite.contract.InviteContract;
import com.torrodex.shoppingguide.page.personal.invite.presenter.InvitePresenter;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.picload.QrCodeUtil;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.share.ShareHelper;
import com.dtk.lib_base.image.ViewBitmapUtil;
import com.dtk.lib_base.entity.InvitePosterEntity;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.topbar.QMUITopBar;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;

public class InviteActivity extends BaseMvpActivity implements InviteContract.InviteView {
    @Bind(R.id.qr_img)
    AppCompatImageView qr_img;
    @Bind(com.umeng.umcrash.R.id.image)
    ImageView image;
    @Bind(R.id.tv_code)
    AppCompatTextView tv_code;
    @Bind(R.id.recycerview)
    RecyclerView recycerview;
    @Bind(R.id.top_bar)
    QMUITopBar topBar;
    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    /**
     * Set from the loaded entity; copyCode and the code text in showPoster do nothing while it is
     * null or empty.
     */
    private String inviteCode;
    /**
     * Set in showInvitePoster and passed to showPoster as the QR code content; until the first
     * successful load it is null, so no QR code is drawn.
     */
    private String downloadAddress;
    @Bind(R.id.card_invite)
    CardView layout_invite;
    @Bind(R.id.layout_action)
    LinearLayout layout_action;
    @Bind(R.id.tv_share)
    AppCompatTextView tv_share;
    @Bind(R.id.tv_invite_code)
    AppCompatTextView tv_invite_code;

    /**
     * Created in initView with no data and filled by showInvitePoster; the page listener reads
     * poster URLs from it by position.
     */
    private InviteAdapter inviteAdapter;

    /**
     * A plain explicit intent; the activity reads no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, InviteActivity.class);
    }

    @OnClick(R.id.tv_share)
    void share() {
        // Logged-in users share the rendered card; all other users go through the permission
        // request, which ends in saving the card to the gallery.
        if (LoginUtil.isLoggedIn(getActivity())) {
            shareCardView();
        } else {
            requestStoragePermission();
        }
    }

    @OnClick({R.id.tv_copy, R.id.tv_copy1})
    void copyCode() {
        // Does nothing until a non-empty code has arrived through showInvitePoster.
        if (!TextUtils.isEmpty(inviteCode)) {
            ToastUtils.showShort("");
            ClipboardUtil.copy(inviteCode);
        }
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createInvitePresenter();
    }

    /**
     * Kept separate from createPresenter so a subclass can supply its own InvitePresenter; the
     * casts to InvitePresenter elsewhere in this class rely on the presenter having that type.
     */
    protected InvitePresenter createInvitePresenter() {
        return new InvitePresenter();
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("");
        topBar.setBackgroundColor(Color.TRANSPARENT);
        // Starts empty; showInvitePoster replaces its data once the load finishes.
        inviteAdapter = new InviteAdapter(null);
        // The share and copy actions stay hidden until at least one poster has loaded.
        layout_action.setVisibility(View.GONE);
        if (!LoginUtil.isLoggedIn(getActivity())) {
            tv_share.setText("");
        }

        // Cards are laid out with a 5 dp gap, converted to pixels for the screen density.
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(this, DensityUtil.dp2px(5d));
        // Infinite mode lets the carousel wrap around past the last poster.
        scaleLayoutManager.setInfinite(true);
        scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each newly selected card refreshes the poster, code and QR code in
                // layout_invite, which is the view later rendered for sharing or saving.
                showPoster(inviteAdapter.getItem(position), downloadAddress);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        scaleLayoutManager.setSmoothScrollbarEnabled(true);
        recycerview.setLayoutManager(scaleLayoutManager);
        recycerview.setAdapter(inviteAdapter);
        // Snaps each swipe so that one card comes to rest in the center.
        new CenterSnapHelper().attachToRecyclerView(recycerview);

        // The loading state stays until showInvitePoster or showError replaces it.
        load_status_view.showLoading();
        ((InvitePresenter) getPresenter()).loadInvitePoster(getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void showInvitePoster(InvitePosterEntity invitePosterEntity) {
        load_status_view.showContent();
        // A null entity leaves the content view shown but empty, with the actions still hidden.
        if (invitePosterEntity != null) {
            inviteCode = invitePosterEntity.getInviteCode();
            tv_invite_code.setText(invitePosterEntity.getInviteCode());
            downloadAddress = invitePosterEntity.getDownloadAddress();
            // The adapter gets the same download address and invite code that the card uses.
            inviteAdapter.setShareInfo(invitePosterEntity.getDownloadAddress(), invitePosterEntity.getInviteCode());
            inviteAdapter.setNewData(invitePosterEntity.getPosterList());
            // An empty list hides the actions, and a non-empty list shows them and fills the card
            // from the first poster; with three posters, for example, the actions appear and
            // poster 0 is displayed. A null list matches neither branch, so the actions stay
            // hidden as initView left them.
            if (invitePosterEntity.getPosterList() != null && invitePosterEntity.getPosterList().size() == 0) {
                layout_action.setVisibility(View.GONE);
            } else if (invitePosterEntity.getPosterList() != null && invitePosterEntity.getPosterList().size() > 0) {
                layout_action.setVisibility(View.VISIBLE);
                showPoster(invitePosterEntity.getPosterList().get(0), downloadAddress);
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        load_status_view.showError();
        // Each error sets a new retry listener, so tapping retry asks the presenter to load the
        // posters again.
        load_status_view.setRetryClickListener(v -> ((InvitePresenter) getPresenter()).loadInvitePoster(getApplicationContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK so that shares handed off to other apps
        // can report back through it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void shareCardView() {
        // The card is rendered when sharing starts, so the bitmap holds whatever poster and QR
        // code are displayed at that moment.
        ShareHelper.getInstance().shareImage(this, "", ViewBitmapUtil.viewToBitmap(layout_invite), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Only failures reach the user, as a long toast showing the error text.
                Toast.makeText(getApplicationContext(), "" + throwable.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    private void requestStoragePermission() {
        // request emits a single boolean, which is true only when both storage permissions are
        // granted.
        Disposable disposable = new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        saveCardToGallery();
                    } else {
                        ToastUtils.showShort("");
                    }
                });
        // The subscription is handed to addDisposable rather than left without a reference.
        addDisposable(disposable);
    }

    private void saveCardToGallery() {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emit) throws Exception {
                // Emits one bitmap of the card, which the consumer below saves on the main thread.
                emit.onNext(ViewBitmapUtil.viewToBitmap(layout_invite));
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Saved at quality 100 with a millisecond timestamp in the file name, so
                        // repeated saves get distinct names.
                        ViewBitmapUtil.saveBitmap(InviteActivity.this, bitmap, 100, "dtk_invite_" + System.currentTimeMillis() + ".jpg");
                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed here, so a failed capture or save ends quietly instead
                    // of reaching RxJava's global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addDisposable(disposable);
    }

    protected void showPoster(String posterUrl, String shareDownloadUrl) {
        // Glide loads the poster URL asynchronously into the card's image view.
        Glide.with(this).load(posterUrl).into(image);
        if (!TextUtils.isEmpty(inviteCode)) {
            tv_code.setText(String.format("", inviteCode));
        }
        // 生成二维码图片
        if (!TextUtils.isEmpty(shareDownloadUrl)) {
            // The QR bitmap is compressed to lossless PNG bytes, which Glide then loads into
            // qr_img on the main thread.
            Observable.just(QrCodeUtil.createQrCode(shareDownloadUrl))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // A null result from QrCodeUtil leaves the previous QR image in place.
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] buffer = baos.toByteArray();
                                Glide.with(context).load(buffer).into(qr_img);
                                baos.close();
                            }
                        }
                    });
        }
    }
}
