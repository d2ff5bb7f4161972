package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import java.util.ArrayList
import app.assets.Assets
import app.components.ComposableBodies
import app.components.Controls
import app.launcher2.CountdownState
import app.launcher2.DownloadState
import app.model.ItemDto
import app.model.ItemLabels
import app.theme.Corners
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaType
import app.theme.Spacing

/**
 * Every function ends with composer and changed. Changed carries caller-supplied per-parameter
 * flags that are OR'd into dirty with fresh comparisons.
 */
object ServerScreens {
    /** Карточка прогресса загрузки: название, проценты, размер, оставшееся время и кнопка паузы. */
    fun DownloadProgress(download: DownloadState, onPause: P2.a_2, composer: d0.s_2, changed: Int) {
        val centerVertically = p0.c_2.o
        composer.Z(876974910)
        val dirty = changed or (if (composer.f(download)) 4 else 2) or (if (composer.h(onPause)) 32 else 16)
        // The second argument is false only when download reports 2 and onPause reports 16
        // (unchanged) and bit 0 is clear: 2 | 16 = 18.
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val start = E.j_2.a
            val columnPolicy = E.w_2.a(E.j_2.g(Spacing.small), p0.c_2.q, composer, 6)
            val columnHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val base = p0.m_2.a
            val columnModifier = p0.a_2.c(composer, base)
            val constructor = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = O0.h_2.e
            d0.b_2.w(setMeasurePolicy, composer, columnPolicy)
            val setLocals = O0.h_2.d
            d0.b_2.w(setLocals, composer, columnLocals)
            val setHash = O0.h_2.f
            if (composer.S || !Q2.j_2.a(composer.N(), columnHash)) {
                p1.a_2.j(columnHash, composer, columnHash, setHash)
            }
            val setModifier = O0.h_2.c
            d0.b_2.w(setModifier, composer, columnModifier)
            val rowPolicy = E.V_2.a(E.j_2.a, centerVertically, composer, 48)
            val rowHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowModifier = p0.a_2.c(composer, base)
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(setMeasurePolicy, composer, rowPolicy)
            d0.b_2.w(setLocals, composer, rowLocals)
            if (composer.S || !Q2.j_2.a(composer.N(), rowHash)) {
                p1.a_2.j(rowHash, composer, rowHash, setHash)
            }
            d0.b_2.w(setModifier, composer, rowModifier)
            val title = download.title
            val currentFile = download.currentFile
            val totalBytes = download.totalBytes
            val progress = download.progress
            val typeLocal = LocalPatinaType
            val titleStyle = Z0.N_2.a((composer.j(typeLocal) as PatinaType).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211)
            val textColor = colors.text
            val weight: Double = 1.0
            val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
            if (weightSign <= 0) {
                F.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1.0 with fill set makes the title take the row width left after the percent
            // text. The hint text in the lower row does the same beside the pause button.
            Z.s1_2.b(title, LayoutWeightElement(1.0f, true), textColor, 0L, 0L, null, 0L, 0, false, 1, 0, titleStyle, composer, 0, 3072,
                57336)
            // Progress is multiplied by 100 and truncated, not rounded: 0.427 shows "42 %" and
            // 0.999 shows "99 %".
            val percent = (progress * 100).toInt().toString() + " %"
            val percentStyle = (composer.j(typeLocal) as PatinaType).body
            Z.s1_2.b(percent, null, colors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, percentStyle, composer, 0, 0, 65530)
            composer.p(true)
            Controls.ProgressBar(progress, null, composer, 0)
            // Размер показывается только для загрузок больше 1 МиБ
            val sizeText = if (totalBytes > 1048576L) p1.a_2.g(formatBytes(download.downloadedBytes), " из ", formatBytes(totalBytes)) else ""
            val eta = download.etaSeconds
            val parts: Iterable<*> = C2.l_2.q0(arrayOf<String>(sizeText,
                if (eta >= 0L) {
                    if (eta < 10L) "почти готово"
                    else if (eta < 60L) "осталось меньше минуты"
                    else if (eta < 3600L) "осталось ~" + (eta + 30) / 60 + " мин"
                    else "осталось больше часа"
                } else ""))
            // Only non-empty parts are kept. When neither size nor time applies, details is empty
            // and the caption below is skipped.
            val shown = ArrayList<Any?>()
            for (part in parts) {
                if ((part as String).length > 0) {
                    shown.add(part)
                }
            }
            val details: String = C2.m_2.W0(shown, " · ", null, null, null, 62)
            if (details.length > 0) {
                composer.Y(-1126728073)
                val detailsStyle = (composer.j(LocalPatinaType) as PatinaType).caption
                Z.s1_2.b(details, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 65530)
            } else {
                composer.Y(-1150006066)
            }
            composer.p(false)
            // An empty currentFile drops the "Качаю:" line entirely.
            if (currentFile.length > 0) {
                composer.Y(-1126636840)
                val fileText = "Качаю: " + currentFile
                val fileStyle = (composer.j(LocalPatinaType) as PatinaType).caption
                Z.s1_2.b(fileText, null, colors.textMuted, 0L, 0L, null, 0L, 2, false, 1, 0, fileStyle, composer, 0, 3120, 55290)
            } else {
                composer.Y(-1150006066)
            }
            composer.p(false)
            val rowStart = E.j_2.a
            val hintRowPolicy = E.V_2.a(E.j_2.g(Spacing.medium), centerVertically, composer, 54)
            val hintHash = java.lang.Long.hashCode(composer.T)
            val hintLocals = composer.l()
            val hintModifier = p0.a_2.c(composer, base)
            val hintConstructor = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(hintConstructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(O0.h_2.e, composer, hintRowPolicy)
            d0.b_2.w(O0.h_2.d, composer, hintLocals)
            val hintSetHash = O0.h_2.f
            if (composer.S || !Q2.j_2.a(composer.N(), hintHash)) {
                p1.a_2.j(hintHash, composer, hintHash, hintSetHash)
            }
            d0.b_2.w(O0.h_2.c, composer, hintModifier)
            val hintStyle = (composer.j(LocalPatinaType) as PatinaType).caption
            val hintColor = colors.textMuted
            if (weightSign <= 0) {
                F.a_2.a("invalid weight; must be greater than zero")
            }
            Z.s1_2.b("Можно свернуть приложение — загрузка продолжится.",
                LayoutWeightElement(1.0f, true), hintColor, 0L, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65528)
            // Shifting left by 9 moves onPause's flag from 16 or 32 to 8192 or 16384. The mask
            // 0xe000 keeps only those bits for the button's onPause argument.
            Controls.Button("Пауза", null, false, null, onPause, composer, (dirty shl 9 and 0xe000) or 6, 14)
            composer.p(true)
            composer.p(true)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            // The restart receives the caller's original changed, not dirty, so flags are
            // recomputed on the next pass.
            scope.d = E.u_2(changed, 10, download, onPause)
        }
    }

    /** Карточка с обратным отсчётом до момента из состояния. */
    fun CountdownBanner(state: CountdownState, serverState: ServerState, actions: ScreenActions, composer: d0.s_2, changed: Int) {
        composer.Z(-271176946)
        val dirty = changed or (if (composer.f(state)) 4 else 2) or (if (composer.h(serverState)) 32 else 16) or (if (composer.f(actions)) 256 else 128)
        // Same rule for three parameters: unchanged flags 2, 16 and 128 sum to 146 under mask
        // 0x93.
        if (composer.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val idChanged = composer.f(state.id)
            var remembered = composer.N()
            val empty = d0.n_2.a
            // Seconds are recomputed only when state.id changes or nothing is stored yet. A new
            // endsAtMillis under the same id keeps the old count.
            if (idChanged || remembered == empty) {
                // Integer division truncates, so 1999 ms left gives 1 s. A moment already past,
                // say 5 s ago, gives -5, which is clamped to 0.
                val left = (state.endsAtMillis - System.currentTimeMillis()) / 1000
                remembered = d0.b_2.r(if (left < 0L) 0L else left)
                composer.i0(remembered)
            }
            val secondsLeft = remembered as d0.a0_2
            val id = state.id
            val secondsChanged = composer.f(secondsLeft)
            var tick = composer.N()
            if (secondsChanged || tick == empty) {
                tick = A.k0_2(secondsLeft, null, 11)
                composer.i0(tick)
            }
            d0.b_2.e(tick as P2.e_2, composer, id)
            Controls.Card(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f,
                l0.h_2.d(-564477967, ComposableBodies(state, colors, secondsLeft, actions, serverState, 2), composer), composer, 24582, 14)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = A.K_2(state, serverState, actions, changed, 11)
        }
    }

    /** Карточка предмета: иконка, название, редкость и статус владения. */
    fun ItemCard(item: ItemDto, changedFlag: Boolean, actions: ServerActions, onClick: P2.a_2, composer: d0.s_2, changed: Int) {
        composer.Z(-1316568172)
        val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.g(changedFlag)) 32 else 16) or (if (composer.h(actions)) 256 else 128) or (if (composer.h(onClick)) 2048 else 1024)
        // Four parameters: unchanged flags 2, 16, 128 and 1024 sum to 1170 under mask 0x493.
        if (composer.Q(dirty and 1, (dirty and 0x493) != 1170)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val rarity = item.rarity
            val owned = item.owned
            val tint = rarityColor(rarity)
            val shape = L.e_2.b(Corners.card)
            // Only these three rarity strings glow. Any other value, including an unknown one,
            // gets the plain border.
            val glowing = rarity == "epic" || rarity == "legendary" || rarity == "mythic"
            // The glow draw is rebuilt only when the glowing flag or the tint changes.
            val glowChanged = composer.g(glowing) or composer.e(tint)
            var glow = composer.N()
            if (glowChanged || glow == d0.n_2.a) {
                glow = RarityGlowDraw(glowing, tint)
                composer.i0(glow)
            }
            val drawGlow = glow as P2.c_2
            val base = p0.m_2.a
            val clipped = c1.e_2.n(androidx.compose.ui.draw.a_2.a(base, drawGlow), shape)
            val gradientColors = arrayOfNulls<w0.r>(3)
            val fadedTint = w0.r.b(0.22f, tint)
            gradientColors[0] = w0.r(fadedTint)
            val surface = colors.surface
            gradientColors[1] = w0.r(surface)
            val surfaceEnd = colors.surface
            gradientColors[2] = w0.r(surfaceEnd)
            // Border width is 2 when changedFlag is set, else 1. Its colour is accent when
            // changedFlag is set, else the tint with factor 0.7 for glowing rarities and 0.35 for
            // the rest.
            val cardModifier = androidx.compose.foundation.a_2.d(c1.e_2.j(androidx.compose.foundation.a_2.a(clipped,
                d1.v_2.t(C2.l_2.q0(gradientColors), 0.0f, 0.0f, 14)), if (changedFlag) 2.0f else 1.0f,
                if (changedFlag) colors.accent else w0.r.b(if (glowing) 0.7f else 0.35f, tint), shape), false, null, W0.g_2(0), onClick, 11)
            val top = E.j_2.c
            val startAlignment = p0.c_2.q
            val columnPolicy = E.w_2.a(top, startAlignment, composer, 0)
            val hashCode = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnModifier = p0.a_2.c(composer, cardModifier)
            val constructor = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = O0.h_2.e
            d0.b_2.w(setMeasurePolicy, composer, columnPolicy)
            val setLocals = O0.h_2.d
            d0.b_2.w(setLocals, composer, columnLocals)
            val setHash = O0.h_2.f
            if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                p1.a_2.j(hashCode, composer, hashCode, setHash)
            }
            val setModifier = O0.h_2.c
            d0.b_2.w(setModifier, composer, columnModifier)
            val iconModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.b(base, 1.0f), 1.15f), Spacing.small)
            val boxPolicy = E.p_2.d(p0.c_2.i, false)
            val boxHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxModifier = p0.a_2.c(composer, iconModifier)
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(setMeasurePolicy, composer, boxPolicy)
            d0.b_2.w(setLocals, composer, boxLocals)
            if (composer.S || !Q2.j_2.a(composer.N(), boxHash)) {
                p1.a_2.j(boxHash, composer, boxHash, setHash)
            }
            d0.b_2.w(setModifier, composer, boxModifier)
            // Forwards the item bits (0xe) unchanged. It also shifts the actions bits 128/256
            // right by 3 to 16/32, the position ItemIcon checks for index.
            ItemIcon(item, actions, androidx.compose.foundation.layout.d_2.c, 0, composer, (dirty shr 3 and 0x70) or ((dirty and 0xe) or 0x180), 8)
            if (changedFlag) {
                composer.Y(2004270197)
                val accent = colors.accent
                val topEnd = p0.c_2.e
                Controls.Badge(6, 0, accent, composer, "надето",
                    androidx.compose.foundation.layout.b_2.a.a(base, topEnd))
            } else {
                composer.Y(1991373482)
            }
            composer.p(false)
            composer.p(true)
            val padding = Spacing.medium
            val textModifier = androidx.compose.foundation.layout.a_2.m(base, padding, 0.0f, padding, padding, 2)
            val textPolicy = E.w_2.a(E.j_2.g(2.0f), startAlignment, composer, 6)
            val textHash = java.lang.Long.hashCode(composer.T)
            val textLocals = composer.l()
            val textColumnModifier = p0.a_2.c(composer, textModifier)
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(setMeasurePolicy, composer, textPolicy)
            d0.b_2.w(setLocals, composer, textLocals)
            if (composer.S || !Q2.j_2.a(composer.N(), textHash)) {
                p1.a_2.j(textHash, composer, textHash, setHash)
            }
            d0.b_2.w(setModifier, composer, textColumnModifier)
            val name = item.name
            val typeLocal = LocalPatinaType
            val bodyStyle = (composer.j(typeLocal) as PatinaType).body
            val bold = d1.s_2.k
            val nameStyle = Z0.N_2.a(bodyStyle, 0L, 0L, bold, null, 0L, 0L, null, 16777211)
            Z.s1_2.b(name, null, colors.text, 0L, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 0, 3120, 55290)
            Z.s1_2.b(ItemLabels.rarityName(rarity), null, tint, 0L, 0L, null, 0L, 0, false, 0, 0, (composer.j(typeLocal) as PatinaType).caption, composer, 0, 0, 65530)
            val status: String
            // Order matters: changedFlag wins even for an item not marked owned. Graffiti gets its
            // key hint only when owned, and vipOnly is checked only for items not owned.
            if (changedFlag) {
                status = "Надето"
            } else if (owned && item.type == "graffiti") {
                status = "Есть · в игре клавиша G"
            } else if (owned) {
                status = "Есть · надеть"
            } else if (item.vipOnly) {
                status = "С GALRAVO+"
            } else {
                val price = item.price
                // Without a price, the unlock hint is shown, falling back to "Награда" when that
                // is null too.
                status = if (price != null) {
                    ItemLabels.priceText(price)
                } else {
                    item.unlockHint ?: "Награда"
                }
            }
            val statusStyle = Z0.N_2.a((composer.j(typeLocal) as PatinaType).caption, 0L, 0L, bold, null, 0L, 0L, null, 16777211)
            // Positive colour marks an owned item or one with changedFlag set. Everything else
            // uses the normal text colour.
            Z.s1_2.b(status, null, if (!changedFlag && !owned) colors.text else colors.positive, 0L, 0L, null, 0L, 0, false, 2, 0, statusStyle, composer, 0, 3072, 57338)
            composer.p(true)
            composer.p(true)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = CatalogOrigin(item, changedFlag, actions, onClick, changed, 4)
        }
    }

    /** Иконка предмета: атлас граффити или картинка из workshop по ключу предмета. */
    fun ItemIcon(item: ItemDto, index: ServerActions, modifier: p0.p_2, variant: Int, composer: d0.s_2, changed: Int, defaults: Int) {
        val key = item.key
        composer.Z(-673571568)
        var dirty = changed or (if (composer.f(item)) 4 else 2)
        // Index is only compared here when the caller left its two bits (0x30) at zero. Otherwise
        // the caller's flags are trusted as given.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        val variantDefault = defaults and 8
        val dirtyAll: Int
        if (variantDefault != 0) {
            dirtyAll = dirty or 0xc00
        } else {
            dirtyAll = dirty or (if (composer.d(variant)) 2048 else 1024)
        }
        var frame = variant
        // The second argument is false only when item, index and variant all report their
        // unchanged flags (2, 16, 1024) and bit 0 is clear, which sums to 1170. A default variant
        // adds 0xc00, whose 1024 bit also counts as unchanged.
        if (composer.Q(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
            // With defaults bit 8 set, frame is 0 whatever variant holds. The restart at the
            // bottom receives this resolved frame plus the same defaults.
            if (variantDefault != 0) {
                frame = 0
            }
            // The cast yields null when the key has no slot. A non-graffiti item then gets no
            // image.
            val slot = index.slots.get(key) as Int?
            val image: w0.f_2?
            if (item.type == "graffiti") {
                composer.Y(1237791251)
                image = Assets.loadImage("graffiti/atlas.png", composer, 6)
                composer.p(false)
            } else if (slot != null) {
                composer.Y(1237793235)
                image = Assets.loadImage("workshop/" + Y2.l_2.r0(key, ":", "__") + ".png", composer, 0)
                composer.p(false)
            } else {
                composer.Y(-283064755)
                composer.p(false)
                image = null
            }
            val tint = rarityColor(item.rarity)
            // The draw object is rebuilt when item changed (4 in 0xe) or variant changed (2048 in
            // 0x1c00). A default variant gives 0xc00 & 0x1c00 = 3072, so it never triggers this
            // term. Image, tint, index or slot changes also trigger a rebuild.
            val invalid = ((dirtyAll and 0xe) == 4) or (composer.h(image) or composer.e(tint)) or composer.h(index) or composer.f(slot) or ((dirtyAll and 0x1c00) == 2048)
            var draw = composer.N()
            if (invalid || draw == d0.n_2.a) {
                val iconDraw = ItemIconDraw(image, tint, item, index, slot, frame)
                composer.i0(iconDraw)
                draw = iconDraw
            }
            Controls.CanvasBox(modifier, draw as P2.c_2, composer, 6)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = ItemIconRestart(item, index, modifier, frame, changed, defaults)
        }
    }
}
