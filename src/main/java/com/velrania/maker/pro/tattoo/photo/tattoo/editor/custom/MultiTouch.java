package com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the added text: one finger drags the view, two fingers scale it.
 */
public class MultiTouch implements View.OnTouchListener
{
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private static final float MIN_SCALE = 0.3f;

    private int mode = NONE;
    private float downRawX, downRawY, downX, downY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = view.getX();
                downY = view.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event, view);
                startScale = view.getScaleX();
                if (startDistance > 0)
                {
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG)
                {
                    view.setX(downX + event.getRawX() - downRawX);
                    view.setY(downY + event.getRawY() - downRawY);
                }
                else if (mode == ZOOM && event.getPointerCount() > 1)
                {
                    float scale = Math.max(MIN_SCALE, startScale * spacing(event, view) / startDistance);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The remaining finger does not drag until a new touch starts, so the view does
                // not jump.
                mode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distance of the first two fingers in the parent's units: the event's coordinates are local
     * to the view, so they are multiplied back by its scale.
     */
    private float spacing(MotionEvent event, View view)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.hypot(x, y) * view.getScaleX();
    }
}
