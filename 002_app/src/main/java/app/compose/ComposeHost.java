// androidx.compose.ui.platform.ComposeView under the name the shrunk code uses; ComposeView is final, so this holds one and hands setContent on to it
package app.compose;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function2;

public final class ComposeHost extends FrameLayout {
    public final ComposeView view;

    public ComposeHost(Context context) {
        super(context);
        view = new ComposeView(context);
        addView(view, -1, -1);
    }

    public void setContent(Function2 content) {
        view.setContent(content);
    }
}
