package net.telvira.pojavlaunch.extra;

/** Told when a value is set under the key it listens to; returning true stops listening. */
public interface ExtraListener {
    boolean onValueSet(String key, Object value);
}
