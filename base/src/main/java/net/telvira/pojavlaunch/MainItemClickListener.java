/*
 * Forwards list item clicks to MainActivity's navigation handler for selector 0 or its option
 * handler otherwise, passing the parent, view, position and id unchanged.
 */
package net.telvira.pojavlaunch;

import android.view.View;
import android.widget.AdapterView;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Fixed at construction, so a given listener instance always routes to the same handler.
     */
    public final int selector;
    public final MainActivity activity;

    public MainItemClickListener(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (selector) {
            case 0: {
                MainActivity.onNavigationItemClick(activity, parent, view, position, id);
            } break;
            default: {
                MainActivity.onOptionItemClick(activity, parent, view, position, id);
            } break;
        }
    }
}
