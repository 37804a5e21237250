/*
 * Shows one full-screen ad image passed under the "data" extra, with a close button that finishes
 * the activity. Tapping the image replaces the whole screen with a WebView that loads the ad's URL
 * with JavaScript enabled.
 */
package com.learning.cricketfastline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.learning.cricketfastline.Model.Ads;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FullpageAds extends AppCompatActivity {
    private ImageView ivclose, ivfullads;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private Ads ads;
    private WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsfullpage);
        ads = (Ads) getIntent().getSerializableExtra("data");
        ivclose = findViewById(R.id.iv_closeads);
        ivfullads = findViewById(R.id.iv_fullads);
        //image load
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .build();

        // CENTER_CROP fills the view while keeping the image's proportions, trimming the overflow.
        ivfullads.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The image is cached in memory and on disk, and the view is cleared before each load so
        // no earlier image shows through.
        imageLoader.displayImage(ads.getImage(), ivfullads,options);
        ivfullads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    WebView mWebview = new WebView(FullpageAds.this);
                    mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript

                    // Setting a WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to a browser; the empty override leaves load errors unhandled.
                    mWebview.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        }
                    });

                    mWebview.loadUrl(ads.getURL());
                    // Replacing the content view removes the image and the close button, leaving
                    // only the loaded page.
                    FullpageAds.this.setContentView(mWebview);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
