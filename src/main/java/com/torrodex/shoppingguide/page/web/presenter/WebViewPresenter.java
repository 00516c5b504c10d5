/*
 * Drives a web page screen: the constructor reads the page address, page type and an optional jump
 * target from the host's intent, and initWebView must run before loadUrl so the user agent,
 * JavaScript, the "bridge" JS interface and both WebView clients are in place first. Page
 * callbacks switch the progress bar, loading and error states on the view, and the pageErrored
 * flag carries a failure from onReceivedError to onPageFinished. The Chrome client hands HTML5
 * fullscreen video to showCustomView and hideCustomView, which put it over the window's decor
 * view. A bridge call with jump_type 33 fetches share content and opens a share dialog that loads
 * the share image with Glide before handing it to the share SDK.
 */
package com.torrodex.shoppingguide.page.web.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.manager.ShareManager;
import com.torrodex.shoppingguide.page.web.WebPageView2;
import com.torrodex.shoppingguide.util.PageStatsUtil;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.util.jsbridge.BridgeJumpUtil;
import com.torrodex.shoppingguide.util.jsbridge.Callback;
import com.torrodex.shoppingguide.util.jsbridge.JSBridge;
import com.torrodex.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.torrodex.shoppingguide.util.jsbridge.impl.BridgeImpl;
import com.torrodex.shoppingguide.util.jsbridge.impl.JsObserverListener;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;
import com.torrodex.shoppingguide.util.web.WebUrlHelper;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment.ShareItemListener;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.share.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class WebViewPresenter implements WebPresenter {
    /**
     * Application context taken from the activity; used for image loads, the user-agent string,
     * share requests and the fullscreen container.
     */
    private Context appContext;
    private FragmentActivity activity;
    private WebPageView2 view;
    /**
     * Page address from the "intent_webview_address" extra; also passed to ShareManager as the
     * page a share request comes from.
     */
    private String url;
    /**
     * Read from "intent_type", defaulting to PageStatsUtil.PAGE_TYPE_NORMAL; it picks the page
     * icon in loadUrl and is reported with each page-start stat.
     */
    private int pageType;
    private WebSettings webSettings;
    /**
     * Optional jump target; when present, setupTitleBar shows a jump entry that opens it.
     */
    private IntentDataBean intentBean;
    /**
     * Set by either onReceivedError overload and cleared by onPageStarted, so it describes only
     * the load in progress; onPageFinished reads it to decide whether to hide the loading view.
     */
    private boolean pageErrored = false;
    //全屏播放HTML5视频所用
    private View customView;
    /**
     * Black, touch-consuming wrapper added to the decor view; non-null only while a fullscreen
     * view is shown.
     */
    private FrameLayout customViewContainer;
    /**
     * Kept so hideCustomView can tell the WebView that its fullscreen view was dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared fill-parent params, used both for the video view inside the container and for the
     * container inside the decor view.
     */
    protected static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Every intent extra is read once here, so the page view must already have its activity and
     * intent when the presenter is built.
     */
    public WebViewPresenter(WebPageView2 pageView) {
        this.view = pageView;
        this.activity = view.getActivity();
        this.appContext = view.getActivity().getApplicationContext();
        this.url = view.getIntent().getStringExtra("intent_webview_address");
        this.pageType = view.getIntent().getIntExtra("intent_type", PageStatsUtil.PAGE_TYPE_NORMAL);
        intentBean = (IntentDataBean) view.getIntent().getSerializableExtra("intentBean");
    }

    /**
     * Shows the jump entry only when intentBean is present; otherwise the jump view is left as it
     * is.
     */
    private void setupTitleBar() {
        if (intentBean != null) {
            view.getJumpView().setVisibility(View.VISIBLE);
            // Any throwable from setting the title is swallowed, so the click listener below is
            // still attached.
            try {
                view.getJumpTitleView().setText(intentBean.getTitle());
            } catch (Throwable throwable) {
            }
            view.getJumpView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.jump(intentBean, activity);
                }
            });
        }
    }

    /**
     * Steps run in order: title bar, settings, bridge registration, WebView client, then the
     * Chrome client, which receives the already registered bridge.
     */
    @Override
    public void initWebView() {
        setupTitleBar();
        webSettings = view.getWebView().getSettings();
        //设置User-Agent
        webSettings.setUserAgentString(WebUrlHelper.appendUserAgent(appContext, webSettings.getUserAgentString()));
        //支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //jsbridge
        JSBridge jsBridge = new JSBridge();
        // Registers BridgeImpl under the name "bridge"; the listener routes the three bridge calls
        // to BridgeJumpUtil with the activity, except the share case below.
        jsBridge.register("bridge", BridgeImpl.class, new JsObserverListener() {
            @Override
            public void intentDetail(WebView webView, JSONObject data, Callback function) {
                BridgeJumpUtil.intentDetail(activity, webView, data, function);
            }

            @Override
            public void intentCommon(WebView webView, JSONObject data, Callback function) {
                // With jump_type 33, jump_value (empty when absent) and the page url go to
                // ShareManager and the result opens the share dialog; the JS Callback is not
                // invoked on this path.
                if (data.optInt("jump_type") == 33) {
                    ShareManager.getInstance().requestShareContent(appContext, data.optString("jump_value", ""),
                            ShareManager.SHARE_TYPE, "11", url, shareContent -> showShareDialog(shareContent));
                } else {
                    BridgeJumpUtil.intentCommon(activity, webView, data, function);
                }
            }

            @Override
            public void intentColor(WebView webView, JSONObject data, Callback function) {
                BridgeJumpUtil.intentColor(activity, webView, data, function);
            }
        });
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("")) {
                    Intent readIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // startActivity throws when no app can handle the intent; the throwable is
                    // caught and logged so the page stays open.
                    try {
                        activity.startActivity(readIntent);
                    } catch (Throwable throwable) {
                        LogUtil.log("WebViewAcNativePresenter--initWebView--shouldOverrideUrlLoading--throwable-->" + throwable.toString());
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    //非http链接交给外部应用打开
                    Intent readIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    LogUtil.log("WebViewAcNativePresenter--initWebView--shouldOverrideUrlLoading-intent-Scheme-->" + readIntent.getScheme());

                    try {
                        activity.startActivity(readIntent);
                    } catch (Throwable throwable) {
                        LogUtil.log("WebViewAcNativePresenter_initWebView_shouldOverrideUrlLoading--throwable-->" + throwable.toString());
                    }

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar shows here and hides in onPageFinished; onProgressChanged fills
                // it in between.
                WebViewPresenter.this.view.getProgressBar().setVisibility(View.VISIBLE);
                PageStatsUtil.handlePageStart(activity, url, pageType, WebViewPresenter.this.view.getWebView(), WebViewPresenter.this.view.getBottomView(),0);
                // Cleared at each start so a failure of an earlier load does not keep the error
                // view for this one.
                pageErrored = false;
                WebViewPresenter.this.view.showLoading("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewPresenter.this.view.getProgressBar().setVisibility(View.GONE);
                if (!pageErrored) {
                    WebViewPresenter.this.view.hideLoading();
                }
                WebViewPresenter.this.view.getRefreshLayout().setRefreshing(false);
                LogUtil.log("WebViewAcNativePresenter---onPageFinished-->");
            }

            //页面加载失败
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebViewPresenter.this.view.onError(null);
                pageErrored = true;
                LogUtil.log("WebViewAcNativePresenter---onReceivedError-->");

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                WebViewPresenter.this.view.onError(null);
                pageErrored = true;
                LogUtil.log("WebViewAcNativePresenter---onReceivedError-->");
            }
        });
        view.getWebView().setWebChromeClient(new JSBridgeWebChromeClient(jsBridge) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewPresenter.this.view.getProgressBar().setProgress(newProgress);
            }

            //网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时的loading视图
                FrameLayout frameLayout = new FrameLayout(appContext);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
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
    }


    @Override
    public void loadUrl() {
        // Each of these four page types sets its own icon; any other type leaves the icon
        // unchanged.
        if (pageType == 30001) {
            PicLoadUtil.loadResourceImage(appContext, R.drawable.mine_cart, view.getPageIcon());
        } else if (pageType == 30002) {
            PicLoadUtil.loadResourceImage(appContext, R.drawable.mine_order, view.getPageIcon());
        } else if (pageType == 30003) {
            PicLoadUtil.loadResourceImage(appContext, R.drawable.mine_logistics, view.getPageIcon());
        } else if (pageType == 30004) {
            PicLoadUtil.loadResourceImage(appContext, R.drawable.mine_return, view.getPageIcon());
        }
        view.getBottomView().setVisibility(View.GONE);
        // The stored address is passed through WebUrlHelper.buildUrl before loading; the bottom
        // view is hidden first.
        view.getWebView().loadUrl(WebUrlHelper.buildUrl(url));
    }

    @Override
    public void reload() {
        // A reload fires onPageStarted again, which clears pageErrored and shows the loading view.
        view.getWebView().reload();
    }

    /**
     * Only one fullscreen view at a time: a second request is refused at once by calling its own
     * callback, and the first stays shown.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Adding the container to the decor view covers the whole window, title bar included.
        final FrameLayout decor = (FrameLayout) this.view.getActivity().getWindow().getDecorView();
        customViewContainer = new TouchBlockLayout(appContext);
        customViewContainer.addView(view, MATCH_PARENT_PARAMS);

        decor.addView(customViewContainer, MATCH_PARENT_PARAMS);

        // The fields are set last; a non-null customView is the shown state that both methods
        // check.
        customView = view;
        customViewCallback = callback;
    }

    /**
     * Does nothing when no fullscreen view is shown, so a repeated hide is harmless.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) this.view.getActivity().getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // The stored callback is left in place and replaced on the next show.
        customViewCallback.onCustomViewHidden();
    }

    /**
     * Black backdrop whose onTouchEvent consumes every touch that reaches it, so touches do not
     * pass to the page beneath it in the decor view.
     */
    static class TouchBlockLayout extends FrameLayout {
        public TouchBlockLayout(Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * The dialog is shown before the listener is attached; each image-based target loads
     * shareContent.getImg() as a bitmap with Glide and shares only after it arrives, and a failed
     * load shows a toast and shares nothing.
     */
    private void showShareDialog(ShareContentBean shareContent) {
        CommonShareDialogFragment shareDialogFragment = CommonShareDialogFragment.newInstance();
        shareDialogFragment.show(activity.getSupportFragmentManager(), "CommonShareDialogFragment");
        shareDialogFragment.setShareListener((type) -> {
            switch (type) {
                // QQ web share with the short URL, title, abs text and the downloaded bitmap.
                case ShareItemListener.QQ:
                    // QQ
                    Glide.with(activity)
                         .load(shareContent.getImg())
                         .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The share outcome callbacks below are empty, so success, error and
                            // cancel bring no feedback to the user.
                            ShareHelper.getInstance()
                                       .shareWeb(activity, SHARE_MEDIA.QQ, shareContent.getShortUrl(), shareContent.getTitle(), shareContent.getAbs(), resource, new UMShareListener() {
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
                            // Load failure: the toast is the only outcome, and no share starts.
                            Toast.makeText(activity.getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                // WeChat web share with the same content and bitmap as the QQ case.
                case ShareItemListener.WEIXIN:
                    // 微信
                    Glide.with(activity)
                         .load(shareContent.getImg())
                         .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareHelper.getInstance()
                                       .shareWeb(activity, SHARE_MEDIA.WEIXIN, shareContent.getShortUrl(), shareContent.getTitle(), shareContent.getAbs(), resource, new UMShareListener() {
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
                    });
                    break;
                // Weibo shares one text made of the title and short URL together with the image
                // address, and starts only after Glide has loaded that image.
                case ShareItemListener.WEIBO:
                    Glide.with(activity)
                         .load(shareContent.getImg())
                         .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareHelper.getInstance()
                                       .shareTextAndImage(activity, shareContent.getTitle() + shareContent.getShortUrl(), shareContent.getImg());
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            Toast.makeText(activity.getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                // Same web share as the WeChat case, sent to the WeChat moments target.
                case ShareItemListener.WEIXIN_CIRCLE:
                    // 微信朋友圈
                    Glide.with(activity)
                         .load(shareContent.getImg())
                         .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareHelper.getInstance()
                                       .shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareContent.getShortUrl(), shareContent.getTitle(), shareContent.getAbs(), resource, new UMShareListener() {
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
                    });
                    break;
                // Copies the short URL to the clipboard; no image is loaded on this path.
                case ShareItemListener.COPY_WORD:
                    // 复制链接
                    ClipboardUtil.copy(shareContent.getShortUrl());
                    ToastUtils.showShort("");
                    break;
                default:
                    break;
            }
        });
    }
}
