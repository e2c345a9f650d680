package com.android.billingclient;

public final class R {
    public static final class raw {
        public static final int com_android_billingclient_heterodyne_info;
        public static final int com_android_billingclient_registration_info;

        static {
            com_android_billingclient_heterodyne_info = 2131820545;
            com_android_billingclient_registration_info = 2131820546;
        }

        private raw() {
            super();
        }
    }

    public static final class xml {
        public static final int com_android_billingclient_phenotype;

        static {
            com_android_billingclient_phenotype = 2132082688;
        }

        private xml() {
            super();
        }
    }

}
