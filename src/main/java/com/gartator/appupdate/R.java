package com.gartator.appupdate;

public final class R {
    private R() {
    }

    public final static class xml {
        public final static int paths = 2131951618;
        private xml() {

        }
    }
    public final static class drawable {
        public final static int bg_white_radius_6 = 2131165373;

        public final static int btn_blue_radius_5 = 2131165379;
        public final static int ic_update_close = 2131165818;
        public final static int update_title_bg = 2131166004;

        private drawable() {

        }
    }
    public final static class id {
        public final static int btn_update = 2131230870;
        public final static int ib_close = 2131231006;
        public final static int update_lv = 2131231572;
        public final static int aiv_bg = 2131230791;
        public final static int tv_title = 2131231545;
        public final static int tv_description = 2131231412;
        private id() {

        }
    }
    public final static class string {
        public final static int update = 2131755201;
        public final static int appupdate_file_create_failure = 2131755038;
        public final static int appupdate_file_size_is_zero = 2131755039;

        public final static int appupdate_no_find_config_file = 2131755040;
        public final static int appupdate_update_noti = 2131755041;
        public final static int background_downloading = 2131755042;
        public final static int click_hint = 2131755060;
        public final static int continue_downloading = 2131755061;
        public final static int dialog_new = 2131755062;
        public final static int dialog_new_size = 2131755063;
        public final static int download_completed = 2131755064;
        public final static int download_error = 2131755065;
        public final static int error_config = 2131755067;
        public final static int install = 2131755081;
        public final static int read_readme = 2131755190;
        public final static int start_download = 2131755197;
        public final static int start_download_hint = 2131755198;
        public final static int start_downloading = 2131755199;
        private string() {

        }
    }

    public final static class layout {
        public final static int dialog_update_1 = 2131427433;
        public final static int new_dialog_update = 2131427528;
        private layout() {

        }
    }

    public final static class style {
        public final static int DialogActivity = 2131820830;
        public final static int UpdateDialog = 2131821285;

        private style() {

        }
    }
}
