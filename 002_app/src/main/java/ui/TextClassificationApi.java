// androidx.compose.foundation.text.selection.TextClassifierHelperMethods (its instance) and
// android.view.textclassifier.TextClassificationContext.Builder under the name the shrunk code uses
package ui;

import android.view.textclassifier.TextClassificationContext;

import androidx.compose.foundation.text.selection.TextClassifierHelperMethods;

public final class TextClassificationApi {
    private TextClassificationApi() {
    }

    /** The helper object's class is loaded (the shrunk code's read of its instance). */
    public static TextClassifierHelperMethods ensureLoaded() {
        return TextClassifierHelperMethods.INSTANCE;
    }

    public static TextClassificationContext.Builder contextBuilder(String packageName, String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }
}
