/*
 * Shows each image in the asset folder "ic_sticker_04" as a grid cell and, on a tap, adds that
 * image as a selected sticker on the editor's static canvas. onCreateView inflates the view and
 * keeps the AssetManager, then initDefine builds the adapter from getArrayOfImagesFromAsset. The
 * list that method stores in arrStickerImages is the one passed to the adapter, so a grid position
 * in onItemClick maps to the same path. The tap handler changes shared state in EditImageActivity,
 * Globle and StickerView.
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

public class Tab04 extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    Context context;
    GridView gridViewSticker;
    ArrayList<String> arrStickerImages;
    String[] imgPath;
    AssetManager assetManager;
    /**
     * The asset folder listed for this tab.
     */
    String categoryName = "ic_sticker_04";
    EmojiGridViewAdapter stickerGridViewAdapter;
    Bitmap bitmap = null;
    Rect realBounds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_first, container, false);
        context = view.getContext();
        assetManager = context.getAssets();
        initDefine();
        return view;
    }

    /**
     * Depends on onCreateView having set view and assetManager first.
     */
    public void initDefine() {
        gridViewSticker=view.findViewById(R.id.gridViewSticker);
        stickerGridViewAdapter = new EmojiGridViewAdapter(context, getArrayOfImagesFromAsset(categoryName));
        gridViewSticker.setAdapter(stickerGridViewAdapter);
        // The fragment is its own click listener, which is why onItemClick can read
        // arrStickerImages directly.
        gridViewSticker.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputStream open = null;
        try {
            // Removing "///android_asset/" turns the adapter path into the relative name
            // AssetManager.open expects.
            open = assetManager.open(arrStickerImages.get(position).replace("///android_asset/", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Written before the sticker view is created so the new StickerImageView is built after
        // this size is in place.
        StickerView.SELF_SIZE_DP = 140;
        bitmap = BitmapFactory.decodeStream(open);
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The decoded bitmap is wrapped with this fragment's resources.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        realBounds = new Rect(0, 0, getResources().getInteger(R.integer.sticker_size),
                getResources().getInteger(R.integer.sticker_size));
        final StickerImageView iv_sticker = new StickerImageView(getContext());
        // Tag "1" marks stickers coming from this tab.
        iv_sticker.setTag(R.id.TAG_ONLINE_ID, "1");
        iv_sticker.setImageDrawable(drawable);
        // Requires EditImageActivity's static stickerView to be set, or this line throws.
        EditImageActivity.stickerView.addView(iv_sticker);
        // Hides the controls of the last selected image sticker or, when there is none, of the
        // last text sticker, then clears that reference before the new one is stored.
        if (Globle.iv_sticker != null) {
            Globle.iv_sticker.setControlItemsHidden(true);
            Globle.iv_sticker = null;
        } else if (Globle.tv_sticker != null) {
            Globle.tv_sticker.setControlItemsHidden(true);
            Globle.tv_sticker = null;
        }
        Globle.iv_sticker = iv_sticker;
        EditImageActivity.llIndicator.setVisibility(View.GONE);
        // Resets the transparency seek bar to 250 for the new sticker.
        EditImageActivity.seekTransparent.setProgress(250);
        EditImageActivity.txtSticker.setTextColor(context.getResources().getColor(R.color.white));
        // Clears the activity's saveState flag now that the canvas has changed.
        EditImageActivity.saveState=false;
    }

    /**
     * Overwrites both imgPath and arrStickerImages; if list throws, imgPath keeps its empty array
     * and the returned list is empty.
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
