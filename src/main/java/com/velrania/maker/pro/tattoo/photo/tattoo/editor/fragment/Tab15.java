/*
 * Lists one asset folder into a sticker grid and turns a tapped cell into a new StickerImageView
 * on the editor. onCreateView sets context and assetManager before calling initDefine. initDefine
 * uses getArrayOfImagesFromAsset to fill arrStickerImages and passes that list to the adapter, so
 * grid positions index it. onItemClick decodes the asset at that position, attaches the view to
 * EditImageActivity.stickerView, deselects the prior sticker through Globle and resets several
 * static controls on EditImageActivity.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

/**
 * Grid of stickers from the "ic_sticker_002" asset folder, using the fragment_first layout.
 * Tapping one adds it to the editor's sticker view as the current selection.
 */
public class Tab15 extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    GridView gridViewSticker;
    EmojiGridViewAdapter stickerGridViewAdapter;
    AssetManager assetManager;
    ArrayList<String> arrStickerImages;
    String[] imgPath;
    Context context;

    /**
     * Asset folder listed for this grid; it also forms the middle part of every stored path.
     */
    String categoryName = "ic_sticker_002";
    Rect realBounds;
    Bitmap bitmap = null;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = layoutInflater.inflate(R.layout.fragment_first, container, false);
        this.context = this.view.getContext();
        this.assetManager = this.context.getAssets();
        initDefine();
        return this.view;
    }

    public void initDefine() {
        this.gridViewSticker = this.view.findViewById(R.id.gridViewSticker);
        this.stickerGridViewAdapter = new EmojiGridViewAdapter(this.context, getArrayOfImagesFromAsset(this.categoryName));
        this.gridViewSticker.setAdapter(this.stickerGridViewAdapter);
        this.gridViewSticker.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputStream inputStream = null;
        try {
            // Turns "///android_asset/ic_sticker_002/x.png" into "ic_sticker_002/x.png" for
            // AssetManager.open. A failed open is printed and the code continues with a null
            // stream.
            inputStream = this.assetManager.open(this.arrStickerImages.get(position).replace("///android_asset/", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sets the shared static StickerView.SELF_SIZE_DP to 140 before the sticker view is
        // created below.
        StickerView.SELF_SIZE_DP = 140;
        bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Square rectangle with both sides read from the sticker_size integer resource.
        this.realBounds = new Rect(0, 0, getResources().getInteger(R.integer.sticker_size), getResources().getInteger(R.integer.sticker_size));

        // Creates a new view per tap, tagged with "1" under TAG_ONLINE_ID and holding the decoded
        // bitmap. Repeated taps on one cell stack separate stickers.
        StickerImageView iv_sticker = new StickerImageView(getContext());
        iv_sticker.setTag(R.id.TAG_ONLINE_ID, "1");
        iv_sticker.setImageDrawable(drawable);
        EditImageActivity.stickerView.addView(iv_sticker);

        // Hides the prior selection's controls and clears its reference, checking the image
        // sticker first. A text sticker is only handled when no image sticker is current.
        if (Globle.iv_sticker != null) {
            Globle.iv_sticker.setControlItemsHidden(true);
            Globle.iv_sticker = null;
        } else if (Globle.tv_sticker != null) {
            Globle.tv_sticker.setControlItemsHidden(true);
            Globle.tv_sticker = null;
        }
        Globle.iv_sticker = iv_sticker;
        EditImageActivity.llIndicator.setVisibility(View.GONE);
        EditImageActivity.saveState = false;
        EditImageActivity.seekTransparent.setProgress(250);
        EditImageActivity.txtSticker.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Builds "///android_asset/" + folder + "/" + file for each listed file, in listing order, and
     * replaces arrStickerImages each time it is called.
     */
    public ArrayList<String> getArrayOfImagesFromAsset(String folderName) {
        this.arrStickerImages = new ArrayList<>();
        this.imgPath = new String[0];
        try {
            this.imgPath = this.assetManager.list(folderName);
            // A null listing and an IOException both end with an empty list, since the list is
            // created first.
            if (this.imgPath != null) {
                for (String fileName : this.imgPath) {
                    this.arrStickerImages.add("///android_asset/" + folderName + "/" + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this.arrStickerImages;
    }
}
