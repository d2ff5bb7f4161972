// androidx.core.view.ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl (private there) under the name the shrunk code uses: the two members its implementation keeps
package androidx.core.view;

public interface r {

    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);

    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);
}
