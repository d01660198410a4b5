package com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment;

/**
 * Sticker tab for the "ic_sticker_01" asset folder; otherwise as Tab03.
 */
public class Tab01 extends Tab03
{
    public Tab01()
    {
        categoryName = "ic_sticker_01";
    }
}
