package com.velrania.maker.pro.tattoo.photo.tattoo.editor.servertask;

import android.content.Context;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.TattooInterface;

import org.json.JSONException;

/**
 * Fetches the how-to-draw categories, each with its step image URLs in step order, for
 * setHowToDraw.
 */
public class GetTattooHowToDraw extends ServerTask<ServerTask.Categories> {

    public GetTattooHowToDraw(Context context) {
        super(context, "how_to_draw");
    }

    @Override
    Categories parse(String json) throws JSONException {
        return new Categories(json);
    }

    @Override
    void handOn(TattooInterface tattooInterface, Categories result) {
        tattooInterface.setHowToDraw(result.images, result.names);
    }
}
