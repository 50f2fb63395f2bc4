package com.garleria.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An image view with a crop frame in its centre. The picture is dragged under the frame, and
 * saveBitmapToFile writes the part inside the frame at the output size.
 */
public class CropImageView extends AppCompatImageView {

    public static final int STYLE_RECTANGLE = 0;
    public static final int STYLE_CIRCLE = 1;

    private int focusStyle = STYLE_RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private final Matrix imageMatrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setFocusStyle(int style) {
        focusStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = (int) (width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = (int) (height * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the picture so that it covers the frame, centred. */
    private void fitImage() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.max(Math.max((float) focusWidth / bitmap.getWidth(), (float) focusHeight / bitmap.getHeight()),
                Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        setImageMatrix(imageMatrix);
    }

    private RectF focusRect() {
        float left = (getWidth() - focusWidth) / 2f, top = (getHeight() - focusHeight) / 2f;
        return new RectF(left, top, left + focusWidth, top + focusHeight);
    }

    private Bitmap getBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = focusRect();
        Path hole = new Path();
        if (focusStyle == STYLE_CIRCLE) {
            hole.addOval(rect, Path.Direction.CW);
        } else {
            hole.addRect(rect, Path.Direction.CW);
        }
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.op(hole, Path.Op.DIFFERENCE);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(hole, borderPaint);
    }

    /**
     * Writes the part of the picture inside the frame, scaled to outX x outY, into a new file in
     * the folder (PNG with transparent corners for a circle unless a rectangle is asked for).
     */
    public void saveBitmapToFile(File folder, int outX, int outY, boolean isSaveRectangle) {
        Bitmap bitmap = getBitmap();
        File file = new File(folder, "crop_" + System.currentTimeMillis() + (isSaveRectangle || focusStyle != STYLE_CIRCLE ? ".jpg" : ".png"));
        try {
            if (bitmap == null) {
                throw new IllegalStateException("no picture");
            }
            Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            RectF rect = focusRect();
            Matrix m = new Matrix(imageMatrix);
            m.postTranslate(-rect.left, -rect.top);
            m.postScale(outX / rect.width(), outY / rect.height());
            if (focusStyle == STYLE_CIRCLE && !isSaveRectangle) {
                Path clip = new Path();
                clip.addOval(new RectF(0, 0, outX, outY), Path.Direction.CW);
                canvas.clipPath(clip);
            }
            canvas.drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
            folder.mkdirs();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, fos);
            }
            if (listener != null) {
                listener.onBitmapSaveSuccess(file);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onBitmapSaveError(file);
            }
        }
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }
}
