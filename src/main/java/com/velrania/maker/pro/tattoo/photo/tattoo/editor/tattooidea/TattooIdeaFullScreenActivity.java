/*
 * Pages through the tattoo idea images passed from the grid, starting at the tapped position, and
 * shares the current image. The current index lives in the static NumericConstant.POSITION_VALUE.
 * The page listener and the previous and next buttons write it; the counter text and sharing read
 * it. Sharing downloads the image on a background thread, writes it as a JPEG, and takes a
 * FileProvider uri for the file. It then hands this activity as AdsCallback to
 * Utils.onClickTattooIdea, and each callback of that interface sends the share intent.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattooidea;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.AdsCallback;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.FilePath;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.Permission;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class TattooIdeaFullScreenActivity extends AppCompatActivity implements AdsCallback {

    ViewPager viewPager;
    Context context;
    AdView adView;
    AdRequest adRequest;
    TextView txtSize, txtPosition;
    ArrayList<String> arrOfTattooIdea;
    IdeaPagerAdapter ideaPagerAdapter;
    File shareDir, imageFile;
    Uri uri;
    ProgressDialog mProgressDialog;
    String fileName = "";
    /**
     * Selects the branch in onClickShare: false means the current image must be downloaded first,
     * true means the stored uri is shared directly.
     */
    boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_idea_full_screen);

        getSupportActionBar().hide();

        context = this;

        // Views are looked up first, because getAppIntent writes the counter texts and builds the
        // pager.
        initDefine();
        getAppIntent();
        loadBannerAd();
    }

    public void initDefine() {
        txtSize = findViewById(R.id.txtSize);
        txtPosition = findViewById(R.id.txtPosition);
        viewPager = findViewById(R.id.viewPager);
    }

    public void getAppIntent() {

        arrOfTattooIdea = new ArrayList<>();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        NumericConstant.POSITION_VALUE = intent.getIntExtra(StringConstant.POSITION_KEY, 0);
        arrOfTattooIdea = (ArrayList<String>) intent.getSerializableExtra(StringConstant.ARRAY_OF_IMAGES_KEY);

        // The counter is 1-based. For example, position 2 of a 10-item list shows "3 / " next to
        // "10".
        txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
        txtSize.setText("" + arrOfTattooIdea.size());
        setViewPagerAdapter();
    }

    public void setViewPagerAdapter() {
        ideaPagerAdapter = new IdeaPagerAdapter(context, arrOfTattooIdea);
        viewPager.setAdapter(ideaPagerAdapter);
        // Called after setAdapter, so the pager already has pages to move to.
        viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this reports the page at the left edge, so the index and counter
                // follow the swipe before onPageSelected settles it.
                NumericConstant.POSITION_VALUE = position;
                txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
                // Any page movement invalidates the stored uri, which points at the previously
                // downloaded image.
                isShare = false;

                viewPager.getCurrentItem();

            }

            @Override
            public void onPageSelected(int position) {
                NumericConstant.POSITION_VALUE = position;
                // Resetting here too means the next share downloads the newly selected image.
                isShare = false;
                txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class IdeaPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<String> arrOfImages;

        public IdeaPagerAdapter(Context context, ArrayList<String> arrOfImages) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.arrOfImages = arrOfImages;
        }

        @Override
        public int getCount() {
            return arrOfImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the root view returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with attachToRoot false and then added by hand, so the same root view can
            // be returned as this page's key object.
            View itemView = inflater.inflate(R.layout.cell_viewpager_of_tattoo_idea, container, false);

            ImageView imgViewPager = itemView.findViewById(R.id.imgViewPager);

            Glide.with(context).load(StringConstant.LOAD_IMAGE_TATTOO_IDEA + arrOfImages.get(position))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_loader))
                    .into(imgViewPager);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The cast requires the cell layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            container.removeView((RelativeLayout) object);
        }
    }

    public void onClickNext(View view) {

        // Moves only while another page follows. With 10 items at index 9, the test 9 < 9 fails
        // and nothing changes.
        if (NumericConstant.POSITION_VALUE < arrOfTattooIdea.size() - 1) {
            NumericConstant.POSITION_VALUE += 1;
            txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");

            viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        }
    }

    public void onClickShare(View view) {
        // Nothing happens unless Permission.checkPermission returns true.
        if (Permission.checkPermission(context)) {
            if (!isShare) {
                // The URL is built the same way as in the pager, from the current POSITION_VALUE.
                new DownloadImage().execute(StringConstant.LOAD_IMAGE_TATTOO_IDEA + arrOfTattooIdea.get(NumericConstant.POSITION_VALUE));
            } else {
                shareImage();
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread, so the network read stays off the main thread.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Please Wait ...");
            // Not cancelable, so the user cannot trigger another share while the download runs.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            String stringurl = strings[0];
            Bitmap bitmap = null;

            try {
                // Any failure leaves bitmap null. saveImage then shows a retry toast and shares
                // nothing.
                InputStream inputStream = new URL(stringurl).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // Hands the result, possibly null, to saveImage back on the UI thread.
            saveImage(bitmap);
            mProgressDialog.dismiss();
        }
    }

    public void saveImage(Bitmap bitmap) {

        // The millisecond timestamp prefix keeps names apart, giving for example "123image.jpg",
        // so repeated shares do not overwrite each other.
        fileName = System.currentTimeMillis() + "image.jpg";

        shareDir = FilePath.createDir(context, (context.getResources().getString(R.string.app_name) + " Share"));

        imageFile = new File(shareDir, fileName);
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException. The uri is taken before anything is written.
        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        boolean saved = bitmap != null && outputStream != null;
        if (saved) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } else {
            Toast.makeText(context, "Please Try Again", Toast.LENGTH_LONG).show();
        }

        // Runs on both paths, so the dialog closes whether or not the write happened.
        mProgressDialog.dismiss();

        // Once saved, this activity is passed as the AdsCallback. adLoadingFailed, adClose and
        // startNextScreen all call shareImage, so the share follows whichever ad outcome occurs.
        if (saved) {
            Utils.onClickTattooIdea(context, TattooIdeaFullScreenActivity.this);
        }

        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Reached only when closing the stream fails, after the share flow may already have
            // started.
            Toast.makeText(context, "Save Failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adLoadingFailed() {
        shareImage();
    }

    @Override
    public void adClose() {
        shareImage();
    }

    @Override
    public void startNextScreen() {
        shareImage();
    }

    public void shareImage() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, link);
        share.putExtra(Intent.EXTRA_TITLE, link);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Sends the uri saved by the latest saveImage call.
        startActivity(share);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickPrevious(View view) {

        // At index 0 the button does nothing.
        if (NumericConstant.POSITION_VALUE > 0) {

            NumericConstant.POSITION_VALUE -= 1;
            txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");

            viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        }
    }

    public void loadBannerAd() {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // As on the grid screen, the banner only becomes visible once an ad has loaded.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
