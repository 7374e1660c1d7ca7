/*
 * Draws a TextView's text over a filled circle centred in the view. The constructor reads the fill
 * colour and ring width from layout attributes. onDraw paints the circle, adds a half-transparent
 * ring while pressed, then draws the text. drawableStateChanged redraws on each state change, so
 * the ring follows presses.
 */
package at.markushi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import at.markushi.attrs.Attrs;

/**
 * A round button: its word over a filled circle in cb_color, with a ring cb_pressedRingWidth wide
 * around the circle while it is pressed.
 */
public class CircleButton extends TextView {
    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int pressedRingWidth;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.CircleButtonAttrs.CircleButton);
        circlePaint.setColor(a.getColor(Attrs.CircleButtonAttrs.CircleButton_cb_color, Color.BLACK));
        pressedRingWidth = a.getDimensionPixelSize(Attrs.CircleButtonAttrs.CircleButton_cb_pressedRingWidth, 0);
        a.recycle();
        // Keeps the fill's RGB and forces alpha to 0x80, so a fill of ff90caf9 gives a ring of
        // 8090caf9.
        ringPaint.setColor(0x80000000 | (circlePaint.getColor() & 0xFFFFFF));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(pressedRingWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        // Leaves room for the ring inside the view: in a 64 px square with a 6 px ring, the radius
        // is 32 - 6 = 26.
        float radius = Math.min(x, y) - pressedRingWidth;
        canvas.drawCircle(x, y, radius, circlePaint);
        if (isPressed()) {
            // The stroke is centred on this radius, so 26 + 3 = 29 covers 26 to 32, from the
            // circle's edge to the view's edge.
            canvas.drawCircle(x, y, radius + pressedRingWidth / 2f, ringPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw the ring would not appear or vanish when the pressed state changes.
        invalidate();
    }
}
