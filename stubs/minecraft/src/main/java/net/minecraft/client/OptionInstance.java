/* Stand-in (stubs/minecraft) for one of Minecraft's options: its name in options.txt and value. */
package net.minecraft.client;

import java.util.function.Function;

public final class OptionInstance<T> {
    final String name;
    final Function<String, T> parser;
    private T value;

    OptionInstance(String name, T value, Function<String, T> parser) {
        this.name = name;
        this.value = value;
        this.parser = parser;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
