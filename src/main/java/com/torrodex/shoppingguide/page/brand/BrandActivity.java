/*
 * Runs the brand screen: a title bar, a tab strip over a pager of brand pages, floating
 * page-counter and back-to-top controls, and a share button. onCreate finds the views that have no
 * @Bind and makes the top banner taller by the status bar height. initData reads the title extra,
 * adds the custom tab layout and asks the presenter for data. The presenter gets this activity as
 * its BrandView, reads the views through the getters, and moves loadStatusView between the
 * loading, content, error and empty states. Sharing first fetches share content from ShareManager,
 * then opens a dialog, and the target the user picks decides how the share is sent.
 */
package com.torrodex.shoppingguide.page.brand;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.base.BaseFgActivity;
import com.torrodex.shoppingguide.manager.ShareManager;
import com.torrodex.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.torrodex.shoppingguide.page.brand.presenter.BrandActivityPresenterImpl;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.stat.agent.PageStatAgent;
import com.torrodex.shoppingguide.widget.HackyViewPager;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.share.ShareHelper;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.utils.StatusBarHelper;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BrandActivity extends BaseFgActivity implements BrandView {


    /**
     * Top banner container. On Lollipop and later onCreate adds the status bar height to its
     * height.
     */
    @Bind( R.id.linear_brand_top_base )
    LinearLayout linear_brand_top_base;
    /**
     * 标题
     */
    @Bind( R.id.tv_title )
    TextView tv_title;
    /**
     * 自定义TabLayout
     */
    private CustomTabLayout tabLayout;
    /**
     * 分类ViewPager
     */
    public HackyViewPager viewPager;
    /**
     * Passed to StatusBarHelper.setStatusBar in onCreate, together with the flag true.
     */
    @Bind( R.id.ll_title_bar )
    LinearLayout llTitleBar;
    @Bind( R.id.linear_left_back )
    LinearLayout linear_left_back;
    /**
     * Starts as "Title" and is replaced in initData by the "intent_title" extra. It becomes null
     * when the intent carries no such extra.
     */
    private String title = "Title";

    /**
     * Created by initPresenter. initData and the retry listener call requestData on it, so it must
     * exist before either of them runs.
     */
    private BrandActivityPresenter presenter;
    /**
     * Shows the loading, content, error or empty state. Every use checks for null because unbind
     * clears the field.
     */
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    //TabLayout父布局
    @Bind( R.id.tab )
    FrameLayout tab;
    //浮窗回到顶部控件
    private LinearLayout toTopLayout;
    /**
     * Banner image. It grows by the status bar height together with linear_brand_top_base so that
     * it still fills the taller banner.
     */
    @Bind( R.id.img_top_bar )
    ImageView img_top_bar;

    /**
     * Requests share content with the fixed type and source plus the "4" and "BrandColumn"
     * arguments. The share dialog opens only once the callback delivers the bean, so nothing
     * appears until the content has arrived.
     */
    @OnClick( R.id.image_share )
    void share() {
        ShareManager.getInstance().requestShareContent( getApplicationContext(), ShareManager.SHARE_TYPE, ShareManager.SHARE_SOURCE, "4", "BrandColumn", new ShareManager.ShareContentCallback() {
            @Override
            public void onShareContent(ShareContentBean bean) {
               shareContent(bean);
            }
        } );
    }

    /**
     * 浮窗
     */
    private RelativeLayout floatBtnLayout;
    //浮窗数据控件父布局
    private LinearLayout floatNumLayout;
    //浮窗当前页数文字
    private TextView currentNumText;
    //浮窗总页数文字
    private TextView totalNumText;

    /**
     * The floating-button getters return views that onCreate looks up by id, so they return null
     * if called before onCreate.
     */
    public RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public TextView getCurrentNumText() {
        return currentNumText;
    }

    public TextView getTotalNumText() {
        return totalNumText;
    }

    public LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_brand;
    }

    /**
     * Runs with this activity as the view, so the presenter reaches the screen through the
     * BrandView methods below.
     */
    @Override
    public void initPresenter() {
        presenter = new BrandActivityPresenterImpl( this );
    }

    @Override
    public void goBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // These views have no @Bind annotation, so they are found here by id after super.onCreate
        // has run.
        viewPager = (HackyViewPager) findViewById( R.id.viewpager );
        currentNumText = (TextView) findViewById( R.id.tv_float_btn_num_current );
        totalNumText = (TextView) findViewById( R.id.tv_float_btn_num_total );
        floatNumLayout = (LinearLayout) findViewById( R.id.linear_float_btn_num );
        toTopLayout = (LinearLayout) findViewById( R.id.linear_float_btn_to_top );
        floatBtnLayout = (RelativeLayout) findViewById( R.id.relative_float_btn );
        StatusBarHelper.setStatusBar( this, llTitleBar, true );
        // On API 21 and up, the banner and its image each gain the status bar height. For example,
        // a 200px banner with a 60px status bar becomes 260px, so the part below the status bar
        // keeps its 200px. Both casts require the parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = DensityUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            topLayoutParams.height += statusBarHeight;
            linear_brand_top_base.setLayoutParams( topLayoutParams );

            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            imageLayoutParams.height += statusBarHeight;
            img_top_bar.setLayoutParams( imageLayoutParams );
        }
    }


    @Override
    protected void initListeners() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title = intent.getStringExtra( "intent_title" );
        // Back clicks go to onClick, which maps linear_left_back to goBack.
        linear_left_back.setOnClickListener( this );
        // The retry listener is installed before the first request, so an error shown by that
        // request can already be retried.
        initRetryListener();
        // The indicator is inflated with tab as parent but not attached, so it gets layout params
        // from the FrameLayout. addView then attaches it, and only after that can tab.findViewById
        // find the custom tab layout inside it.
        tab.addView( LayoutInflater.from( this ).inflate( R.layout.layout_indicator_custom_tab_brand, tab, false ) );
        tabLayout = (CustomTabLayout) tab.findViewById( R.id.custom_smart_text_tab );
        // The same size, 15, is passed for both text size arguments.
        tabLayout.setTabTextSize( 15.0F, 15.0F );
        presenter.requestData();
    }

    @Override
    protected void initExtraViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the start of the page to PageStatAgent on every resume, including a return from
        // another screen.
        PageStatAgent.onPageStart( getApplicationContext(), "" );
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the back container is handled. Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * BrandView accessors used by the presenter. They return whatever the fields hold, so
     * tabLayout is null until initData has run.
     */
    @Override
    public BaseFgActivity getActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }

    /**
     * msg is not used. The loading state is shown only while loadStatusView is still bound.
     */
    @Override
    public void showLoading(String msg) {
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable e) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    /**
     * A retry click repeats the same requestData call as the first load. Nothing is installed if
     * loadStatusView is already null.
     */
    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.requestData();
                }
            } );
        }

    }

    /**
     * 分享
     */
    private void shareContent(final ShareContentBean content) {
        // Shows the share dialog and then sets the listener that reacts to the chosen target.
        final CommonShareDialogFragment fragment = CommonShareDialogFragment.newInstance();
        fragment.show( getFragmentManagerCompat(), "CommonShareDialogFragment" );
        fragment.setShareListener( new CommonShareDialogFragment.ShareItemListener() {
            @Override
            public void onShareTypeSelected(int share_type) {
                // QQ, WEIXIN and WEIXIN_CIRCLE follow the same path. Glide downloads
                // content.getImg() as a bitmap, then shareWeb sends the short URL, title, abstract
                // and that bitmap. If the download fails, only a toast saying the image download
                // failed is shown.
                switch (share_type) {
                    case QQ://分享给QQ好友
                        // Glide.with(BrandActivity.this) ties the download to the activity's
                        // lifecycle. If the activity is destroyed first, the request is cleared
                        // and no share is started.
                        Glide.with( BrandActivity.this )
                                .load( content.getImg() )
                                .asBitmap()
                                .into( new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ShareHelper.getInstance().shareWeb( BrandActivity.this, SHARE_MEDIA.QQ, content.getShortUrl(),
                                                content.getTitle(), content.getAbs(), resource, new UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {

                                                    }
                                                } );
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable drawable) {
                                        // The superclass handling runs first, then the failure
                                        // toast uses the application context rather than the
                                        // activity.
                                        super.onLoadFailed( e, drawable );
                                        Toast.makeText( getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT ).show();
                                    }
                                } );

                        break;
                    case WEIXIN://分享给微信好友
                        Glide.with( BrandActivity.this )
                                .load( content.getImg() )
                                .asBitmap()
                                .into( new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ShareHelper.getInstance().shareWeb( BrandActivity.this, SHARE_MEDIA.WEIXIN, content.getShortUrl(),
                                                content.getTitle(), content.getAbs(), resource, new UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {

                                                    }
                                                } );
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable drawable) {
                                        super.onLoadFailed( e, drawable );
                                        Toast.makeText( getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT ).show();
                                    }
                                } );
                        break;
                    // The share text is the title followed directly by the short URL, with no
                    // separator: title "Sale" and URL "abc" give "Saleabc". The image is passed by
                    // its URL, and the share starts only after Glide has loaded it.
                    case WEIBO:
                        Glide.with( BrandActivity.this )
                                .load( content.getImg() )
                                .asBitmap()
                                .into( new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ShareHelper.getInstance().shareTextAndImage( BrandActivity.this, content.getTitle() + content.getShortUrl(), content.getImg() );
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable drawable) {
                                        super.onLoadFailed( e, drawable );
                                        Toast.makeText( getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT ).show();
                                    }
                                } );

                        break;
                    // Copies only the short URL to the clipboard, with no image download, and then
                    // shows a short toast.
                    case COPY_WORD://复制链接分享
                        ClipboardUtil.copy( content.getShortUrl() );
                        ToastUtils.showShort( "" );
                        break;
                    case WEIXIN_CIRCLE://直接分享至微信朋友圈
                        Glide.with( BrandActivity.this )
                                .load( content.getImg() )
                                .asBitmap()
                                .into( new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ShareHelper.getInstance().shareWeb( BrandActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, content.getShortUrl(),
                                                content.getTitle(), content.getAbs(), resource, new UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {

                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {

                                                    }
                                                } );
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable drawable) {
                                        super.onLoadFailed( e, drawable );
                                        Toast.makeText( getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT ).show();
                                    }
                                } );

                        break;
                    // Any other share type does nothing.
                    default:
                        break;
                }
            }
        } );
    }
}
