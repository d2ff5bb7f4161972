/*
 * Connects the mod to the Fabric client. At startup it loads the config, applies the mobile
 * defaults, starts hardware detection, registers four key bindings and the performance HUD, and
 * hooks the tick, join, disconnect and shutdown events. Joining and leaving a world call the other
 * subsystems in a fixed order, and the inWorld flag makes each run once per session. Every client
 * tick polls keys, the FPS cap and mobile signals. Every twentieth tick runs the once-a-second
 * work, most of it only while a level is loaded.
 */
package dev.selnefen.boost;

import com.mojang.blaze3d.platform.InputConstants;

import dev.selnefen.boost.adaptive.AdaptiveController;
import dev.selnefen.boost.adaptive.AutoSetup;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.hud.PerfHud;
import dev.selnefen.boost.mobile.Benchmark;
import dev.selnefen.boost.mobile.Glint;
import dev.selnefen.boost.mobile.MobileScreens;
import dev.selnefen.boost.mobile.MobileSignals;
import dev.selnefen.boost.mobile.ThermalGovernor;
import dev.selnefen.boost.monitor.FrameMonitor;
import dev.selnefen.boost.monitor.StutterLog;
import dev.selnefen.boost.screen.BoostScreen;
import dev.selnefen.boost.shader.IrisBridge;
import dev.selnefen.boost.tuning.FpsCap;
import dev.selnefen.boost.tuning.ScreenshotMode;
import dev.selnefen.boost.tuning.Tuner;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SelneFenBoost implements ClientModInitializer {

  /**
   * MOD_ID namespaces the key translation keys, the key category and the HUD element identifier,
   * so changing it renames all of them.
   */
  public static final String MOD_ID = "liteglowboost";
  public static final Logger LOG = LoggerFactory.getLogger("SelneFen Boost");

  private static final KeyMapping.Category CATEGORY =
      new KeyMapping.Category(Identifier.fromNamespaceAndPath(MOD_ID, "main"));

  private static KeyMapping menuKey;
  private static KeyMapping presetKey;
  private static KeyMapping screenshotKey;
  private static KeyMapping hudKey;

  /**
   * Counts client ticks and only drives the modulo-20 gate in tick. After an int overflow the
   * remainder can go negative, but it still hits zero once every 20 ticks.
   */
  private int ticks;
  /**
   * Makes onJoin and onLeave idempotent, since both a disconnect and client shutdown can reach
   * onLeave.
   */
  private boolean inWorld;

  @Override
  public void onInitializeClient() {
    BoostConfig cfg = BoostConfig.get();
    Glint.applyMobileDefaults(cfg);
    HardwareInfo.start();
    MobileScreens.register();
    SelneFenBoost.menuKey =
        KeyMappingHelper.registerKeyMapping(key("menu", InputConstants.KEY_F8));
    SelneFenBoost.presetKey =
        KeyMappingHelper.registerKeyMapping(key("preset", InputConstants.KEY_F9));
    
    SelneFenBoost.screenshotKey =
        KeyMappingHelper.registerKeyMapping(key("screenshot", InputConstants.KEY_F7));
    SelneFenBoost.hudKey = KeyMappingHelper.registerKeyMapping(key("hud", InputConstants.KEY_F6));
    HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "hud"), PerfHud::render);
    ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    // mc.execute defers the join work to the client's executor instead of running it inside the
    // event callback.
    ClientPlayConnectionEvents.JOIN.register(
        (handler, sender, mc) -> mc.execute(this::onJoin));
    ClientPlayConnectionEvents.DISCONNECT.register(
        (handler, mc) -> mc.execute(() -> onLeave(true)));
    // Shutdown calls onLeave directly and passes false, so screenshot mode is switched off without
    // a shader reload.
    ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> onLeave(false));
    StutterLog.newSession();
    LOG.info("SelneFen Boost ready{}", Glint.MOBILE ? " (Glint Mobile)" : "");
  }

  private static KeyMapping key(String name, int glfwKey) {
    // Builds the translation key key.<MOD_ID>.<name>; for example, name "hud" gives
    // key.liteglowboost.hud.
    return new KeyMapping("key." + MOD_ID + "." + name, InputConstants.Type.KEYSYM, glfwKey, CATEGORY);
  }

  private void onJoin() {
    if (inWorld) {
      return;
    }
    // The flag is set before any subsystem runs, so a second JOIN returns early.
    inWorld = true;
    HardwareInfo.readGpu();
    IrisBridge.invalidate();
    FrameMonitor.reset();
    StutterLog.arm();
    AdaptiveController.onJoin();
    AutoSetup.onJoin();
    ThermalGovernor.reset();
    Benchmark.onJoin();
  }

  /**
   * Benchmark and screenshot mode stop before AdaptiveController.onLeave restores the user's
   * baseline. The game options and the config are saved last, so the restored values are the ones
   * written.
   */
  private void onLeave(boolean canReloadShaders) {
    if (!inWorld) {
      return;
    }
    inWorld = false;
    Benchmark.onLeave();
    StutterLog.disarm();
    ScreenshotMode.disable(canReloadShaders);
    AutoSetup.onLeave();
    AdaptiveController.onLeave();
    Minecraft.getInstance().options.save();
    BoostConfig.get().save();
  }

  private void tick(Minecraft mc) {
    handleKeys(mc);
    FpsCap.update(mc);
    MobileSignals.tick(mc);
    // Everything below runs once a second.
    if (++ticks % 20 != 0) {
      return;
    }
    // GC sampling runs every second even outside a world; the per-second work below needs a loaded
    // level.
    StutterLog.sampleGc();
    if (mc.level == null) {
      return;
    }
    // AutoSetup and AdaptiveController skip FPS sampling unless the window has focus, no screen is
    // open and the game is not paused.
    boolean playing = mc.isWindowActive() && mc.gui.screen() == null && !mc.isPaused();
    ThermalGovernor.secondTick();
    Benchmark.secondTick(mc);
    AutoSetup.secondTick(playing, mc.getFps());
    AdaptiveController.secondTick(mc, playing);
  }

  private void handleKeys(Minecraft mc) {
    // Each while loop drains every press queued since the last tick, so two quick F6 presses
    // toggle the HUD twice.
    while (menuKey.consumeClick()) {
      mc.gui.setScreen(new BoostScreen(mc.gui.screen()));
    }
    while (hudKey.consumeClick()) {
      BoostConfig cfg = BoostConfig.get();
      cfg.hud = !cfg.hud;
      cfg.save();
    }
    while (screenshotKey.consumeClick()) {
      ScreenshotMode.toggle();
    }
    while (presetKey.consumeClick()) {
      cyclePreset();
    }
  }

  private static void cyclePreset() {
    List<String> presets = IrisBridge.presets();
    if (presets.isEmpty()) {
      Messages.actionBar(IrisBridge.irisLoaded()
          ? "No shader pack with presets is active"
          : "Shader presets need Iris");
      return;
    }
    // If the current preset is not in the list, indexOf returns -1 and (-1+1)%size picks the first
    // preset. From the last of three presets, (2+1)%3 wraps back to index 0.
    int i = presets.indexOf(Tuner.currentShaderPreset());
    String next = presets.get((i + 1) % presets.size());
    if (Tuner.applyShaderPreset(next)) {
      Messages.actionBar("Shader preset: " + next + "  (F9 for next)");
    } else {
      Messages.actionBar("Could not switch the shader preset");
    }
  }
}
