/*
 * Shows a list of tattoo style categories, with the category name, the number of images in it and
 * its first image as a round thumbnail on each row. Tapping a row opens TattooStyleGridActivity
 * for that category. onCreate binds the list view, constructs GetTattooStyle with this activity as
 * its context and loads a banner ad. The list stays empty until setTattooStyle delivers two
 * parallel lists. Index i of the category names matches index i of the list of image lists.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoostyle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask.GetTattooStyle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TattooStyleActivity extends AppCompatActivity implements TattooInterface{
    ListOfStyleAdapter listOfStyleAdapter;
    Context context;

    ListView listViewOfTattooStyle;

    /**
     * One inner list of image URLs per category, kept parallel by index to arrOfStyleCategory.
     */
    ArrayList<ArrayList<String>> arrOfTattooStyle;
    ArrayList<String> arrOfStyleCategory;

    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_style);
        getSupportActionBar().hide();
        context =TattooStyleActivity.this;
        initDefine();
        // The list view must already be bound by initDefine here, because setTattooStyle attaches
        // the adapter to it whenever it is called.
        new GetTattooStyle(context);
        loadBannerAd();
    }

    private void initDefine()
    {
        listViewOfTattooStyle = findViewById(R.id.listViewOfTattooStyle);
    }

    public void loadBannerAd(){
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is made visible only in onAdLoaded, so a request that never loads leaves it
        // as the layout declares it.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onClickBack(View view)
    {
        finish();
    }

    @Override
    public void setTattooStyle(ArrayList<ArrayList<String>> arrOfTattooStyle, ArrayList<String> arrOfStyleCategory) {
        this.arrOfTattooStyle = arrOfTattooStyle;
        this.arrOfStyleCategory = arrOfStyleCategory;
        setTattoostyleAdapter();
    }

    private void setTattoostyleAdapter() {
        listOfStyleAdapter = new ListOfStyleAdapter(arrOfTattooStyle,arrOfStyleCategory);
        listViewOfTattooStyle.setAdapter(listOfStyleAdapter);
    }

    public class ListOfStyleAdapter extends BaseAdapter
    {
        LayoutInflater inflater;
        ViewHolder viewHolder;

        ArrayList<String> arrOfCategory;
        ArrayList<ArrayList<String>> arrOfImage;

        public ListOfStyleAdapter(ArrayList<ArrayList<String>> arrOfImage,ArrayList<String> arrOfCategory) {
            inflater = LayoutInflater.from(context);
            this.arrOfCategory =arrOfCategory;
            this.arrOfImage = arrOfImage;
        }

        @Override
        public int getCount() {
            // Rows are counted from the category list only, so arrOfImage needs at least as many
            // entries as arrOfCategory, or get(position) in getView throws.
            return arrOfCategory.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the category data; nothing here reads items through
            // getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A row view is inflated only when the list has none to recycle. The holder is stored
            // in the view's tag so later binds skip the findViewById lookups.
            if (view == null)
            {
                viewHolder = new ViewHolder();

                view = inflater.inflate(R.layout.cell_of_tattoo_style,null);
                viewHolder.imgCircle = view.findViewById(R.id.imgCircle);
                viewHolder.txtStyleCategory = view.findViewById(R.id.txtStyleCategory);
                viewHolder.txtCount = view.findViewById(R.id.txtCount);
                viewHolder.imgMoveNext = view.findViewById(R.id.imgMoveNext);
                view.setTag(viewHolder);

            }
            else
            {
                viewHolder = (ViewHolder)view.getTag();
            }

            viewHolder.txtStyleCategory.setText(arrOfCategory.get(position));
            // The label is the size of the inner list, so a category with 12 URLs reads "12
            // Style". The thumbnail uses get(0), so every inner list must hold at least one URL.
            viewHolder.txtCount.setText(arrOfImage.get(position).size()+" Style");
            Glide.with(context).
                    load(arrOfImage.get(position).get(0)).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.circle_image)).
                    into(viewHolder.imgCircle);

            // The listener is set again on every bind, so a recycled row opens the category at its
            // current position, not at the one it was first built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,TattooStyleGridActivity.class);
                    intent.putExtra(StringConstant.STYLE_CATE_NAME,arrOfCategory.get(position));
                    // The whole inner ArrayList goes as a Serializable extra, which
                    // TattooStyleGridActivity reads back under the same key.
                    intent.putExtra(StringConstant.STYLE_ARRAY_NAME,arrOfImage.get(position));
                    startActivity(intent);
                }
            });

            return view;
        }

        private class ViewHolder
        {
            CircleImageView imgCircle;
            TextView txtStyleCategory;
            TextView txtCount;
            ImageView imgMoveNext;
        }
    }

    @Override
    public void setTattooIdea(ArrayList<String> listOfIdea) {

    }
    @Override
    public void setHowToDraw(ArrayList<ArrayList<String>> arrOfHowToDraw, ArrayList<String> arrOfHowToDrawCategory) {

    }
}
