package fr.ralriza.gamepad_remapper;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int back_arrow = 2131230806;
        public static final int button_a = 2131230822;
        public static final int button_b = 2131230823;
        public static final int button_select = 2131230824;
        public static final int button_start = 2131230825;
        public static final int button_x = 2131230826;
        public static final int button_y = 2131230827;
        public static final int dpad_down = 2131230830;
        public static final int dpad_left = 2131230831;
        public static final int dpad_right = 2131230832;
        public static final int dpad_up = 2131230833;
        public static final int no_focus_shown = 2131230892;
        public static final int shoulder_left = 2131230907;
        public static final int shoulder_right = 2131230908;
        public static final int stick_left = 2131230911;
        public static final int stick_left_click = 2131230912;
        public static final int stick_right = 2131230913;
        public static final int stick_right_click = 2131230914;
        public static final int trigger_left = 2131230918;
        public static final int trigger_right = 2131230919;

        private drawable() {}
    }

    public static final class id {
        public static final int back_button = 2131361878;
        public static final int remapper_view = 2131362235;
        public static final int skip_button = 2131362286;

        private id() {}
    }

    public static final class layout {
        public static final int remapper_view = 2131558490;

        private layout() {}
    }

    public static final class string {
        public static final int bind_process_bottom = 2131755046;
        public static final int bind_process_down = 2131755047;
        public static final int bind_process_left = 2131755048;
        public static final int bind_process_right = 2131755049;
        public static final int bind_process_up = 2131755050;
        public static final int bind_process_waiting_button = 2131755051;
        public static final int bind_process_waiting_joystick = 2131755052;
        public static final int button_a = 2131755056;
        public static final int button_b = 2131755057;
        public static final int button_dpad = 2131755058;
        public static final int button_joystick = 2131755059;
        public static final int button_select = 2131755060;
        public static final int button_shoulder = 2131755061;
        public static final int button_start = 2131755062;
        public static final int button_trigger = 2131755063;
        public static final int button_x = 2131755064;
        public static final int button_y = 2131755065;
        public static final int skip = 2131755513;

        private string() {}
    }
}
