/* Stand-in (stubs/minecraft) for Minecraft's chat text. */
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** The plain text, with the text of appended components. */
    String getString();
}
