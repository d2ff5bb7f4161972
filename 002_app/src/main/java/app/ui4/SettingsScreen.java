/*
 * Draws the device settings panel. It shows two buttons for the retry and onAnyway handlers, a
 * memory slider, a notice when automatic renderer choice has recorded failures, a card per
 * graphics renderer, and segmented choices for frame limit and graphics quality. Every pick goes
 * through the single onPick handler. Slider and segmented picks are wrapped in PickCallback with
 * kinds 2, 3 and 4; a renderer card is wrapped in SwitchTask. Shown values come from the
 * DeviceState, together with the memory numbers, renderer ids and support flags passed to the
 * constructor.
 */
package app.ui4;

import app.badge.Icons;
import app.badge.Severity;
import app.coroutine.SwitchTask;
import app.launcher2.InstanceCatalog;
import app.main.ComposeComponents;
import app.settings.DeviceState;
import app.settings.QualityLevel;
import app.theme.Spacing;
import app.theme.ThemeColors;
import app.theme.ThemeLocals;
import app.theme.ThemeTypography;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SettingsScreen implements P2.e_2 {

   public final DeviceState device;
   /**
    * Sets the Zink card's description and, for zink only, whether the card is enabled.
    */
   public final boolean vulkanSupported;
   /**
    * Used as the slider position and formatted by InstanceCatalog.formatMemory as the current
    * value text.
    */
   public final int memoryLimit;
   /**
    * Sets the slider range end, the step count and the maximum shown in the description.
    */
   public final int maxMemory;
   /**
    * Rounded to a multiple of 1024 before formatting, unlike the two int memory values.
    */
   public final long deviceMemory;
   public final P2.c_2 onPick;
   public final ThemeColors theme;
   public final String selectedRenderer;
   public final P2.a_2 onRetry;
   public final P2.a_2 onAnyway;
   /**
    * A renderer id in this set gets a replacement summary, gets no recommended badge and has its
    * card disabled.
    */
   public final Set unsupported;
   /**
    * A renderer with this id gets the recommended badge when it is not unsupported. The value is
    * also passed to each SwitchTask.
    */
   public final String preferred;


   public SettingsScreen(int memoryLimit, int maxMemory, long deviceMemory, P2.a_2 onRetry, P2.a_2 onAnyway, P2.c_2 onPick, DeviceState device, ThemeColors theme, String selectedRenderer, String preferred, Set unsupported, boolean vulkanSupported) {
      this.memoryLimit = memoryLimit;
      this.maxMemory = maxMemory;
      this.deviceMemory = deviceMemory;
      this.device = device;
      this.onPick = onPick;
      this.theme = theme;
      this.selectedRenderer = selectedRenderer;
      this.onRetry = onRetry;
      this.vulkanSupported = vulkanSupported;
      this.onAnyway = onAnyway;
      this.unsupported = unsupported;
      this.preferred = preferred;
   }

   @Override
   public final Object g(Object composerArg, Object changedArg) {
      d0.s_2 composer = (d0.s_2)composerArg;
      int changed = ((Integer)changedArg).intValue();
      // This check uses changed & 3 against 2, not the 17/16 mask of the item lambdas. For changed
      // = 2 the flag is false.
      if(composer.Q(changed & 1, (changed & 3) != 2)) {
         E.c_2 topArrangement = E.j_2.a;
         E.h_2 spacedArrangement = E.j_2.g(Spacing.itemSpacing);
         E.X_2 rowPolicy = E.V_2.a(spacedArrangement, p0.c_2.n, composer, 6);
         int compositeHash = Long.hashCode(composer.T);
         d0.n0_2 localMap = composer.l();
         p0.p_2 materialized = p0.a_2.c(composer, p0.m_2.a);
         O0.i_2.b.getClass();
         O0.A_2 nodeFactory = O0.h_2.b;
         composer.b0();
         if(composer.S) {
            composer.k(nodeFactory);
         } else {
            composer.l0();
         }

         d0.b_2.w(O0.h_2.e, composer, rowPolicy);
         d0.b_2.w(O0.h_2.d, composer, localMap);
         O0.g_2 setCompositeHash = O0.h_2.f;
         if(composer.S || !Q2.j_2.a(composer.N(), Integer.valueOf(compositeHash))) {
            p1.a_2.j(compositeHash, composer, compositeHash, setCompositeHash);
         }

         d0.b_2.w(O0.h_2.c, composer, materialized);
         p0.p_2 buttonModifier = E.Y_2.a();
         androidx.compose.ui.graphics.vector.ImageVector autoIcon = Icons.bolt;
         P2.a_2 onRetry = this.onRetry;
         // The first button shows Icons.bolt and calls onRetry. The same handler also serves the
         // failed-renderer notice below.
         ComposeComponents.PrimaryButton("Подобрать сам", buttonModifier, false, autoIcon, onRetry, composer, 3078, 4);
         ComposeComponents.PrimaryButton("Потянет ли", E.Y_2.a(), false, null, this.onAnyway, composer, 6, 12);
         composer.p(true);
         int memoryLimit = this.memoryLimit;
         float sliderValue = (float)memoryLimit;
         int maxMemory = this.maxMemory;
         float maxValue = (float)maxMemory;
         float rangeEnd;
         // The range end never drops below 1280, so the range still runs upward from 1024 when
         // maxMemory is small. For example, maxMemory 1000 gives 1024..1280.
         if(maxValue < 1280.0F) {
            rangeEnd = 1280.0F;
         } else {
            rangeEnd = maxValue;
         }

         kotlin.ranges.ClosedFloatingPointRange range = kotlin.ranges.RangesKt.rangeTo(1024.0F, rangeEnd);
         // one slider step per 256 MB above 1024
         int steps = (maxMemory - 1024) / 256 - 1;
         // For example, maxMemory 2048 gives 1024 / 256 - 1 = 3. maxMemory 1200 gives 176 / 256 -
         // 1 = -1, which is clamped to 0.
         if(steps < 0) {
            steps = 0;
         }

         String currentText = InstanceCatalog.formatMemory(memoryLimit);
         String maxText = InstanceCatalog.formatMemory(maxMemory);
         // device memory rounded to the nearest multiple of 1024
         long roundedUp = this.deviceMemory + 512L;
         long step = 1024L;
         // For example, deviceMemory 3700 becomes 4212, and 4212 / 1024 * 1024 = 4096. Any
         // remainder of 512 or more rounds up. The cast to int happens only after rounding.
         String totalText = InstanceCatalog.formatMemory((int)(roundedUp / step * step));
         DeviceState device = this.device;
         int memoryMode = device.memory;
         String failedRenderers = device.failedRenderers;
         String autoNote = " Сейчас — авто.";
         // The note about automatic mode is appended only when device.memory is 0.
         if(memoryMode != 0) {
            autoNote = "";
         }

         StringBuilder descriptionBuilder = G0.a_2.o("Доступно до ", maxText, " из ", totalText, " памяти телефона.");
         descriptionBuilder.append(autoNote);
         String description = descriptionBuilder.toString();
         P2.c_2 onPick = this.onPick;
         boolean pickChanged = composer.f(onPick);
         Object memoryCallback = composer.N();
         Object empty = d0.n_2.a;
         if(pickChanged || memoryCallback == empty) {
            memoryCallback = new PickCallback(onPick, 2);
            composer.i0(memoryCallback);
         }

         ComposeComponents.ValueSlider("Выделенная память", sliderValue, range, steps, currentText, null, description, (P2.c_2)memoryCallback, composer, 6, 32);
         androidx.compose.ui.text.TextStyle rendererTitleStyle = Z0.N_2.a(((ThemeTypography)composer.j(ThemeLocals.LocalTypography)).subtitle, 0L, 0L, d1.s_2.j, null, 0L, 0L, null, 16777211);
         ThemeColors theme = this.theme;
         Z.s1_2.b("Графический рендерер", null, theme.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, rendererTitleStyle, composer, 6, 0, 65530);
         int rendererLength = device.renderer.length();
         String selectedRenderer = this.selectedRenderer;
         // The notice appears only when device.renderer is empty and failedRenderers holds text.
         // It splits that text on commas, maps each entry through ConverterFunction(1) and joins
         // the results with ", ". It names the current selection through
         // ServerScreens.driverDisplayName. Its action button calls onRetry.
         if(rendererLength == 0 && failedRenderers.length() > 0) {
            composer.Y(537145426);
            List failedList = Y2.e_2.M0(failedRenderers, new char[]{','}, 6);
            Object nameMapper = composer.N();
            // The mapper captures nothing, so it is created only when the composer yields the
            // d0.n_2.a marker and is reused after that.
            if(nameMapper == empty) {
               nameMapper = new ConverterFunction(1);
               composer.i0(nameMapper);
            }

            String notice = G0.a_2.l("Авто: на «", C2.m_2.W0(failedList, ", ", null, null, (P2.c_2)nameMapper, 30), "» игра не запустилась — сейчас выбрано «", ServerScreens.driverDisplayName(selectedRenderer), "».");
            ComposeComponents.NoticeCard(notice, Severity.INFO, null, "Начать подбор заново", null, onRetry, composer, 3120, 20);
         } else {
            composer.Y(526727194);
         }

         composer.p(false);
         composer.Y(294450248);
         // Each Triple holds an id, a title and a summary. The id is matched against
         // selectedRenderer, preferred and the unsupported set.
         kotlin.Triple mobileGlues = new kotlin.Triple("mobileglues", "MobileGlues", "OpenGL 4 поверх GLES 3.2 — лучший выбор для 1.17+ на большинстве телефонов.");
         boolean vulkanSupported = this.vulkanSupported;
         String zinkDescription;
         if(vulkanSupported) {
            zinkDescription = "Выше производительность на современных GPU, для тяжёлых сборок.";
         } else {
            zinkDescription = "Нужен Vulkan 1.1 (на Adreno — 6xx/7xx). На этом телефоне недоступен.";
         }

         List renderers = C2.l_2.q0(new kotlin.Triple[]{mobileGlues, new kotlin.Triple("zink", "Vulkan (Zink)", zinkDescription), new kotlin.Triple("gl4es", "OpenGL ES (GL4ES)", "Максимальная совместимость, для старых версий игры и запасной вариант.")});
         Iterator iterator = renderers.iterator();

         while(iterator.hasNext()) {
            kotlin.Triple renderer = (kotlin.Triple)iterator.next();
            String id = (String)renderer.getFirst();
            String title = (String)renderer.getSecond();
            String summary = (String)renderer.getThird();
            boolean unavailable = this.unsupported.contains(id);
            // An unavailable renderer keeps its title, but its summary is replaced with the notice
            // that it is missing from this build.
            if(unavailable) {
               summary = "Нет в этой версии приложения — появится с обновлением движка.";
            }

            boolean selected;
            if(Q2.j_2.a(selectedRenderer, id)) {
               selected = true;
            } else {
               selected = false;
            }

            String preferred = this.preferred;
            String badge;
            if(Q2.j_2.a(id, preferred) && !unavailable) {
               badge = "Рекомендуется";
            } else {
               badge = null;
            }

            boolean enabled;
            // A card is enabled when its id is not unsupported. For zink, vulkanSupported must
            // also be true. The mobileglues and gl4es cards depend only on the unsupported set.
            if(!unavailable && (!Q2.j_2.a(id, "zink") || vulkanSupported)) {
               enabled = true;
            } else {
               enabled = false;
            }

            // The SwitchTask, built with kind 11, is rebuilt when onPick, the id or preferred is
            // reported changed, or when the marker is read. Each card in the loop gets its own
            // stored object.
            boolean selectChanged = composer.f(onPick) | composer.f(id) | composer.f(preferred);
            Object onSelect = composer.N();
            if(selectChanged || onSelect == empty) {
               onSelect = new SwitchTask(onPick, id, preferred, 11);
               composer.i0(onSelect);
            }

            ComposeComponents.ServerCard(title, summary, selected, badge, enabled, (P2.a_2)onSelect, composer, 0, 0);
         }

         composer.p(false);
         d0.S0 typographyLocal = ThemeLocals.LocalTypography;
         androidx.compose.ui.text.TextStyle subtitleStyle = ((ThemeTypography)composer.j(typographyLocal)).subtitle;
         androidx.compose.ui.text.font.FontWeight titleWeight = d1.s_2.j;
         androidx.compose.ui.text.TextStyle frameTitleStyle = Z0.N_2.a(subtitleStyle, 0L, 0L, titleWeight, null, 0L, 0L, null, 16777211);
         Z.s1_2.b("Лимит кадров", null, theme.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, frameTitleStyle, composer, 6, 0, 65530);
         // Value 0 is paired with the no-limit label, and the other keys are 30, 60 and 90.
         // device.frameLimit is passed as the selected value and frame picks go through
         // PickCallback kind 3.
         kotlin.Pair[] frameOptions = new kotlin.Pair[4];
         Integer thirty = Integer.valueOf(30);
         frameOptions[0] = new kotlin.Pair(thirty, "30");
         Integer sixty = Integer.valueOf(60);
         frameOptions[1] = new kotlin.Pair(sixty, "60");
         Integer ninety = Integer.valueOf(90);
         frameOptions[2] = new kotlin.Pair(ninety, "90");
         Integer unlimited = Integer.valueOf(0);
         frameOptions[3] = new kotlin.Pair(unlimited, "Без лимита");
         List frameList = C2.l_2.q0(frameOptions);
         Integer frameLimit = device.frameLimit;
         boolean framePickChanged = composer.f(onPick);
         Object frameCallback = composer.N();
         if(framePickChanged || frameCallback == empty) {
            frameCallback = new PickCallback(onPick, 3);
            composer.i0(frameCallback);
         }

         ComposeComponents.SegmentedControl(frameList, frameLimit, null, (P2.c_2)frameCallback, composer, 6);
         androidx.compose.ui.text.TextStyle bodyStyle = ((ThemeTypography)composer.j(typographyLocal)).body;
         Z.s1_2.b("Меньше кадров — телефон меньше греется и дольше держит заряд.", null, theme.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530);
         androidx.compose.ui.text.TextStyle qualityTitleStyle = Z0.N_2.a(((ThemeTypography)composer.j(typographyLocal)).subtitle, 0L, 0L, titleWeight, null, 0L, 0L, null, 16777211);
         Z.s1_2.b("Качество графики", null, theme.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, qualityTitleStyle, composer, 6, 0, 65530);
         // The quality choices follow the same pattern, with QualityLevel keys, device.quality as
         // the selection and PickCallback kind 4.
         kotlin.Pair[] qualityOptions = new kotlin.Pair[3];
         QualityLevel low = QualityLevel.LOW;
         qualityOptions[0] = new kotlin.Pair(low, "Низкое");
         QualityLevel balanced = QualityLevel.BALANCED;
         qualityOptions[1] = new kotlin.Pair(balanced, "Баланс");
         QualityLevel high = QualityLevel.HIGH;
         qualityOptions[2] = new kotlin.Pair(high, "Высокое");
         List qualityList = C2.l_2.q0(qualityOptions);
         QualityLevel quality = device.quality;
         boolean qualityPickChanged = composer.f(onPick);
         Object qualityCallback = composer.N();
         if(qualityPickChanged || qualityCallback == empty) {
            qualityCallback = new PickCallback(onPick, 4);
            composer.i0(qualityCallback);
         }

         ComposeComponents.SegmentedControl(qualityList, quality, null, (P2.c_2)qualityCallback, composer, 6);
      } else {
         composer.T();
      }

      return B2.o_2.a;
   }
}
