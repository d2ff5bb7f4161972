/*
 * Lists the fifteen on-screen touch controls; each constant stores a key code and a display label,
 * and STICK, LOOK and HOTBAR share the key code 0.
 */
package P3;

public enum TouchControl {
    STICK(0, "Джойстик"),
    LOOK(0, "Обзор и удар"),
    JUMP(32, "Прыжок"),
    SNEAK(340, "Присесть"),
    SPRINT(341, "Бег"),
    INVENTORY(69, "Рюкзак"),
    CHAT(84, "Чат"),
    DROP(81, "Выбросить"),
    VIEW(294, "Вид"),
    PAUSE(256, "Пауза"),
    ATTACK(-100, "Удар"),
    USE(-101, "Ставить"),
    PLAYERS(258, "Игроки"),
    KEYBOARD(-102, "Клавиатура"),
    HOTBAR(0, "Хотбар");

    public final String label;
    public final int keyCode;

    TouchControl(int keyCode, String label) {
        this.label = label;
        this.keyCode = keyCode;
    }
}
