package studio.beldavan.updater;

public final class R {
    private R() {
    }

    public static final class string {
        public static int camille_update_app_id = 0x7f0f004e;
        public static int camille_update_available = 0x7f0f004f;
        public static int camille_update_download = 0x7f0f0050;
        public static int camille_update_downloading = 0x7f0f0051;
        public static int camille_update_edition = 0x7f0f0052;
        public static int camille_update_failed = 0x7f0f0053;
        public static int camille_update_install = 0x7f0f0054;
        public static int camille_update_install_failed = 0x7f0f0055;
        public static int camille_update_later = 0x7f0f0056;
        public static int camille_update_permission = 0x7f0f0057;
        public static int camille_update_ready = 0x7f0f0058;
        public static int camille_update_retry = 0x7f0f0059;
        public static int camille_update_title = 0x7f0f005a;
        public static int camille_update_verifying = 0x7f0f005b;

        private string() {
        }
    }
}
