package com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment;

/**
 * Sticker tab for the "ic_sticker_02" asset folder; otherwise as Tab03.
 */
public class Tab02 extends Tab03
{
    public Tab02()
    {
        categoryName = "ic_sticker_02";
    }
}
