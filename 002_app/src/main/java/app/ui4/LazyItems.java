package app.ui4;

import P3.TouchControl;

import java.util.AbstractList;

/**
 * The controls the layout editor's chip row offers, one chip per TouchControl in declaration
 * order (ControlsSettingHandler kind 0 lays them out, ItemContentRenderer kind 1 draws each).
 */
public final class LazyItems extends AbstractList {

    public static final LazyItems DEFAULT = new LazyItems(TouchControl.values());

    public final TouchControl[] controls;

    public LazyItems(TouchControl[] controls) {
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
