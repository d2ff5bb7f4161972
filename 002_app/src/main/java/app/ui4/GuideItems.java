/*
 * Each instance draws one fixed list entry. The constructor stores an index, and every call of c
 * casts its three arguments to the item scope, the composer and an int of change flags. It then
 * switches on that index to emit exactly one title, caption, numbered step, notice card or
 * empty-state block. Every branch has the same shape: the scope is passed to j_2.e, a flag test
 * picks between drawing and calling T on the composer, and o_2.a is returned. No state besides the
 * stored index is read or kept between calls.
 */
package app.ui4;

import B2.o_2;
import androidx.compose.foundation.lazy.LazyItemScope;
import P2.f_2;
import Q2.j_2;
import app.badge.Severity;
import app.main.ComposeComponents;
import d0.s_2;

/* Lazy-list items of the guide screens, chosen by index. */
public final class GuideItems implements f_2 {
    /**
     * This is set once in the constructor, so a given instance always draws the same entry. Any
     * value outside 0 to 28, negative ones included, lands in the default branch.
     */
    public final int itemIndex;

    public GuideItems(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        int index = this.itemIndex;
        LazyItemScope item = (LazyItemScope) obj;
        s_2 composer = (s_2) obj2;
        // The test (changed & 17) != 16 is false only when bit 4 is set and bit 0 is clear. For
        // example, changed = 16 takes the else branch, while 0, 1 or 17 take the drawing branch.
        int changed = (Integer) obj3;
        // There are 29 numbered cases (0 to 28) plus a default, and each repeats the full
        // test-draw-return shape. A new entry should copy a whole branch, not just its call.
        switch (index) {
                // Index 0 is the only branch that draws through ServerScreens without any text,
                // passing 0 as its first argument.
                case 0:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ServerScreens.ShowInstallInfoCard(0, composer);
                    } else {
                        // This runs only in the flag case described above, such as changed = 16.
                        // Nothing is drawn there, and the branch still returns o_2.a like the
                        // drawing path.
                        composer.T();
                    }
                    return o_2.a;
                // Indexes 1 to 3 are plain headings. Every SectionTitle call in this switch passes
                // the text first, then two nulls, the composer, and the same trailing 6, 6.
                case 1:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Обзор и удар", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This is the second of the three consecutive headings. Only the text differs from
                // cases 1 and 3.
                case 2:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Кнопки", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This heading opens the group of numbered steps in cases 4 to 6.
                case 3:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Как зайти с Bedrock", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // Cases 4 to 6 are steps whose first argument runs 1, 2, 3 as the index runs 4, 5,
                // 6. Moving a step to another index means renumbering that argument by hand.
                case 4:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        // The argument order is the step number, title, body text, composer, then
                        // an int. The int is 438 here and in step 3 but 54 in step 2, so copy it
                        // per call rather than assuming one value.
                        ServerScreens.showSectionText(1, "Укажи ник Xbox", "Один раз — по нему мир друга узнает тебя.", composer, 438);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This step differs from its neighbours only in its texts and its trailing 54 in
                // place of 438.
                case 5:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ServerScreens.showSectionText(2, "Друг открывает мир для Bedrock", "В лаунчере GALRAVO на ПК: «Открыть мир» → «Пустить друзей с Bedrock». Мир — ванила 26.3.", composer, 54);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This is the last numbered step (3). The next index switches back to a heading.
                case 6:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ServerScreens.showSectionText(3, "«Друзья» → «Bedrock»", "GALRAVO выдаст пропуск на 10 минут и откроет Minecraft Bedrock сразу у друга.", composer, 438);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This heading introduces the five notice cards in cases 8 to 12.
                case 7:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Что важно знать", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // Case 8 is the only card here with Severity.WARN. NoticeCard takes the text, the
                // severity, four nulls, the composer, and then two ints whose last value is 60 in
                // every case.
                case 8:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.NoticeCard("Моды у игроков Bedrock не работают: кроссплей — для ванилы и серверных плагинов. Сборки с модами контента — только Java.", Severity.WARN, null, null, null, null, composer, 54, 60);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This is the first INFO card. Its next-to-last int is 48 instead of the 54 used
                // by the WARN and OK cards.
                case 9:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.NoticeCard("Мир друга — только на версии Java 26.3: её переводит Geyser. На Сервер 24/7 с кроссплеем заходят и с Java 1.21.x.", Severity.INFO, null, null, null, null, composer, 48, 60);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This INFO card keeps the same 48, 60 pair as case 9, with only the text changed.
                case 10:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.NoticeCard("Bedrock 26.40–26.65. Нужен вход в аккаунт Xbox (Microsoft) — без него Bedrock к серверам не подключается.", Severity.INFO, null, null, null, null, composer, 48, 60);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // Although this card is INFO, it passes 54 rather than 48, so severity does not
                // decide that argument.
                case 11:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.NoticeCard("Игроки Bedrock в мире друга — со скином Стива или Алекс; на Сервере 24/7 с Floodgate видны их скины.", Severity.INFO, null, null, null, null, composer, 54, 60);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This is the only Severity.OK card, with the same 54, 60 pair as case 8.
                case 12:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.NoticeCard("Пропуск — только для друзей хозяина: чужой по нему не войдёт, ник Xbox подтверждает Microsoft.", Severity.OK, null, null, null, null, composer, 54, 60);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // SectionCaption takes the int first, the composer second and the text third,
                // which is the reverse of SectionTitle's order.
                case 13:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionCaption(6, composer, "Какие сборки пойдут", null);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // EmptyState takes a title and a body, then two nulls, the composer, and 54, 12.
                // It is the only branch using that call.
                case 14:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.EmptyState("Пока никого", "Добавь друзей в GALRAVO на ПК или на сайте — они появятся здесь.", null, null, composer, 54, 12);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // Cases 15 to 18 are independent headings, each following the same 6, 6
                // SectionTitle pattern as case 1.
                case 15:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Сейчас играют", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 16:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Java + Bedrock", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This heading, like its neighbours, depends only on the index, so the list
                // decides which of them appear together.
                case 17:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Сервер по адресу", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 18:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Быстро", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // This is the second caption, with the same argument order and leading 6 as case
                // 13.
                case 19:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionCaption(6, composer, "Полные тексты", null);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // Cases 20 to 28 are further headings that differ only in their text.
                case 20:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Сервер 24/7", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 21:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Игра", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 22:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Управление", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 23:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Оформление", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 24:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Bedrock и кроссплей", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 25:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Ещё на сайте", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 26:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("О приложении", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 27:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("Пополнить", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                case 28:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("GALRAVO+", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
                // Index 29 falls here, as does any index outside the 0 to 28 range. So an
                // unexpected value still draws this heading instead of failing.
                default:
                    j_2.e("$this$item", item);
                    if (composer.Q(changed & 1, (changed & 17) != 16)) {
                        ComposeComponents.SectionTitle("История", null, null, composer, 6, 6);
                    } else {
                        composer.T();
                    }
                    return o_2.a;
            }
    }
}
