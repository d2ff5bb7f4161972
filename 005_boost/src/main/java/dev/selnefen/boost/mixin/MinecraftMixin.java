package dev.selnefen.boost.mixin;

import dev.selnefen.boost.mobile.Benchmark;
import dev.selnefen.boost.monitor.FrameMonitor;
import dev.selnefen.boost.tuning.FpsCap;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Joins the mod to the game's frame: the frame monitor and the benchmark at the start of each
 * frame, and the frame cap on the limit the game's frame limiter holds.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    @Inject(method = "runTick", at = @At("HEAD"))
    private void selnefenBoost$onFrameStart(boolean tick, CallbackInfo ci) {
        FrameMonitor.onFrameStart();
        Benchmark.onFrame((Minecraft) (Object) this);
    }

    @Inject(method = "getFramerateLimit", at = @At("RETURN"), cancellable = true)
    private void selnefenBoost$capFramerate(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(FpsCap.apply(cir.getReturnValue()));
    }
}
