/*
 * Fills the fragment's four view fields from the inflated layout by id, and nulls them again on
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.garleria.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garleria.base.widget.SmartXRefreshLayout;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.purchaseWebview = Utils.findRequiredViewAsType(source, R.id.purchase_webview, "field 'purchaseWebview'", WebView.class);
    target.mPbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mPbBar'", ProgressBar.class);
    target.ivWebBack = Utils.findRequiredViewAsType(source, R.id.iv_web_back, "field 'ivWebBack'", AppCompatImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartXRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment null-checks its views in callbacks that can arrive
    // after unbind.
    target.purchaseWebview = null;
    target.mPbBar = null;
    target.ivWebBack = null;
    target.swipeRefreshLayout = null;
  }
}
