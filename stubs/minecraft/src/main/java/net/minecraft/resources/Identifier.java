/* Stand-in (stubs/minecraft) for Minecraft's namespaced ids. */
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Unlike Minecraft, takes any characters unchecked.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
