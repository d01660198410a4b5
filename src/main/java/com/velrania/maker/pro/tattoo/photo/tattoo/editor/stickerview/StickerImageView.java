/*
 * Gives a StickerView one ImageView as its content. Selecting the sticker records it in Globle and
 * sets the shared palette from its tag, then asks EditImageActivity to refresh the colour
 * controls. Removing it clears the shared selection only while that selection still points at this
 * sticker.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity.EditImageActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;

/**
 * Image sticker. A touch makes it Globle.iv_sticker; its R.id.TAG_ONLINE_ID tag ("1" or "2")
 * picks the colour palette.
 */
public class StickerImageView extends StickerView
{
    // No initialiser: getMainView creates it during the super constructor.
    private ImageView iv_main;

    public StickerImageView(Context context)
    {
        super(context);
    }

    @Override
    protected View getMainView()
    {
        if (iv_main == null)
        {
            iv_main = new ImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Returns the same view on every call, so the super constructor and later calls share one
        // ImageView.
        return iv_main;
    }

    public void setImageDrawable(Drawable drawable)
    {
        iv_main.setImageDrawable(drawable);
    }

    /**
     * Tints the sticker's opaque pixels with color.
     */
    public void setColorFilter(int color)
    {
        iv_main.setColorFilter(color);
    }

    public void setClearColorFilter()
    {
        // Drops any tint, so the drawable shows its own colours again.
        iv_main.clearColorFilter();
    }

    @Override
    protected void onSelected()
    {
        Globle.iv_sticker = this;

        Object type = getTag(R.id.TAG_ONLINE_ID);
        // Comparing from the literal also handles a missing tag. With no tag, or any value other
        // than "1" or "2", STICKER_TYPE keeps the value set by the previously selected sticker.
        if ("1".equals(type))
        {
            NumericConstant.STICKER_TYPE = 1;
        }
        else if ("2".equals(type))
        {
            NumericConstant.STICKER_TYPE = 2;
        }
        // Runs after STICKER_TYPE is set, so the refresh reads this sticker's palette.
        EditImageActivity.updateStickerColor();
    }

    @Override
    protected void onRemoved()
    {
        // Removing a sticker that is not the current one leaves the selection of another sticker
        // in place.
        if (Globle.iv_sticker == this)
        {
            Globle.iv_sticker = null;
        }
    }
}
