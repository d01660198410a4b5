package com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant;

/**
 * Shared numeric state and request codes.
 */
public class NumericConstant
{
    /**
     * Palette of the selected image sticker: 1 uses the stickerColor array, 2 the absColor array.
     */
    public static int STICKER_TYPE = 1;

    /**
     * Request code of the image picker opened by the Add Photo tool.
     */
    public static int ADD_PIC = 101;

    /**
     * Page shown by the full-screen pagers.
     */
    public static int POSITION_VALUE = 0;
}
