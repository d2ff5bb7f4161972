package net.telvira.pojavlaunch.customcontrols;

import java.util.ArrayList;
import java.util.List;

/** A control that opens a drawer of more controls, toward its orientation. */
public class ControlDrawerData {
    public ControlData properties = new ControlData();
    public String orientation = "LEFT";
    public List<ControlData> buttonProperties = new ArrayList<>();
}
