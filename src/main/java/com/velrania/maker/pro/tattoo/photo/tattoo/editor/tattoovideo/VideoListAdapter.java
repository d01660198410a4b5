/*
 * Binds the flat JSONArray from VideoListActivity to list rows, one row per array element. Each
 * row shows Video_Name as its title and a thumbnail that Glide fetches from a URL built from
 * Video_Id. Tapping the thumbnail checks connectivity through Utils.isOnline and, when online,
 * starts VideoPlayerActivity with the id under the extra key VideoId. Elements are read from the
 * array on demand by position; only the last bound item is kept in a field.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoovideo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListAdapter extends BaseAdapter {
    Context context;

    // adapter objects
    JSONArray jsonArray;
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it holds only the row bound most recently; the click
     * handler therefore looks the id up by position instead of reading this field.
     */
    HashMap<String, String> item;

    public VideoListAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    /**
     * Builds a fresh map on each call; optString returns a default for a missing key instead of
     * throwing. A position outside the array makes getJSONObject throw, which is logged and leaves
     * the map empty.
     */
    @Override
    public HashMap<String, String> getItem(int position) {
        HashMap<String, String> videoList = new HashMap<String, String>();
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);

            videoList.put("Video_Name", jsonObject.optString("Video_Name"));
            videoList.put("Video_Id", jsonObject.optString("Video_Id"));
            // No entry built by VideoListActivity has a thumbnail key, so this value is always the
            // optString default; getView builds the image URL from Video_Id instead.
            videoList.put("thumbnail", jsonObject.optString("thumbnail"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return videoList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        item = getItem(position);

        // creating an instance for row layout for this activity
        View rootView = inflater.inflate(R.layout.row_of_video_list, null);

        ImageView imgThumbnail = rootView.findViewById(R.id.imgThumbnail);
        TextView txtTitle = rootView.findViewById(R.id.txtTitle);

        // set data into widget
        txtTitle.setText(item.get("Video_Name"));

        // The id is placed between the vi/ path segment and maxresdefault.jpg. For example,
        // kxLoycj4pJY yields that id's maxresdefault.jpg image. Glide caches every downloaded
        // result on disk and shows the light_black colour until the image arrives.
        Glide.with(context)
                .load("http://i3.ytimg.com/vi/" + item.get("Video_Id") + "/maxresdefault.jpg")
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.light_black)
                )
                .into(imgThumbnail);

        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isOnline(context)) {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    // position is the final parameter captured by this listener, so each row
                    // launches its own video.
                    intent.putExtra("VideoId", getVideoId(position));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Returns the Video_Id of the element at position, or the initial value if the lookup throws.
     */
    public String getVideoId(int position) {
        String videoId = "";
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(position);

            videoId = jsonObject.optString("Video_Id");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoId;
    }

}
