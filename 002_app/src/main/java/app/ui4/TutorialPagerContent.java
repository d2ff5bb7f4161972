/*
 * Supplies the page bodies of a horizontal tutorial pager. The page index passed in picks one of
 * three info rows with a picture, a title and a body text. slot is passed on only to the second
 * page's picture, as the page for the phone section.
 */
package app.ui4;

import app.base.VoidResult;
import app.checks.NullChecks;
import app.compose.internal.ComposableLambdas;
import app.compose.runtime.Composer;
import P2.QuaternaryFunction;
import androidx.compose.foundation.pager.PagerScope;

public final class TutorialPagerContent implements QuaternaryFunction {

    public final int slot;

    public TutorialPagerContent(int i) {
        this.slot = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        PagerScope pagerScope = (PagerScope) obj;
        int intValue = (Integer) obj2;
        Composer composer = (Composer) obj3;
        Integer changed = (Integer) obj4;
        NullChecks.checkParameterNotNull("$this$HorizontalPager", pagerScope);
        // Index 0 and 1 get their own pages. Every index from 2 up falls to the default branch, so
        // extra pages repeat the controls page.
        switch (intValue) {
            case 0:
                // Each branch opens its own keyed group, so switching pages does not mix the
                // remembered slots of different rows.
                composer.startGroup(239793192);
                ServerScreens.InfoRow(ServerScreens.ColorLocal, "Minecraft: Java Edition на телефоне", "Моды, сборки и друзья — как в лаунчере KESTREL на ПК. Играешь под своим ником KESTREL, отдельная лицензия не нужна.", composer, 54);
                composer.endGroup(false);
                break;
            case 1:
                composer.startGroup(239807172);
                // The second page's picture is a remembered composable lambda over
                // ControlsSlideContent in its skippable form.
                ServerScreens.InfoRow(ComposableLambdas.rememberComposableLambda(-511796446, new ControlsSlideContent(this.slot), composer), "Одно касание — и играешь", "Нажми «Играть» — KESTREL сама скачает игру, Java и моды под твой телефон и подберёт графику. Первый раз — около 1 ГБ, лучше по Wi-Fi.", composer, 438);
                composer.endGroup(false);
                break;
            // The third page explains the touch layout and points to where the buttons can be
            // moved.
            default:
                composer.startGroup(239817147);
                ServerScreens.InfoRow(ServerScreens.DownloadProgress, "Управление как в Bedrock", "Слева — ходьба, справа — обзор. Удержи палец — ломать, коснись — ставить. Кнопки можно двигать: Профиль → Раскладка кнопок.", composer, 438);
                composer.endGroup(false);
                break;
        }
        return VoidResult.INSTANCE;
    }
}
