/*
 * Hosts a web page fragment for a URL and a title passed as extras, and start builds that intent.
 * The toolbar shows the title extra or, when that is empty, the page's own title as the fragment
 * reports it. Back and close go to the fragment, so the page is notified when it should close.
 */
package com.garleria.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

public class WebViewActivity extends BaseActivity {

    public String url = "";
    public String title = "";
    public WebViewFragment mWebViewFragment;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_story_webview;
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        setTitle(title);
        getActionBarView().setTitleWidth();

        mWebViewFragment = WebViewFragment.newInstance(url, false);

        if (TextUtils.isEmpty(title)) {
            // Only an empty extra title lets the page title replace it, and it is the lambda's
            // parameter, not the field, that gets shown.
            mWebViewFragment.setPageTitleChangeListener(title -> {
                setTitle(title);
            });
        }

        //显示关闭图标
        hideOrShowCloseImg(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, mWebViewFragment);
        // commitNow attaches the fragment synchronously, before the back and close handlers can
        // use it.
        transaction.commitNow();
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onBackPressed() {
        if (mWebViewFragment != null) {
            // When a fragment exists, back only notifies the page to close if the web view has no
            // history to go back to. Super runs only when there is no fragment.
            if (!mWebViewFragment.webViewCanBack()) {
                mWebViewFragment.notifyH5PageClose();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void clickBack(View v) {
        onBackPressed();
    }

    @Override
    public void clickClose(View v) {
        if (mWebViewFragment != null) {
            mWebViewFragment.notifyH5PageClose();
        } else {
            super.clickClose(v);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        // Storing the new intent lets later getIntent calls see its extras. The fields are
        // updated, but the fragment is left as it is.
        setIntent(intent);
    }
}
