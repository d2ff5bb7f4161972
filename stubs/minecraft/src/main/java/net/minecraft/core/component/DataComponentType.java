/* Stand-in (stubs/minecraft) for a kind of data an item stack carries. */
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
