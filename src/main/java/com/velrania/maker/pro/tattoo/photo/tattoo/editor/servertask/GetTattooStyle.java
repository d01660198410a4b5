/*
 * Requests the server's "style" path and reads it with the shared Categories parser. Its parallel
 * lists go to setTattooStyle as images first, then names.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask;

import android.content.Context;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.TattooInterface;

import org.json.JSONException;

/**
 * Fetches the tattoo style categories, each with its image URLs, for setTattooStyle.
 */
public class GetTattooStyle extends ServerTask<ServerTask.Categories> {

    public GetTattooStyle(Context context) {
        // Building the task starts the fetch at once.
        super(context, "style");
    }

    @Override
    Categories parse(String json) throws JSONException {
        return new Categories(json);
    }

    @Override
    void handOn(TattooInterface tattooInterface, Categories result) {
        tattooInterface.setTattooStyle(result.images, result.names);
    }
}
