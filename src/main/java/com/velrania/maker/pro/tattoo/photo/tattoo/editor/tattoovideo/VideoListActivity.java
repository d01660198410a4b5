/*
 * Shows a scrollable list of tattoo videos above a banner ad. onCreate sets the layout, finds the
 * list view, starts the ad request and then attaches the adapter. The list data comes from
 * generateVideoUrlArray, which flattens several hard-coded JSON array strings into one JSONArray.
 * That array is handed to VideoListAdapter, whose rows open VideoPlayerActivity. onClickBack takes
 * a View, the signature of a layout click handler, and closes the screen.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoovideo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Holds this activity so the adapter and its rows can inflate layouts and start the player
     * activity.
     */
    Context context;

    // adapter objects
    VideoListAdapter videoListAdapter;

    // widget objects
    ListView listViewOfVideo;

    // banner ad objects
    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        getSupportActionBar().hide();
        context = VideoListActivity.this;

        // Order matters here: initDefine must run before setListViewAdapter, or listViewOfVideo is
        // still null when setAdapter is called on it.
        initDefine();
        loadBannerAd();
        setListViewAdapter();
    }

    public void initDefine() {
        listViewOfVideo = findViewById(R.id.listViewOfVideo);
    }

    public void onClickBack(View v) {
        finish();
    }

    public void setListViewAdapter() {
        // The array is built once, here; the adapter keeps it and reads rows from it by position,
        // so list position equals index in the array.
        videoListAdapter = new VideoListAdapter(context, generateVideoUrlArray());
        listViewOfVideo.setAdapter(videoListAdapter);
    }

    /**
     * Each string below is a JSON array of objects with Video_Name and Video_Id, and every object
     * is appended in order to one flat array. With ten strings of five objects each the result has
     * 50 entries: index 0 is the first object of the first string and index 5 is the first object
     * of the second.
     */
    public JSONArray generateVideoUrlArray() {
        ArrayList<String> videoListArray = new ArrayList<>();
        // The strings use single quotes, which the org.json tokenizer accepts as string
        // delimiters.
        videoListArray.add("[{ 'Video_Name': 'TATTOOING Close Up','Video_Id': 'kxLoycj4pJY'},{ 'Video_Name': 'TATTOO TIMELAPSE','Video_Id': 'djHwLFir9gU'},{ 'Video_Name': 'How to Make Tattoo at Home','Video_Id': 'J0-MrW8vEbY'},{ 'Video_Name': 'TATTOO FÜR MAMA','Video_Id': 'wUi6DQL82zc'},{ 'Video_Name': 'GETTING A NEW TATTOO!','Video_Id': 'ElFVvDCLl24'}]");
        videoListArray.add("[{ 'Video_Name': 'Best Tattoos In the World','Video_Id': 'QGT5B8n53oU'},{ 'Video_Name': 'Different Tattoo Styles','Video_Id': 'RIFrwW6dzfE'},{ 'Video_Name': 'Maa Tattoo Designs','Video_Id': 'W5DUcm4zVr8'},{ 'Video_Name': 'getting a tattoo, old japanese style','Video_Id': 'aPEqCGdCsp0'},{ 'Video_Name': 'Different Tattoo Styles','Video_Id': 'UkkNUMM2ttc'}]");
        videoListArray.add("[{ 'Video_Name': 'Tran Le Tattoo - Full back Chicano tattoo Style','Video_Id': 'PDCVZmgLnlA'},{ 'Video_Name': 'Sketch style - Tattoo Clinic - MG','Video_Id': 'ifZoAlAwmvo'}, { 'Video_Name': 'Traditional Japanese tattoo','Video_Id': '4pzkRkENmXE'}, { 'Video_Name': ' Tattoo POV polynesian maori tribal','Video_Id': 'ihXyOY5RZCM'}, { 'Video_Name': 'Tattoo Ideas for Men ','Video_Id': 'uCTRNjlltBc'}]");
        videoListArray.add("[ { 'Video_Name': 'Watch FUZI Tattoo Someone at Muddguts in','Video_Id': 'zTrzn0ZnRzA'},{ 'Video_Name': 'Eagle Tattoos For Men','Video_Id': 'wkR6eXBHMys'},{ 'Video_Name': '70 Small Simple Tattoos For Men','Video_Id': 'iWqBcnU8fKA'},{ 'Video_Name': '60 Sanskrit Tattoos Tattoos For Men','Video_Id': 'UijWPLbFfLU'},{ 'Video_Name': ' 100 Unique Tattoos For Men','Video_Id': 'JHAsIDrk-Hk'}]");
        videoListArray.add("[{ 'Video_Name': 'Legs Tattoos For Men Elegant And Refined','Video_Id': 'IgNn6FFothQ'},{ 'Video_Name': 'Japanese Samurai Body Tattoo','Video_Id': '9HolLfUcymw'},{ 'Video_Name': '100 Traditional American Tattoos For Men','Video_Id': 'wr6yrQohd-Y'},{ 'Video_Name': '90 Om Tattoos For Men','Video_Id': 'ENG96hHhBUI'},{ 'Video_Name': '20 Unique Maori Tribal Tattoo Designs','Video_Id': 'akUaQeFprH8'}]");
        videoListArray.add("[ { 'Video_Name': 'Top 20 Best Small Tattoos For Your First Ink','Video_Id': 'AA6sxsxcedE'}, { 'Video_Name': 'Top 50 Best Fitness Tattoos For Men','Video_Id': 'T9uckfgZrwk'}, { 'Video_Name': '54 Gangster Tattoo Ideas ','Video_Id': 'T30wWCz1Qrs'}, { 'Video_Name': 'TOP 25 STAR TATTOO DESIGNS 2015','Video_Id': '4S32Q-ezQXM'}, { 'Video_Name': '100 Family Tattoos For Men','Video_Id': '61RNkii9uhY'}]");
        videoListArray.add("[{ 'Video_Name': 'Funny Tattoo In the World','Video_Id': '3JEcstPYKI0'},{ 'Video_Name': 'Best Tribal Tattoo Designs For Men','Video_Id': 'MSQ1R2ERRHc'},{ 'Video_Name': '60 Naruto Tattoos Tattoos For Men','Video_Id': 'b_QnmbNMF3w'},{ 'Video_Name': 'Amazing Tattoo Ideas for MEN','Video_Id': 'LWlCNL-93_U'},{ 'Video_Name': '100 Neo Traditional Tattoos For Men','Video_Id': 'NxoiYpalqBA'}]");
        videoListArray.add("[ { 'Video_Name': '80 Pokemon Tattoos For Men','Video_Id': 'jl1Z7WJMc70'},{ 'Video_Name': '70 Irish Tattoos For Men','Video_Id': 'pA-m7xj9Zks'}, { 'Video_Name': '50 Shamrock Tattoos For Men','Video_Id': 'q8jySP3X6wM'},{ 'Video_Name': '40 Dharma Wheel Tattoos For Men','Video_Id': 'BGOfz8A1-bA'},{ 'Video_Name': '100 Pocket Watch Tattoos For Men','Video_Id': '89cSu09tFe0'}]");
        videoListArray.add("[ { 'Video_Name': '100 Wing Tattoos For Men','Video_Id': 'Zo1k7Naj9rE'},{ 'Video_Name': '50 Heaven Tattoos For Men','Video_Id': 'XcsCcGj5Rnk'}, { 'Video_Name': '90 Chicano Tattoos For Men','Video_Id': 'BRsHzkWxp8w'},{ 'Video_Name': 'Best Chinese Dragon Tattoos for Men','Video_Id': 'DULaRLLr3b4'},{ 'Video_Name': '70 Viking Tattoos For Men','Video_Id': 'RfLASlPIiuA'}]");
        videoListArray.add("[{ 'Video_Name': ' Tattoo designs for men shoulder','Video_Id': 'nXlP3LORX0A'},{ 'Video_Name': '25 Awesome Shoulder Blade Tattoo Designs','Video_Id': 'JBoJQ5m08LM'},{ 'Video_Name': 'Amazing Tattoo Ideas For Men','Video_Id': '3upIPgWWHjA'},{ 'Video_Name': 'Best Tattoo Designs for Girls','Video_Id': 'QBqv7HlyGus'},{ 'Video_Name': ' Best Foot Tattoos - Amazing Tattoo Designs HD','Video_Id': 'RVFC-sYB1EA'}]");

        JSONArray tempArray = new JSONArray();

        // Each string is parsed inside its own try, so a string that fails to parse is logged and
        // skipped while the remaining strings are still appended.
        for (int i = 0; i < videoListArray.size(); i++) {
            try {
                JSONArray jsonArray = new JSONArray(videoListArray.get(i));

                for (int j = 0; j < jsonArray.length(); j++) {
                    // Appending in source order keeps the flattened index stable, which the
                    // adapter relies on when it maps a row position back to a video id.
                    tempArray.put(jsonArray.getJSONObject(j));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return tempArray;
    }

    // method for load banner ad on view
    public void loadBannerAd() {
        // Finds the banner, sends a default request with no extra options, and shows the view only
        // once the SDK reports an ad.
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Only onAdLoaded is overridden, so if loading fails the banner keeps whatever visibility
        // the layout gives it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
