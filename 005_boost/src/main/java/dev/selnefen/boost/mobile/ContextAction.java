/*
 * Maps the crosshair target and the held item to one action with a short display label. detect
 * first requires a player, a loaded world, no open screen, and a player who is neither spectating
 * nor sleeping. It then asks forEntity or forBlock depending on the hit type. If that gives NONE
 * or nothing is hit, it falls back to forHand. Inside each helper the order of checks sets
 * priority, and the first match wins.
 */
package dev.selnefen.boost.mobile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Works out which action a use tap would start on the current crosshair target, with a short
 * label for it ("Trade", "Attack", "Eat"). Only reads game state; nothing here changes it.
 */
public enum ContextAction {
    /**
     * NONE carries an empty label and is the value for "no action available".
     */
    NONE(""),
    OPEN("Open"),
    SLEEP("Sleep"),
    PRESS("Press"),
    RING("Ring"),
    TUNE("Tune"),
    PLAY("Play"),
    READ("Read"),
    FILL("Fill"),
    CHARGE("Charge"),
    TRADE("Trade"),
    ATTACK("Attack"),
    RIDE("Ride"),
    FEED("Feed"),
    ROTATE("Rotate"),
    EAT("Eat"),
    DRINK("Drink"),
    AIM("Aim");

    public final String label;

    ContextAction(String label) {
        this.label = label;
    }

    /** True when the action is an attack rather than a use. */
    public boolean attack() {
        // Only ATTACK counts as an attack; every other value is a use action.
        return this == ATTACK;
    }

    /**
     * The action a use-tap would start right now: entities first, then blocks, then what the held
     * item would do on its own.
     */
    public static ContextAction detect(Minecraft mc) {
        LocalPlayer p = mc.player;
        if (p == null || mc.level == null || mc.gui.screen() != null) return NONE;
        if (p.isSpectator() || p.isSleeping()) return NONE;

        HitResult hit = mc.hitResult;
        ItemStack hand = p.getMainHandItem();

        if (hit instanceof EntityHitResult eh) {
            ContextAction a = forEntity(eh.getEntity(), hand);
            if (a != NONE) return a;
        } else if (hit instanceof BlockHitResult bh && hit.getType() == HitResult.Type.BLOCK) {
            ContextAction a = forBlock(mc, bh.getBlockPos(), p.isShiftKeyDown());
            if (a != NONE) return a;
        }
        // The fallback also applies when the target gives NONE. For example, looking at plain
        // stone while holding food with hunger not full yields EAT.
        return forHand(p, hand);
    }

    static ContextAction forEntity(Entity e, ItemStack hand) {
        // An entity that is not alive offers nothing, whatever its type.
        if (!e.isAlive()) return NONE;
        // Merchant is tested before Enemy and Animal, so an entity matching more than one type
        // takes the first match.
        if (e instanceof Merchant) return TRADE;
        if (e instanceof Enemy) return ATTACK;
        // FEED requires a non-empty hand holding that animal's food; otherwise a horse continues
        // to the next check and gets RIDE.
        if (e instanceof Animal a && !hand.isEmpty() && a.isFood(hand)) return FEED;
        if (e instanceof AbstractHorse || e instanceof VehicleEntity) return RIDE;
        if (e instanceof ItemFrame) return ROTATE;
        return NONE;
    }

    static ContextAction forBlock(Minecraft mc, BlockPos pos, boolean sneaking) {
        // Returning NONE makes detect fall back to forHand for the held item.
        if (sneaking) return NONE; // no block action is offered while sneaking
        BlockState state = mc.level.getBlockState(pos);
        Block b = state.getBlock();

        // These explicit block classes are checked before the menu-provider fallback, so for
        // example a lectern gives READ even if it also provides a menu.
        if (b instanceof DoorBlock || b instanceof TrapDoorBlock || b instanceof FenceGateBlock) return OPEN;
        if (b instanceof BedBlock) return SLEEP;
        if (b instanceof ButtonBlock || b instanceof LeverBlock) return PRESS;
        if (b instanceof BellBlock) return RING;
        if (b instanceof NoteBlock) return TUNE;
        if (b instanceof JukeboxBlock) return PLAY;
        if (b instanceof LecternBlock) return READ;
        if (b instanceof CakeBlock) return EAT;
        if (b instanceof ComposterBlock) return FILL;
        if (b instanceof RespawnAnchorBlock) return CHARGE;

        try {
            // Any other block that returns a menu provider at this position is labelled OPEN.
            return state.getMenuProvider(mc.level, pos) != null ? OPEN : NONE;
        } catch (RuntimeException ignored) {
            // The menu could not be resolved here; offer no label then.
            return NONE;
        }
    }

    static ContextAction forHand(LocalPlayer p, ItemStack hand) {
        if (hand.isEmpty()) return NONE;
        ItemUseAnimation anim = hand.getUseAnimation();
        // Only offer eating when the hunger bar is not already full.
        if (hand.get(DataComponents.FOOD) != null && p.getFoodData().needsFood()) return EAT;
        // Food with a full hunger bar is not returned early; it falls through to the animation
        // checks here.
        if (anim == ItemUseAnimation.DRINK) return DRINK;
        // The bow, crossbow and spear animations all map to AIM.
        if (anim == ItemUseAnimation.BOW || anim == ItemUseAnimation.CROSSBOW || anim == ItemUseAnimation.SPEAR) {
            return AIM;
        }
        return NONE;
    }
}
