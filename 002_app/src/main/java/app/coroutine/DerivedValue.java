// the lambdas the optimiser merged under the name the shrunk code uses (library half); kind 0 is
// androidx.compose.foundation.gestures.rememberScrollableState's handler: the delta goes to the latest
// handler the state holds; the app's own kinds: 12 and 13 (the catalog list's search field), a text
// field's onValueChange (the text goes into the state); 21, the new-server form's name; 22, its row
// of version chips (home.ButtonHelper.MC_VERSIONS); 23, 25 and 26, its plugins, crossplay and EULA
// switches; 24, its row of hour chips (home.ButtonHelper.PERIOD_OPTIONS)
package app.coroutine;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import P2.UnaryFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DerivedValue implements UnaryFunction, P2.c_2 {
    public final Object target;
    public final int kind;

    public DerivedValue(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                return ((Function1) ((State) this.target).getValue()).invoke(value);
            }
            case 12:
            case 13: {
                ((androidx.compose.runtime.MutableState) this.target).setValue(value);
                return kotlin.Unit.INSTANCE;
            }
            case 23:
            case 25:
            case 26: {
                androidx.compose.runtime.MutableState form = (androidx.compose.runtime.MutableState) this.target;
                boolean on = (Boolean) value;
                // CreateForm.copy's mask keeps every field but plugins (4), crossplay (32) or eula (64)
                form.setValue(app.ui4.CreateForm.copy((app.ui4.CreateForm) form.getValue(), null, null, on, null, 0, on, on,
                        this.kind == 23 ? 123 : this.kind == 25 ? 95 : 63));
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                androidx.compose.runtime.MutableState form = (androidx.compose.runtime.MutableState) this.target;
                // CreateForm.copy's mask keeps every field but the name (1)
                form.setValue(app.ui4.CreateForm.copy((app.ui4.CreateForm) form.getValue(), (String) value, null, false, null, 0, false, false, 126));
                return kotlin.Unit.INSTANCE;
            }
            case 22: {
                androidx.compose.foundation.lazy.LazyListScope scope = (androidx.compose.foundation.lazy.LazyListScope) value;
                java.util.List versions = home.ButtonHelper.MC_VERSIONS;
                scope.items(versions.size(), null, new app.ui4.IndexedListAction(10, versions),
                        new l0.c_2(802480017, new app.ui4.ItemContentRenderer2(versions, (d0.a0_2) this.target, 1), true));
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                androidx.compose.foundation.lazy.LazyListScope scope = (androidx.compose.foundation.lazy.LazyListScope) value;
                java.util.List hours = home.ButtonHelper.PERIOD_OPTIONS;
                scope.items(hours.size(), null, new app.ui4.IndexedListAction(10, hours),
                        new l0.c_2(802480018, new app.ui4.ItemContentRenderer2(hours, (d0.a0_2) this.target, 2), true));
                return kotlin.Unit.INSTANCE;
            }
            default:
                // the other kinds are the app's own lambdas
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }

    @Override
    public Object h(Object value) {
        return invoke(value);
    }
}
