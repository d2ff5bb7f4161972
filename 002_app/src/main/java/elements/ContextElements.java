// kotlin.coroutines.CoroutineContext.Element's default members (DefaultImpls) under the name the shrunk code uses
package elements;

import kotlin.coroutines.CoroutineContext;

public final class ContextElements {

    private ContextElements() {
    }

    /** element.minusKey(key). */
    public static CoroutineContext dropKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Gives the empty context when key is the element's own key; otherwise the element is
        // returned unchanged.
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    /** element.get(key). */
    public static CoroutineContext.Element getOrNull(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Gives the element when key is its own key, else null.
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    /** element.plus(context). */
    public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
        // Elements of context override this element when their keys match.
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }
}
