/*
 * Shows client-side text to the player, either as a chat line with an aqua mod-name tag and a
 * white body or as an aqua action-bar message. Both methods do nothing while no world is loaded.
 */
package dev.selnefen.boost;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Client-only output: a chat line tagged with the mod name, and the action bar. */
public final class Messages {

  private Messages() {}

  private static MutableComponent prefix() {
    return Component.literal("[SelneFen Boost] ").withStyle(ChatFormatting.AQUA);
  }

  public static void chat(String text) {
    Minecraft mc = Minecraft.getInstance();
    // A message sent while no level is loaded is dropped, not queued for later.
    if (mc.level == null) {
      return;
    }
    mc.gui.hud
        .getChat()
        .addClientSystemMessage(prefix().append(Component.literal(text).withStyle(ChatFormatting.WHITE)));
  }

  public static void actionBar(String text) {
    Minecraft mc = Minecraft.getInstance();
    if (mc.level == null) {
      return;
    }
    mc.gui.hud.setOverlayMessage(
        Component.literal(text).withStyle(ChatFormatting.AQUA), false);
  }
}
