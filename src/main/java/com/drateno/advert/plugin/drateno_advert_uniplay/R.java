package com.drateno.advert.plugin.drateno_advert_uniplay;

public final class R {
    public static final class xml {
        public static final int uniplay_file_path = 0x7f050009;
    }

    public static final class string {
        public static final int app_name = 0x7f060002;
    }
}
