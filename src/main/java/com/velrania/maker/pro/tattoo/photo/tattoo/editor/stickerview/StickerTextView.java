/*
 * Gives a StickerView one centred TextView as its content. It exposes the text, typeface and
 * current colour of that view, and keeps Globle.tv_sticker in step with selection and removal.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;

/**
 * Text sticker. A touch makes it Globle.tv_sticker.
 */
public class StickerTextView extends StickerView
{
    // No initialiser: getMainView creates it during the super constructor.
    private TextView tv_main;

    public StickerTextView(Context context)
    {
        super(context);
    }

    @Override
    protected View getMainView()
    {
        if (tv_main == null)
        {
            tv_main = new TextView(getContext());
            tv_main.setGravity(Gravity.CENTER);
        }
        return tv_main;
    }

    public CharSequence getText()
    {
        return tv_main.getText();
    }

    public Typeface getTypeface()
    {
        return tv_main.getTypeface();
    }

    public int getTextColor()
    {
        // Gives the colour for the view's current drawable state, not the whole colour list.
        return tv_main.getCurrentTextColor();
    }

    @Override
    protected void onSelected()
    {
        Globle.tv_sticker = this;
    }

    @Override
    protected void onRemoved()
    {
        // Clears the selection only when it is this sticker, so removing an unselected one leaves
        // the current selection alone.
        if (Globle.tv_sticker == this)
        {
            Globle.tv_sticker = null;
        }
    }
}
