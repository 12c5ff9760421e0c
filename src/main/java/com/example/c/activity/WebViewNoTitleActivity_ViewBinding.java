/*
 * Binds WebViewNoTitleActivity's WebView, back image, title and right text by layout ID into its
 * package-private fields. unbind clears them again.
 */
package com.example.c.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cxd.c.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebViewNoTitleActivity_ViewBinding implements Unbinder {
  private WebViewNoTitleActivity target;

  public WebViewNoTitleActivity_ViewBinding(WebViewNoTitleActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewNoTitleActivity_ViewBinding(WebViewNoTitleActivity target, View source) {
    this.target = target;

    // A missing ID or wrong view type throws, and the quoted field name appears in the error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.no_title_webview, "field 'mWebView'", BridgeWebView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.webView_img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.webView_text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.webView_text_right, "field 'textRight'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewNoTitleActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.imgBack = null;
    target.textTitle = null;
    target.textRight = null;
  }
}
