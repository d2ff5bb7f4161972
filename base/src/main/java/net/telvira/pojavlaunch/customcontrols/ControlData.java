package net.telvira.pojavlaunch.customcontrols;

/**
 * One on-screen control of a layout: its keys (GLFW codes, or the launcher's negative special
 * codes), its label and look, and its size and place (dynamicX/dynamicY are formulas over
 * ${screen_width}, ${right}, px(), dp() and the like).
 */
public class ControlData {
    public String name = "";
    public int[] keycodes = new int[4];
    public float width = 50;
    public float height = 50;
    public String dynamicX = "0";
    public String dynamicY = "0";
    public boolean displayInGame = true;
    public float opacity = 1f;
    public float cornerRadius = 30f;
    public int bgColor = 0x4D000000;
    public int strokeColor = 0xFFFFFFFF;
    public float strokeWidth = 0f;
    public String icon;
    public String style;
    public boolean showLabel = true;
}
