// the state of androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl (its fields are private to
// foundation) under the name the shrunk code uses: the context, the kind of text and its classification session
package ui;

import android.content.Context;
import android.view.textclassifier.TextClassifier;

public final class TextClassifierSupport {
    public final Context context;
    public final TextFieldKind fieldKind;
    public TextClassifier session;

    public TextClassifierSupport(Context context, TextFieldKind fieldKind) {
        this.context = context;
        this.fieldKind = fieldKind;
    }
}
