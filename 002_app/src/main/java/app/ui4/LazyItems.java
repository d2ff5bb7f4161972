package app.ui4;

import java.util.AbstractList;

/**
 * The control presets the layout editor's chip row offers, one chip per ControlScheme in
 * declaration order (ControlsSettingHandler kind 0 lays them out, ItemContentRenderer kind 1 draws each).
 */
public final class LazyItems extends AbstractList {

    public static final LazyItems DEFAULT = new LazyItems(ControlScheme.values());

    public final ControlScheme[] controls;

    public LazyItems(ControlScheme[] controls) {
        this.controls = controls;
    }

    @Override
    public final Object get(int index) {
        return this.controls[index];
    }

    @Override
    public final int size() {
        return this.controls.length;
    }

    public final int count() {
        return size();
    }
}
