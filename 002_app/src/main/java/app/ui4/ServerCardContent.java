/*
 * Renders one of two Compose screens, chosen by kind: a card for one hosted server, or a shop item
 * screen that is handed off entirely to ServerScreens.showShopItem. Both constructors write their
 * arguments into the same generic fields, and invoke casts them back according to kind, so a
 * field's type depends on which constructor built the instance. For the server card, invoke emits
 * nested layout nodes: an outer column holding a header row, a text column, an address row and a
 * button row. Every node it opens and every replace group it starts must be closed by a matching
 * composer.end call in the same order. Click handlers are kept in the composer's remembered slots
 * and rebuilt only when the values they capture change.
 */
package app.ui4;

import app.collections.Arrays2;
import app.collections.CollectionUtils;
import app.compose.CompositeKeys;
import app.core.Unit;
import app.coroutine.ChoiceTask;
import app.coroutine.SwitchTask;
import app.font.FontWeight;
import app.functions.Action0;
import app.functions.Action1;
import app.functions.Action2;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.icon.IconKt;
import app.icons.ClipboardAction;
import app.badge.Icons;
import app.jvm.Intrinsics;
import app.lambda.ComposableSlot;
import app.launcher2.Cosmetic;
import app.launcher2.HostServer;
import app.launcher2.StoreParser;
import app.layout.Arrangements;
import app.layout.ColumnLayout;
import app.layout.ColumnMeasurePolicy;
import app.layout.DefaultModifiers;
import app.layout.RowLayout;
import app.layout.RowMeasurePolicy;
import app.layout.SpacedArrangement;
import app.main.ComposeComponents;
import app.material.TextKt;
import app.launcher.TintResources;
import app.node.ComposeNode;
import app.node.NodeFactory;
import app.node.NodeSetter;
import androidx.compose.ui.platform.ClipboardManager;
import app.runtime.Composables;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerKey;
import app.runtime.LocalKey;
import app.runtime.LocalMap;
import app.runtime.MutableState2;
import androidx.compose.ui.text.TextStyle;
import app.theme.PatinaColors;
import app.theme.PatinaSpacing;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.ui.Alignment;
import app.ui.HorizontalAlignment;
import app.ui.Modifier;
import app.ui.ModifierCompanion;
import app.ui.ModifierKt;
import app.ui.VerticalAlignment;
import java.util.ArrayList;
import java.util.List;

public final class ServerCardContent implements Action2 {

    // 0: server card, otherwise the shop item screen
    public final int kind;

    /**
     * HostServer for kind 0, Cosmetic otherwise; invoke casts it back without checking the type,
     * so a mismatched constructor argument fails with a ClassCastException.
     */
    public final Object subject;

    /**
     * For the server card this decides whether the console slot is drawn and which label the
     * console button shows; for the shop item it is passed through unchanged.
     */
    public final boolean expanded;

    /**
     * PatinaColors for kind 0, the Long price otherwise.
     */
    public final Object details;

    /**
     * When true, the start and stop buttons are built with enabled set to false, so a second
     * request cannot be sent while one is in progress.
     */
    public final boolean busy;

    /**
     * ComposableSlot console for kind 0, ShopItemState otherwise.
     */
    public final Object content;

    /**
     * Click handler for the console show/hide button on the card; passed through as-is for the
     * shop item.
     */
    public final Action0 onToggle;

    /**
     * TintResources (the server actions) for kind 0, the onSelect Action1 otherwise.
     */
    public final Object controller;

    /**
     * ClipboardManager for kind 0, the primary Action0 otherwise.
     */
    public final Object service;

    /**
     * MutableState2 holding the two-step delete confirmation flag for kind 0, the secondary
     * Action0 otherwise.
     */
    public final Object state;

    /**
     * Builds the server-card variant (kind 0); the last argument is stored in state and read by
     * invoke as the MutableState2 that drives the delete confirmation.
     */
    public ServerCardContent(HostServer hostServer, PatinaColors patinaColors, boolean expanded, ComposableSlot console, TintResources serverController, ClipboardManager clipboardHost, boolean busy, Action0 onToggle, d0.a0_2 mutableState2) {
        this.kind = 0;
        this.subject = hostServer;
        this.details = patinaColors;
        this.expanded = expanded;
        this.content = console;
        this.controller = serverController;
        this.service = clipboardHost;
        this.busy = busy;
        this.onToggle = onToggle;
        this.state = mutableState2;
    }

    /**
     * Called by the composition runtime with the Composer as arg and the changed-parameter bitmask
     * as flags, and always returns Unit.
     */
    @Override
    public final Object invoke(Object arg, Object flags) {
        kotlin.Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                HostServer server = (HostServer) subject;
                String name = server.serverName;
                boolean friend = server.friend;
                String serverState = server.serverState;
                PatinaColors colors = (PatinaColors) details;
                ComposableSlot console = (ComposableSlot) content;
                TintResources serverController = (TintResources) controller;
                ClipboardManager clipboardHost = (ClipboardManager) service;
                MutableState2 confirmDelete = (MutableState2) state;
                Composer composer = (Composer) arg;
                int changedFlags = (Integer) flags;
                // The body is skipped only when the low two bits of changedFlags equal 2 and the
                // composer agrees to skip; in that case skipToGroupEnd in the else branch keeps
                // the slot table aligned with the previous composition.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // Card column
                    SpacedArrangement columnSpacing = Arrangements.spacedBy(PatinaSpacing.itemGap);
                    HorizontalAlignment start = Alignment.START;
                    // The column stacks its children with itemGap between them and aligns them to
                    // the start edge.
                    ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(columnSpacing, start, composer, 6);
                    // This compound key hash tags the node; it is written only on first insertion
                    // or when it differs from the remembered value, which saves a redundant set on
                    // recomposition.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    Modifier columnModifier = ModifierKt.materialize(composer, modifierCompanion);
                    NodeFactory factory = ComposeNode.CONSTRUCTOR;
                    // On first composition a new node is created, and on recomposition the
                    // existing one is reused; each startReusableNode here has to be closed later
                    // by end(true).
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNode.SET_MEASURE_POLICY;
                    // Measure policy, locals, key hash and modifier are applied in a fixed order
                    // after the node exists, and this same sequence is repeated for every nested
                    // node below.
                    Composables.set(setMeasurePolicy, composer, columnPolicy);
                    NodeSetter setLocals = ComposeNode.SET_LOCALS;
                    Composables.set(setLocals, composer, locals);
                    NodeSetter setKeyHash = ComposeNode.SET_KEY_HASH;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                        CompositeKeys.update(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeSetter setModifier = ComposeNode.SET_MODIFIER;
                    Composables.set(setModifier, composer, columnModifier);

                    // Header row: icon, name and status
                    VerticalAlignment centerVertically = Alignment.CENTER_VERTICALLY;
                    float rowGap = PatinaSpacing.rowGap;
                    // The header row centres the icon, the text column and the optional badge
                    // vertically, with rowGap between them.
                    RowMeasurePolicy headerPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(rowGap), centerVertically, composer, 54);
                    int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap headerLocals = composer.currentLocals();
                    Modifier headerModifier = ModifierKt.materialize(composer, modifierCompanion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(setMeasurePolicy, composer, headerPolicy);
                    Composables.set(setLocals, composer, headerLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerKeyHash)) {
                        CompositeKeys.update(headerKeyHash, composer, headerKeyHash, setKeyHash);
                    }
                    Composables.set(setModifier, composer, headerModifier);
                    ImageVector serverIcon = Icons.server;
                    String version = server.minecraft;
                    // Icon tint follows the state: "running" gives accent, "error" gives error,
                    // and any other state, for example "sleeping" or "creating", gives textMuted.
                    long iconTint;
                    if (serverState.equals("running")) {
                        iconTint = colors.accent;
                    } else {
                        iconTint = serverState.equals("error") ? colors.error : colors.textMuted;
                    }
                    IconKt.icon(serverIcon, iconTint, null, 0.0F, null, composer, 6, 28);
                    // The weighted modifier makes the text column take the width left over by the
                    // icon and the badge.
                    Modifier textModifier = DefaultModifiers.weighted();
                    ColumnMeasurePolicy textPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, start, composer, 0);
                    int textKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap textLocals = composer.currentLocals();
                    Modifier textColumnModifier = ModifierKt.materialize(composer, textModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(setMeasurePolicy, composer, textPolicy);
                    Composables.set(setLocals, composer, textLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), textKeyHash)) {
                        CompositeKeys.update(textKeyHash, composer, textKeyHash, setKeyHash);
                    }
                    Composables.set(setModifier, composer, textColumnModifier);
                    LocalKey typeKey = PatinaSurfaceKt.LocalPatinaType;
                    // The theme's title style is copied with a bold weight for the server name.
                    TextStyle titleStyle = Z0.N_2.a(((PatinaType) composer.consume(typeKey)).title, 0L, 0L, FontWeight.BOLD, null, 0L, 0L, null, 16777211);
                    TextKt.text(name, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    String statusText;
                    // Each known state string maps to a fixed Russian status line; any state not
                    // listed is shown as its raw string.
                    switch (serverState) {
                        case "sleeping":
                            statusText = "Спит — не тратит ворды, проснётся, когда зайдёт друг";
                            break;
                        case "error": {
                            String error = server.error;
                            // When the server reports no error message, a hint to press the
                            // turn-on button to rebuild is shown instead.
                            statusText = "Ошибка: ".concat(error == null ? "нажми «Включить», чтобы пересобрать" : error);
                            break;
                        }
                        case "starting":
                            statusText = "Просыпается…";
                            break;
                        case "running": {
                            int players = server.players;
                            // A positive player count is combined with the two fragments by
                            // StringUtil.surround; zero or a negative count shows the "nobody yet"
                            // text.
                            statusText = players > 0
                                    ? StringUtil.surround(players, "Работает · ", " в игре")
                                    : "Работает · пока никого";
                            break;
                        }
                        case "stopping":
                            statusText = "Засыпает…";
                            break;
                        case "creating": {
                            String stage = server.stage;
                            // A null stage or an unrecognised stage both fall back to the generic
                            // "being built" text.
                            if (stage == null) {
                                statusText = "Строится…";
                                break;
                            }
                            switch (stage) {
                                case "install":
                                    statusText = "Ставим игру и моды…";
                                    break;
                                case "boot":
                                    statusText = "Запускаем…";
                                    break;
                                case "vm":
                                    statusText = "Готовим машину…";
                                    break;
                                case "launch":
                                    statusText = "Почти готово…";
                                    break;
                                default:
                                    statusText = "Строится…";
                                    break;
                            }
                            break;
                        }
                        default:
                            statusText = serverState;
                            break;
                    }
                    TextKt.text(statusText, null, colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(typeKey)).body, composer, 0, 0, 65530);
                    // Closes the text column node.
                    composer.end(true);
                    // Both branches start a replace group with its own key so the badge can appear
                    // or disappear between compositions; the single end(false) after them closes
                    // whichever group was started.
                    if (server.crossplay) {
                        composer.startReplaceGroup(-435321265);
                        ComposeComponents.badge(6, 4, colors.accent, composer, "+ Bedrock", null);
                    } else {
                        composer.startReplaceGroup(-619165621);
                    }
                    composer.end(false);
                    // Closes the header row node, so the next texts become children of the outer
                    // column.
                    composer.end(true);

                    // Version, core, plan and price line
                    String versionText = "Minecraft ".concat(version);
                    // An empty version is replaced by null so the filter below drops it; for
                    // example, "1.20.1" yields "Minecraft 1.20.1".
                    if (version.length() <= 0) {
                        versionText = null;
                    }
                    String core = server.core;
                    // Known cores get display labels, and "plugins" and "paper" share the same
                    // label; an empty core becomes null and is omitted; any other value is shown
                    // unchanged.
                    switch (core) {
                        case "fabric":
                            core = "Fabric";
                            break;
                        case "plugins":
                            core = "с плагинами";
                            break;
                        case "":
                            core = null;
                            break;
                        case "forge":
                            core = "Forge";
                            break;
                        case "paper":
                            core = "с плагинами";
                            break;
                        case "vanilla":
                            core = "ванила";
                            break;
                        case "neoforge":
                            core = "NeoForge";
                            break;
                        case "modpack":
                            core = "сборка";
                            break;
                        default:
                            break;
                    }
                    String plan = server.planName;
                    String planText = plan.length() <= 0 ? null : plan;
                    // The hourly price is included only when it is positive, formatted by
                    // StoreParser.formatRubles and followed by the per-hour suffix.
                    long perHour = server.perHourKop;
                    Iterable parts = Arrays2.listOf(new String[]{versionText, core, planText,
                            perHour > 0L ? StringUtil.concat(StoreParser.formatRubles(perHour), " в час игры") : null});
                    // Null parts are dropped before joining, so missing pieces leave no empty
                    // separators.
                    ArrayList list = new ArrayList<>();
                    for (Object part : parts) {
                        if (part != null) {
                            list.add(part);
                        }
                    }
                    // For example, version "1.20.1", core "fabric", an empty plan and price 0 give
                    // "Minecraft 1.20.1 · Fabric".
                    String detailsText = CollectionUtils.joinToString(list, " · ", null, null, null, 62);
                    TextKt.text(detailsText, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(typeKey)).body, composer, 0, 0, 65530);

                    final String address = server.address;
                    // This sentinel is what rememberedValue returns for a slot that has never been
                    // filled, and it is used below to detect first composition.
                    Object empty = ComposerEmpty.VALUE;
                    // Without an address an empty replace group is still started and closed, so
                    // the following groups keep stable positions.
                    if (address == null) {
                        composer.startReplaceGroup(-181214866);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-181214865);
                        RowMeasurePolicy addressPolicy = RowLayout.measurePolicy(Arrangements.START, centerVertically, composer, 48);
                        int addressKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap addressLocals = composer.currentLocals();
                        Modifier addressModifier = ModifierKt.materialize(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Composables.set(setMeasurePolicy, composer, addressPolicy);
                        Composables.set(setLocals, composer, addressLocals);
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), addressKeyHash)) {
                            CompositeKeys.update(addressKeyHash, composer, addressKeyHash, setKeyHash);
                        }
                        Composables.set(setModifier, composer, addressModifier);
                        TextKt.text("Адрес: ".concat(address), DefaultModifiers.weighted(), colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(typeKey)).title, composer, 0, 0, 65528);
                        // Non-short-circuit `|` makes both changed calls run every time; each
                        // records its value in a slot, and skipping one would shift the slots read
                        // afterwards.
                        boolean addressChanged = composer.changedInstance(clipboardHost) | composer.changed(address);
                        Object copyAction = composer.rememberedValue();
                        // The copy handler is rebuilt only when the clipboard instance or the
                        // address changes, and otherwise the remembered instance is reused.
                        if (addressChanged || copyAction == empty) {
                            copyAction = new ClipboardAction(clipboardHost, address, 1);
                            composer.updateRememberedValue(copyAction);
                        }
                        ComposeComponents.secondaryButton("Копировать", null, false, null, (Action0) copyAction, composer, 6, 14);
                        // Closes the address row node first, then the replace group that wraps it.
                        composer.end(true);
                        composer.end(false);
                    }
                    final String bedrock = server.bedrock;
                    if (bedrock == null) {
                        composer.startReplaceGroup(-180881337);
                    } else {
                        composer.startReplaceGroup(-180881336);
                        TextKt.text("Bedrock: ".concat(bedrock), null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(typeKey)).body, composer, 0, 0, 65530);
                    }
                    composer.end(false);
                    // Friends see a caption that they can only turn the server on; owners get an
                    // empty group in its place.
                    if (friend) {
                        composer.startReplaceGroup(-180783531);
                        TextKt.text("Сервер друга — можно только включить.", null, colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(typeKey)).caption, composer, 6, 0, 65530);
                    } else {
                        composer.startReplaceGroup(-190718225);
                    }
                    composer.end(false);

                    // Action buttons row
                    RowMeasurePolicy buttonsPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(rowGap), Alignment.TOP, composer, 6);
                    int buttonsKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap buttonsLocals = composer.currentLocals();
                    Modifier buttonsModifier = ModifierKt.materialize(composer, modifierCompanion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(setMeasurePolicy, composer, buttonsPolicy);
                    Composables.set(setLocals, composer, buttonsLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
                        CompositeKeys.update(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
                    }
                    Composables.set(setModifier, composer, buttonsModifier);
                    boolean isBusy = busy;
                    // A running server offers a stop button only to its owner. "error" and
                    // "sleeping" offer the start button to everyone, including friends.
                    // "starting", "stopping", "creating" and any other state show no action
                    // button.
                    if (serverState.equals("running")) {
                        composer.startReplaceGroup(-1943876919);
                        if (!friend) {
                            composer.startReplaceGroup(-1943876454);
                            Modifier stopModifier = DefaultModifiers.weighted();
                            boolean enabled = !isBusy;
                            // The stop action is rebuilt when the controller or server changes.
                            // The trailing 0 is what the stop button passes to ActionDispatcher,
                            // and the start button passes 1.
                            boolean stopChanged = composer.changed(serverController) | composer.changed(server);
                            Object stopAction = composer.rememberedValue();
                            if (stopChanged || stopAction == empty) {
                                stopAction = new ActionDispatcher(serverController, server, 0);
                                composer.updateRememberedValue(stopAction);
                            }
                            ComposeComponents.secondaryButton("Выключить", stopModifier, enabled, null, (Action0) stopAction, composer, 6, 8);
                        } else {
                            composer.startReplaceGroup(-140806220);
                        }
                        composer.end(false);
                        composer.end(false);
                    } else if (serverState.equals("error") || serverState.equals("sleeping")) {
                        composer.startReplaceGroup(-1943872569);
                        // In the error state the start button is labelled as a rebuild; otherwise
                        // it reads as turning the server on.
                        String startLabel = serverState.equals("error") ? "Пересобрать" : "Включить";
                        Modifier startModifier = DefaultModifiers.weighted();
                        boolean enabled = !isBusy;
                        // The start handler is rebuilt on a controller or server change, in the
                        // same way as the stop handler.
                        boolean startChanged = composer.changed(serverController) | composer.changed(server);
                        Object startAction = composer.rememberedValue();
                        if (startChanged || startAction == empty) {
                            startAction = new ActionDispatcher(serverController, server, 1);
                            composer.updateRememberedValue(startAction);
                        }
                        ComposeComponents.primaryButton(startLabel, startModifier, enabled, null, (Action0) startAction, composer, 0, 8);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1943867886);
                        composer.end(false);
                    }
                    boolean consoleOpen = expanded;
                    // The console button appears only to the owner of a running server, and its
                    // label flips on expanded.
                    if (!friend && serverState.equals("running")) {
                        composer.startReplaceGroup(-1943865291);
                        String consoleLabel = consoleOpen ? "Скрыть консоль" : "Консоль";
                        ComposeComponents.secondaryButton(consoleLabel, DefaultModifiers.weighted(), false, null, onToggle, composer, 0, 12);
                    } else {
                        composer.startReplaceGroup(-140806220);
                    }
                    composer.end(false);
                    // Closes the button row node.
                    composer.end(true);
                    // The console slot is drawn below the buttons whenever expanded is true,
                    // whatever the server state.
                    if (consoleOpen) {
                        composer.startReplaceGroup(-144355428);
                        console.invoke(composer, 0);
                    } else {
                        composer.startReplaceGroup(-190718225);
                    }
                    composer.end(false);

                    // Access level and deletion, owner only
                    if (!friend) {
                        composer.startReplaceGroup(-179997743);
                        TextKt.text("Кого пускать",
                                androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0F, PatinaSpacing.sectionGap, 0.0F, 0.0F, 13),
                                colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(typeKey)).body, composer, 54, 0, 65528);
                        // Each pair holds the value stored on the server and its label, and
                        // accessLevel selects the matching option.
                        List options = Arrays2.listOf(new kotlin.Pair[]{new kotlin.Pair("friends", "Только друзей"), new kotlin.Pair("everyone", "Всех")});
                        String accessLevel = server.accessLevel;
                        // The selection handler captures both server and controller, so it is
                        // rebuilt when either changes.
                        boolean accessChanged = composer.changed(server) | composer.changed(serverController);
                        Object onAccessSelected = composer.rememberedValue();
                        if (accessChanged || onAccessSelected == empty) {
                            onAccessSelected = new ChoiceTask(19, server, serverController);
                            composer.updateRememberedValue(onAccessSelected);
                        }
                        ComposeComponents.segmentedChoice(options, accessLevel, null, (Action1) onAccessSelected, composer, 6);
                        // Deletion takes two presses: while confirmDelete reads false, a plain
                        // delete button is shown, and its StateAction handler over confirmDelete
                        // is remembered once because it depends only on that state object.
                        if (!(Boolean) confirmDelete.getValue()) {
                            composer.startReplaceGroup(-144344510);
                            Modifier deleteModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F);
                            Object askDelete = composer.rememberedValue();
                            if (askDelete == empty) {
                                askDelete = new StateAction(confirmDelete, 2);
                                composer.updateRememberedValue(askDelete);
                            }
                            ComposeComponents.secondaryButton("Удалить сервер", deleteModifier, false, null, (Action0) askDelete, composer, 24630, 12);
                            composer.end(false);
                        } else {
                            // Once confirmDelete reads true, the button shows a confirmation
                            // naming the server, and its SwitchTask handler captures controller,
                            // server and confirmDelete.
                            composer.startReplaceGroup(-144341232);
                            String confirmText = "Точно удалить «" + name + "» и мир? Нажми ещё раз";
                            Modifier deleteModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F);
                            boolean deleteChanged = composer.changed(serverController) | composer.changed(server);
                            Object deleteAction = composer.rememberedValue();
                            if (deleteChanged || deleteAction == empty) {
                                deleteAction = new SwitchTask(serverController, server, confirmDelete, 10);
                                composer.updateRememberedValue(deleteAction);
                            }
                            ComposeComponents.secondaryButton(confirmText, deleteModifier, false, null, (Action0) deleteAction, composer, 48, 12);
                            composer.end(false);
                        }
                    } else {
                        composer.startReplaceGroup(-190718225);
                    }
                    composer.end(false);
                    // Closes the outer card column node opened at the start of the body.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Any kind other than 0 renders the shop item.
            default: {
                Cosmetic cosmetic = (Cosmetic) subject;
                Long price = (Long) details;
                ShopItemState shopState = (ShopItemState) content;
                Action1 onSelect = (Action1) controller;
                Action0 primaryAction = (Action0) service;
                Action0 secondaryAction = (Action0) state;
                Composer composer = (Composer) arg;
                // Changed flags are computed from a fixed constant here, so the incoming flags
                // value is not read on this path.
                int updatedFlags = Composables.updateChangedFlags(100663297);
                // Arguments are passed in the order showShopItem expects, which differs from the
                // field order: expanded comes before price.
                ServerScreens.showShopItem(cosmetic, expanded, price, busy, shopState, onToggle, onSelect, primaryAction, secondaryAction, composer, updatedFlags);
                return unit;
            }
        }
    }

    /**
     * Builds the shop-item variant (kind 1); the trailing int is not stored.
     */
    public ServerCardContent(Cosmetic cosmetic, boolean expanded, Long price, boolean busy, ShopItemState shopState, Action0 onToggle, Action1 onSelect, Action0 primaryAction, Action0 secondaryAction, int unused) {
        this.kind = 1;
        this.subject = cosmetic;
        this.expanded = expanded;
        this.details = price;
        this.busy = busy;
        this.content = shopState;
        this.onToggle = onToggle;
        this.controller = onSelect;
        this.service = primaryAction;
        this.state = secondaryAction;
    }
}
