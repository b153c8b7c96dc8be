// Stand-in for the third-party colour picker library (its colour wheel view): a plain working wheel.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of colour dots: the angle gives the hue, the distance from the centre the saturation
 * (white in the middle), and the lightness is set from outside. Touching a dot selects its colour.
 * Ring i holds 6 * i dots (the centre one dot); density is the number of rings.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int density = 10;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private float hue = 0f, saturation = 0f, lightness = 1f;
    private int color = Color.WHITE;
    private final List<OnColorSelectedListener> listeners = new ArrayList<OnColorSelectedListener>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    /** Shows the given colour (its hue, saturation and lightness; the wheel's colours are opaque). */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        this.color = color | 0xFF000000;
        invalidate();
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        updateColor();
        notifyListeners();
    }

    public float getLightness() {
        return lightness;
    }

    public int getSelectedColor() {
        return color;
    }

    private void updateColor() {
        color = Color.HSVToColor(new float[]{hue, saturation, lightness});
        invalidate();
    }

    private int dotCount(int ring) {
        return ring == 0 ? 1 : 6 * ring;
    }

    private float ringStep() {
        return (Math.min(getWidth(), getHeight()) / 2f) / (density - 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = ringStep();
        for (int ring = 0; ring < density; ring++) {
            int count = dotCount(ring);
            float sat = ring / (float) (density - 1);
            float dotRadius = step * 0.45f;
            if (wheelType == WHEEL_TYPE.FLOWER) {
                dotRadius *= 0.5f + 0.5f * sat;
            }
            for (int j = 0; j < count; j++) {
                double angle = 2 * Math.PI * j / count;
                float h = 360f * j / count;
                float x = cx + (float) (Math.cos(angle) * ring * step);
                float y = cy + (float) (Math.sin(angle) * ring * step);
                dotPaint.setColor(Color.HSVToColor(new float[]{h, sat, lightness}));
                canvas.drawCircle(x, y, dotRadius, dotPaint);
            }
        }
        double angle = Math.toRadians(hue);
        float r = saturation * (density - 1) * step;
        markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (Math.cos(angle) * r), cy + (float) (Math.sin(angle) * r),
                step * 0.5f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                pick(event.getX(), event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the dot nearest to the point (x, y). */
    void pick(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int count = dotCount(ring);
        int j = (int) Math.round(degrees * count / 360) % count;
        hue = 360f * j / count;
        saturation = ring / (float) (density - 1);
        updateColor();
        notifyListeners();
    }

    private void notifyListeners() {
        int color = getSelectedColor();
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(color);
        }
    }
}
