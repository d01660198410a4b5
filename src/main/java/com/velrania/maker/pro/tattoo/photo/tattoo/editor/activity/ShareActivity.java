package com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;

/**
 * Shows the picture EditImageActivity has just saved and lets the user send it. The extra "Path"
 * holds the saved file's content uri as a string.
 */
public class ShareActivity extends AppCompatActivity
{
    Uri uri;
    ImageView imgShare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getSupportActionBar().hide();

        uri = Uri.parse(getIntent().getStringExtra("Path"));
        imgShare = findViewById(R.id.imgShare);
        Glide.with(this).load(uri).into(imgShare);
    }

    public void onClickShare(View view)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }

    public void onClickBack(View view)
    {
        finish();
    }
}
