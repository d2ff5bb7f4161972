/*
 * Fills an Android Menu from a menu model pulled from a lazy provider each time. Custom P.d_2
 * entries become items whose click listener passes this builder's close signal to the item. P.h_2
 * entries become text-assist items driven by a TextClassification on API 28 and above. P.f_2
 * entries add no item and only move later items into the next group. Click handling is delegated
 * to MenuClickHandler and BoostOrigin.
 */
package R;

import android.app.RemoteAction;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.textclassifier.TextClassification;

import java.util.Collection;
import java.util.List;

public final class TextActionMenuBuilder {
    public final CloseableChannel closeSignal;
    public final LazyDataSource menuModelProvider;
    public final View anchorView;
    public final LazyDataSource suggestionProvider;

    public TextActionMenuBuilder(CloseableChannel closeSignal, LazyDataSource menuModelProvider, LazyDataSource suggestionProvider, View anchorView) {
        this.closeSignal = closeSignal;
        this.menuModelProvider = menuModelProvider;
        this.suggestionProvider = suggestionProvider;
        this.anchorView = anchorView;
    }

    /**
     * Returns false and leaves the menu as it is when the model is null; otherwise it clears the
     * menu, refills it and returns true.
     */
    public final boolean populateMenu(Menu menu) {
        P.c_2 menuModel = (P.c_2) this.menuModelProvider.a();
        if (Q2.j_2.a(menuModel, null)) {
            return false;
        }
        menu.clear();
        Object list = menuModel.a;
        // Ids and order numbers start at 1 and advance only when an item is added. For example,
        // custom, P.f_2, custom gives ids 1 and 2 in groups 1 and 2.
        int itemId = 1;
        int groupId = 1;

        for (int i = 0, size = ((Collection) list).size(); i < size; ++i) {
            P.b_2 entry = (P.b_2) ((List) list).get(i);
            if (entry instanceof P.d_2) {
                P.d_2 item = (P.d_2) entry;
                int id = itemId++;
                MenuItem add = menu.add(groupId, id, id, item.b);
                add.setShowAsAction(2);
                add.setOnMenuItemClickListener(new MenuClickHandler(0, item, this));
            } else if (entry instanceof P.h_2) {
                int id2;
                // Below API 28 classification entries are skipped before they take an id, so later
                // ids stay consecutive.
                if (Build.VERSION.SDK_INT < 28) {
                    continue;
                }
                id2 = itemId++;
                Context context = anchorView.getContext();
                P.h_2 textClassificationMenuItemModel = (P.h_2) entry;
                TextClassification textClassification = textClassificationMenuItemModel.b;
                int actionIndex = textClassificationMenuItemModel.c;
                // A negative index means the whole classification becomes one item under the
                // textAssist id, with its own label, icon and intent.
                if (actionIndex < 0) {
                    MenuItem add2 = menu.add(android.R.id.textAssist, android.R.id.textAssist, id2, textClassification.getLabel());
                    add2.setShowAsAction(2);
                    add2.setIcon(textClassification.getIcon());
                    add2.setOnMenuItemClickListener(new MenuClickHandler(1, context, textClassification));
                    continue;
                }
                // Index 0 is the primary action: it gets the textAssist item id, is shown with
                // flag 2, and always loads its icon. Other actions get item id 0 and flag 0, and
                // they show an icon only when the RemoteAction asks for one.
                boolean isPrimary = actionIndex == 0;
                RemoteAction remoteAction = textClassification.getActions().get(actionIndex);
                int groupIdForAction = isPrimary ? android.R.id.textAssist : 0;
                int showAsAction = isPrimary ? 2 : 0;
                MenuItem add3 = menu.add(android.R.id.textAssist, groupIdForAction, id2, remoteAction.getTitle());
                add3.setShowAsAction(showAsAction);
                if (isPrimary || remoteAction.shouldShowIcon()) {
                    add3.setIcon(remoteAction.getIcon().loadDrawable(context));
                }
                add3.setOnMenuItemClickListener(new BoostOrigin(remoteAction));

            } else if (entry instanceof P.f_2) {
                ++groupId;
            }
        }
        return true;
    }
}
