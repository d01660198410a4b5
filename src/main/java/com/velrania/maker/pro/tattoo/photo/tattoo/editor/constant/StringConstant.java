package com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant;

/**
 * Intent extra keys, the content server's address and the YouTube player key.
 */
public class StringConstant
{
    /**
     * Path of the photo handed to EditImageActivity.
     */
    public static final String FILEPATH = "FilePath";

    /**
     * Extras of the grids and full-screen pagers: start index, image list and category title.
     */
    public static final String POSITION_KEY = "Position";
    public static final String ARRAY_OF_IMAGES_KEY = "ArrayOfImages";
    public static final String CATE_NAME = "CateName";
    public static final String STYLE_CATE_NAME = "StyleCateName";
    public static final String STYLE_ARRAY_NAME = "StyleArrayName";

    /**
     * Address of the tattoo content server. By default it is the stand-in from stubs/server run
     * on this machine (its default port is the same); setServerUrl points it elsewhere.
     */
    public static String SERVER_URL = "http://127.0.0.1:28417/";

    /**
     * Prefix of the tattoo idea images: the server lists ideas by file name only.
     */
    public static String LOAD_IMAGE_TATTOO_IDEA = SERVER_URL + "content/idea/";

    /**
     * Player key handed to the YouTube player. A placeholder: no real key is kept here.
     */
    public static final String KEY = "YOUTUBE_PLAYER_KEY_PLACEHOLDER";

    /**
     * Points the server address, and the idea prefix built on it, at another server.
     */
    public static void setServerUrl(String url)
    {
        SERVER_URL = url;
        LOAD_IMAGE_TATTOO_IDEA = SERVER_URL + "content/idea/";
    }
}
