package dev.evdaria.androidnsbypass;

public final class R {
    private R() {}
}
