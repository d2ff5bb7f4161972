package dev.selnefen.boost.adaptive;

import dev.selnefen.boost.Messages;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.mobile.Benchmark;
import dev.selnefen.boost.mobile.Glint;
import dev.selnefen.boost.shader.IrisBridge;
import dev.selnefen.boost.tuning.ScreenshotMode;
import dev.selnefen.boost.tuning.Tuner;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.server.level.ParticleStatus;

/**
 * Holds a target FPS by stepping performance down when it slips and, only when no settings
 * are left to give up, nudging to a lighter SelneFen shader preset. Recovers gradually with
 * any load we shed. Hysteresis
 * (<0.85x to drop, >=1.2x to recover) plus cooldowns keep it from flickering, and a
 * user change to the settings underneath aborts and adopts the new baseline instead of
 * fighting it.
 */
public final class AdaptiveController {

  /**
   * One minute of per-second samples; decide uses the newest 5 and 15, the heat guard all 60.
   */
  private static final int HISTORY = 60;

  private static final int[] fps = new int[HISTORY];
  private static int fpsCount;
  private static int fpsIndex;

  private static Tuner.Snapshot base; // settings to recover toward
  private static Tuner.Snapshot expected; // what we last applied into the options
  private static int level; // steps currently shed

  private static long lastChange;
  private static long lastShaderChange;
  private static long playingSince; // gameplay must settle before we judge

  // Heat guard state: the rig's best sustained FPS seen since joining.
  private static float heatBest;
  private static int heatLowSeconds;

  /**
   * Always zero unless advanceClockForTest is called.
   */
  private static long clockOffset; // test-only time travel; zero in the game

  private AdaptiveController() {}

  /** Wall clock plus the test-only offset; every decision timestamp comes from here. */
  private static long now() {
    return System.currentTimeMillis() + clockOffset;
  }

  /** Test support: make the per-event timing gates elapse without real sleeping. */
  public static void advanceClockForTest(long millis) {
    clockOffset += millis;
  }

  /** Test support: record one FPS sample and run the per-second decision. */
  public static void simulateSecondForTest(int fpsValue) {
    if (base == null) {
      return;
    }
    push(fpsValue);
    int target = effectiveTarget();
    if (target > 0) {
      decide(target);
    } else if (BoostConfig.get().heatGuard) {
      heatGuard();
    }
  }

  /** The target that is in effect right now (battery cap when unplugged). */
  public static int effectiveTarget() {
    BoostConfig cfg = BoostConfig.get();
    int t = cfg.targetFps;
    // On battery the target is the lower of both, e.g. target 90 with cap 45 gives 45. A target of
    // 0 turns adaptation off and hands over to the heat guard.
    if (t > 0 && cfg.batterySaver && HardwareInfo.onBattery) {
      t = Math.min(t, cfg.batteryFpsCap);
    }
    return t;
  }

  public static int level() {
    return level;
  }

  public static void onJoin() {
    base = Tuner.Snapshot.take();
    expected = base;
    level = 0;
    clearHistory();
    // Let gameplay settle before judging; mobile waits longer.
    playingSince = now() + (Glint.MOBILE ? 25_000 : 8_000);
    lastChange = now();
    heatBest = 0;
    heatLowSeconds = 0;
  }

  public static void onLeave() {
    if (base != null && level > 0) {
      base.restore(); // put the user's settings back exactly as they were
    }
    base = null;
    expected = null;
    level = 0;
  }

  public static void secondTick(Minecraft mc, boolean playing) {
    if (base == null || ScreenshotMode.active() || AutoSetup.running() || Benchmark.running()) {
      // Screenshot mode, the auto-setup and the benchmark own the settings while they run.
      return;
    }
    Tuner.Snapshot now = Tuner.Snapshot.take();
    // Any difference from what this class last applied counts as a user change, so level resets
    // instead of overwriting the user.
    if (!now.equals(expected)) {
      base = now; // the user moved the knobs; adopt as the new baseline
      expected = now;
      level = 0;
      clearHistory();
      heatBest = 0;
    }
    if (!playing || now() < playingSince) {
      return;
    }
    push(mc.getFps());
    int target = effectiveTarget();
    if (target > 0) {
      decide(target);
    } else if (BoostConfig.get().heatGuard) {
      heatGuard();
    }
  }

  private static void decide(int target) {
    long now = now();
    float avg5 = average(5);
    float avg15 = average(15);

    // With target 60, dropping needs a 5-second average under 51 and more than 4 s since the last
    // change; recovering needs 15 samples at 72 or more and more than 20 s since the last change.
    if (avg5 > 0 && avg5 < target * 0.85f && now - lastChange > 4_000) {
      stepDown(now);
    } else if (level > 0 && avg15 >= target * 1.2f && fpsCount >= 15 && now - lastChange > 20_000) {
      level--;
      applyLevel();
      lastChange = now;
      // History is cleared after every change so the next decision only sees FPS measured with the
      // new settings.
      clearHistory();
    }
  }

  private static void stepDown(long now) {
    List<Runnable> plan = plan();
    if (level < plan.size()) {
      level++;
      applyLevel();
      lastChange = now;
      clearHistory();
      return;
    }
    // The settings ladder is exhausted. Only now step to a lighter SelneFen preset, and rarely.
    BoostConfig cfg = BoostConfig.get();
    if (!cfg.adaptiveShader || now - lastShaderChange <= 180_000 || !IrisBridge.isSelneFen()) {
      return;
    }
    List<String> presets = IrisBridge.presets();
    int i = presets.indexOf(Tuner.currentShaderPreset());
    // Presets are taken to be ordered lightest first; at index 0 (or not found) there is nothing
    // lighter and nothing happens.
    if (i > 0 && Tuner.applyShaderPreset(presets.get(i - 1))) {
      lastShaderChange = now;
      lastChange = now;
      clearHistory();
      Messages.chat("FPS is below your target - switched SelneFen to the "
          + presets.get(i - 1) + " preset. Press F9 to change it back.");
    }
  }

  /** The ordered list of sheddable steps for the current config and baseline. */
  private static List<Runnable> plan() {
    BoostConfig cfg = BoostConfig.get();
    Options o = Minecraft.getInstance().options;
    List<Runnable> steps = new ArrayList<>();
    if (cfg.particleLimiter && base.particles() == ParticleStatus.ALL) {
      steps.add(() -> o.particles().set(ParticleStatus.DECREASED));
    }
    if (cfg.entityLimiter && base.entityDistance() > 0.75) {
      steps.add(() -> o.entityDistanceScaling().set(0.75));
    }
    if (cfg.adaptiveRenderDistance) {
      // The floor is never above the baseline; e.g. base 12 and min 6 gives steps 10, 8, then 6.
      int min = Math.min(cfg.minRenderDistance, base.renderDistance());
      for (int d = base.renderDistance() - 2; d > min; d -= 2) {
        int dist = d;
        steps.add(() -> Tuner.setRenderDistance(dist));
      }
      if (base.renderDistance() > min) {
        steps.add(() -> Tuner.setRenderDistance(min));
      }
    }
    if (cfg.particleLimiter && base.particles() != ParticleStatus.MINIMAL) {
      steps.add(() -> o.particles().set(ParticleStatus.MINIMAL));
    }
    if (cfg.entityLimiter && base.entityDistance() > 0.5) {
      steps.add(() -> o.entityDistanceScaling().set(0.5));
    }
    return steps;
  }

  private static void applyLevel() {
    List<Runnable> plan = plan();
    // Clamped because the plan may have shrunk since level was raised.
    level = Math.max(0, Math.min(level, plan.size()));
    // Levels are applied from the baseline each time rather than undone one by one, so going back
    // up is exact.
    base.restore();
    for (int i = 0; i < level; i++) {
      plan.get(i).run();
    }
    expected = Tuner.Snapshot.take();
  }

  /**
   * Heat guard: a rig that sinks to a fraction of its own sustained best FPS for
   * two full minutes is taken to be thermal throttling; lower render distance one step
   * and re-baseline. This watches the throttle's symptom, not the heat.
   */
  private static void heatGuard() {
    // Waits for a full minute of history, so after each clear the guard is silent for 60 seconds.
    if (fpsCount < HISTORY) {
      return;
    }
    float avg = average(HISTORY);
    if (avg > heatBest) {
      heatBest = avg;
      heatLowSeconds = 0;
      return;
    }
    // Only rigs that reached 30 FPS count, and low means under 70% of the best, e.g. best 60 means
    // below 42 for 120 straight seconds.
    if (heatBest >= 30 && avg < heatBest * 0.7f) {
      heatLowSeconds++;
    } else {
      heatLowSeconds = 0;
    }
    if (heatLowSeconds >= 120) {
      int min = BoostConfig.get().minRenderDistance;
      int rd = Tuner.renderDistance();
      if (rd - 2 >= min) {
        Tuner.setRenderDistance(rd - 2);
        expected = Tuner.Snapshot.take();
        base = expected; // this is the sustained load of this session, not a reversible step
        Messages.chat("FPS has been dropping for a while (the PC may be getting hot)."
            + " Lowered render distance to " + (rd - 2) + ".");
      }
      heatBest = 0; // give the cooled rig a fresh baseline
      heatLowSeconds = 0;
      clearHistory();
    }
  }

  private static void push(int value) {
    fps[fpsIndex] = value;
    fpsIndex = (fpsIndex + 1) % HISTORY;
    if (fpsCount < HISTORY) {
      fpsCount++;
    }
  }

  private static float average(int seconds) {
    int n = Math.min(seconds, fpsCount);
    if (n == 0) {
      return 0;
    }
    long sum = 0;
    for (int i = 1; i <= n; i++) {
      // Walks backwards from the newest sample; adding HISTORY keeps the index non-negative.
      sum += fps[(fpsIndex - i + HISTORY) % HISTORY];
    }
    return (float) sum / n;
  }

  private static void clearHistory() {
    fpsCount = 0;
    fpsIndex = 0;
  }
}
