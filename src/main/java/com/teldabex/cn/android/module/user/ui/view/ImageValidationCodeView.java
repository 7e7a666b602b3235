/*
 * Draws a random alphanumeric code as a custom view for a verification check. The constructor
 * reads the length and text size attributes, generates the first code and measures its width; that
 * width drives both measurement and letter spacing. Each onDraw regenerates noise geometry from
 * the current size, then paints every character with a fresh random tilt and colour. Any redraw
 * therefore changes the image, while the code itself changes only through refreshCode.
 * getCodeString exposes the code to compare against user input.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.teldabex.cn.android.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 设置验证码
 */
public class ImageValidationCodeView extends View {
    private int codeLength; //验证码数量
    private float textSize;
    private String code;
    private ArrayList<PointF> noisePoints = new ArrayList<>();
    private Paint textPaint;
    private Paint linePaint;
    private Paint borderPaint;
    private Random random = new Random();
    private int viewWidth; //测量
    private int viewHeight;
    private ArrayList<Path> noisePaths = new ArrayList<>();
    private float textWidth;
    private String previousCode = "";

    public ImageValidationCodeView(Context context) {
        this(context, null);
    }

    public ImageValidationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageValidationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageValidationCodeView);
        // Defaults to 5 characters when the attribute is absent.
        codeLength = attributes.getInteger(R.styleable.ImageValidationCodeView_validationCodeLength, 5);
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        // The fallback resolves the same attribute as whole pixels, defaulting to 20sp converted
        // to pixels for this display.
        textSize = attributes.getDimension(R.styleable.ImageValidationCodeView_validationCodeTextSize,
                attributes.getDimensionPixelSize(R.styleable.ImageValidationCodeView_validationCodeTextSize, defaultSize));
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        generateNoise();

        // An empty code draws nothing because the loop does not run.
        int length = code.length();
        float singleWidth = textWidth / length;

        for (int i=1; i<=length; i++) {

            // nextInt(15) gives 0..14, negated with even odds, so each character tilts between -14
            // and 14 degrees about the view centre.
            int ran = random.nextInt(15);
            if(random.nextInt(2) != 1){
                ran = -ran;
            }

            canvas.save();
            canvas.rotate(ran, viewWidth/2, viewHeight/2);

            // Each colour channel falls in 20..219, keeping the text away from pure black or
            // white.
            textPaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            // Characters sit 1.6 slot widths apart from a 30 px margin, on a baseline at two
            // thirds of the height; with textWidth 100 and five characters, the third starts at 2
            // × 20 × 1.6 + 30 = 94.
            canvas.drawText(String.valueOf(code.charAt(i - 1)), (i - 1)*singleWidth * 1.6f + 30f, viewHeight * 2 / 3f, textPaint);
            canvas.restore();

        }
    }

    private void generateNoise() {
        // Random.nextInt needs a positive bound, so this expects a width and height of at least 3
        // px, since both are divided by 3 below.
        viewHeight = getHeight();
        viewWidth = getWidth();

        noisePoints.clear();
        for (int i = 0; i < 50; ++i) {
            PointF pointF = new PointF(random.nextInt(viewWidth) + 10, random.nextInt(viewHeight) + 10);
            noisePoints.add(pointF);
        }
        noisePaths.clear();

        for (int i = 0; i < 2; ++i) {
            Path path = new Path();
            int startX = random.nextInt(viewWidth/3) + 10;
            int startY = random.nextInt(viewHeight/3) + 10;
            int endX = random.nextInt(viewWidth/2) + viewWidth/2 -10;
            int endY = random.nextInt(viewHeight/2) + viewHeight/2 -10;
            path.moveTo(startX, startY);
            path.quadTo(Math.abs(endX - startX)/2, Math.abs(endY - startY)/2, endX, endY);
            noisePaths.add(path);
        }
    }

    private void initPaints() {
        code = generateCode(codeLength);
        textPaint = new Paint();
        textPaint.setStrokeWidth(3f);
        textPaint.setTextSize(textSize);

        linePaint = new Paint();
        linePaint.setStrokeWidth(6f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(5f);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);

        // textWidth is taken from this first code and is not re-measured in refreshCode.
        textWidth = textPaint.measureText(code);
    }

    public static String generateCode(int length) {
        Random random = new Random();
        String rands = "";

        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with even odds; length 0 gives an empty string.
            String type = (random.nextInt(2) % 2) == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(type)) { // 字母
                // 65 and 97 are the code points of 'A' and 'a', so adding 0..25 yields an
                // uppercase or lowercase Latin letter.
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母
                rands += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(type)) { // 数字
                rands += String.valueOf(random.nextInt(10));
            }
        }
        return rands;
    }

    private int measureWidth(int measureSpec) {
        // Preferred width is 1.8 × textWidth, e.g. 180 px for a 100 px code; EXACTLY takes the
        // parent size, AT_MOST caps at it, and UNSPECIFIED keeps the preference.
        int ret = (int) (textWidth * 1.8f);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            ret = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            ret = Math.min(ret, specSize);
        }
        return ret;
    }

    private int measureHeight(int measureSpec) {
        // Preferred height is textWidth / 1.6, e.g. 62 px for a 100 px code, with the same mode
        // handling as the width.
        int ret = (int) (textWidth / 1.6f);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            ret = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            ret = Math.min(ret, specSize);
        }
        return ret;
    }


    public void refreshCode() {
        // The replaced code is kept in previousCode; invalidate triggers a redraw with the new
        // code.
        previousCode = code;
        code = generateCode(codeLength);
        invalidate();
    }

    public String getCodeString() {
        return this.code;
    }

}
