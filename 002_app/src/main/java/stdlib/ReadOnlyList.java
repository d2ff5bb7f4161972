// kotlin.collections.AbstractList under the name the shrunk code uses, as java.util.AbstractList: the Kotlin class makes size() final, which the shrunk code overrides
package stdlib;

import java.util.AbstractList;

public abstract class ReadOnlyList extends AbstractList {
    public ReadOnlyList(int unused) {
    }
}
