/* Stand-in (stubs/minecraft) for Minecraft's item stacks: an item, how it is used, its data components. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", ItemUseAnimation.NONE);

    private final String item;
    private final ItemUseAnimation useAnimation;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(String item, ItemUseAnimation useAnimation) {
        this.item = item;
        this.useAnimation = useAnimation;
    }

    public <T> ItemStack set(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public String getItem() {
        return item;
    }

    /**
     * Only the EMPTY instance counts as empty, whereas Minecraft also treats air or a zero count
     * as empty.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public ItemUseAnimation getUseAnimation() {
        return useAnimation;
    }
}
