package com.velrania.maker.pro.tattoo.photo.tattoo.editor.magicbrush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity.EditImageActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Magic brush layer: the chosen brush image is stamped along the finger's path into a layer the
 * size of the view. The stamps stay when the brush is released; ClearAllBrushes wipes them.
 */
public class OverlayBrushView extends View
{
    private Bitmap brushBitmap;
    private Bitmap layerBitmap;
    private Canvas layerCanvas;
    private boolean isTouchOn;
    private float lastX, lastY;

    public OverlayBrushView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Loads the brush named by tag from the asset "brush/<tag>.png" (brush1 to brush6) and turns
     * touch drawing on.
     */
    public void setBrush(String tag, Context context)
    {
        if (brushBitmap != null)
        {
            brushBitmap.recycle();
            brushBitmap = null;
        }
        InputStream istr = null;
        try
        {
            istr = context.getAssets().open("brush/" + tag + ".png");
            brushBitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        isTouchOn = brushBitmap != null;
    }

    public void ClearAllBrushes()
    {
        if (layerBitmap != null)
        {
            layerBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Frees the brush bitmap and stops touch drawing; the stamps drawn so far stay.
     */
    public void RecycleBitmapAndCLoseTouch()
    {
        isTouchOn = false;
        if (brushBitmap != null)
        {
            brushBitmap.recycle();
            brushBitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0)
        {
            return;
        }
        // The old stamps are carried over into the new layer.
        Bitmap newLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newLayer);
        if (layerBitmap != null)
        {
            newCanvas.drawBitmap(layerBitmap, 0, 0, null);
            layerBitmap.recycle();
        }
        layerBitmap = newLayer;
        layerCanvas = newCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (layerBitmap != null)
        {
            canvas.drawBitmap(layerBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isTouchOn || layerCanvas == null)
        {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                EditImageActivity.disableView();
                stamp(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Stamps a quarter of the brush width apart from the last one towards the finger.
                float step = Math.max(1f, brushBitmap.getWidth() / 4f);
                float distance = (float) Math.hypot(x - lastX, y - lastY);
                while (distance >= step)
                {
                    lastX += (x - lastX) * step / distance;
                    lastY += (y - lastY) * step / distance;
                    stamp(lastX, lastY);
                    distance -= step;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EditImageActivity.enableView();
                EditImageActivity.saveState = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void stamp(float x, float y)
    {
        layerCanvas.drawBitmap(brushBitmap, x - brushBitmap.getWidth() / 2f, y - brushBitmap.getHeight() / 2f, null);
    }
}
