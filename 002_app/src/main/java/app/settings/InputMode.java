package app.settings;

/**
 * How the player controls the game: the touch controls, a gamepad or a keyboard and mouse.
 */
public enum InputMode {
    TOUCH, GAMEPAD, KEYBOARD
}
