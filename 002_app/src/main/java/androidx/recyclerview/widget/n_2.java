// the comparators the optimiser merged under one name (the app's own half): kind 2 puts the newest file
// first, so a cache trim keeps the files used last
package androidx.recyclerview.widget;

import java.io.File;
import java.util.Comparator;

public final class n_2 implements Comparator {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (this.kind != 2) {
            throw new UnsupportedOperationException("kind " + this.kind);
        }
        return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
    }
}
