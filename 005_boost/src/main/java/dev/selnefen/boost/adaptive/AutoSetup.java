package dev.selnefen.boost.adaptive;

import dev.selnefen.boost.Messages;
import dev.selnefen.boost.config.BoostConfig;
import dev.selnefen.boost.config.Tier;
import dev.selnefen.boost.doctor.Doctor;
import dev.selnefen.boost.hardware.HardwareInfo;
import dev.selnefen.boost.tuning.Tuner;

/**
 * First-run tier setup: applies the tier estimated from the GPU, lets the first world's
 * frames settle, then samples real FPS and nudges the tier one step if the measurement
 * disagrees.
 */
public final class AutoSetup {

  /**
   * Warmup seconds are skipped so loading stutter does not lower the measured tier.
   */
  private static final int WARMUP_SECONDS = 6;
  private static final int SAMPLE_SECONDS = 12;

  private static boolean running;
  private static int warmup;
  private static int samples;
  private static long sum;

  private AutoSetup() {}

  public static boolean running() {
    return running;
  }

  public static void onJoin() {
    BoostConfig cfg = BoostConfig.get();
    // Runs only until the first measurement finishes; reset() clears the flag to run it again.
    if (cfg.firstRunDone) {
      return;
    }
    HardwareInfo.readGpu();
    cfg.tier = HardwareInfo.estimateTier();
    cfg.save();
    Tuner.applyProfile();
    running = true;
    warmup = WARMUP_SECONDS;
    samples = 0;
    sum = 0;
    Messages.chat("First-time setup: your PC looks " + cfg.tier.label + " ("
        + HardwareInfo.gpuName + "). Applied matching settings - now checking real FPS"
        + " for a few seconds...");
  }

  public static void onLeave() {
    running = false;
  }

  /** Clears the first-run flag so setup runs again; right away when in a world. */
  public static void reset(boolean inWorld) {
    BoostConfig cfg = BoostConfig.get();
    cfg.firstRunDone = false;
    cfg.save();
    if (inWorld) {
      onJoin();
    }
  }

  public static void secondTick(boolean playing, int fps) {
    // Non-playing seconds neither count toward warmup nor add samples, so the 18 seconds are all
    // gameplay.
    if (!running || !playing) {
      return;
    }
    if (warmup > 0) {
      warmup--;
      return;
    }
    sum += fps;
    if (++samples < SAMPLE_SECONDS) {
      return;
    }
    // Integer mean of exactly 12 samples, e.g. sum 600 gives 50.
    finish((int) (sum / samples));
  }

  private static void finish(int avg) {
    running = false;
    BoostConfig cfg = BoostConfig.get();
    Tier before = cfg.tier;
    // A single step at most, and never below TOASTER or above HIGH; 35 to 110 FPS keeps the tier.
    if (avg < 35 && cfg.tier != Tier.TOASTER) {
      cfg.tier = cfg.tier.shift(-1);
    } else if (avg > 110 && cfg.tier != Tier.HIGH) {
      cfg.tier = cfg.tier.shift(1);
    }
    cfg.firstRunDone = true;
    cfg.save();
    if (cfg.tier != before) {
      Tuner.applyProfile(); // only when the measurement moved the tier
    }
    // Called even when the tier stayed, resetting the adaptive baseline and its settle delay after
    // setup owned the settings.
    AdaptiveController.onJoin(); // new tier means a new baseline to recover toward
    String result = cfg.tier == before
        ? "Measured " + avg + " FPS - settings fit your PC."
        : "Measured " + avg + " FPS - adjusted to " + cfg.tier.label + " settings.";
    Messages.chat(result + " Press F8 for options.");
    // One-shot doctor check; INFO findings are advisories and are not counted.
    long problems = Doctor.run().stream()
        .filter(f -> f.severity() != Doctor.Severity.INFO).count();
    if (problems > 0) {
      Messages.chat("Found " + problems + " thing(s) slowing your game down"
          + " - open F8 > Doctor to see how to fix them.");
    }
  }
}
