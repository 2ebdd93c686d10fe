package cz.fendezo.mibandtools.service;

import android.content.Context;

public class Contacts {

    public static class Lookup {

        /**
         * The notification id as the queue keys it: "contact://**" stands for every contact, and
         * so does a missing id.
         */
        public static String find(Context context, String id) {
            return id == null ? "contact://**" : id;
        }
    }
}
