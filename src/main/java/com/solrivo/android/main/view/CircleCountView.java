/*
 * Custom view that draws a filled circle with a border ring and short text centered in it. The
 * constructor reads the colors, border width and text from styled attributes. onMeasure picks a
 * square side and sizes the text from that side and the text length. onDraw caps the border,
 * paints a border-colored circle and then a smaller fill-colored circle over it, and draws the
 * text last.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mobtop.android.german.R;

import resources.StyleableArrays;

public class CircleCountView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // XML attribute values.
    private CharSequence text;
    private int textColor;
    private int borderWidth;
    private int borderColor;
    private int fillColor;

    private int radius;

    public CircleCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableArrays.circleCountView);
        // Attribute values are read by position in StyleableArrays.circleCountView: 3 border
        // width, 2 border color, 4 fill color, 0 text color and 1 text. The border defaults to
        // 1dp.
        borderWidth = typedArray.getDimensionPixelSize(3, (int) (dm.density * 1F));
        borderColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.default_circle_border_color));
        fillColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.white));
        textColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.default_circle_text_color));
        text = typedArray.hasValue(1) ? typedArray.getString(1) : "";
        // The TypedArray must be recycled after use, so every attribute is read before this call.
        typedArray.recycle();

        // Initialize paint
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(borderColor);
        textPaint.setColor(textColor);
        textPaint.setTypeface(null);

    }

     public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        // the text size follows the text's length, and onMeasure sets it
        requestLayout();
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int min = Math.min(width, height);
        if (min == 0) {
            return;
        }
        // The border is capped at a third of the smaller side, and the field keeps the capped
        // value; for example min 30 with border 12 becomes 10.
        final int maxBorderWidth = min/3;
        if (maxBorderWidth <borderWidth) {
            borderWidth = maxBorderWidth;
        }
        // The radius leaves room for the capped border on both sides, for example min 100 with
        // border 2 gives radius 48.
        radius = (min - borderWidth * 2) / 2;
        borderPaint.setColor(borderColor);
        // half is both the center coordinate and the outer radius, measured from the top-left
        // corner; min 100 with border 2 gives radius 48 and half 50.
        float half = radius + borderWidth;
        canvas.drawCircle(half, half, half, borderPaint);
        borderPaint.setColor(fillColor);
        canvas.drawCircle(half, half, radius, borderPaint);
        // Horizontal start is half the width minus half the text width; width 100 with text 40
        // wide gives 30.
        float xOff = (width>>1)-((int)textPaint.measureText(text, 0, text.length()) >>1);
        float y = textPaint.descent();
        // Ascent is negative, so the baseline drops below the center; descent 5 and ascent -20
        // give -15>>1 = -8, and height 100 yields 50+8-1 = 57.
        float yOff = (height>>1)-((int)(y+textPaint.ascent())>>1)-1;
        canvas.drawText(text, 0, text.length(), xOff, yOff, textPaint);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float scaledDensity = dm.scaledDensity;
        float density = dm.density;

        int side=0;
        // AT_MOST uses a fixed 55dp side, and any other mode takes the given width; the height
        // spec is ignored, so the view is always square.
        if (widthMode == MeasureSpec.AT_MOST) {
            side=(int)(55F*density);
        }else {
            side=widthSize;
        }
        // The side in dp, divided by the character count and converted with scaledDensity, gives
        // the text size; side 110px at density 2 and scaledDensity 2 with text "12" gives 55/2*2 =
        // 55px.
        float fitTextSize=(((float)side)/density)/text.length()*scaledDensity;
        textPaint.setTextSize(fitTextSize);
        setMeasuredDimension(side, side);
    }

}
