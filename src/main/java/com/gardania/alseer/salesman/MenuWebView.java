/*
 * Shows a web dashboard inside the activity's body layout and lets the hardware back key walk back
 * through the page history. initialize() inflates the layout and sets up the WebView before
 * loading the address. A WebViewClient covers the screen with a progress dialog while each page
 * loads, and a WebChromeClient passes load progress on to the activity.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gardania.panasonic.R;

public class MenuWebView extends BaseActivity
{
    WebView webView;
    LinearLayout llweb;
    private String url = "";
    String surl="https://reports.example/WebviewReports/TraningDashboard.html";

    @Override
    public void initialize()
    {
        inflater.inflate(R.layout.incentive_layout, llBody,true);

        if(getIntent()!=null)
    {
        url = getIntent().getStringExtra("URL");
    }
        // The extra is always replaced by the fixed dashboard address
      url = "https://reports.example/WebviewReports/TraningDashboard.html";
        webView=(WebView)findViewById(R.id.webview);
        webView.setWebViewClient(new Webclient(this));
        // Script, zoom, DOM storage and database storage are all set before loadUrl, so the first
        // page already loads with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final Activity activity=MenuWebView.this;
        webView.setWebChromeClient(new WebChromeClient()
                {
                             @Override
                             public void onProgressChanged(WebView view, int progress)
                                       {
                                        // WebChromeClient reports progress from 0 to 100 while
                                        // Activity.setProgress uses 0 to 10000, so 100 percent
                                        // becomes 10000.
                                        activity.setProgress(progress * 100);
                                   }
                          });
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here: it steps back one page while the WebView has history, and closes
        // the activity only when there is nothing left to go back to.
        if((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public class Webclient extends WebViewClient
    {
        ProgressDialog dialog;
        Context context;
        public Webclient(Context context)
        {
            super();
            this.context=context;
            // One dialog per client is reused for every page load, shown in onPageStarted and
            // dismissed in onPageFinished.
            dialog=new ProgressDialog(context);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            dialog.show();
            dialog.setMessage("loading...");
            // Not cancelable, so the user cannot dismiss it before onPageFinished fires.
            dialog.setCancelable(false);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            dialog.dismiss();
            super.onPageFinished(view, url);
        }

    }

}
