package net.telvira.pojavlaunch.customcontrols;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.telvira.pojavlaunch.Tools;

/** A control layout as its JSON file holds it; sizes are for the control size scaledAt. */
public class CustomControls {
    public float scaledAt = 100f;
    public List<ControlData> mControlDataList = new ArrayList<>();
    public List<ControlData> mJoystickDataList = new ArrayList<>();
    public List<ControlDrawerData> mDrawerDataList = new ArrayList<>();

    /** Reads a layout; a file without a control list is no layout. */
    public static CustomControls load(String path) throws IOException {
        JsonElement json = JsonParser.parseString(Tools.read(path));
        if (!json.isJsonObject() || !json.getAsJsonObject().has("mControlDataList")) throw new IOException(path + " is not a control layout");
        CustomControls layout = Tools.GLOBAL_GSON.fromJson(json, CustomControls.class);
        if (layout.mJoystickDataList == null) layout.mJoystickDataList = new ArrayList<>();
        if (layout.mDrawerDataList == null) layout.mDrawerDataList = new ArrayList<>();
        return layout;
    }

    public void save(String path) throws IOException {
        Tools.write(path, Tools.GLOBAL_GSON.toJson(this));
    }

    /** A layout to start from: the keys a game needs most. */
    public static CustomControls createDefault() {
        CustomControls layout = new CustomControls();
        String[][] keys = {{"Jump", "32", "${right} - dp(16)", "${bottom} - dp(16)"},
                {"Crouch", "340", "${right} - dp(16)", "${bottom} - ${height} - dp(24)"},
                {"Inventory", "69", "dp(16)", "${bottom} - dp(16)"},
                {"Chat", "84", "dp(16)", "dp(16)"},
                {"Pause", "256", "${right} - dp(16)", "dp(16)"}};
        for (String[] key : keys) {
            ControlData data = new ControlData();
            data.name = key[0];
            data.keycodes[0] = Integer.parseInt(key[1]);
            data.dynamicX = key[2];
            data.dynamicY = key[3];
            layout.mControlDataList.add(data);
        }
        return layout;
    }
}
