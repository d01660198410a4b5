/*
 * Runs EditImageActivity under Robolectric with native graphics, opened by an intent whose
 * StringConstant.FILEPATH extra points to an 80 x 60 all-blue PNG written to the cache dir. Before
 * each test, openEditor resets the editor's static selection fields because they outlive any one
 * activity. Tests act through performClick, synthetic MotionEvents and seek bars, then idle the
 * main looper for 100 ms so posted work runs. They then read back visibility, colour filters,
 * layout margins and pixels drawn into a bitmap. Each tool has its own test; helpers build test
 * images, strokes and row taps, and the last test walks the back-button order and the exit dialog.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.NumericConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/**
 * The editor as the launcher opens it: EditImageActivity with StringConstant.FILEPATH of a picked
 * photo, and each of its tools.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest
{
    /**
     * A new activity is built for each test by openEditor.
     */
    EditImageActivity editor;

    @Before
    public void openEditor() throws Exception
    {
        // The editor's statics outlive an activity: start each test from a fresh selection.
        Globle.iv_sticker = null;
        Globle.tv_sticker = null;
        NumericConstant.STICKER_TYPE = 1;
        EditImageActivity.position = 0;
        EditImageActivity.stickerPos = -1;
        // setup runs create, start and resume, so the layout exists before any test reads it; the
        // blue photo is checked later at pixel (0, 0).
        editor = Robolectric.buildActivity(EditImageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditImageActivity.class).putExtra(StringConstant.FILEPATH, png("photo.png", 80, 60, Color.BLUE).getAbsolutePath()))
                .setup().get();
        idle();
    }

    static File png(String name, int w, int h, int color) throws Exception
    {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless and ignores the quality argument, so the solid colour reads back
        // exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    static void idle()
    {
        // idleFor advances Robolectric's clock by 100 ms and runs every task that falls due within
        // it, including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    <T extends View> T view(int id)
    {
        return editor.findViewById(id);
    }

    void click(int id)
    {
        view(id).performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent sends the event through the view's normal touch handling, children
        // included, just as a finger would. The event is recycled right after, so no view may keep
        // it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A stroke from (x1, y) to (x2, y). */
    static void stroke(View view, float x1, float x2, float y)
    {
        // The midpoint move makes sure the path between the ends gets drawn: stroke(pen, 10, 60,
        // 20) moves through (35, 20) and then (60, 20), which is why the pen test samples x = 35.
        touch(view, MotionEvent.ACTION_DOWN, x1, y);
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y);
        touch(view, MotionEvent.ACTION_MOVE, x2, y);
        touch(view, MotionEvent.ACTION_UP, x2, y);
    }

    static int pixel(View view, int x, int y)
    {
        // The view is drawn into a new bitmap the size of the view; a value of 0 there means a
        // transparent pixel with nothing drawn on it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    Bitmap asset(String path) throws Exception
    {
        // Reads the same asset the app loads, so a shown bitmap can be compared with it pixel for
        // pixel.
        InputStream in = editor.getAssets().open(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    /** Taps the image of a row of a tool's recycler. */
    void tapRow(int recycler, int position, int child)
    {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // visible positions can be tapped.
        RecyclerView.ViewHolder holder = ((RecyclerView) view(recycler)).findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(child).performClick();
        idle();
    }

    int visibility(int id)
    {
        return view(id).getVisibility();
    }

    @Test
    public void photoShowsWithToolBarAndPanelsHidden() throws Exception
    {
        // Glide decodes the photo on its own thread.
        ImageView photo = view(R.id.imgMainImage);
        // Waits up to 500 passes of 10 ms, idling each time so Glide's result can reach the main
        // thread.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++)
        {
            Thread.sleep(10);
            idle();
        }
        // The blue first pixel shows that the image named by FILEPATH was loaded.
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(photo.isShown() && photo.getHeight() > 0);
        ViewGroup bar = view(R.id.llButtonCollection);
        // The tool bar has 13 buttons, each a TextView with a non-empty label.
        assertEquals(13, bar.getChildCount());
        for (int i = 0; i < bar.getChildCount(); i++)
        {
            assertTrue(bar.getChildAt(i).isShown());
            assertTrue(((TextView) bar.getChildAt(i)).getText().length() > 0);
        }
        // All tool panels, along with the reset button and the caption edit, start out GONE.
        for (int id : new int[]{R.id.llIndicator, R.id.recycleFilter, R.id.recycleFrame, R.id.recycleOverlay,
                R.id.ColorPicker_layout, R.id.llBrush, R.id.rltBrightness, R.id.llStickerEdit, R.id.rltTextChange,
                R.id.btnReset, R.id.moveEdit})
        {
            assertEquals(View.GONE, visibility(id));
        }
    }

    /** Opens the Sticker tool on a tab and taps its first cell. */
    StickerImageView tapSticker(int tab)
    {
        click(R.id.txtSticker);
        assertEquals(View.VISIBLE, visibility(R.id.llIndicator));
        // pager is a static field of EditImageActivity, so it always refers to the current
        // editor's sticker pager.
        EditImageActivity.pager.setCurrentItem(tab);
        idle();
        // The tab's own fragment holds the grid, and a tab needs more than one sticker for this
        // check to pass.
        GridView grid = editor.fragmentsList.get(tab).getView().findViewById(R.id.gridViewSticker);
        assertTrue(grid.getCount() > 1);
        // performItemClick fires the grid's item-click listener for position 0, which is how a
        // real tap on a cell arrives.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        // Choosing a sticker closes the tab panel, and the new sticker becomes the selection in
        // Globle.iv_sticker.
        assertEquals(View.GONE, visibility(R.id.llIndicator));
        return Globle.iv_sticker;
    }

    @Test
    public void stickerTapLandsSelectedThenFadesTintsAndClears()
    {
        // Tab07's stickers use palette 2, Tab03's palette 1.
        StickerImageView first = tapSticker(6);
        ViewGroup stickers = view(R.id.stickerView);
        assertSame(first, stickers.getChildAt(0));
        // A new sticker starts at alpha 250 / 255, about 0.980.
        assertEquals(250 / 255f, first.getAlpha(), 0.001f);
        ((SeekBar) view(R.id.seekTransparent)).setProgress(51);
        // Progress 51 gives alpha 0.2, which equals 51 / 255, the same scale as the starting 250 /
        // 255.
        assertEquals(0.2f, first.getAlpha(), 0.001f);
        StickerImageView second = tapSticker(2);
        // A second sticker is added after the first, at child index 1.
        assertSame(second, stickers.getChildAt(1));
        // Adding the second sticker deselects the first, which hides its delete button.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.sticker_delete).getVisibility());

        // Touching a sticker selects it and shows its palette.
        click(R.id.txtStickerColor);
        RecyclerView palette = view(R.id.recycleStickerColor);
        // Touching a sticker selects it; the palette then shows the stickerColor array, since
        // Tab03 uses palette 1.
        touch(second, MotionEvent.ACTION_DOWN, 60, 60);
        idle();
        int[] colors = editor.getResources().getIntArray(R.array.stickerColor);
        assertEquals(colors.length, palette.getAdapter().getItemCount());
        tapRow(R.id.recycleStickerColor, 2, R.id.stickerColor);
        ImageView image = (ImageView) second.getChildAt(0);
        // Palette row 2 tints the selected sticker's image with colour 2 in SRC_ATOP mode, which
        // keeps the image's transparent areas clear.
        assertEquals(new PorterDuffColorFilter(colors[2], PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
        // The tapped palette row shows its selector mark.
        assertEquals(View.VISIBLE, palette.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgSelector).getVisibility());
        click(R.id.txtDefault);
        // Default removes the tint altogether.
        assertNull(image.getColorFilter());

        float x = first.getX(), y = first.getY();
        // The drag goes from (60, 60) to (90, 100), a travel of 30 across and 40 down, and the
        // sticker moves by exactly that amount.
        touch(first, MotionEvent.ACTION_DOWN, 60, 60);
        touch(first, MotionEvent.ACTION_MOVE, 90, 100);
        idle();
        assertSame(first, Globle.iv_sticker);
        // Selecting a Tab07 sticker swaps the palette to the absColor array, which is palette 2.
        assertEquals(editor.getResources().getIntArray(R.array.absColor).length, palette.getAdapter().getItemCount());
        assertEquals(x + 30, first.getX(), 0.01f);
        assertEquals(y + 40, first.getY(), 0.01f);

        // A tap on the photo drops the selection; then the palette asks for a sticker.
        touch(view(R.id.imgMainImage), MotionEvent.ACTION_DOWN, 5, 5);
        // The tap on the photo sets the selection to null.
        assertNull(Globle.iv_sticker);
        tapRow(R.id.recycleStickerColor, 0, R.id.stickerColor);
        // With nothing selected, a palette tap only shows this toast.
        assertEquals("Please Select Sticker", ShadowToast.getTextOfLatestToast());
        // The unselected sticker keeps no tint.
        assertNull(((ImageView) first.getChildAt(0)).getColorFilter());

        // Deleting the second sticker leaves the first as the only child, still at index 0.
        second.findViewById(R.id.sticker_delete).performClick();
        assertEquals(1, stickers.getChildCount());
        assertSame(first, stickers.getChildAt(0));
    }

    @Test
    public void addedTextCarriesFontColourAlignmentAndBold()
    {
        click(R.id.txtText);
        // The text panel replaces the tool bar while it is open.
        assertEquals(View.VISIBLE, visibility(R.id.rltTextChange));
        assertEquals(View.GONE, visibility(R.id.llButtonCollection));
        TextView edit = view(R.id.edtChangeText);
        edit.setText("Ink");
        click(R.id.btnFontChange);
        click(R.id.btnFontChange);
        // Two clicks on the font button leave it reading Ashley, and at Done the typeface is entry
        // 2 of arrFont.
        assertEquals("Ashley", ((TextView) view(R.id.btnFontChange)).getText().toString());
        click(R.id.btnColor);
        assertEquals(View.VISIBLE, visibility(R.id.rltColorBottom));
        // Row 2 of the text colour list sets colour 2 from R.array.colors.
        tapRow(R.id.recycleColor, 2, R.id.image1);
        click(R.id.btnRight);
        click(R.id.btnDone);

        TextView text = editor.edSticker;
        assertEquals("Ink", text.getText().toString());
        assertSame(EditImageActivity.arrFont.get(2), text.getTypeface());
        assertEquals(editor.getResources().getIntArray(R.array.colors)[2], text.getCurrentTextColor());
        // Only the horizontal bits are compared, since the gravity also carries vertical bits.
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(View.GONE, visibility(R.id.rltTextChange));
        assertEquals(View.VISIBLE, visibility(R.id.llButtonCollection));

        // Editing again updates the same text: bold and a colour from the free picker.
        click(R.id.txtText);
        click(R.id.btnBold);
        click(R.id.btnMoreColor);
        com.larswerkman.holocolorpicker.ColorPicker picker = view(R.id.colorPicker);
        picker.setColor(Color.GREEN);
        // The free picker's colour is applied only when Select Color is tapped.
        click(R.id.txtSelectColor);
        click(R.id.btnDone);
        assertSame(text, editor.edSticker);
        assertTrue(text.getTypeface().isBold());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    @Test
    public void textToolWordsLetTapsThroughToTheirButtons()
    {
        click(R.id.txtText);
        ImageView left = view(R.id.btnLeft);
        ViewGroup button = (ViewGroup) left.getParent();
        assertEquals("Left", ((TextView) button.getChildAt(1)).getText().toString());
        // The touch lands at the centre of the whole button container, not on its icon, so the
        // label must let the tap reach the button.
        float x = button.getWidth() / 2f, y = button.getHeight() / 2f;
        touch(button, MotionEvent.ACTION_DOWN, x, y);
        touch(button, MotionEvent.ACTION_UP, x, y);
        idle();
        // The tap sets left alignment on the edit text and tints the Left icon yellow.
        assertEquals(Gravity.LEFT, ((TextView) view(R.id.edtChangeText)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(new PorterDuffColorFilter(editor.getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP),
                left.getColorFilter());
    }

    /** Taps a row of a layer tool: the layer shows that row's asset, and the first row clears it. */
    void layerTool(int tool, int recycler, int layer, int rows, String rowAsset) throws Exception
    {
        click(tool);
        RecyclerView list = view(recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Each layer tool has a fixed number of rows: 20 filters, 17 overlays and 31 frames.
        assertEquals(rows, list.getAdapter().getItemCount());
        tapRow(recycler, 1, R.id.imgRow);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgSelected).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(layer)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so row 1 must show exactly that asset.
        assertTrue(shown.sameAs(asset(rowAsset)));
        tapRow(recycler, 0, R.id.imgRow);
        shown = ((BitmapDrawable) ((ImageView) view(layer)).getDrawable()).getBitmap();
        // Row 0 leaves a fully transparent bitmap, checked at both its centre and its corner.
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }

    @Test
    public void filterRowLaysItsTintAndFirstRowClears() throws Exception
    {
        layerTool(R.id.txtFilter, R.id.recycleFilter, R.id.imgFilterImage, 20, "effect/00.png");
    }

    @Test
    public void overlayRowLaysItsPaperAndFirstRowClears() throws Exception
    {
        layerTool(R.id.txtOverlay, R.id.recycleOverlay, R.id.imgOverlay, 17, "overlay/paper1.png");
    }

    @Test
    public void frameRowLaysItsFrameAndFirstRowClears() throws Exception
    {
        layerTool(R.id.txtFrame, R.id.recycleFrame, R.id.imgFrame, 31, "frame/frame01.png");
    }

    @Test
    public void penDrawsInChosenColourAndResetClears()
    {
        click(R.id.txtPen);
        assertEquals(View.VISIBLE, visibility(R.id.ColorPicker_layout));
        assertEquals(View.VISIBLE, visibility(R.id.btnReset));
        View pen = view(R.id.drawing_view);
        stroke(pen, 10, 60, 20);
        // The pen draws in black until a colour is chosen.
        assertEquals(Color.BLACK, pixel(pen, 35, 20));

        // Each colour swatch is found by its hex tag; tapping it also recolours the SelectedColor
        // indicator.
        view(R.id.ColorPicker_layout).findViewWithTag("#E53935").performClick();
        assertEquals(Color.parseColor("#E53935"),
                ((GradientDrawable) view(R.id.SelectedColor).getBackground()).getColor().getDefaultColor());
        stroke(pen, 10, 60, 40);
        assertEquals(Color.parseColor("#E53935"), pixel(pen, 35, 40));
        // Changing colour leaves earlier strokes as they were.
        assertEquals(Color.BLACK, pixel(pen, 35, 20));
        // Drawing hides the panels and the finger's lift brings them back.
        assertEquals(View.VISIBLE, visibility(R.id.ColorPicker_layout));
        assertEquals(View.VISIBLE, visibility(R.id.llButtonCollection));

        click(R.id.btnReset);
        // Reset clears every stroke back to transparent pixels.
        assertEquals(0, pixel(pen, 35, 20));
        assertEquals(0, pixel(pen, 35, 40));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // NATIVE's BitmapFactory.decodeFile needs java.io opened to it
    public void pickedPhotoBecomesSelectedSticker() throws Exception
    {
        click(R.id.txtAddPhoto);
        // The started intent carries the GET_CONTENT request inside EXTRA_INTENT, the way a
        // chooser does.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = png("picked.png", 30, 30, Color.RED);
        // receiveResult delivers the picked file uri to the editor's result handler, which adds
        // the 30 x 30 red image as a sticker and selects it.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ViewGroup stickers = view(R.id.stickerView);
        assertEquals(1, stickers.getChildCount());
        assertSame(stickers.getChildAt(0), Globle.iv_sticker);
        assertEquals(30, ((ImageView) Globle.iv_sticker.getChildAt(0)).getDrawable().getIntrinsicWidth());

        // A cancelled picker adds nothing.
        click(R.id.txtAddPhoto);
        // A cancelled result with null data leaves the sticker count at one.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void captionCommitsDragsAndHidesWhenEmpty()
    {
        click(R.id.txtCaptionBtn);
        TextView edit = view(R.id.moveEdit);
        TextView caption = view(R.id.txtCaption);
        // The caption tool shows both the edit field and its text block.
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.layoutText));
        edit.setText("Forever");
        // A tap on the photo commits it.
        touch(view(R.id.imgMainImage), MotionEvent.ACTION_DOWN, 5, 5);
        // Committing hides the edit and shows the text in the caption view.
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals("Forever", caption.getText().toString());

        // Dragging moves it down by the finger's travel (the first move also adds 100 px).
        View block = view(R.id.layoutText);
        touch(block, MotionEvent.ACTION_DOWN, 20, 150);
        touch(block, MotionEvent.ACTION_MOVE, 20, 200);
        // The block starts at a top margin of 450; the move from y 150 to y 200 adds 50, and the
        // first move adds 100, giving 600.
        assertEquals(450 + 100 + 50, ((LinearLayout.LayoutParams) block.getLayoutParams()).topMargin);

        // An emptied caption hides the block.
        click(R.id.txtCaptionBtn);
        edit.setText("");
        touch(view(R.id.imgMainImage), MotionEvent.ACTION_DOWN, 5, 5);
        // An empty caption hides the whole block rather than showing empty text.
        assertEquals(View.GONE, visibility(R.id.layoutText));
    }

    @Test
    public void magicBrushStampsAlongFingerAndResetClears() throws Exception
    {
        click(R.id.txtMagicBrush);
        assertEquals(View.VISIBLE, visibility(R.id.llBrush));
        assertEquals(View.VISIBLE, visibility(R.id.btnReset));
        View brushes = view(R.id.overlayBrushView);
        stroke(brushes, 20, 120, 50);
        assertEquals(0, pixel(brushes, 70, 50));

        view(R.id.llBrush).findViewWithTag("brush3").performClick();
        stroke(brushes, 20, 120, 50);
        int brushColour = asset("brush/brush3.png").getPixel(16, 16);
        assertEquals(brushColour, pixel(brushes, 20, 50));
        assertEquals(brushColour, pixel(brushes, 70, 50));
        assertEquals(brushColour, pixel(brushes, 120, 50));
        assertEquals(View.VISIBLE, visibility(R.id.llBrush));

        click(R.id.btnReset);
        assertEquals(0, pixel(brushes, 70, 50));
    }

    @Test
    public void brightnessLightensDarkensAndNoneResets()
    {
        click(R.id.txtBrightness);
        assertEquals(View.VISIBLE, visibility(R.id.rltBrightness));
        SeekBar bar = view(R.id.seekBrightness);
        ImageView photo = view(R.id.imgMainImage);
        assertEquals(100, bar.getProgress());
        bar.setProgress(150);
        assertEquals(new PorterDuffColorFilter(Color.argb(127, 255, 255, 255), PorterDuff.Mode.SRC_OVER), photo.getColorFilter());
        bar.setProgress(40);
        assertEquals(new PorterDuffColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), photo.getColorFilter());
        click(R.id.txtBrightnessNone);
        assertEquals(100, bar.getProgress());
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 255, 255, 255), PorterDuff.Mode.SRC_OVER), photo.getColorFilter());
    }

    @Test
    public void backClosesOpenPanelsInOrderThenAsksToExit()
    {
        // The panels are listed in the order that back closes them, one per press.
        int[] panels = {R.id.llIndicator, R.id.recycleFilter, R.id.llStickerEdit, R.id.ColorPicker_layout,
                R.id.recycleOverlay, R.id.recycleFrame, R.id.rltBrightness, R.id.llBrush, R.id.rltTextChange};
        for (int id : panels)
        {
            view(id).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < panels.length; i++)
        {
            click(R.id.btnBack);
            assertEquals(View.GONE, visibility(panels[i]));
            if (i + 1 < panels.length)
            {
                // Each press must close only the first open panel, so the next one in the list is
                // still showing.
                assertEquals(View.VISIBLE, visibility(panels[i + 1]));
            }
        }
        // No exit dialog appears while any panel was still open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An open caption edit is committed next.
        click(R.id.txtCaptionBtn);
        ((TextView) view(R.id.moveEdit)).setText("Mom");
        // An open caption edit is committed by back, just as a tap on the photo commits it.
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.moveEdit));
        assertEquals("Mom", ((TextView) view(R.id.txtCaption)).getText().toString());

        // With nothing open, back asks for confirmation, and the positive button finishes the
        // activity.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure To Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }
}
