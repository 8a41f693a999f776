/*
 * Moves the updater's bytes over HTTP. catalogue fetches the app's catalogue document from
 * Release.origin() as text, and download copies a release file to a local file while it reports
 * how many bytes have arrived. Both run on the caller's thread (Updater.IO) and throw on any
 * answer other than 200.
 */
package studio.beldavan.updater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.LongConsumer;

final class Transfer {
    private Transfer() {}

    static String catalogue(String app) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(Release.origin() + "/apps/" + app + ".json", out, done -> {});
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void download(String url, File file, LongConsumer progress) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            copy(url, out, progress);
        }
    }

    private static void copy(String url, OutputStream out, LongConsumer progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    progress.accept(done += read);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
