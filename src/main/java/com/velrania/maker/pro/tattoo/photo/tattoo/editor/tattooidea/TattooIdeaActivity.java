/*
 * Shows a grid of tattoo idea images and opens a tapped one full screen. onCreate finds the grid,
 * then constructs GetTattooIdeas with this activity as context, then requests a banner ad. Image
 * names reach the screen through the TattooInterface method setTattooIdea, which swaps in a new
 * adapter. Each cell loads the name appended to StringConstant.LOAD_IMAGE_TATTOO_IDEA. A tap hands
 * the tapped position and the whole list to TattooIdeaFullScreenActivity.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattooidea;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.TattooInterface;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask.GetTattooIdeas;

import java.util.ArrayList;

public class TattooIdeaActivity extends AppCompatActivity implements TattooInterface {

    GridView gridViewOfTattooIdea;
    Context context;
    AdView adView;
    AdRequest adRequest;
    GridOfIdeaAdapter gridOfIdeaAdapter;
    ArrayList<String> arrOfTattooIdea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initDefine, because findViewById searches this content
        // view.
        setContentView(R.layout.activity_tattoo_idea);

        getSupportActionBar().hide();

        // Set before anything builds a GridOfIdeaAdapter, whose inflater field reads this outer
        // context when the adapter is constructed.
        context = this;

        // The grid is looked up before the idea request starts, since setTattooIdeaAdapter calls
        // setAdapter on it when the list arrives.
        initDefine();

        new GetTattooIdeas(context);

        loadBannerAd();
    }

    public void loadBannerAd() {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener only ever makes the view visible, after a load succeeds; if the request
        // fails, the view keeps the visibility the layout gives it.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initDefine() {
        gridViewOfTattooIdea = findViewById(R.id.gridViewOfTattooIdea);
    }

    @Override
    public void setHowToDraw(ArrayList<ArrayList<String>> listOfHowToDraw, ArrayList<String> listOfHowToDrawCategory) {

    }

    @Override
    public void setTattooStyle(ArrayList<ArrayList<String>> listOfStyle, ArrayList<String> listOfStyleCategory) {

    }

    /**
     * Each call replaces the list and builds a new adapter, so the grid shows exactly listOfIdea, in
     * its order.
     */
    @Override
    public void setTattooIdea(ArrayList<String> listOfIdea) {
        arrOfTattooIdea = listOfIdea;
        setTattooIdeaAdapter();
    }

    private void setTattooIdeaAdapter() {
        gridOfIdeaAdapter = new GridOfIdeaAdapter(arrOfTattooIdea);
        gridViewOfTattooIdea.setAdapter(gridOfIdeaAdapter);
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Inner class, so it uses the activity's context field and can call startActivity directly.
     */
    public class GridOfIdeaAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(context);
        /**
         * Holds the same list object passed in, not a copy.
         */
        ArrayList<String> arrOfTattooIdea;
        ViewHolder viewHolder;

        public GridOfIdeaAdapter(ArrayList<String> arrOfTattooIdea) {
            this.arrOfTattooIdea = arrOfTattooIdea;
        }

        @Override
        public int getCount() {
            return arrOfTattooIdea.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        private class ViewHolder {
            ImageView imgTattooIdea;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled cells reuse the ViewHolder stored in their tag, which skips a fresh inflate and
         * lookup. Each call also sets a new image request and click listener, because a recycled
         * view may have shown another position.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.cell_of_tattoo_idea, null);
                viewHolder.imgTattooIdea = view.findViewById(R.id.imgTattooIdea);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // For an entry "x.png", the URL is LOAD_IMAGE_TATTOO_IDEA followed by "x.png".
            // DiskCacheStrategy.ALL lets the full-screen pager reuse the cached download of the
            // same URL.
            Glide.with(context).load(StringConstant.LOAD_IMAGE_TATTOO_IDEA + arrOfTattooIdea.get(i))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_loader))
                    .into(viewHolder.imgTattooIdea);

            viewHolder.imgTattooIdea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TattooIdeaFullScreenActivity.class);
                    // The full-screen activity reads this with a default of 0 and opens the pager
                    // on it.
                    intent.putExtra(StringConstant.POSITION_KEY, i);
                    // Sent as a Serializable ArrayList, which the full-screen activity casts back
                    // to ArrayList<String>.
                    intent.putExtra(StringConstant.ARRAY_OF_IMAGES_KEY, arrOfTattooIdea);
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
