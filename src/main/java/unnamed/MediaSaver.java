/*
 * save picks its route by API level: the media store from API 29, a plain file in the public
 * Downloads folder below that. Either way the whole array is written at once, and the answer says
 * where it went.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Saves bytes where the phone keeps downloads. */
public final class MediaSaver {
    private MediaSaver() {
    }

    /** Writes the bytes as a download named name and answers where they went. */
    public static String save(Activity activity, byte[] bytes, String name, String mime) throws IOException {
        // From API 29 apps write shared downloads through the media store, not by path.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            ContentResolver resolver = activity.getContentResolver();
            // insert answers null when the row can't be made; that case and a null stream both
            // become the same IOException.
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("The downloads would not take the file.");
            }
            // try-with-resources closes the stream even when write throws.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("The downloads would not take the file.");
                }
                out.write(bytes);
            }
            // The answer here is relative, such as Download/a.pdf for the name a.pdf, while the
            // older path answers an absolute path.
            return Environment.DIRECTORY_DOWNLOADS + "/" + name;
        }
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // If the folder is still missing after mkdirs, the write below throws.
        directory.mkdirs();
        File file = new File(directory, name);
        // Files.write creates the file or truncates one of the same name, so an earlier download
        // with that name is replaced.
        Files.write(file.toPath(), bytes);
        return file.getAbsolutePath();
    }
}
