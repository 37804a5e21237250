/*
 * Shows one news article whose title, description and image URL come from intent extras
 * "newsTitle", "newsDesc" and "newsImage". The header reads "News Detail", and the back image
 * closes the screen.
 */
package com.learning.cricketfastline.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.learning.cricketfastline.R;
import com.learning.cricketfastline.utility.BaseActivity;

public class NewsDetailView extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        applyTheme(NewsDetailView.this);
        TextView newstitle = findViewById(R.id.newtitle);
        TextView newsDesc = findViewById(R.id.newDetails);
        ImageView newsImage = findViewById(R.id.imageNews);
        ImageView backImage = findViewById(R.id.backImage);
        ((TextView)findViewById(R.id.title)).setText("News Detail");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing text extra is passed to setText as null, which leaves that TextView empty.
        if (getIntent() != null) {
            newstitle.setText(getIntent().getStringExtra("newsTitle"));
            newsDesc.setText(getIntent().getStringExtra("newsDesc"));
            // The image is loaded only when a URL is given. The launcher icon shows while it loads
            // and stays if loading fails, and the picture is center-cropped to fill the view.
            if (getIntent().getStringExtra("newsImage") != null){

                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.mipmap.ic_launcher);
                requestOptions = requestOptions.centerCrop();
                requestOptions = requestOptions.error(R.mipmap.ic_launcher);

                Glide.with(NewsDetailView.this)
                        .load(getIntent().getStringExtra("newsImage"))
                        .apply(requestOptions)
                        .into(newsImage);

            }
        }
    }
}
