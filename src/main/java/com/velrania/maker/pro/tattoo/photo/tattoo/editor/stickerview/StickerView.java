package com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;

/**
 * A movable sticker: the main view of a subclass inside a border, with a delete control on the
 * top-left corner and a scale/rotate handle on the bottom-right one. Dragging the sticker moves
 * it; dragging the handle scales and rotates it around its centre.
 */
public abstract class StickerView extends FrameLayout
{
    /**
     * Side of a new sticker in dp, handles included. Read when a sticker is constructed.
     */
    public static int SELF_SIZE_DP = 120;
    private static final int BUTTON_SIZE_DP = 30;
    private static final float MIN_SCALE = 0.3f;

    private View iv_border;
    private ImageView iv_scale;
    private ImageView iv_delete;

    // Drag: raw touch point and view position at ACTION_DOWN.
    private float downRawX, downRawY, downX, downY;
    // Handle: sticker centre on screen, and distance, angle, scale and rotation at ACTION_DOWN.
    private float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    public StickerView(Context context)
    {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (SELF_SIZE_DP * density);
        int buttonSize = (int) (BUTTON_SIZE_DP * density);
        int margin = buttonSize / 2;

        // The main view and border are inset by half a handle, so the handles sit on the corners.
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(getMainView(), mainParams);

        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) (2 * density), Color.WHITE, 6 * density, 4 * density);
        iv_border = new View(context);
        iv_border.setId(R.id.sticker_border);
        iv_border.setBackground(border);
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(iv_border, borderParams);

        iv_delete = createControl(context, Color.RED, R.id.sticker_delete);
        addView(iv_delete, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.LEFT));
        iv_delete.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null)
                {
                    parent.removeView(StickerView.this);
                }
                onRemoved();
            }
        });

        iv_scale = createControl(context, Color.BLUE, R.id.sticker_scale);
        addView(iv_scale, new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.RIGHT));
        iv_scale.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return onScaleTouch(event);
            }
        });

        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * The view that shows the sticker's content. Called from this constructor, so a subclass
     * creates it on first call.
     */
    protected abstract View getMainView();

    /**
     * Called when a touch starts on the sticker, after the previous selection hid its controls:
     * the subclass records itself as the selection.
     */
    protected abstract void onSelected();

    /**
     * The previous selection, image or text, hides its controls as the sticker tabs do, and this
     * sticker shows its own.
     */
    private void select()
    {
        if (Globle.iv_sticker != this && Globle.tv_sticker != this)
        {
            if (Globle.iv_sticker != null)
            {
                Globle.iv_sticker.setControlItemsHidden(true);
                Globle.iv_sticker = null;
            }
            else if (Globle.tv_sticker != null)
            {
                Globle.tv_sticker.setControlItemsHidden(true);
                Globle.tv_sticker = null;
            }
        }
        setControlItemsHidden(false);
        onSelected();
    }

    /**
     * Called after the delete control removed the sticker.
     */
    protected abstract void onRemoved();

    private ImageView createControl(Context context, int color, int id)
    {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke((int) getResources().getDisplayMetrics().density * 2, Color.WHITE);
        ImageView control = new ImageView(context);
        control.setId(id);
        control.setImageDrawable(circle);
        return control;
    }

    public void setControlItemsHidden(boolean isHidden)
    {
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        iv_border.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
    }

    /**
     * Drags the sticker with the finger. Raw coordinates are used, so its own rotation and scale
     * do not disturb the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                select();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The handle scales the sticker by the finger's distance from its centre and rotates it by
     * the change of the finger's angle around that centre.
     */
    private boolean onScaleTouch(MotionEvent event)
    {
        float dx, dy;
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                select();
                // The centre does not move while scaling or rotating about the default pivot.
                int[] location = new int[2];
                ((View) getParent()).getLocationOnScreen(location);
                centerX = location[0] + getX() + getWidth() / 2f;
                centerY = location[1] + getY() + getHeight() / 2f;
                dx = event.getRawX() - centerX;
                dy = event.getRawY() - centerY;
                startDistance = (float) Math.hypot(dx, dy);
                startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                startScale = getScaleX();
                startRotation = getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                dx = event.getRawX() - centerX;
                dy = event.getRawY() - centerY;
                if (startDistance > 0)
                {
                    float scale = Math.max(MIN_SCALE, startScale * (float) Math.hypot(dx, dy) / startDistance);
                    setScaleX(scale);
                    setScaleY(scale);
                }
                setRotation(startRotation + (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle);
                break;
            default:
                break;
        }
        return true;
    }
}
