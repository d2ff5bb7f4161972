/*
 * Lets the user place a picture under a fixed square frame, then cuts the framed region from the
 * full-size image. A downscaled preview is drawn through mMatrix, which maps preview pixels to
 * view pixels. Pinch and drag change that matrix, and keepFrameCovered corrects it after each
 * change so the picture fills the frame. crop inverts the matrix and scales by mPreviewScale to
 * find the frame in the original image, then hands both rectangles to the
 * RegionDecoderCropBehaviour. Touch handling and crop rely on what setCropBehaviour sets up.
 */
package net.telvira.pojavlaunch.imgcropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.function.Consumer;

/**
 * Shows a picture under a square frame: dragging moves the picture (not along a locked axis),
 * pinching zooms it, and the cut is what the frame holds.
 */
public class CropperView extends View {
    /**
     * Passed to decodePreview as the size for the on-screen copy.
     */
    private static final int PREVIEW_SIDE = 1024;
    public boolean horizontalLock;
    public boolean verticalLock;
    private RegionDecoderCropBehaviour mBehaviour;
    private Bitmap mPreview;
    /**
     * Full-image pixels per preview pixel, taken from the widths: a 4096-wide image with a
     * 1024-wide preview gives 4.
     */
    private float mPreviewScale;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mFramePaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * The pointer position from the previous event, used to compute drag deltas.
     */
    private float mLastX, mLastY;

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
        mFramePaint.setColor(Color.WHITE);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setCropBehaviour(RegionDecoderCropBehaviour behaviour) {
        mBehaviour = behaviour;
        mPreview = behaviour.decodePreview(PREVIEW_SIDE);
        mPreviewScale = (float) behaviour.getWidth() / mPreview.getWidth();
        resetTransforms();
    }

    /** The frame in the middle of the view, the picture's shorter side filling it. */
    public void resetTransforms() {
        if (mPreview == null) return;
        // The frame side is 80% of the shorter view side. In a 1000 by 1600 view it is 800, so the
        // frame spans (100, 400) to (900, 1200). A 1024 by 768 preview then gets a scale of
        // 800/768, about 1.04, and is centred so it overhangs the frame only on the left and
        // right.
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        mFrame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        float scale = side / Math.min(mPreview.getWidth(), mPreview.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - mPreview.getWidth() * scale / 2, mFrame.centerY() - mPreview.getHeight() * scale / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // setCropBehaviour may run before layout, while the size is still zero; this redoes the
        // fit at the real size.
        resetTransforms();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so that it can track pinches.
        mScaleDetector.onTouchEvent(event);
        // Drags are ignored while a pinch is in progress, so two fingers only zoom.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(horizontalLock ? 0 : event.getX() - mLastX, verticalLock ? 0 : event.getY() - mLastY);
            keepFrameCovered();
        }
        // The position is updated on every event, including the first touch, so the first move is
        // measured from where the finger went down.
        mLastX = event.getX();
        mLastY = event.getY();
        // Returning true claims the gesture, so the view keeps receiving its move events.
        return true;
    }

    /** The picture never leaves part of the frame empty. */
    private void keepFrameCovered() {
        RectF picture = new RectF(0, 0, mPreview.getWidth(), mPreview.getHeight());
        mMatrix.mapRect(picture);
        // A ratio above 1 means the picture is narrower or shorter than the frame. Scaling about
        // the frame's centre by the larger ratio makes the picture cover both dimensions.
        float grow = Math.max(mFrame.width() / picture.width(), mFrame.height() / picture.height());
        if (grow > 1) {
            mMatrix.postScale(grow, grow, mFrame.centerX(), mFrame.centerY());
            picture.set(0, 0, mPreview.getWidth(), mPreview.getHeight());
            mMatrix.mapRect(picture);
        }
        // Each pair moves the picture back over any gap. For example, a picture left edge at 150
        // with the frame's left at 100 gives min(0, -50), a shift of 50 to the left. After the
        // scale above, at most one term in each pair is non-zero.
        mMatrix.postTranslate(Math.min(0, mFrame.left - picture.left) + Math.max(0, mFrame.right - picture.right),
                Math.min(0, mFrame.top - picture.top) + Math.max(0, mFrame.bottom - picture.bottom));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPreview == null) return;
        canvas.drawBitmap(mPreview, mMatrix, null);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /** Cuts what the frame holds, at the frame's size in pixels. */
    public void crop(Consumer<Bitmap> resultListener) {
        Matrix toPicture = new Matrix();
        // This maps view pixels to preview pixels, and the scale that follows maps preview pixels
        // to full-image pixels.
        mMatrix.invert(toPicture);
        toPicture.postScale(mPreviewScale, mPreviewScale);
        RectF source = new RectF(mFrame);
        toPicture.mapRect(source);
        // For example, an 800-pixel frame over a picture scaled 1.04, with a preview four times
        // smaller than the image, takes about 3072 full-image pixels and returns 800 by 800.
        mBehaviour.crop(source, new RectF(0, 0, mFrame.width(), mFrame.height()), resultListener);
    }
}
