package ai.cybevio.app;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int app_name = 0x7f090003;
    }
    public static final class color {
        private color() {}
        public static int window_bg = 0x7f020014;
        public static int ic_launcher_bg = 0x7f02000f;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher = 0x7f04001c;
        public static int ic_launcher_foreground = 0x7f04001e;
        public static int ic_launcher_background = 0x7f04001d;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;
    }
    public static final class style {
        private style() {}
        public static int Theme_CybeVio = 0x7f0a0008;
    }
}
