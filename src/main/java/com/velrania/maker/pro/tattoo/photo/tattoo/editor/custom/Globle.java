package com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerImageView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerTextView;

/**
 * The current sticker selection of the editor; at most one of the two is set.
 */
public class Globle
{
    public static StickerImageView iv_sticker;
    public static StickerTextView tv_sticker;
}
