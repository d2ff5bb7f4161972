/*
 * Enumerates nine sections, each carrying a fixed display label.
 */
package app.ui4;

public enum Section {
    DEVICE("Потянет ли"),
    BEDROCK("Minecraft Bedrock"),
    LICENSES("Лицензии и исходники"),
    CROSSPLAY("Java + Bedrock"),
    CONTROLS("Раскладка кнопок"),
    SERVERS("Сервер 24/7"),
    WALLET("Новы и NOVA+"),
    WORKSHOP("Мастерская"),
    QUESTS("Задания");

    /**
     * Text given with each constant and set once by the constructor.
     */
    public final String label;

    Section(String str) {
        this.label = str;
    }
}
