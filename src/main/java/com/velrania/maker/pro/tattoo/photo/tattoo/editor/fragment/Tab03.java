/*
 * Shows each image in the asset folder "ic_sticker_03" as a grid cell and, on a tap, turns that
 * image into a new sticker on the editor's shared canvas, selected and ready to edit. onCreateView
 * inflates the layout and takes the AssetManager. It then calls initDefine, which lists the folder
 * through getArrayOfImagesFromAsset; that call also fills arrStickerImages, and onItemClick
 * indexes that same list by grid position. The tap handler returns nothing; its work is done on
 * static state held by EditImageActivity, Globle and StickerView.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity.EditImageActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.adapter.EmojiGridViewAdapter;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerImageView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Tab03 extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    Context context;
    GridView gridViewSticker;
    ArrayList<String> arrStickerImages;
    String[] imgPath;
    AssetManager assetManager;
    String categoryName = "ic_sticker_03";
    EmojiGridViewAdapter stickerGridViewAdapter;
    Bitmap bitmap = null;
    Rect realBounds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first, container, false);
        context = view.getContext();
        // Must be set before initDefine runs, because listing the folder needs the AssetManager.
        assetManager = context.getAssets();
        initDefine();
        return view;
    }

    /**
     * Only valid after view and assetManager are assigned in onCreateView; called earlier,
     * findViewById or the listing would hit null.
     */
    public void initDefine() {
        gridViewSticker=view.findViewById(R.id.gridViewSticker);
        stickerGridViewAdapter = new EmojiGridViewAdapter(context, getArrayOfImagesFromAsset(categoryName));
        gridViewSticker.setAdapter(stickerGridViewAdapter);
        gridViewSticker.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If opening fails, open stays null and the handler still goes on to decode and build the
        // sticker.
        InputStream open = null;
        try {
            // Strips the URI prefix back to an asset-relative path, e.g.
            // "///android_asset/ic_sticker_03/a.png" becomes "ic_sticker_03/a.png".
            open = assetManager.open(arrStickerImages.get(position).replace("///android_asset/", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The static size is set before the StickerImageView is built below.
        StickerView.SELF_SIZE_DP = 140;
        bitmap = BitmapFactory.decodeStream(open);
        // The stream can be closed here because decodeStream has already read it in full.
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // A square of sticker_size by sticker_size, rebuilt on each tap.
        realBounds = new Rect(0, 0, getResources().getInteger(R.integer.sticker_size),
                getResources().getInteger(R.integer.sticker_size));
        final StickerImageView iv_sticker = new StickerImageView(getContext());
        // This tab tags its stickers with "1" under TAG_ONLINE_ID.
        iv_sticker.setTag(R.id.TAG_ONLINE_ID, "1");
        iv_sticker.setImageDrawable(drawable);
        EditImageActivity.stickerView.addView(iv_sticker);
        // Deselects the previous sticker: an image sticker is checked first, and a text sticker is
        // checked only when there is no image sticker, so a single tap clears at most one of them.
        if (Globle.iv_sticker != null) {
            Globle.iv_sticker.setControlItemsHidden(true);
            Globle.iv_sticker = null;
        } else if (Globle.tv_sticker != null) {
            Globle.tv_sticker.setControlItemsHidden(true);
            Globle.tv_sticker = null;
        }
        // The new sticker becomes the current selection that later taps will deselect.
        Globle.iv_sticker = iv_sticker;
        EditImageActivity.llIndicator.setVisibility(View.GONE);
        EditImageActivity.seekTransparent.setProgress(250);
        EditImageActivity.txtSticker.setTextColor(context.getResources().getColor(R.color.white));
        EditImageActivity.saveState=false;
    }

    /**
     * Lists the folder's entries and prefixes each one, so two files give two paths in listing
     * order; a null listing or an IOException leaves the result empty rather than failing.
     */
    public ArrayList<String> getArrayOfImagesFromAsset(String categName) {
        arrStickerImages = new ArrayList<>();
        imgPath = new String[0];
        try {
            imgPath = assetManager.list(categName);
            if (imgPath!=null){
                for (int i=0;i<imgPath.length;i++){
                    arrStickerImages.add("///android_asset/" + categName + "/" + imgPath[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrStickerImages;
    }

}
