/*
 * Backs a grid with one square ImageView per asset path. A recycled cell is reused when the grid
 * offers one; otherwise a 70 dp cell is built. The bitmap is decoded again from the assets on
 * every getView call. The adapter keeps the caller's list itself, not a copy, so count and items
 * follow that list.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Sticker grid of a tab. Each entry is "///android_asset/<folder>/<file>"; its image is decoded
 * from the assets.
 */
public class EmojiGridViewAdapter extends BaseAdapter
{
    private static final int CELL_SIZE_DP = 70;
    private Context context;
    private ArrayList<String> arrStickerImages;

    public EmojiGridViewAdapter(Context context, ArrayList<String> arrStickerImages)
    {
        this.context = context;
        this.arrStickerImages = arrStickerImages;
    }

    @Override
    public int getCount()
    {
        return arrStickerImages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return arrStickerImages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null)
        {
            // The cast truncates: at density 2.625 the cell is 70 * 2.625 = 183.75, so 183 px per
            // side.
            int size = (int) (CELL_SIZE_DP * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The padding is 8 raw pixels, not dp, so it looks thinner on denser screens.
            imageView.setPadding(8, 8, 8, 8);
        }

        // AssetManager.open takes the path below the assets root.
        InputStream istr = null;
        try
        {
            // For example, "///android_asset/ic_sticker_01/a.png" becomes "ic_sticker_01/a.png".
            istr = context.getAssets().open(arrStickerImages.get(position).replace("///android_asset/", ""));
            // decodeStream gives null for data it cannot decode, which leaves the cell empty.
            imageView.setImageBitmap(BitmapFactory.decodeStream(istr));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Clears the image so a reused cell does not keep showing the previous sticker.
            imageView.setImageDrawable(null);
        }
        finally
        {
            // Closes the stream even when decoding failed; istr stays null only if open threw.
            if (istr != null)
            {
                try
                {
                    istr.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return imageView;
    }
}
