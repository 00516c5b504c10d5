/*
 * Runs a WebView page. The constructor reads the address, page type, title and an extra bean from
 * the launching intent and styles the title bar. initWebView sets up the WebView settings and
 * installs a JS bridge, a WebViewClient and a chrome client, so it has to run before loadUrl for
 * those handlers to see the first load. Page events switch the view between loading, content and
 * error, and the loadFailed flag is shared by both clients so that a later finish or title event
 * does not cover an error. The bridge can start a share flow, which fetches content and then opens
 * a dialog whose choices load an image with Glide before sharing, or it can open a full-screen
 * video player. Full-screen web video is shown by putting the page's custom view into a black
 * container on the window's decor view.
 */
package com.torrodex.shoppingguide.page.web.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.manager.ShareManager;
import com.torrodex.shoppingguide.page.web.WebPageView;
import com.torrodex.shoppingguide.page.web.WebViewAllActivity;
import com.torrodex.shoppingguide.util.PageStatsUtil;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.util.web.WebUrlHelper;
import com.torrodex.shoppingguide.util.jsbridge.BridgeJumpUtil;
import com.torrodex.shoppingguide.util.jsbridge.Callback;
import com.torrodex.shoppingguide.util.jsbridge.JSBridge;
import com.torrodex.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.torrodex.shoppingguide.util.jsbridge.impl.BridgeImpl;
import com.torrodex.shoppingguide.util.jsbridge.impl.JsObserverListener;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.share.ShareHelper;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.statusbar.StatusBarUtil;
import com.dtk.lib_video.FullScreenActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class WebViewAllPresenter implements WebPresenter {

    /**
     * Application context taken from the activity; it is used for cookie sync, the user agent and
     * the views this class builds.
     */
    private Context context;
    private WebPageView view;
    /**
     * The hosting activity, used to start other activities, style the title bar and show the share
     * dialog.
     */
    private WebViewAllActivity activity;

    /**
     * Address from the "intent_webview_address" extra, or null if that extra is absent. Cookie
     * sync and the share request use it as is; only loadUrl passes it through
     * WebUrlHelper.buildUrl.
     */
    private String url;
    private int intentType;
    private String title;
    private IntentDataBean intentBean;

    /**
     * Stays null until initWebView runs.
     */
    private WebSettings webSettings;

    /**
     * jump_value from the latest intentCommon bridge call, or "" if the call had none.
     * requestShare reads it later, so a share always uses the most recent value.
     */
    private String jumpValue;
    /**
     * Set by either onReceivedError and cleared by onPageStarted. Example: start clears it, an
     * error sets it and shows the error view, then onPageFinished and onReceivedTitle both skip
     * showContent, so the error view stays.
     */
    private boolean loadFailed = false;

    /**
     * view.getActivity() must not be null. activity is assigned before applyTitleStyle runs
     * because that method uses it to reach the title bar.
     */
    public WebViewAllPresenter(WebPageView view) {
        this.view = view;
        activity = view.getActivity();
        context = view.getActivity().getApplicationContext();
        url = view.getIntent().getStringExtra("intent_webview_address");
        // Falls back to PageStatsUtil.PAGE_TYPE_NORMAL when the intent has no "intent_type".
        intentType = view.getIntent().getIntExtra("intent_type", PageStatsUtil.PAGE_TYPE_NORMAL);
        title = view.getIntent().getStringExtra("intent_title");
        applyTitleStyle(title);
        // getSerializableExtra returns null when the extra is missing, and casting null leaves the
        // field null.
        intentBean = (IntentDataBean) view.getIntent().getSerializableExtra("intentBean");
    }

    @Override
    public void initWebView() {
        view.getWebView().setVerticalScrollBarEnabled(false);
        webSettings = view.getWebView().getSettings();
        // Extends the WebView's existing user agent string through WebUrlHelper instead of
        // replacing it.
        webSettings.setUserAgentString(WebUrlHelper.appendUserAgent(context,webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        //关闭webview中缩放按钮
        webSettings.setSupportZoom(false);
        // Wide viewport together with overview mode lays the page out at its viewport width and
        // zooms out so it fits the screen.
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE sends each load to the network instead of serving it from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // 创建 JSBridge 对象
        final JSBridge jsBridge = new JSBridge();
        jsBridge.register("bridge", BridgeImpl.class, new JsObserverListener() {
            @Override
            public void intentDetail(WebView webView, JSONObject data, Callback callback) {
                BridgeJumpUtil.intentDetail(activity, webView, data, callback);
            }

            @Override
            public void intentCommon(WebView webView, JSONObject data, Callback callback) {
                // optInt gives 0 when jump_type is missing, so such calls go to the generic
                // BridgeJumpUtil path. jumpValue is overwritten on every call, even when it is not
                // used.
                int jumpType = data.optInt("jump_type");
                jumpValue = data.optString("jump_value", "");
                // Example: {"jump_type":33,"jump_value":"abc"} stores "abc" and starts
                // requestShare. Type 32 passes the value to openVideo as its id. Both of these
                // paths return without passing the callback anywhere.
                if (jumpType == 33) {
                    requestShare();
                } else if (jumpType == 32) {
                    openVideo(jumpValue);
                } else {
                    BridgeJumpUtil.intentCommon(activity, webView, data, callback);
                }
            }

            @Override
            public void intentColor(WebView webView, JSONObject data, Callback callback) {
                BridgeJumpUtil.intentColor(activity, webView, data, callback);
            }
        });
        view.getWebView().setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        WebUrlHelper.syncCookie(context, url);
                        // This branch opens the dialer with the whole URL. If startActivity
                        // throws, the error is logged and the link is still reported as handled.
                        if (url.startsWith("")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            try {
                                activity.startActivity(intent);
                            } catch (Throwable throwable) {
                                LogUtil.log("WebViewNativeAcPresenter-initWebView-shouldOverrideUrlLoading--throwable-->" + throwable.toString());
                            }
                            return true;
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            // http and https links are loaded back into the same WebView directly,
                            // without WebUrlHelper.buildUrl.
                            view.loadUrl(url);
                            return true;
                        } else {
                            // Any other scheme goes to the system as ACTION_VIEW. If no app can
                            // handle it, startActivity throws; the error is caught and logged.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            LogUtil.log("WebViewNativeAcPresenter-initWebView-shouldOverrideUrlLoading-intent-Scheme-->" + intent.getScheme());
                            try {
                                activity.startActivity(intent);
                            } catch (Throwable throwable) {
                                LogUtil.log("WebViewNativeAcPresenter-initWebView-shouldOverrideUrlLoading--throwable-->" + throwable.toString());
                            }
                            return true;
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Each new page shows loading and clears loadFailed, so an error from the
                        // previous page does not block its content.
                        super.onPageStarted(view, url, favicon);
                        WebViewAllPresenter.this.view.showLoading("");
                        loadFailed = false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Shows content only when this load reported no error.
                        super.onPageFinished(view, url);
                        if (!loadFailed) {
                            WebViewAllPresenter.this.view.showContent();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        WebViewAllPresenter.this.view.showError(null);
                        loadFailed = true;
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        WebViewAllPresenter.this.view.showError(null);
                        loadFailed = true;
                    }
                }
        );
        view.getWebView().setWebChromeClient(new JSBridgeWebChromeClient(jsBridge) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                // Receiving a title can show content before onPageFinished does, and it is gated
                // by the same loadFailed check.
                super.onReceivedTitle(view, receivedTitle);
                if (!loadFailed) {
                    WebViewAllPresenter.this.view.showContent();
                }
                LogUtil.log("WebViewAllAcPresenter-setWebChromeClient----title->" + receivedTitle);
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // The cookie for the intent address is synced at setup as well as before each load.
        WebUrlHelper.syncCookie(context,url);
    }

    /**
     * A null or empty title leaves the title bar untouched. The crazy-sort title gets a drawable
     * background and the color status bar style. The other two matched titles, and any unmatched
     * title, get a white bar and the white status bar style.
     */
    public void applyTitleStyle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.equals(activity.getString(R.string.app_title_crazy_sort_), title)) {
                // 疯狂分类
                activity.getTitleBar().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_norm_title_bac));
                StatusBarUtil.applyColorTitleStyle(activity);
            } else if (TextUtils.equals(activity.getString(R.string.app_title_cut_time), title)) {
                activity.getTitleBar().setBackgroundColor(Color.WHITE);
                StatusBarUtil.applyWhiteTitleStyle(activity);
            } else if (TextUtils.equals(activity.getString(R.string.app_title_help_center), title)) {
                activity.getTitleBar().setBackgroundColor(Color.WHITE);
                StatusBarUtil.applyWhiteTitleStyle(activity);
            } else {
                activity.getTitleBar().setBackgroundColor(Color.WHITE);
                StatusBarUtil.applyWhiteTitleStyle(activity);
            }
        }
    }

    void requestShare() {
        // Asks ShareManager for share content keyed by the latest jumpValue and the page address.
        // When it arrives, the lambda opens the share dialog with it.
        ShareManager.getInstance().requestShareContent(activity.getApplicationContext(), jumpValue, ShareManager.SHARE_TYPE, "11", url,
                shareContent -> showShareDialog(shareContent));
    }

    void openVideo(String uuid) {
        // Passes the bridge value as the first argument and empty strings for the other two.
        FullScreenActivity.start(activity, uuid, "", "");
    }

    @Override
    public void loadUrl() {
        LogUtil.log("WebViewAllAcPresenter---loadUrl--address-->" + url);
        WebUrlHelper.syncCookie(context,url);
        view.getWebView().loadUrl(WebUrlHelper.buildUrl(url));
    }

    @Override
    public void reload() {
        LogUtil.log("WebViewAllAcPresenter---loadUrl--address-->" + url);
        WebUrlHelper.syncCookie(context,url);
        view.getWebView().reload();
    }

    /**
     * Saved when full screen opens and called when it closes, which lets the WebView put the video
     * back inline.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout fullScreenContainer;
    /**
     * A non-null customView means full screen is showing; both show and hide check it first.
     */
    private View customView;
    /**
     * One shared set of match-parent parameters, used for the custom view and for its container.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    );

    /**
     * If full screen is already showing, the new callback is told right away that its view is
     * hidden, and the request is dropped. Otherwise the view is wrapped in a container that covers
     * the window.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The cast assumes the window's decor view is a FrameLayout.
        FrameLayout decor = (FrameLayout) (this.view.getActivity().getWindow().getDecorView());
        fullScreenContainer = new FullScreenContainer(context);
        fullScreenContainer.addView(view, fullScreenParams);
        decor.addView(fullScreenContainer, fullScreenParams);
        customView = view;
        mCustomViewCallback = callback;
    }

    /**
     * Does nothing if full screen is not showing. It removes the container first and then notifies
     * the WebView through the saved callback.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) (this.view.getActivity().getWindow().getDecorView());
        decorView.removeView(fullScreenContainer);
        fullScreenContainer = null;
        customView = null;
        mCustomViewCallback.onCustomViewHidden();
    }

    /**
     * A black full-size frame that takes every touch reaching it.
     */
    static class FullScreenContainer extends FrameLayout {

        public FullScreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        // 消费所有触摸事件，避免传递到下层页面
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * The dialog is shown first and gets its listener afterwards. Each image option loads
     * shareContent.getImg() as a bitmap through Glide before sharing. If the load fails, a toast
     * appears and nothing is shared.
     */
    private void showShareDialog(final ShareContentBean shareContent) {
        CommonShareDialogFragment dialogFragment = CommonShareDialogFragment.newInstance();
        dialogFragment.show(activity.getSupportFragmentManager(), "CommonShareDialogFragment");
        dialogFragment.setShareListener(new CommonShareDialogFragment.ShareItemListener() {
            @Override
            public void onShareTypeSelected(int type) {
                // The switch has no default, so a type not listed here does nothing.
                switch (type) {
                    case QQ:
                        com.bumptech.glide.Glide.with(activity).load(shareContent.getImg()).asBitmap().into(
                                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Shares the short URL as a web link, with the title, the
                                        // summary and the loaded bitmap as its thumbnail, to QQ.
                                        ShareHelper.getInstance().shareWeb(activity, SHARE_MEDIA.QQ, shareContent.getShortUrl(), shareContent.getTitle(), shareContent.getAbs(), resource, new UMShareListener() {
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
                                        });
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        Toast.makeText(activity.getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                        break;
                    case WEIXIN:
                        com.bumptech.glide.Glide.with(activity).load(shareContent.getImg()).asBitmap().into(
                                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Same web share as QQ, targeting WeChat chats.
                                        ShareHelper.getInstance().shareWeb(activity, SHARE_MEDIA.WEIXIN, shareContent.getShortUrl(),
                                                shareContent.getTitle(), shareContent.getAbs(),
                                                resource, new UMShareListener() {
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
                                                });
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        Toast.makeText(activity.getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                        break;
                    case WEIXIN_CIRCLE:
                        com.bumptech.glide.Glide.with(activity).load(shareContent.getImg()).asBitmap().into(
                                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Same web share, targeting WeChat Moments.
                                        ShareHelper.getInstance().shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareContent.getShortUrl(),
                                                shareContent.getTitle(), shareContent.getAbs(),
                                                resource, new UMShareListener() {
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
                                                });
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        Toast.makeText(activity.getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                        break;
                    case COPY_WORD:
                        // Copies only the short URL to the clipboard, without loading any image.
                        ClipboardUtil.copy(shareContent.getShortUrl());
                        ToastUtils.showShort("");
                        break;
                    case WEIBO:
                        com.bumptech.glide.Glide.with(activity).load(shareContent.getImg()).asBitmap().into(
                                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                        // The share text is the title followed directly by the
                                        // short URL: title "Deal" and short URL "u1" give
                                        // "Dealu1". The image address is passed rather than the
                                        // bitmap, so the bitmap load only decides whether this
                                        // share happens.
                                        ShareHelper.getInstance().shareTextAndImage(activity, shareContent.getTitle() + shareContent.getShortUrl(), shareContent.getImg());
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        Toast.makeText(activity.getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                        break;
                }
            }
        });
    }
}
