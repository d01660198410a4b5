/*
 * Pages full screen through one category's image URLs, starting at the index passed in the intent.
 * The current index lives in the static NumericConstant.POSITION_VALUE and is shown as "n /
 * total". The page-change listener and the next and previous buttons keep it up to date. Sharing
 * starts when DownloadImage fetches the current URL off the main thread. onPostExecute then hands
 * the bitmap to saveImage, which writes a JPEG and builds a FileProvider uri before passing
 * control to Utils.onClickTattooStyle with this activity as AdsCallback. Those callbacks call
 * shareImage, which sends the uri with ACTION_SEND.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoostyle;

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

public class TattooStyleFullScreenActivity extends AppCompatActivity implements AdsCallback{
    ViewPager viewPager;
    Context context;

    /**
     * Holds the content uri of the most recently saved image; shareImage sends whatever this holds
     * when it runs.
     */
    Uri uri;
    File imageFile,shareDir;
    String fileName = "";
    /**
     * onClickShare shares the existing uri directly only when this is true. Every page change sets
     * it back to false.
     */
    boolean isShare = false;

    TextView txtSize,txtStyleCate, txtPosition;

    ArrayList<String> arrOfTattooStyle;
    StylePagerAdapter stylePagerAdapter;
    ProgressDialog mProgressDialog;

    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_style_full_screen);
        getSupportActionBar().hide();
        context =TattooStyleFullScreenActivity.this;
        initDefine();
        getAppIntent();
        loadBannerAd();
    }
    public void initDefine()
    {
        txtSize = findViewById(R.id.txtSize);
        txtStyleCate = findViewById(R.id.txtStyleCate);
        txtPosition = findViewById(R.id.txtPosition);
        viewPager = findViewById(R.id.viewPager);
    }
    public void getAppIntent()
    {
        arrOfTattooStyle = new ArrayList<>();
        Intent intent = getIntent();

        // The index is kept in a static field, so it is shared with any other code that reads
        // NumericConstant.POSITION_VALUE. A missing extra starts at page 0.
        NumericConstant.POSITION_VALUE = intent.getIntExtra(StringConstant.POSITION_KEY, 0);
        txtStyleCate.setText(intent.getStringExtra(StringConstant.STYLE_CATE_NAME));

        // Must be the list the grid put under ARRAY_OF_IMAGES_KEY; if it is null, size() on the
        // next lines throws.
        arrOfTattooStyle = (ArrayList<String>) intent.getSerializableExtra(StringConstant.ARRAY_OF_IMAGES_KEY);
        // The label is one-based and paired with txtSize, so index 2 of 10 images shows "3 / 10".
        txtPosition.setText((NumericConstant.POSITION_VALUE+1)+" / ");
        txtSize.setText(""+arrOfTattooStyle.size());
        setViewPagerAdapter();
    }
    public void setViewPagerAdapter()
    {
        stylePagerAdapter = new StylePagerAdapter(context,arrOfTattooStyle );
        viewPager.setAdapter(stylePagerAdapter);
        // Called after setAdapter, so the pager already has pages to move to.
        viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a drag is in progress, position is the page at the left edge of the
                // screen. onPageSelected then records the page the pager settles on.
                NumericConstant.POSITION_VALUE = position;
                txtPosition.setText((NumericConstant.POSITION_VALUE+1)+" / ");
                isShare = false;
                viewPager.getCurrentItem();
            }

            @Override
            public void onPageSelected(int position) {
                NumericConstant.POSITION_VALUE = position;
                isShare = false;
                txtPosition.setText((NumericConstant.POSITION_VALUE+1)+" / ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void onClickNext(View view)
    {
        // Stops at the last index. With 10 images it advances only while the index is below 9.
        if (NumericConstant.POSITION_VALUE < (arrOfTattooStyle.size() - 1)) {
            NumericConstant.POSITION_VALUE++;
            txtPosition.setText((NumericConstant.POSITION_VALUE+1)+" / ");
            viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        }
    }

    public void onClickShare(View view)
    {
        // Nothing happens when the permission check returns false.
        if (Permission.checkPermission(context)) {
            if (!isShare) {
                // Downloads the image for the page shown now, using the shared index.
                new DownloadImage().execute(arrOfTattooStyle.get(NumericConstant.POSITION_VALUE));
            }
            else {
                shareImage();
            }
        }
    }

    public void saveImage(Bitmap finalBitmap) {
        // The name comes from the current time in milliseconds, so each save writes a new file
        // rather than overwriting the last one.
        fileName = System.currentTimeMillis() + "image.jpg";
        // The directory is named after the app name with " Share" appended.
        shareDir = FilePath.createDir(context,(context.getResources().getString(R.string.app_name) + " Share"));
        imageFile = new File(shareDir, fileName);

        // The uri is built before the bitmap is written. The authority is the package name plus
        // ".provider", and FileProvider throws IllegalArgumentException when no provider is
        // declared with that authority.
        uri = FileProvider.getUriForFile(context, context.getPackageName()+".provider",imageFile);

        FileOutputStream stream = null;
        try {
            stream =new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The JPEG is written at full quality only when both the download and the file stream
        // succeeded. Otherwise the user gets a toast and no share follows.
        boolean saved = finalBitmap != null && stream != null;
        if (saved) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } else {
            Toast.makeText(context, "Please Try Again", Toast.LENGTH_LONG).show();
        }
        // Once saved, control passes to Utils.onClickTattooStyle with this activity as the
        // AdsCallback. Each of the callback methods below ends in shareImage.
        mProgressDialog.dismiss();
        if (saved) {
            Utils.onClickTattooStyle(context,TattooStyleFullScreenActivity.this);
        }
        // The stream is closed only after the ad flow has started. A failed close shows "Save
        // Failed" even though compress has already run.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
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
    public void shareImage()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.putExtra(Intent.EXTRA_TITLE, shareBody);
        sendIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

        startActivity(sendIntent);
    }

    public void onClickBack(View view)
    {
        finish();
    }
    public void onClickPrevious(View view)
    {
        // Stops at index 0, mirroring the upper bound in onClickNext.
        if (NumericConstant.POSITION_VALUE > 0) {
            NumericConstant.POSITION_VALUE--;
            txtPosition.setText((NumericConstant.POSITION_VALUE+1)+" / ");
            viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        }
    }

    /**
     * Each page's inflated root view doubles as its page key. destroyItem casts it to
     * RelativeLayout, so the root of cell_viewpager_of_tattoo_idea must be a RelativeLayout.
     */
    public class StylePagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<String> arrOfImages;

        public StylePagerAdapter(Context context, ArrayList<String> arrOfImages) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.arrOfImages =arrOfImages;
        }

        @Override
        public int getCount() {
            return arrOfImages.size();

        }

        /**
         * Each page's key is its own root view, so comparing by identity is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and then added to the container by
            // hand. The pager expects the view to be in the container by the time this method
            // returns.
            View menuItemView = inflater.inflate(R.layout.cell_viewpager_of_tattoo_idea, container, false);
            ImageView imgViewPager = menuItemView.findViewById(R.id.imgViewPager);


            Glide
                    .with(context)
                    .load(arrOfImages.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imgViewPager);

            container.addView(menuItemView);

            return menuItemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }

    public void loadBannerAd(){
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread and stored in the activity field, so
            // saveImage and onPostExecute can both dismiss it.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Please Wait ...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }


        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is used; onClickShare passes exactly one URL.
            String url = urls[0];
            Bitmap bitmap = null;
            try {
                // Any failure (bad URL, network error or undecodable data) leaves bitmap null.
                // saveImage then shows a toast and shares nothing.
                InputStream input = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread, so saveImage may show toasts and start the share flow from
            // here.
            saveImage(result);
            mProgressDialog.dismiss();
        }
    }
}
