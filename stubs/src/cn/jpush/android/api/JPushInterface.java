// Stand-in for the unserved JPush push-service client (cn.jpush.android.api): nothing is sent; the alias
// and tags the app registers are kept here in static fields, where a test can read them.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    /** The registered alias, null when none. */
    public static String alias;
    /** The registered tags, empty when none. */
    public static Set<String> tags = new HashSet<>();

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = new HashSet<>(newTags);
    }

    public static void cleanTags(Context context, int sequence) {
        tags = new HashSet<>();
    }
}
