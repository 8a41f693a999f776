package studio.beldavan.updater;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int camille_update_app_id = 2131689614;
        public static int camille_update_available = 2131689615;
        public static int camille_update_check_failed = 2131689616;
        public static int camille_update_checking = 2131689617;
        public static int camille_update_current = 2131689618;
        public static int camille_update_download = 2131689619;
        public static int camille_update_downloading = 2131689620;
        public static int camille_update_edition = 2131689621;
        public static int camille_update_failed = 2131689622;
        public static int camille_update_install = 2131689623;
        public static int camille_update_install_failed = 2131689624;
        public static int camille_update_later = 2131689625;
        public static int camille_update_permission = 2131689626;
        public static int camille_update_ready = 2131689627;
        public static int camille_update_retry = 2131689628;
        public static int camille_update_title = 2131689629;
        public static int camille_update_verifying = 2131689630;
    }
}
