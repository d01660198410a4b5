package com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.TattooInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Common part of the three server tasks. Constructing one (on the main thread) fetches
 * StringConstant.SERVER_URL + path off the main thread, parses the JSON there, and hands the
 * result to the context's TattooInterface on the main thread. A failed fetch or parse shows a
 * toast and hands on nothing. Subclasses keep no fields, since the fetch starts in this
 * constructor.
 */
abstract class ServerTask<T> extends AsyncTask<Void, Void, T> {

    private final Context context;
    private final String url;

    ServerTask(Context context, String path) {
        this.context = context;
        url = StringConstant.SERVER_URL + path;
        execute();
    }

    abstract T parse(String json) throws JSONException;

    abstract void handOn(TattooInterface tattooInterface, T result);

    @Override
    protected T doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getInputStream throws for an error status, so only a good answer is parsed.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            input.close();
            return parse(output.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (result == null) {
            Toast.makeText(context, "Unable to load, please try again", Toast.LENGTH_LONG).show();
        } else {
            handOn((TattooInterface) context, result);
        }
    }

    /**
     * A category list as the server sends it for styles and how to draw:
     * [{"category": name, "images": [url, ...]}, ...]. images.get(i) belongs to names.get(i).
     */
    static class Categories {
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<ArrayList<String>> images = new ArrayList<>();

        Categories(String json) throws JSONException {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                JSONArray urls = category.getJSONArray("images");
                ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < urls.length(); j++) {
                    list.add(urls.getString(j));
                }
                names.add(category.getString("category"));
                images.add(list);
            }
        }
    }
}
