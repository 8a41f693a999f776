package studio.beldavan.updater;

public final class R {
    private R() {}

    public static final class string {
        public static int camille_update_app_id = 2131689550;
        public static int camille_update_available = 2131689551;
        public static int camille_update_check_failed = 2131689552;
        public static int camille_update_checking = 2131689553;
        public static int camille_update_current = 2131689554;
        public static int camille_update_download = 2131689555;
        public static int camille_update_downloading = 2131689556;
        public static int camille_update_edition = 2131689557;
        public static int camille_update_failed = 2131689558;
        public static int camille_update_install = 2131689559;
        public static int camille_update_install_failed = 2131689560;
        public static int camille_update_later = 2131689561;
        public static int camille_update_permission = 2131689562;
        public static int camille_update_ready = 2131689563;
        public static int camille_update_retry = 2131689564;
        public static int camille_update_title = 2131689565;
        public static int camille_update_verifying = 2131689566;

        private string() {}
    }
}
