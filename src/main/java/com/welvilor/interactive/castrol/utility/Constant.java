/*
 * Holds a global notification flag and checks whether a named file is already in Downloads.
 */
package com.welvilor.interactive.castrol.utility;

public class Constant {
    public static boolean NOTIFICATION = false;

    public static boolean checkFileExists(String filename)
    {
        return AsyncFileDownload.file(filename).exists();
    }
}
