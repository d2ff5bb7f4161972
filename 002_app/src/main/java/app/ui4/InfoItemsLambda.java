/*
 * Renders one of thirteen fixed list items, chosen by the index captured at construction. Most
 * cases draw a single block of fixed Russian text in a theme style and a colour from the captured
 * palette. Cases 2 and 7 draw a GameModeContent inside a ComposeComponents card. Case 10 lays out
 * a weekly-quest header and summary from a QuestBoard, and any other index draws a wallet balance
 * card. Every branch returns the same Unit value, so callers only see the drawing as a side
 * effect.
 */
package app.ui4;

import P2.f_2;
import B2.o_2;
import p0.m_2;
import p0.p_2;
import androidx.compose.foundation.lazy.LazyItemScope;
import d0.s_2;
import d0.S0;
import d0.n0_2;
import androidx.compose.ui.text.TextStyle;
import Z.s1_2;
import Q2.j_2;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.Spacing;
import app.launcher2.Balance;
import app.launcher2.QuestBoard;
import app.launcher2.StoreParser;
import l0.h_2;

/**
 * One instance stands for one item. Which item is fixed by index, and the cast types that c
 * expects depend on that index as well.
 */
public final class InfoItemsLambda implements f_2 {
    /**
     * Selects the branch in c. The values 0 through 12 have their own cases, and any other value,
     * negative ones included, falls through to the default WalletState branch.
     */
    public final int index;
    /**
     * Palette shared by all branches. Each text branch picks one of ink, ink2, ink3, ink4 or
     * inkFaint from it, and the card branches pass it on to their content.
     */
    public final PatinaColors texts;

    /**
     * The palette comes first and the index second, which is the reverse of the field order, so
     * swapped arguments will not compile but will not be noticed by name either.
     */
    public InfoItemsLambda(PatinaColors b_, int i) {
        index = i;
        texts = b_;
    }

    /**
     * The three arguments are cast separately in each branch. Most branches expect a LazyItemScope receiver
     * and an Integer flag, case 10 expects a QuestBoard and default a WalletState, so a receiver
     * of the wrong type throws ClassCastException.
     */
    @Override
    public final Object c(Object receiver, Object composerArg, Object flagsArg) {
        int idx = this.index;
        m_2 companion = m_2.a;
        // falseFlag is only ever used as the else arm of the skip-check ternaries, so cond ? true
        // : falseFlag evaluates exactly like cond, as in case 2.
        boolean falseFlag = false;
        kotlin.Unit unit = o_2.a;
        PatinaColors colors = this.texts;
        switch (idx) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                // Worked check: if changed is 16, then 16 & 17 = 16 and false is passed; if
                // changed is 17 or 0, the result is 17 or 0 and true is passed. Only the true
                // result draws the text, and the else arm calls composer.T() instead.
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    // The value read for overlayDark is cast to PatinaType, so a provider holding
                    // any other type throws ClassCastException here; every text branch reads its
                    // style the same way.
                    TextStyle display = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).display;
                    s1_2.b("Bedrock Edition", null, colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, display, composer, 6, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 1: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle label = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label;
                    s1_2.b("Официальный Minecraft для телефона. GALRAVO его не скачивает и не подменяет — открывает твою игру, добавляет серверы и пускает к друзьям на Java через кроссплей.", null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer, 0, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 2: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16)) {
                    // The integer given to h_2.d differs at each call site (1675672519 here,
                    // -380363976 in case 7, 1826469682 in the default). Reusing one of them for a
                    // new item would make two call sites share a key.
                    ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(companion, 1.0F), null, null, 0.0F, h_2.d(1675672519, new GameModeContent(colors, 0), composer), composer, 24582, 14);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 3: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle caption = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption;
                    s1_2.b("Почему GALRAVO не скачивает Bedrock: это платное приложение Mojang. Раздавать его в обход покупки — пиратство, за это блокируют и приложение, и аккаунт. Java Edition в GALRAVO ставится сама — вкладка «Главная».", null, colors.ink4, 0L, 0L, null, 0L, 0, false, 0, 0, caption, composer, 0, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 4: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle caption = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption;
                    s1_2.b("Файлы — с CurseForge через сайт GALRAVO, каждый с проверкой хеша. Закрытые автором моды ищем на Modrinth.", null, colors.ink4, 0L, 0L, null, 0L, 0, false, 0, 0, caption, composer, 6, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 5: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle label = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label;
                    s1_2.b("Перетащи кнопку пальцем. Нажми на кнопку — ниже появятся её размер и видимость. Сохраняется сразу.", null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer, 6, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 6: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle body = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).body;
                    s1_2.b("Друг запустил Minecraft на ПК — ты заходишь к нему с телефона или консоли в Minecraft Bedrock. И наоборот: друзья с Bedrock заходят на твой Сервер 24/7.", null, colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, body, composer, 0, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 7: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    // Same card shape as case 2, but GameModeContent is built with variant 3
                    // instead of 0.
                    ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(companion, 1.0F), null, null, 0.0F, h_2.d(-380363976, new GameModeContent(colors, 3), composer), composer, 24582, 14);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 8: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle caption = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption;
                    s1_2.b("Это оценка по характеристикам. Точный ответ даст первый запуск: GALRAVO замерит FPS и подстроит настройки.", null, colors.ink4, 0L, 0L, null, 0L, 0, false, 0, 0, caption, composer, 6, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 9: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle caption = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption;
                    s1_2.b("Текст LGPL-3.0 будет добавлен вместе с движком (файл LICENSE его репозитория).", null, colors.inkFaint, 0L, 0L, null, 0L, 0, false, 0, 0, caption, composer, 6, 0, 65530);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 10: {
                // Unlike the other cases, there is no composer.Q check here, so the body runs on
                // every call; the boxed Integer is cast but never read.
                QuestBoard board = (QuestBoard) receiver;
                s_2 composer = (s_2) composerArg;
                Integer boxed = (Integer) flagsArg;
                j_2.e("b", board);
                E.c_2 arrangement = E.j_2.a;
                // Measure built with Spacing.itemGap as the gap and p0.c_2.q, then stored on the
                // node below via d0.b_2.w together with the locals and the modifier.
                E.y_2 measure = E.w_2.a(E.j_2.g(Spacing.itemGap), p0.c_2.q, composer, 6);
                // The key hash is taken from composer.T, a long, and folded to an int with
                // Long.hashCode, which XORs the high and low 32 bits.
                int hashCode = Long.hashCode(composer.T);
                n0_2 n0 = composer.l();
                p_2 modifier = p0.a_2.c(composer, companion);
                // Emit the column node, then apply its measure policy, locals, key hash and modifier
                O0.i_2.b.getClass();
                O0.A_2 setBlock = O0.h_2.b;
                composer.b0();
                // composer.S chooses between passing setBlock to composer.k and calling
                // composer.l0; either way, the setters that follow run afterwards.
                if (composer.S) {
                    composer.k(setBlock);
                } else {
                    composer.l0();
                }
                d0.b_2.w(O0.h_2.e, composer, measure);
                d0.b_2.w(O0.h_2.d, composer, n0);
                O0.g_2 setHash = O0.h_2.f;
                // The hash setter runs only when composer.S is true or the value that composer.N()
                // returns differs from hashCode, so an unchanged hash is not written again.
                if (composer.S || !j_2.a(composer.N(), hashCode)) {
                    p1.a_2.j(hashCode, composer, hashCode, setHash);
                }
                d0.b_2.w(O0.h_2.c, composer, modifier);
                S0 overlayDark = PatinaSurfaceKt.overlayDark;
                TextStyle headline = ((PatinaType) composer.j(overlayDark)).headline;
                s1_2.b("Задания недели", null, colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, headline, composer, 6, 0, 65530);
                String endsText = StoreParser.formatDate(board.endsAt);
                // If formatDate returns null, this part becomes null instead of "до null"; with a
                // date string D it becomes "до D".
                String endsPart = endsText != null ? "до ".concat(endsText) : null;
                String earnedText = p1.a_2.f("получено ", StoreParser.formatAmount(board.earned));
                // capLeft is nullable and may be any Number; longValue() drops any fractional
                // part, so 12.9 is shown as 12.
                Number capLeftValue = board.capLeft;
                // The three parts, any of which except the earned part may be null, go into a
                // String array that is passed through C2.l_2.C0 and then C2.m_2.W0 with " · " as
                // the separator.
                String summary = C2.m_2.W0(C2.l_2.C0(new String[]{endsPart, earnedText, capLeftValue != null ? p1.a_2.f("ещё можно ", StoreParser.formatAmount(capLeftValue.longValue())) : null}), " · ", null, null, null, 62);
                TextStyle label = ((PatinaType) composer.j(overlayDark)).label;
                s1_2.b(summary, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer, 0, 0, 65530);
                // Called after both texts, so the headline and the summary are emitted between
                // composer.b0() and this call.
                composer.p(true);
                return unit;
            }
            case 11: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle label = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label;
                    long ink3 = colors.ink3;
                    float spacing = Spacing.paragraphGap;
                    // Unlike the plain text cases, this one also passes a modifier from a_2.m with
                    // paragraphGap as its second argument, together with 54 and 65528 instead of 0
                    // and 65530.
                    s1_2.b("Свой Minecraft-сервер, который работает, даже когда твой ПК выключен. Пока никто не играет — спит и не тратит ворды.", androidx.compose.foundation.layout.a_2.m(companion, 0.0f, spacing, 0.0f, 0.0f, 13), ink3, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer, 54, 0, 65528);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 12: {
                LazyItemScope scope = (LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16 ? true : falseFlag)) {
                    TextStyle caption = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption;
                    long ink4 = colors.ink4;
                    float bottomSpacing = Spacing.footerGap;
                    // Same layout as case 11, but with footerGap and caption style; the trailing
                    // integers are 48 and 65528.
                    s1_2.b("GALRAVO для Android · 1.0.0", androidx.compose.foundation.layout.a_2.m(companion, 0.0f, bottomSpacing, 0.0f, 0.0f, 13), ink4, 0L, 0L, null, 0L, 0, false, 0, 0, caption, composer, 48, 0, 65528);
                } else {
                    composer.T();
                }
                return unit;
            }
            default: {
                // Reached for every index outside 0 through 12. There is no composer.Q check, the
                // Integer is cast but unused, and the receiver must be a WalletState.
                WalletState state = (WalletState) receiver;
                s_2 composer = (s_2) composerArg;
                Integer boxed = (Integer) flagsArg;
                j_2.e("s", state);
                // Balance is read once and captured in E.u_2 along with the palette and the
                // constant 25; nothing here checks it for null.
                Balance balance = state.balance;
                ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(companion, 1.0F), null, null, 0.0F, h_2.d(1826469682, new E.u_2(25, colors, balance), composer), composer, 24582, 14);
                return unit;
            }
        }
    }
}
