/*
 * Shows a web page inside a pull-to-refresh layout, with a progress bar and a back button, loading
 * a URL passed through the fragment arguments. initViews reads the arguments and sets up the
 * refresh layout and the WebView settings. loadData then calls loadUrl, which starts the load and
 * installs chrome and view clients. Those clients drive the progress bar, end the refresh
 * animation on completion or on a main-frame error, pass titles and finished URLs to optional
 * listeners, and hand non-web links to other apps. Lifecycle callbacks call JavaScript hooks on
 * the page, and the url field follows the WebView's current page.
 */
package com.garleria.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.Utils;
import com.garleria.base.widget.SmartXRefreshLayout;
import com.youth.banner.util.LogUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.MessageFormat;

/**
 * 基本webview的fragment<br/>
 * 远程和本地资源
 */
public class WebViewFragment extends BaseFragment {

    /**
     * Appended to the app's internal files directory to form the single path used for both
     * database and app cache storage in initWebView.
     */
    public static final String APP_CACAHE_DIRNAME   = "/webcache";
    /**
     * Filled by the ButterKnife binding and set back to null on unbind, which is why several
     * callbacks null-check the bound views.
     */
    @BindView(R2.id.purchase_webview)
    public WebView              purchaseWebview;
    @BindView(R2.id.iv_web_back)
    public AppCompatImageView   ivWebBack;
    @BindView(R2.id.swipe_refresh_layout)
    public SmartXRefreshLayout  swipeRefreshLayout;
    @BindView(R2.id.pb_bar)
    public ProgressBar          mPbBar;
    /**
     * Read from the "need_refresh" argument with a default of true, so a fragment built by the
     * one-argument newInstance has pull-to-refresh enabled.
     */
    public    boolean           needRefresh;
    // 是/否 第一次resume
    public    boolean           mIsFirstResume   = true;
    // 是否登录后刷新
    public    boolean           mRefreshAfterLogin = false;
    // 是/否 开启网页刷新模式    -刷新模式下    下拉刷新时调用H5刷新方法，web自己的代码
    public    boolean           mWebRefreshMode  = false;

    /**
     * Stores only "url"; initViews then falls back to true for need_refresh.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public static WebViewFragment newInstance(String url, boolean needRefresh) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("need_refresh", needRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_web_view;
    }

    /**
     * Load-more is always disabled, and refresh follows canRefresh. A pull either asks the page to
     * refresh itself through onBrowserRefresh when mWebRefreshMode is set, or reloads the WebView.
     * After a reload, the animation is ended by progress reaching 100 or by a load error.
     */
    public void initSwipeRefreshLayout(boolean canRefresh) {
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setEnableRefresh(canRefresh);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mWebRefreshMode) {
                    notifyH5PageRefresh();
                } else {
                    purchaseWebview.reload();
                }
            }
        });
    }

    /**
     * Starts as the argument URL, but onLoadResource overwrites it with the WebView's current URL,
     * so a later loadData call loads the last page shown rather than the original one.
     */
    public String url;

    @Override
    public void initViews() {
        // getArguments must be non-null here, so a fragment created without newInstance would
        // throw.
        url = getArguments().getString("url");
        needRefresh = getArguments().getBoolean("need_refresh", true);
        initSwipeRefreshLayout(needRefresh);
        initWebView(purchaseWebview);
        // The cast requires the back button's parent to be a FrameLayout; the top margin moves the
        // button down by the height returned from DisplayUtil.getBarHeight.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivWebBack.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.getBarHeight(getContext());
        ivWebBack.requestLayout();
        // The button closes the whole activity; stepping back through page history is done
        // separately by webViewCanBack.
        ivWebBack.setOnClickListener(v -> getActivity().finish());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        purchaseWebview.setOnLongClickListener(v -> true); //webview不能长按
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);    // 图片自适应
        webSetting.setJavaScriptEnabled(true);    // 开启JS功能
        webSetting.setSupportZoom(false);    // 不支持缩放
        webSetting.setBuiltInZoomControls(false);    // 隐藏缩放控件
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);  // 自动加载图片
        webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);   // 自动播放
        // Combined with the disabled app cache below, pages are always fetched from the network;
        // the directory is still used as the database path.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        webSetting.setDomStorageEnabled(true);  //DOM存储,可以使用localstorage接口
        webSetting.setDatabaseEnabled(true);    //开启数据库缓存
        String appCacheDir = getContext().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webSetting.setDatabasePath(appCacheDir); //设置数据库路径
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setAppCacheEnabled(false);//关闭h5的缓存

        //UA拼接
        String oldAgent = webSetting.getUserAgentString();
        // Appends " TmsApp/Android/<versionCode>/<versionName>" to the default agent so pages can
        // recognise the app; a version code of 12 and name "1.2.0" give a suffix of "
        // TmsApp/Android/12/1.2.0".
        String newAgent = MessageFormat.format(" TmsApp/Android/{0}/{1}", Utils.getVersionCode(getContext()), Utils.getVersionName(getContext()));
        webSetting.setUserAgentString(oldAgent + newAgent);

        //允许https页面加载http资源
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from LOLLIPOP on; this branch runs only on versions
            // above it.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setBlockNetworkImage(false);
    }

    @Override
    public void loadData() {
        // A null or empty url shows the base fragment's empty state instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else {
            showEmpty();
        }
    }

    /**
     * Each call replaces both clients. The listener fields are read when the callbacks fire, so
     * listeners set after this call still receive events.
     */
    public void loadUrl(String url) {
        if (purchaseWebview == null)
            return;
        LogUtils.e(WebViewFragment.class.getSimpleName() + "加载url=" + url);
        purchaseWebview.loadUrl(url);
        purchaseWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (mPbBar != null) {
                    // Progress 100 hides the bar and ends any refresh as a success; any other
                    // value shows the bar at that percentage.
                    if (newProgress == 100) {
                        mPbBar.setVisibility(View.GONE);
                        swipeLoadComplete();
                    } else {
                        mPbBar.setVisibility(View.VISIBLE);
                        mPbBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is always forwarded when a listener is set, and the logging happens
                // only in that case.
                if (pageTitleChangeListener != null) {
                    pageTitleChangeListener.onPageTitleChanged(title);
                    Log.e("webview","网页title:"+title);
                    Log.e("webview","网页url:"+view.getUrl());
                    Log.e("webview","========================================");
                }
                // The onReceivedError overload that takes a request is only delivered from API 23,
                // so older versions infer a failed load from error words in the page title and end
                // the refresh as failed.
                if (Build.VERSION.SDK_INT < 23 &&
                        (title.contains("404")
                                || title.contains("500")
                                || title.contains("Error")
                                || title.contains("找不到网页")
                                || title.contains("网页无法打开"))) {
                    swipeLoadFailure();
                }
            }
        });
        purchaseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs for every resource, including images and scripts, but always stores the
                // WebView's main page URL.
                WebViewFragment.this.url = view.getUrl();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (mPbBar != null)
                    mPbBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
                if (purchaseWebview != null) {
                }

                if (loadUrlListener != null) {
                    loadUrlListener.onPageFinished(s);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main document ends the refresh as failed; errors on
                // sub-resources are ignored.
                if (request.isForMainFrame()) {
                    swipeLoadFailure();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(WebViewFragment.this.getClass().getSimpleName() + "加载url=" + url);
                String androidOpenInstallKey = "";
                try {
                    // Reads the openinstall app key from the manifest meta-data; if the package
                    // lookup fails, the key stays empty and no URL is exempted below.
                    androidOpenInstallKey = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.openinstall.APP_KEY");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // If no app can handle the intent, startActivity throws; returning true in the
                // catch stops the WebView from trying to load the URL itself.
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") //邮箱
                            || url.startsWith("tel://")//电话
                            || url.endsWith(".apk")//apk
                            || url.startsWith("pinduoduo://")//拼多多
                            || !(url.startsWith("http://") || url.startsWith("https://")) //若不是以http://或者https://开头
                            ) {
                        // URLs containing the openinstall key are not launched externally and fall
                        // through to normal WebView handling.
                        if (TextUtils.isEmpty(androidOpenInstallKey) || !url.contains(androidOpenInstallKey)) {
                            Intent intent;
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector leaves the intent to be resolved
                            // only by its action, data and the BROWSABLE category.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    //防止crash
                    return true;
                }

                // Reports the history state as it is before this navigation takes place.
                if (loadUrlListener != null) {
                    loadUrlListener.webCanBack(view.canGoBack());
                }
                // The default returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 是否可以返回
     *
     * @return true:可以返回
     */
    public boolean webViewCanBack() {
        // Checks and acts in one call: it goes back one page when possible; otherwise it clears
        // the cache, including disk files, and returns false so the caller can close the screen.
        boolean canBack = purchaseWebview.canGoBack();
        if (canBack) {
            purchaseWebview.goBack();
        } else {
            //清除缓存
            purchaseWebview.clearCache(true);
        }
        return canBack;
    }

    /**
     * 通知h5被关闭
     */
    public void notifyH5PageClose() {
        if (purchaseWebview != null) {
            // The activity finishes only after the page's onBrowserClose script has run and
            // returned its result.
            purchaseWebview.evaluateJavascript("javascript:onBrowserClose('android')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            getActivity().finish();
                        }
                    });
        }
    }

    // 通知h5页面刷新方法
    public void notifyH5PageRefresh() {
        if (purchaseWebview != null) {
            purchaseWebview.evaluateJavascript("javascript:onBrowserRefresh('android')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
        }
    }

    // 通知h5 onResume
    public void notifyH5PageResume() {
        if (purchaseWebview != null) {
            purchaseWebview.evaluateJavascript("javascript:onBrowserResume('android')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
        }
    }

    // 通知h5 onPause
    public void notifyH5PagePause() {
        // Pause is sent only while getUserVisibleHint reports the fragment as visible, whereas
        // resume has no such check.
        if (purchaseWebview != null && getUserVisibleHint()) {
            purchaseWebview.evaluateJavascript("javascript:onBrowserPause('android')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (purchaseWebview != null) {
            // Loading a blank page before teardown unloads the current page, stopping its scripts
            // and media while the view still exists.
            purchaseWebview.loadUrl("about:blank");
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the initial load, so onBrowserResume is sent only when
        // returning after a pause.
        if (!mIsFirstResume) {
            notifyH5PageResume();
        }
        mIsFirstResume = false;
    }

    @Override
    public void onPause() {
        notifyH5PagePause();
        super.onPause();
    }

    /**
     * 停止刷新的动画
     */
    public void swipeLoadComplete() {
        if (swipeRefreshLayout == null) return;
        // Both states are checked, but load-more is disabled in initSwipeRefreshLayout, so
        // normally only a refresh is active; finishLoadMore(0) ends without delay.
        if (swipeRefreshLayout.getState() == RefreshState.Refreshing) {
            swipeRefreshLayout.finishRefresh();
        }
        if (swipeRefreshLayout.getState() == RefreshState.Loading) {
            swipeRefreshLayout.finishLoadMore(0);
        }
    }

    /**
     * 停止刷新的动画
     */
    public void swipeLoadFailure() {
        if (swipeRefreshLayout == null) return;
        if (swipeRefreshLayout.getState() == RefreshState.Refreshing) {
            // Passing false ends the refresh as failed, unlike the success ending in
            // swipeLoadComplete.
            swipeRefreshLayout.finishRefresh(false);
        }
        if (swipeRefreshLayout.getState() == RefreshState.Loading) {
            swipeRefreshLayout.finishLoadMore(0);
        }
    }

    /**
     * Both listeners are optional; while they are null, the matching callbacks only update the
     * views.
     */
    public LoadUrlListener loadUrlListener;
    public PageTitleChangeListener pageTitleChangeListener;

    public void setLoadUrlListener(LoadUrlListener loadUrlListener) {
        this.loadUrlListener = loadUrlListener;
    }

    public void setPageTitleChangeListener(PageTitleChangeListener pageTitleChangeListener) {
        this.pageTitleChangeListener = pageTitleChangeListener;
    }

    /**
     * onPageFinished receives the finished URL, and webCanBack receives the back-history state on
     * each navigation that passes through shouldOverrideUrlLoading.
     */
    public interface LoadUrlListener{
        public void onPageFinished(String url);
        public void webCanBack(boolean canBack);
    }

    public interface PageTitleChangeListener{
        public void onPageTitleChanged(String title);
    }

}
