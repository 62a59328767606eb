/*
 * Passes error messages to android.util.Log.e under the caller's tag.
 */
package com.welvilor.interactive.castrol.utility;

public class Log {
    public static void e(String tag, String message)
    {
        android.util.Log.e(tag, message);
    }
}
