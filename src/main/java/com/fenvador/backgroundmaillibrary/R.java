package com.fenvador.backgroundmaillibrary;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 0x7f02008d;
    }

    public static final class string {
        public static final int app_name = 0x7f0c001e;
        public static final int loading = 0x7f0c006e;
        public static final int message_send = 0x7f0c0072;
        public static final int no_email_recipient = 0x7f0c007b;
        public static final int no_gmail_password = 0x7f0c007c;
        public static final int no_gmail_username = 0x7f0c007d;
        public static final int no_internet = 0x7f0c007e;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0d0000;
        public static final int AppTheme = 0x7f0d0001;
    }
}
