/*
 * Starts an AsyncFileDownload that fetches url into filename and then opens the file.
 */
package com.welvilor.interactive.castrol.utility;

import android.app.Activity;

public class FileHandler {
    public static void openFileHandler(Activity activity, String url, String filename)
    {
        new AsyncFileDownload(activity, filename).execute(url);
    }
}
