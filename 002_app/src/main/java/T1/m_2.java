// two library classes of one Context the optimiser merged under the name the shrunk code uses: kind 1 is
// androidx.compose.ui.text.font.AndroidFontLoader (every call handed on to the real one), kind 0 emoji2's
// EmojiCompatInitializer.BackgroundDefaultLoader (a = its context)
package T1;

import android.content.Context;

import androidx.compose.ui.text.font.AndroidFontLoader;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.PlatformFontLoader;

import kotlin.coroutines.Continuation;

public final class m_2 implements PlatformFontLoader {
    public final Context a;
    public final int kind;
    public final AndroidFontLoader loader;

    public m_2(Context context, int kind) {
        this.a = context;
        this.kind = kind;
        this.loader = new AndroidFontLoader(context);
    }

    @Override
    public Object loadBlocking(Font font) {
        return this.loader.loadBlocking(font);
    }

    @Override
    public Object awaitLoad(Font font, Continuation<Object> continuation) {
        return this.loader.awaitLoad(font, continuation);
    }

    @Override
    public Object getCacheKey() {
        return this.loader.getCacheKey();
    }
}
