package com.fenlatra.sourcecode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldeto.style.R;

/**
 * Shows one picture full size: the URL passed as extra "image".
 */
public class GallryViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallry_view);

        String imageUrl = getIntent().getStringExtra("image");
        Log.d("Success", "Image url::: " + imageUrl);
        ImageView galleryImage = (ImageView) findViewById(R.id.gallry_view_image);
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(galleryImage);
    }
}
