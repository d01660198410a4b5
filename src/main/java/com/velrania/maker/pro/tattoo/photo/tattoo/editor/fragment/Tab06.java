/*
 * Shows each image in the asset folder "ic_sticker_06" as a grid cell and, on a tap, turns that
 * image into a selected sticker on the editor's static canvas. onCreateView inflates the layout
 * and keeps the AssetManager, then initDefine fills the grid through getArrayOfImagesFromAsset.
 * That method also stores the paths in arrStickerImages, and onItemClick reads them by the tapped
 * position. Unlike a handler that only wraps the bitmap, this one also reads the decoded bitmap's
 * size, so it relies on the decode succeeding.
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

public class Tab06 extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    Context context;
    GridView gridViewSticker;
    ArrayList<String> arrStickerImages;
    String[] imgPath;
    AssetManager assetManager;
    /**
     * The asset folder this fragment lists.
     */
    String categoryName = "ic_sticker_06";
    EmojiGridViewAdapter stickerGridViewAdapter;
    Bitmap bitmap = null;
    Rect realBounds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment returns the view for its container to
        // add.
        view = inflater.inflate(R.layout.fragment_first, container, false);
        context = view.getContext();
        assetManager = context.getAssets();
        initDefine();
        return view;
    }

    public void initDefine() {
        // Needs view from onCreateView; the grid id is looked up inside the inflated layout.
        gridViewSticker=view.findViewById(R.id.gridViewSticker);
        // The list built here is the same object stored in arrStickerImages.
        stickerGridViewAdapter = new EmojiGridViewAdapter(context, getArrayOfImagesFromAsset(categoryName));
        gridViewSticker.setAdapter(stickerGridViewAdapter);
        gridViewSticker.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputStream open = null;
        try {
            // Stripping the prefix gives the folder-relative path, e.g. "ic_sticker_06/a.png".
            open = assetManager.open(arrStickerImages.get(position).replace("///android_asset/", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set before the sticker view is built, on every tap.
        StickerView.SELF_SIZE_DP = 140;
        bitmap = BitmapFactory.decodeStream(open);
        // Closing after decoding is enough because decodeStream has already consumed the stream.
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Dereferences bitmap, so this handler requires a successfully decoded image before it can
        // go on.
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        realBounds = new Rect(0, 0, getResources().getInteger(R.integer.sticker_size),
                getResources().getInteger(R.integer.sticker_size));
        final StickerImageView iv_sticker = new StickerImageView(getContext());
        // Tag "1" marks this tab's stickers under TAG_ONLINE_ID.
        iv_sticker.setTag(R.id.TAG_ONLINE_ID, "1");
        iv_sticker.setImageDrawable(drawable);
        // The sticker goes onto the activity's static canvas before the selection is switched.
        EditImageActivity.stickerView.addView(iv_sticker);
        // Hides the controls of the previous image sticker or, only when there is none, of the
        // previous text sticker.
        if (Globle.iv_sticker != null) {
            Globle.iv_sticker.setControlItemsHidden(true);
            Globle.iv_sticker = null;
        } else if (Globle.tv_sticker != null) {
            Globle.tv_sticker.setControlItemsHidden(true);
            Globle.tv_sticker = null;
        }
        // Makes the new sticker the selection that the next tap will deselect.
        Globle.iv_sticker = iv_sticker;
        EditImageActivity.llIndicator.setVisibility(View.GONE);
        EditImageActivity.saveState=false;
        // Sets transparency progress to 250 for the fresh sticker.
        EditImageActivity.seekTransparent.setProgress(250);
        EditImageActivity.txtSticker.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Rebuilds imgPath and arrStickerImages; a null listing or an IOException yields an empty
     * list, which shows an empty grid.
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
