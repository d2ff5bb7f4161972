/*
 * One-argument callbacks for friends, invites, legal files and the shop grid, with kind choosing
 * the branch. Each constructor stores seven captured values into generic fields whose types change
 * per kind; list, for example, holds a CoroutineScope for kinds 0 and 1, a List for 2 and colours
 * for 3, and invoke casts them back. Kinds 0 and 1 react to a tapped friend or invite by updating
 * shared MutableState2 values and starting work in the captured scope; kinds 2 and 3 receive a
 * lazy list or grid scope and add items to it, reading state so content follows the opened file or
 * filter.
 */
package app.ui4;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.badge.ButtonStyle;
import app.badge.ReadyState;
import app.collections.CollectionUtils;
import app.collections.EmptyCollections;
import app.coroutine.CoroutineRunner;
import kotlinx.coroutines.CoroutineScope;
import P2.NullaryFunction;
import P2.UnaryFunction;
import app.grid.GridInterval;
import app.grid.LazyGridBuilder;
import app.lambda.ComposableBlock;
import app.launcher2.Cosmetic;
import app.launcher2.CountdownState;
import app.launcher2.FriendUi;
import app.launcher2.Workshop;
import app.list.LazyListBuilder;
import app.minecraft.MinecraftLauncher;
import app.settings.DeviceState;
import app.runtime.MutableState2;
import app.runtime.StateHolder;
import app.sort.SortComparator;
import app.coroutine.BillingTask;
import app.theme.PatinaColors;
import app.ui3.KeyEventHandler;
import kotlin.Unit;
import ru.galribex.android.GalravoApp;

public final class ShopLambda implements UnaryFunction {
    /**
     * Fixed by the constructor used: 0 and 1 for the first two, 2 for the List-first constructor
     * and 3 for the ButtonStyle one, which invoke handles in its default branch.
     */
    public final int kind;
    public final Object callback;
    public final Object context;
    public final Object list;
    public final Object selected;
    public final Object version;
    public final Object app;
    /**
     * The one field typed as MutableState2: the profile for kind 0, the invite list for kind 1,
     * the opened file name for kind 2 and the filter tab for kind 3.
     */
    public final MutableState2 items;

    public ShopLambda(NullaryFunction nullaryFunction, Context context, CoroutineScope taskScope, MutableState2 mutableState2, MutableState2 mutableState22, MutableState2 mutableState23, GalravoApp galravoApp) {
        this.kind = 0;
        this.callback = nullaryFunction;
        this.context = context;
        this.list = taskScope;
        this.items = mutableState2;
        this.selected = mutableState22;
        this.version = mutableState23;
        this.app = galravoApp;
    }

    public ShopLambda(MutableState2 mutableState2, CoroutineScope taskScope, List list, Context context, MutableState2 mutableState22, MutableState2 mutableState23, GalravoApp galravoApp) {
        this.kind = 1;
        this.items = mutableState2;
        this.list = taskScope;
        this.callback = list;
        this.context = context;
        this.selected = mutableState22;
        this.version = mutableState23;
        this.app = galravoApp;
    }

    /**
     * Here context holds the button style, list the colours, selected the header string and
     * version the lookup maps.
     */
    public ShopLambda(ButtonStyle buttonStyle, PatinaColors patinaColors, String string, NullaryFunction nullaryFunction, MutableState2 mutableState2, LookupMaps lookupMaps, UnaryFunction unaryFunction) {
        this.kind = 3;
        this.context = buttonStyle;
        this.list = patinaColors;
        this.selected = string;
        this.callback = nullaryFunction;
        this.items = mutableState2;
        this.version = lookupMaps;
        this.app = unaryFunction;
    }

    public ShopLambda(List list, PatinaColors patinaColors, MutableState2 mutableState2, String listTitle, Context context, NullaryFunction nullaryFunction, String detailTitle) {
        this.kind = 2;
        this.list = list;
        this.selected = patinaColors;
        this.items = mutableState2;
        this.version = listTitle;
        this.context = context;
        this.callback = nullaryFunction;
        this.app = detailTitle;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                NullaryFunction nullaryFunction = (NullaryFunction)this.callback;
                Context context = (Context)this.context;
                CoroutineScope taskScope = (CoroutineScope)this.list;
                MutableState2 errorState = (MutableState2)this.selected;
                MutableState2 joiningState = (MutableState2)this.version;
                GalravoApp galravoApp = (GalravoApp)this.app;
                FriendUi friend = (FriendUi)object;
                StateHolder profile = this.items;
                // An empty gamertag blocks joining: the captured callback runs instead, and
                // neither the error nor the joining state is touched.
                if (((DeviceState)profile.getValue()).gamertag.length() == 0) {
                    nullaryFunction.invoke();
                } else if (!MinecraftLauncher.isInstalled(context)) {
                    errorState.setValue("Minecraft Bedrock не установлен — открываю магазин.");
                    MinecraftLauncher.openStore(context);
                } else {
                    // joiningState is set to the friend id and the error cleared before the task
                    // is launched, so the UI reflects the attempt before the coroutine runs; the
                    // task receives both states along with the profile.
                    joiningState.setValue(friend.friendId);
                    errorState.setValue(null);
                    CoroutineRunner.launch(taskScope, null, new BillingTask(galravoApp, friend, context, profile, joiningState, errorState, 2), 3);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope taskScope = (CoroutineScope)this.list;
                List list = (List)this.callback;
                Context context = (Context)this.context;
                MutableState2 errorState = (MutableState2)this.selected;
                MutableState2 joiningState = (MutableState2)this.version;
                GalravoApp galravoApp = (GalravoApp)this.app;
                CountdownState invite = (CountdownState)object;
                MutableState2 invites = this.items;
                // The invite list is replaced by CollectionUtils.updateList of its current value
                // and the tapped invite, then installation starts at the invite's address with the
                // captured scope, list, context and states.
                invites.setValue(CollectionUtils.updateList((List)invites.getValue(), invite));
                ServerScreens.startInstall(taskScope, list, context, errorState, joiningState, galravoApp, invite.address, null);
                return Unit.INSTANCE;
            }
            case 2: {
                List files = (List)this.list;
                PatinaColors patinaColors = (PatinaColors)this.selected;
                String listTitle = (String)this.version;
                Context context = (Context)this.context;
                NullaryFunction nullaryFunction = (NullaryFunction)this.callback;
                String detailTitle = (String)this.app;
                androidx.compose.foundation.lazy.LazyListScope builder = (androidx.compose.foundation.lazy.LazyListScope)object;
                MutableState2 openFile = this.items;
                // A section header item is added first in both views.
                SectionItem sectionItem = new SectionItem(patinaColors, openFile, 0);
                LazyListBuilder.item(builder, null, new ComposableBlock(1764678590, sectionItem, true), 3);
                // No file opened: show the file list, otherwise show the opened file
                if ((String)openFile.getValue() == null) {
                    // List view order: title label, two legal-link items, the shared footer, one
                    // row per file, an optional info block and finally the callback item.
                    ItemLabelRenderer labelRenderer = new ItemLabelRenderer(listTitle, patinaColors, 1);
                    LazyListBuilder.item(builder, null, new ComposableBlock(1760292867, labelRenderer, true), 3);
                    LegalLinksItem legalLinksItem = new LegalLinksItem(context, 0);
                    LazyListBuilder.item(builder, null, new ComposableBlock(830097324, legalLinksItem, true), 3);
                    LegalLinksItem legalLinksItem2 = new LegalLinksItem(context, 1);
                    LazyListBuilder.item(builder, null, new ComposableBlock(1115233227, legalLinksItem2, true), 3);
                    LazyListBuilder.item(builder, null, ServerScreens.lambdaFooter, 3);
                    int size = files.size();
                    IndexedListAction indexedListAction = new IndexedListAction(7, files);
                    ItemContentRenderer2 contentRenderer = new ItemContentRenderer2(files, openFile, 0);
                    // One lazy item per file, with IndexedListAction built over files and each
                    // row's renderer given both files and openFile.
                    builder.items(size, null, indexedListAction, new ComposableBlock(802480018, contentRenderer, true));
                    // The info item is added only when the file list has no "lgpl-3.0.txt" entry.
                    if (!files.contains("lgpl-3.0.txt")) {
                        InfoItemsLambda infoItems = new InfoItemsLambda(patinaColors, 9);
                        LazyListBuilder.item(builder, null, new ComposableBlock(-1610337784, infoItems, true), 3);
                    }
                    CallbackItem callbackItem = new CallbackItem(nullaryFunction, 1);
                    LazyListBuilder.item(builder, null, new ComposableBlock(1685505033, callbackItem, true), 3);
                } else {
                    // Detail view: the detail title, then the content item that reads openFile.
                    ItemLabelRenderer labelRenderer = new ItemLabelRenderer(detailTitle, patinaColors, 2);
                    LazyListBuilder.item(builder, null, new ComposableBlock(-72459110, labelRenderer, true), 3);
                    SectionContent sectionContent = new SectionContent(openFile, 1);
                    LazyListBuilder.item(builder, null, new ComposableBlock(1410370179, sectionContent, true), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                ButtonStyle buttonStyle = (ButtonStyle)this.context;
                PatinaColors patinaColors = (PatinaColors)this.list;
                String string = (String)this.selected;
                NullaryFunction nullaryFunction = (NullaryFunction)this.callback;
                LookupMaps lookupMaps = (LookupMaps)this.version;
                UnaryFunction unaryFunction = (UnaryFunction)this.app;
                androidx.compose.foundation.lazy.grid.LazyGridScope grid = (androidx.compose.foundation.lazy.grid.LazyGridScope)object;
                // ConverterFunction instances are passed as the span argument of each grid entry;
                // the header, filter row, item cells and empty-state item each use a different
                // variant.
                ConverterFunction headerSpan = new ConverterFunction(7);
                InventoryItemContent inventoryItemContent = new InventoryItemContent(buttonStyle, patinaColors, string, 6);
                LazyGridBuilder.item(grid, headerSpan, new ComposableBlock(819982682, inventoryItemContent, true));
                ConverterFunction filterSpan = new ConverterFunction(2);
                MutableState2 filterState = this.items;
                FilterRowContent filterRowContent = new FilterRowContent(buttonStyle, nullaryFunction, filterState, 1);
                LazyGridBuilder.item(grid, filterSpan, new ComposableBlock(729636163, filterRowContent, true));
                // Cells exist only when buttonStyle is a ReadyState whose data is a Workshop; in
                // any other state workshop stays null and the grid gets no cosmetic cells.
                boolean loaded = buttonStyle instanceof ReadyState;
                Iterable iterable = null;
                ReadyState loadedStyle;
                if (loaded) {
                    loadedStyle = (ReadyState)buttonStyle;
                } else {
                    loadedStyle = null;
                }
                Workshop workshop;
                if (loadedStyle != null) {
                    workshop = (Workshop)loadedStyle.data;
                } else {
                    workshop = null;
                }
                // Keep only the cosmetics accepted by the current filter
                if (workshop != null) {
                    Iterable allItems = workshop.items;
                    ArrayList filtered = new ArrayList<>();
                    iterable = filtered;
                    // The filter tab is read from filterState for each element; an empty workshop
                    // yields an empty list rather than null.
                    for (Object element : allItems) {
                        Cosmetic cosmetic = (Cosmetic)element;
                        if (((FilterTab)filterState.getValue()).matches(cosmetic)) {
                            filtered.add(element);
                        }
                    }
                }
                // A null iterable, meaning no loaded workshop, becomes the shared empty list so
                // sorting and sizing below need no null checks.
                Iterable source = iterable == null ? EmptyCollections.LIST : iterable;
                SortComparator comparator = new SortComparator(workshop, 2);
                SortComparator comparator2 = new SortComparator(comparator, 4);
                // The comparator wraps three SortComparator layers, the innermost built over
                // workshop; sorted is the list every cell below reads.
                List sorted = CollectionUtils.sortedWith(source, new SortComparator(comparator2, 3));
                ConverterFunction itemSpan = new ConverterFunction(3);
                int size = sorted.size();
                KeyEventHandler spanHandler = new KeyEventHandler(12, itemSpan, sorted);
                IndexedListAction indexedListAction = new IndexedListAction(12, sorted);
                ItemListContent itemListContent = new ItemListContent(sorted, workshop, lookupMaps, unaryFunction, 1);
                ComposableBlock itemBlock = new ComposableBlock(-1117249557, itemListContent, true);
                // All cells are added as one interval of sorted.size() items whose span handler,
                // IndexedListAction and content all read the same sorted list, so they stay in
                // step with it.
                LazyGridBuilder.addInterval(grid, size, new GridInterval(spanHandler, LazyGridBuilder.defaultSpan, indexedListAction, itemBlock));
                // The empty-state item appears only when the workshop is loaded yet nothing passes
                // the filter; before loading nothing is shown in its place.
                if (workshop != null && sorted.isEmpty()) {
                    ConverterFunction emptySpan = new ConverterFunction(4);
                    SectionItem sectionItem = new SectionItem(patinaColors, filterState, 1);
                    LazyGridBuilder.item(grid, emptySpan, new ComposableBlock(90156191, sectionItem, true));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
