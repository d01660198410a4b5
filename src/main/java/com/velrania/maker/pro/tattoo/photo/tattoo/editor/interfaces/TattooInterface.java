package com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces;

import java.util.ArrayList;

/**
 * Receives the lists fetched by the server tasks in servertask/, on the main thread. Styles and
 * how-to-draw come as the image URLs of each category (in order) with the category names at the
 * same index; ideas come as image names.
 */
public interface TattooInterface {

    void setTattooStyle(ArrayList<ArrayList<String>> arrOfTattooStyle, ArrayList<String> arrOfStyleCategory);

    void setTattooIdea(ArrayList<String> arrOfTattooIdea);

    void setHowToDraw(ArrayList<ArrayList<String>> arrOfHowToDraw, ArrayList<String> arrOfHowToDrawCategory);
}
