/*
 * Fills a grid with every image in the ic_sticker_11 asset folder and, when a cell is tapped,
 * decodes that image and adds it as a new sticker to the editing screen's shared sticker view.
 * onCreateView must run first. It stores the context and AssetManager that both initDefine and the
 * click handler read. initDefine then builds arrStickerImages, whose order matches the grid
 * positions. The click handler writes to static state held by EditImageActivity, NumericConstant,
 * StickerView and Globle, so that activity's static views must already exist when a cell is
 * tapped.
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
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerImageView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Tab11 extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    GridView gridViewSticker;
    EmojiGridViewAdapter stickerGridViewAdapter;

    public Tab11() {
    }

    /**
     * Asset folder listed by getArrayOfImagesFromAsset; each file in it becomes one grid cell.
     */
    String categoryName = "ic_sticker_11";
    String[] imgPath;
    /**
     * One asset path per grid position, filled by getArrayOfImagesFromAsset and indexed by
     * position in onItemClick.
     */
    ArrayList<String> arrStickerImages;
    Context context;
    AssetManager assetManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, which adds the view returned
        // below.
        view = inflater.inflate(R.layout.fragment_first, container, false);
        // context and assetManager are stored before initDefine because the asset listing and
        // every later click read them.
        context = view.getContext();
        assetManager = context.getAssets();
        initDefine();
        return view;
    }

    public void initDefine() {
        gridViewSticker = view.findViewById(R.id.gridViewSticker);
        // The adapter gets the same list object that arrStickerImages holds, so grid position i
        // and arrStickerImages.get(i) name the same file.
        stickerGridViewAdapter = new EmojiGridViewAdapter(context, getArrayOfImagesFromAsset(categoryName));
        gridViewSticker.setAdapter(stickerGridViewAdapter);
        gridViewSticker.setOnItemClickListener(this);
    }

    Bitmap bitmap = null;
    Rect realBounds;

    /**
     * Builds a sticker from the tapped image, makes it the one selected sticker, and resets the
     * activity's sticker controls.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputStream istr = null;
        try {
            // Removes the "///android_asset/" prefix added in getArrayOfImagesFromAsset, so
            // "///android_asset/ic_sticker_11/a.png" becomes "ic_sticker_11/a.png", the relative
            // path AssetManager.open takes.
            String strCurPath = arrStickerImages.get(position).replace("///android_asset/", "");
            istr = assetManager.open(strCurPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Static size shared by all StickerView code, set before the new sticker is created.
        StickerView.SELF_SIZE_DP = 140;
        // Decoding reads the whole stream before it is closed below, so the bitmap holds the
        // pixels on its own.
        bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Square bounds whose side is the sticker_size integer resource.
        realBounds = new Rect(0, 0, getResources().getInteger(R.integer.sticker_size), getResources().getInteger(R.integer.sticker_size));

        StickerImageView iv_sticker = new StickerImageView(getContext());
        // This tab tags its stickers "1" under TAG_ONLINE_ID.
        iv_sticker.setTag(R.id.TAG_ONLINE_ID, "1");
        iv_sticker.setImageDrawable(drawable);

        // Adding to the activity's static sticker container is what puts the sticker on the
        // canvas.
        EditImageActivity.stickerView.addView(iv_sticker);
        // Sticker type is set before updateStickerColor runs on the next line.
        NumericConstant.STICKER_TYPE = 2;
        EditImageActivity.updateStickerColor();

        // Hides the controls of the earlier selection. The image sticker is checked first, and the
        // text sticker only if no image sticker is selected, so at most one is cleared.
        if (Globle.iv_sticker != null) {
            Globle.iv_sticker.setControlItemsHidden(true);
            Globle.iv_sticker = null;

        } else if (Globle.tv_sticker != null) {
            Globle.tv_sticker.setControlItemsHidden(true);
            Globle.tv_sticker = null;

        }

        // The new sticker becomes the selected image sticker that the next tap will deselect.
        Globle.iv_sticker = iv_sticker;
        EditImageActivity.llIndicator.setVisibility(View.GONE);
        // Resets the transparency seek bar to 250 on every added sticker.
        EditImageActivity.seekTransparent.setProgress(250);

        EditImageActivity.txtSticker.setTextColor(context.getResources().getColor(R.color.white));
        // Clears the activity's saveState flag after each added sticker.
        EditImageActivity.saveState = false;
    }

    public ArrayList<String> getArrayOfImagesFromAsset(String folderName) {
        arrStickerImages = new ArrayList<>();
        // Starts empty, so if list throws, imgPath still holds no stale entries.
        imgPath = new String[0];
        try {
            imgPath = assetManager.list(folderName);
            // An empty folder or a null listing both leave the list empty, giving an empty grid.
            if (imgPath != null) {
                for (int i = 0; i < imgPath.length; i++)
                    arrStickerImages.add("///android_asset/" + folderName + "/" + imgPath[i]);

            }
        } catch (IOException e) {
            // On an IOException the trace is printed and the list built so far is returned, which
            // may be empty.
            e.printStackTrace();
        }

        return arrStickerImages;
    }
}
