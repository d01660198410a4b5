/*
 * Shows the images of one tattoo style category in a grid, with the category name read from the
 * intent as its header. Tapping an image opens TattooStyleFullScreenActivity with the header text,
 * the tapped index and the whole URL list, so the pager can start on that image. onCreate must
 * bind the views before getAppContent fills them. A banner ad loads alongside the grid and appears
 * once an ad arrives.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;

import java.util.ArrayList;

public class TattooStyleGridActivity extends AppCompatActivity {
    Context context;
    GridView gridViewOfTattooStyle;
    TextView txtStyleCateName;

    ArrayList<String> arrOfTattooStyle;

    GridOfTattooStyleAdapter gridOfStyleAdapter;

    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_style_grid);
        getSupportActionBar().hide();
        context = TattooStyleGridActivity.this;
        initDefine();
        getAppContent();
        loadBannerAd();
    }
    private void initDefine()
    {
        // The grid's id in the layout is gridViewOfTattooIdea, even though it holds style images
        // here.
        gridViewOfTattooStyle = findViewById(R.id.gridViewOfTattooIdea);
        txtStyleCateName = findViewById(R.id.txtStyleCateName);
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
    private void getAppContent()
    {
        Intent intent = getIntent();
        // The list is read under STYLE_ARRAY_NAME, the key TattooStyleActivity uses. A missing
        // extra leaves it null, and getCount then throws.
        arrOfTattooStyle = (ArrayList<String>)intent.getSerializableExtra(StringConstant.STYLE_ARRAY_NAME);
        txtStyleCateName.setText(intent.getStringExtra(StringConstant.STYLE_CATE_NAME));
        // Runs after initDefine in onCreate, so the grid and header views are already bound.
        setTattooStyleAdapter();
    }
    private void setTattooStyleAdapter()
    {
        gridOfStyleAdapter = new GridOfTattooStyleAdapter(arrOfTattooStyle);
        gridViewOfTattooStyle.setAdapter(gridOfStyleAdapter);
    }
    public void onClickBack(View view)
    {
        finish();
    }

    public class GridOfTattooStyleAdapter extends BaseAdapter

    {
        LayoutInflater inflater;
        ViewHolder viewHolder;
        ArrayList<String> arrOfTattooStyle;

        public GridOfTattooStyleAdapter(ArrayList<String> arrOfTattooStyle) {
            inflater =LayoutInflater.from(context);
            this.arrOfTattooStyle = arrOfTattooStyle;
        }

        @Override
        public int getCount() {
            return arrOfTattooStyle.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A cell is inflated only when the grid has none to recycle, and its holder rides in
            // the view's tag.
            if (view ==null)
            {
                viewHolder = new ViewHolder();

                view =inflater.inflate(R.layout.cell_of_tattoo_idea,null);
                viewHolder.imgTattooIdea = view.findViewById(R.id.imgTattooIdea);
                view.setTag(viewHolder);
            }
            else
            {
                viewHolder =(ViewHolder) view.getTag();
            }
            // Each cell shows ic_loader until the image arrives. DiskCacheStrategy.ALL lets the
            // full-screen pager reuse the cached downloads of the same URLs.
            Glide.with(context).
                    load(arrOfTattooStyle.get(position)).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loader)).
                    into(viewHolder.imgTattooIdea);

            // The listener sits on the image rather than the cell and is set again on each bind,
            // so a recycled cell opens its current position.
            viewHolder.imgTattooIdea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TattooStyleFullScreenActivity.class);
                    intent.putExtra(StringConstant.STYLE_CATE_NAME,txtStyleCateName.getText() );
                    // The tapped index becomes the starting page and the shared index in the
                    // full-screen pager.
                    intent.putExtra(StringConstant.POSITION_KEY,position );
                    // The full list is sent so the pager can move past the tapped image in either
                    // direction.
                    intent.putExtra(StringConstant.ARRAY_OF_IMAGES_KEY,arrOfTattooStyle );
                    startActivity(intent);
                }
            });
            return view;
        }
        private class ViewHolder
        {
            ImageView imgTattooIdea;

        }
    }
}
