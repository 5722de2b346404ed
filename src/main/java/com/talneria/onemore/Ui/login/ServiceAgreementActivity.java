/*
 * Shows one of three web pages in a JavaScript-enabled WebView, with a matching title picked by
 * the int extra "type", and closes when the button is tapped. The loading dialog is cancelled once
 * the page finishes loading.
 */
package com.talneria.onemore.Ui.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.R;

public class ServiceAgreementActivity extends BaseActivity {
    private WebSettings mWebSettings;
    private int type;
    private String url;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn_i_know)
    Button btnIKnow;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHideTitle=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading=true;
        // -2 selects the first page and title, and 1 the second. Any other value, including the
        // default -1 for a missing extra, falls to the third.
        type = getIntent().getIntExtra("type",-1);
        if (type == -2){
            tvTitle.setText("关于八福");
            url="http://static.app.example/html/home/index.html";
        }else if (type == 1){
            tvTitle.setText("八福用户协议");
            url="http://static.app.example/html/agreement/index.html";
        }else{
            tvTitle.setText("八福隐私协议");
            url="http://static.app.example/html/privacy/index.html";
        }
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // The client is set before loadUrl so the page-finished callback for this load is caught
        // and the dialog cancelled.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                dialogLoading.cancelDialog();
            }
        });
        webView.loadUrl(url);
            // Tapping the button leaves the same way as the back key, then finishes the activity.
            btnIKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    finish();
                }
            });

    }
}
