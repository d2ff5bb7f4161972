package app.bedrock;

import android.content.Context;
import android.net.Uri;

import app.minecraft.MinecraftLauncher;

/** Hands a link from the GALRAVO site to Minecraft Bedrock. */
public abstract class BedrockLauncher {

    /**
     * False when Bedrock is not installed or does not take the link; the caller then shows its
     * error text.
     */
    public static boolean open(Context context, String link) {
        return MinecraftLauncher.openUri(context, Uri.parse(link));
    }
}
