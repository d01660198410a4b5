/*
 * Requests the server's "idea" path, which is one flat JSON array of strings, and hands the names
 * to setTattooIdea unchanged and in order.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask;

import android.content.Context;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.TattooInterface;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Fetches the tattoo idea image names ([name, ...]) for setTattooIdea. The screens prefix them
 * with StringConstant.LOAD_IMAGE_TATTOO_IDEA.
 */
public class GetTattooIdeas extends ServerTask<ArrayList<String>> {

    public GetTattooIdeas(Context context) {
        super(context, "idea");
    }

    @Override
    ArrayList<String> parse(String json) throws JSONException {
        // A body that is not a JSON array throws here, and ServerTask then shows its toast.
        JSONArray array = new JSONArray(json);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            names.add(array.getString(i));
        }
        // An empty array gives an empty list, which is not null and is still handed on.
        return names;
    }

    @Override
    void handOn(TattooInterface tattooInterface, ArrayList<String> result) {
        tattooInterface.setTattooIdea(result);
    }
}
