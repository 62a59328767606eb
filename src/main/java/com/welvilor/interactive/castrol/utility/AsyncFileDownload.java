/*
 * On a background thread, copies the resource at a URL into the public Downloads folder under a
 * given name. If the copy succeeds, it asks the system to view the file through a FileProvider
 * content URI. file maps a name to its path and is also used by Constant.checkFileExists, so
 * downloads and existence checks look in the same place.
 */
package com.welvilor.interactive.castrol.utility;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Downloads a URL into the download folder, then opens the file. */
public class AsyncFileDownload extends AsyncTask<String, Void, Boolean> {
    Context context;
    String filename;

    public AsyncFileDownload(Context context, String filename)
    {
        this.context = context;
        this.filename = filename;
    }

    static File file(String filename)
    {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
    }

    @Override
    protected Boolean doInBackground(String... urls)
    {
        File file = file(filename);
        // The Downloads folder may not exist yet; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        // Only the first URL passed to execute is used.
        try (InputStream in = new URL(urls[0]).openStream()) {
            // REPLACE_EXISTING overwrites any earlier copy of the same name instead of failing.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file, so checkFileExists does not report a broken download
            // as present.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded)
    {
        // A failed download ends silently, with nothing shown to the user.
        if (downloaded) {
            view(context, filename);
        }
    }

    public static void view(Context context, String filename)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file(filename)),
                URLConnection.guessContentTypeFromName(filename));
        // Lets the receiving viewer read the content URI without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
