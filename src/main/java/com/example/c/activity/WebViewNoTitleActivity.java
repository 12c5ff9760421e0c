/*
 * Shows a web page named by the "webUrl" extra in a bridge WebView under its own back button and
 * title bar. initData turns on JavaScript, DOM storage and third-party cookies, limits file-URL
 * access, installs the two clients and loads the page. The view client intercepts app close URLs,
 * part-order URLs and WeChat pay links. The chrome client keeps the first page title as the home
 * title, which decides whether the right-hand text shows and what back does. File pickers from the
 * page are launched with FILE_SELECT_CODE and answered in onActivityResult through the stored
 * callback.
 */
package com.example.c.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.c.base.BaseActivity;
import com.example.cxd.c.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewNoTitleActivity extends BaseActivity {
    private Intent intent;
    private String loadUrl = "";
    BridgeWebView mWebView;
    ImageView imgBack;
    TextView textTitle;
    TextView textRight;

    private final String CLOSE_WEBVIEW = "app://vin.webapp.example/close";
    private final String PART_ORDER = "app://vin.webapp.example/part?";

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final static int FILE_SELECT_CODE = 0;
    /**
     * Stays 0 until the first title arrives, then 1, so strTitle is recorded only once.
     */
    private int onPos = 0;
    /**
     * The title of the first loaded page; matching it means the user is on the home page.
     */
    private String strTitle = "";

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        textRight.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        intent = getIntent();
        loadUrl = intent.getStringExtra("webUrl");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // Remote debugging of page content is switched on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true); //chrome远程connect webview, debug builds only
        }

        // File URLs may be loaded, but scripts in them can reach neither other file URLs nor other
        // origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // Sets universal file access off again by reflection. Any reflective failure is only
        // printed and loading continues.
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if(method != null) {
                    method.invoke(mWebView.getSettings(), false);//修改设置
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        mWebView.loadUrl(loadUrl);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A contains match means a close URL with extra query text still closes the screen.
            if (url != null && url.contains(CLOSE_WEBVIEW)) {
                finish();
                return true;
            } else if (url != null && url.contains(PART_ORDER)) {
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) { //微信支付
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url){
            // JavaScript is enabled again after each page finishes loading.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Example: home page "A" loads, then page "B". The right text hides and back goes
            // back; on returning to "A" it shows again and back finishes. An isGone extra of true
            // keeps it hidden.
            if (onPos == 0) {
                onPos = 1;
                strTitle = title;
            }
            if (title.equals(strTitle)&&!getIntent().getBooleanExtra("isGone",false)) {
                textRight.setVisibility(View.VISIBLE);
            } else {
                textRight.setVisibility(View.GONE);
            }
            textTitle.setText(title);
        }

        /**
         * Older WebView versions call these openFileChooser overloads. They fill mUploadMessage;
         * this one and the three-argument one accept only images, the two-argument one any type.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i,"File Chooser"), FILE_SELECT_CODE);

        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILE_SELECT_CODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);

        }

        /**
         * Lollipop and later use this callback. Returning true promises the result will be
         * delivered through filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_SELECT_CODE);
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On cancel the callback still gets null. Without this the WebView would not open a
        // chooser again. The SDK level picks which of the two callbacks is answered.
        if (resultCode != RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                mUploadCallbackAboveL.onReceiveValue(null);
                return;
            } else {
                mUploadMessage.onReceiveValue(null);
                return;
            }
        }
        if (requestCode == FILE_SELECT_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
                // Only one picked URI is passed, wrapped in an array for the newer callback.
                Uri[] results = new Uri[]{intent.getData()};
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                Uri result = intent.getData();
                mUploadMessage.onReceiveValue(result);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled here only off the home page. It walks web history or finishes. super is
        // skipped so default back handling does not also close the screen.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)&&!textTitle.getText().equals(strTitle)) { //表示按返回键
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.webView_img_back:
                // The back button finishes on the home page or when there is no history; otherwise
                // it steps back one page.
                if((!mWebView.canGoBack())||textTitle.getText().equals(strTitle)) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);

                }else{
                    mWebView.goBack();
                }
                break;
            case R.id.webView_text_right:
                // The right text loads a fixed bill page in the same view.
                mWebView.loadUrl("https://vin.webapp.example/vin/bill.html");
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_no_title;
    }

}
