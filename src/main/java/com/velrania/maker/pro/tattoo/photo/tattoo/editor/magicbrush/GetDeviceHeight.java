package com.velrania.maker.pro.tattoo.photo.tattoo.editor.magicbrush;

import android.content.Context;

/**
 * Screen size helper.
 */
public class GetDeviceHeight
{
    /**
     * The screen's height in pixels.
     */
    public static int GetDeviceHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
