package net.telvira.pojavlaunch.imgcropper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import net.telvira.pojavlaunch.RemapperSaveCallback;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.SelfReferencingFuture;

/**
 * Cuts a region out of a picture with BitmapRegionDecoder, on a worker thread, so that only that
 * region is decoded at full size; a newer cut cancels the one still running.
 */
public class RegionDecoderCropBehaviour {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private final BitmapRegionDecoder mDecoder;
    private Consumer<Bitmap> mResultListener;
    private Future<?> mTask;

    public RegionDecoderCropBehaviour(BitmapRegionDecoder decoder) {
        mDecoder = decoder;
    }

    /** The whole picture, decoded at the power-of-two reduction that fits it in maxSide pixels. */
    public Bitmap decodePreview(int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(Math.max(getWidth(), getHeight()), maxSide);
        return mDecoder.decodeRegion(new Rect(0, 0, getWidth(), getHeight()), options);
    }

    public int getWidth() {
        return mDecoder.getWidth();
    }

    public int getHeight() {
        return mDecoder.getHeight();
    }

    /** Cuts source (picture pixels) at the size of target; the bitmap reaches the listener on the UI thread. */
    public void crop(RectF source, RectF target, Consumer<Bitmap> resultListener) {
        if (mTask != null) mTask.cancel(false);
        mResultListener = resultListener;
        mTask = new SelfReferencingFuture(new RemapperSaveCallback(this, source, target)).startOnExecutor(sExecutor);
    }

    public static void decodeRegionTask(RegionDecoderCropBehaviour behaviour, RectF source, RectF target, Future<?> myFuture) {
        Rect region = new Rect();
        source.roundOut(region);
        if (!region.intersect(0, 0, behaviour.getWidth(), behaviour.getHeight())) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(region.width(), Math.round(target.width()));
        Bitmap decoded = behaviour.mDecoder.decodeRegion(region, options);
        Bitmap result = Bitmap.createScaledBitmap(decoded, Math.round(target.width()), Math.round(target.height()), true);
        if (myFuture.isCancelled()) return;
        Consumer<Bitmap> listener = behaviour.mResultListener;
        Tools.runOnUiThread(() -> listener.accept(result));
    }

    /** The largest power of two that keeps size at least wanted. */
    private static int sampleSize(int size, int wanted) {
        int sample = 1;
        while (wanted > 0 && size / (sample * 2) >= wanted) sample *= 2;
        return sample;
    }
}
