package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoohowtodraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.TattooInterface;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask.GetTattooHowToDraw;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists the how-to-draw categories. The list gets an adapter only when setHowToDraw receives the
 * data, so it stays empty until then.
 */
public class HowToDrawActivity extends AppCompatActivity implements TattooInterface {

    // Declaration of object for context.

    Context context;

    // Declaration of object of ObjectClass.

    ArrayList<ArrayList<String>> arrOfHowToDraw;
    /**
     * This list runs parallel to arrOfHowToDraw. Index i names the category whose step images are
     * at arrOfHowToDraw index i.
     */
    ArrayList<String> arrOfCategory;

    // Declaration of object of ViewClass.

    ListView listViewOfHowToDraw;

    // Declaration of object of AdapterClass.

    ListOfHowToDrawAdapter listOfHowToDrawAdapter;

    // Declaration of object of AdClass.

    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_draw);

        // Hide action bar.

        getSupportActionBar().hide();

        // Get context.

        context = this;

        // Initialization of object.

        initDefine();

        // Data retrieve from server and set adapter for listview.

        new GetTattooHowToDraw(context);

        // Load banner ad.

        loadBannerAd();
    }

    // Load banner ad.

    public void loadBannerAd() {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner is made visible only after an ad loads. If loading fails, it keeps the
        // visibility set in the layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    // This function is used to initialize the objects.

    private void initDefine()
    {
        // Get how to draw listView.

        listViewOfHowToDraw = findViewById(R.id.listViewOfHowToDraw);
    }

    // This interface is called after data retrieve from server which is declared in TattooInterface.
    @Override
    public void setTattooStyle(ArrayList<ArrayList<String>> listOfStyle, ArrayList<String> listOfStyleCategory) {

    }

    // This interface is called after tattoo idea retrieve from server which is declared in TattooInterface.

    @Override
    public void setTattooIdea(ArrayList<String> listOfIdea)
    {

    }

    @Override
    public void setHowToDraw(ArrayList<ArrayList<String>> listOfHowToDraw, ArrayList<String> listOfHowToDrawCategory) {
        // Both lists are kept as received, and the adapter reads them by the same index.
        arrOfHowToDraw = listOfHowToDraw;
        arrOfCategory =  listOfHowToDrawCategory;

        // Set how to draw adapter.

        setHowToDrawAdapter();
    }

        // This function sets the how to draw adapter on the listView.

    private void setHowToDrawAdapter()
    {
        // Each callback builds a new adapter, which replaces whatever the list showed before.
        listOfHowToDrawAdapter = new ListOfHowToDrawAdapter(arrOfHowToDraw, arrOfCategory);
        listViewOfHowToDraw.setAdapter(listOfHowToDrawAdapter);
    }

        // This adapter class used to keep list of how to draw categories in listview with its data.

        public class ListOfHowToDrawAdapter extends BaseAdapter
        {
            // Declaration of objects for layoutinflator & views & viewholder.

            LayoutInflater inflater = LayoutInflater.from(context);
            /**
             * One holder field is shared across rows and reassigned on every getView call, so it
             * only refers to the row being bound.
             */
            ViewHolder viewHolder;
            ArrayList<ArrayList<String>> arrOfImage;
            ArrayList<String> arrOfCategory;

            // This is a constructor function which pass the list of images and its category.

            public ListOfHowToDrawAdapter(ArrayList<ArrayList<String>> listOfImage, ArrayList<String> listOfCategory)
            {
                arrOfCategory = listOfCategory;
                arrOfImage = listOfImage;
            }

            @Override
            public int getCount() {
                // The row count comes from the category list. arrOfHowToDraw needs at least as
                // many entries, or get(i) throws.
                return arrOfCategory.size();
            }

            @Override
            public Object getItem(int i) {
                // This returns the position itself, not the category data.
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup parent)
            {
                // Recycled rows carry their holder in the view tag, so the child lookups run only
                // once per inflated row.
                if(view == null)
                {
                    viewHolder = new ViewHolder();
                    view = inflater.inflate(R.layout.cell_of_how_to_draw, null);

                    viewHolder.imgCircle = view.findViewById(R.id.imgCircle);
                    viewHolder.txtStyleCategory = view.findViewById(R.id.txtStyleCategory);
                    viewHolder.txtLabel = view.findViewById(R.id.txtLabel);
                    viewHolder.txtCount = view.findViewById(R.id.txtCount);

                    view.setTag(viewHolder);
                }
                else
                {
                    viewHolder = (ViewHolder) view.getTag();
                }

                // Set data of how to draw category.

                viewHolder.txtStyleCategory.setText(arrOfCategory.get(i));
                // For example, a category with 8 images shows "8 Step".
                viewHolder.txtCount.setText(arrOfImage.get(i).size() + " Step");

                // Difficulty follows the step count: up to 6 is Easy, 7 to 10 is Medium, more than
                // 10 is Hard. Every size hits one branch, so a recycled row never keeps an old
                // label.
                if(arrOfImage.get(i).size() <= 6)
                {
                    viewHolder.txtLabel.setText("Easy");
                    viewHolder.txtLabel.setBackgroundColor(context.getResources().getColor(R.color.easy));
                }
                else if(arrOfImage.get(i).size() <= 10)
                {
                    viewHolder.txtLabel.setText("Medium");
                    viewHolder.txtLabel.setBackgroundColor(context.getResources().getColor(R.color.medium));
                }
                else if(arrOfImage.get(i).size() > 10)
                {
                    viewHolder.txtLabel.setText("Hard");
                    viewHolder.txtLabel.setBackgroundColor(context.getResources().getColor(R.color.hard));
                }

                // The thumbnail is the last image in the list, the final step. Each step list must
                // be non-empty, since an empty one makes this get(-1).
                Glide.with(context).load(arrOfImage.get(i).get(arrOfImage.get(i).size() - 1))
                        .apply(
                                new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.circle_image)
                        )
                        .into(viewHolder.imgCircle);

                // Click listener for full screen steps.

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HowToDrawFullScreenActivity.class);
                        // Full screen always opens at the first step and receives the whole step
                        // list of this category.
                        intent.putExtra(StringConstant.POSITION_KEY, 0);
                        intent.putExtra(StringConstant.ARRAY_OF_IMAGES_KEY, arrOfImage.get(i));
                        intent.putExtra(StringConstant.CATE_NAME, arrOfCategory.get(i));
                        startActivity(intent);
                    }
                });

                return view;
            }

            // Declaration of viewholder class.

            private class ViewHolder {
                CircleImageView imgCircle;
                TextView txtStyleCategory, txtLabel, txtCount;
            }
        }

        // This function is called when click on back button.

        public void onClickBack(View v)
        {
            finish();
        }
}
