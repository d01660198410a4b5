package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoohowtodraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;

import java.util.ArrayList;

/**
 * Pages through the step images of one category. The current page index lives in the class-level
 * NumericConstant.POSITION_VALUE, and both the swipe listener and the arrow buttons keep it in
 * step with the pager.
 */
public class HowToDrawFullScreenActivity extends AppCompatActivity {

    // Declaration of object for context.

    Context context;

    // Declaration of object of UiClass.

    ViewPager viewPager;

    // Declaration of ui object.

    TextView txtPosition, txtSize;
    TextView txtHowToCateName;

    // Declaration of array list of ArrayList type.

    ArrayList<String> arrOfSteps;

    // Declaration of object for Adapter class.

    StepPagerAdapter stepPagerAdapter;

    // Declaration of object for ad class.

    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_draw_full_screen);

        // Hide action bar.

        getSupportActionBar().hide();

        // Get context.

        context = this;

        // Initialization of objects.

        initDefine();

        // Get intent data from previous screen.

        getAppIntent();

        // Load banner ad.

        loadBannerAd();
    }

    // This function is used to initialize the objects.

    public void initDefine()
    {
        // These views must be found before getAppIntent runs, because it writes the counter and
        // title into them.
        txtSize = findViewById(R.id.txtSize);
        txtHowToCateName = findViewById(R.id.txtHowToCateName);
        txtPosition = findViewById(R.id.txtPosition);

        viewPager = findViewById(R.id.viewPager);
    }

    // This function is used to get intent data from previous screen.

    public void getAppIntent()
    {
        arrOfSteps = new ArrayList<>();

        Intent intent = getIntent();

        // Get position, string array and title value for this screen.

        NumericConstant.POSITION_VALUE = intent.getIntExtra(StringConstant.POSITION_KEY, 0);

        txtHowToCateName.setText(intent.getStringExtra(StringConstant.CATE_NAME));

        // The step list must be present in the intent. Without it this is null and the size() call
        // below throws.
        arrOfSteps = (ArrayList<String>) intent.getSerializableExtra(StringConstant.ARRAY_OF_IMAGES_KEY);

        // The counter is 1-based. Position 0 of 5 images shows "1 / " next to "5".
        txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
        txtSize.setText(arrOfSteps.size() + "");

        // Call function for set viewpager adapter.

        setViewPagerAdapter();
    }

    // This function is used to set viewpager adapter in viewpager.

    public void setViewPagerAdapter()
    {
        // Object of adapter.

        stepPagerAdapter = new StepPagerAdapter(context, arrOfSteps);
        // setCurrentItem comes after the adapter is set so that the requested page exists.
        viewPager.setAdapter(stepPagerAdapter);

        // Set current position of view pager on which position user clicks of image.

        viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);

        // This interface is called when swipe left or right.

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this reports the leftmost visible page, so the counter can change
                // mid-swipe. onPageSelected then sets the final value.
                NumericConstant.POSITION_VALUE = position;

                // Set position of image in viewPager.

                txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");

                viewPager.getCurrentItem();
            }

            @Override
            public void onPageSelected(int position) {
                // Set position of image in viewPager.

                NumericConstant.POSITION_VALUE = position;
                txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // This function is called when click on next arrow.

    public void onClickNext(View view) {

        // Check the position of viewpager.
        // And increase the position until it reaches to its size.
        // And set the position for particular title.

        if (NumericConstant.POSITION_VALUE < arrOfSteps.size() - 1) {
            // The bound keeps the index within 0 to size-1. With 5 images the next arrow stops at
            // index 4.
            NumericConstant.POSITION_VALUE++;
            txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
            viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        }
    }

    // This function is called when click on back.

    public void onClickBack(View v)
    {
        finish();
    }


    // This function is called when click on previous arrow.

    public void onClickPrevious(View view)
    {
        // The previous arrow stops at index 0. onPageSelected will set the same value again after
        // the move.
        if (NumericConstant.POSITION_VALUE > 0) {
            NumericConstant.POSITION_VALUE--;
            txtPosition.setText((NumericConstant.POSITION_VALUE + 1) + " / ");
            viewPager.setCurrentItem(NumericConstant.POSITION_VALUE);
        }
    }

    // This is adapter class for viewpager.

    public class StepPagerAdapter extends PagerAdapter
    {
        // Declaration of object for Layoutinflater class.

        LayoutInflater inflater;
        Context context;

        ArrayList<String> arrOfSteps;

        // This is constructor function for pass data.

        public StepPagerAdapter(Context cxt, ArrayList<String> listOfSteps){
            context = cxt;
            inflater = LayoutInflater.from(context);
            arrOfSteps = listOfSteps;
        }

        @Override
        public int getCount()
        {
            return arrOfSteps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The page object is the root view returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The view is inflated unattached and then added explicitly, because PagerAdapter
            // expects instantiateItem to add the page to the container itself.
            View view = inflater.inflate(R.layout.cell_viewpager_of_tattoo_idea, container, false);

            ImageView imgViewPager = view.findViewById(R.id.imgViewPager);

            Glide.with(context)
                    .load(arrOfSteps.get(position))
                    .apply(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(imgViewPager);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((RelativeLayout) object);
        }

    }

    // Load banner ad.

    public void loadBannerAd()
    {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // As on the list screen, the banner appears only after an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
