package com.velrania.maker.pro.tattoo.photo.tattoo.editor.drwaing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity.EditImageActivity;

import java.util.ArrayList;

/**
 * Pen layer: draws the finger's path in the stroke colour. Earlier strokes keep their colour.
 * It takes touches only while the pen is on, that is while EditImageActivity.selectColor is not
 * 0; otherwise they pass on to the photo below.
 */
public class WTDrawingView extends View
{
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private int strokeColor = Color.BLACK;
    private Path currentPath;

    public WTDrawingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setStrokeColor(int color)
    {
        strokeColor = color;
    }

    /**
     * Removes every stroke.
     */
    public void clear()
    {
        paths.clear();
        paints.clear();
        currentPath = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++)
        {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (EditImageActivity.selectColor == 0)
        {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // The tool panels hide while drawing and come back when the finger lifts.
                EditImageActivity.disableView();
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A dot for a plain tap.
                currentPath.lineTo(x + 0.1f, y);
                paths.add(currentPath);
                paints.add(newPaint());
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null)
                {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                EditImageActivity.enableView();
                EditImageActivity.saveState = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private Paint newPaint()
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        return paint;
    }
}
