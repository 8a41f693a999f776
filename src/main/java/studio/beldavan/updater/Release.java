/*
 * Picks the Android APK to offer from a parsed catalogue entry and checks its metadata before
 * anything is downloaded. select finds the release whose id equals the current latest id for
 * Android, or the overall latest id. It derives a numeric build code from that id and returns null
 * unless the code is above the installed one. It then matches an asset by file name, platform and
 * channel, and builds the download URL under origin(). requireTrustedUrl separately checks that a
 * URL string has the scheme, host and port of origin().
 */
package studio.beldavan.updater;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class Release {
    static final String ORIGIN = "https://download.vendor.example";

    /**
     * The download host: ORIGIN, unless the system property studio.beldavan.updater.origin points
     * the updater at another one (the tests point it at a loopback stand-in).
     */
    static String origin() {
        return System.getProperty("studio.beldavan.updater.origin", ORIGIN);
    }

    final String version;
    final long code;
    final String url;
    final String sha256;
    final long size;

    Release(String version, long code, String url, String sha256, long size) {
        this.version = version;
        this.code = code;
        this.url = url;
        this.sha256 = sha256;
        this.size = size;
    }

    static Release select(JSONObject app, String id, String edition, String channel,
                          List<String> supported, long installed) throws Exception {
        if (!id.equals(app.getString("id"))) throw new IllegalArgumentException("Wrong app");
        JSONObject platforms = app.optJSONObject("latestByPlatform");
        // If latestByPlatform exists but has no android key, current is empty, so select ends with
        // null.
        String current = platforms == null ? app.getString("latest") : platforms.optString("android", "");
        JSONArray releases = app.getJSONArray("releases");
        for (int i = 0; i < releases.length(); i++) {
            JSONObject release = releases.getJSONObject(i);
            if (!current.equals(release.getString("id"))) continue;
            String version = release.getString("version");
            // The release id must be the version, a dash, then digits. For example, id "2.1.0-57"
            // with version "2.1.0" yields code 57. Pattern.quote makes the dots in the version
            // match literally.
            if (!current.matches(Pattern.quote(version) + "-[0-9]+")) return null;
            // A digit run too long for a long throws NumberFormatException to the caller.
            long code = Long.parseLong(current.substring(version.length() + 1));
            if (code <= installed) return null;
            // For example, edition "pro" on channel "release" with arm64-v8a tries
            // "android-pro-arm64-release.apk" and then "android-pro-universal-release.apk". An
            // empty edition tries only "android-release.apk".
            String prefix = "android-" + (edition.isEmpty() ? "" : edition + "-");
            // Edition builds prefer the arm64 APK and fall back to the universal one
            List<String> expected = edition.isEmpty()
                    ? Arrays.asList(prefix + channel + ".apk")
                    : supported.contains("arm64-v8a")
                    ? Arrays.asList(prefix + "arm64-" + channel + ".apk", prefix + "universal-" + channel + ".apk")
                    : Arrays.asList(prefix + "universal-" + channel + ".apk");
            JSONArray assets = release.getJSONArray("assets");
            // The outer loop is over the expected names, so the earlier preferred name wins even
            // if its asset appears later in the array.
            for (String name : expected) for (int j = 0; j < assets.length(); j++) {
                JSONObject asset = assets.getJSONObject(j);
                if (!name.equals(asset.getString("name"))
                        || !"android".equals(asset.getString("platform"))
                        || !channel.equals(asset.getString("channel"))) continue;
                String path = "/apps/" + id + "/" + current + "/" + name;
                String url = asset.getString("url");
                // Only the exact relative or absolute path is accepted, and any other URL throws
                // instead of being skipped. The returned url is always rebuilt from origin().
                if (!url.equals(path) && !url.equals(origin() + path))
                    throw new IllegalArgumentException("Untrusted URL");
                String sha256 = asset.getString("sha256");
                long size = asset.getLong("size");
                // The hash must be 64 hex characters, and the size must fall within 1 to
                // 1_073_741_824 bytes (1 GiB).
                if (!sha256.matches("[a-fA-F0-9]{64}") || size <= 0 || size > 1_073_741_824L)
                    throw new IllegalArgumentException("Invalid integrity metadata");
                return new Release(version, code, origin() + path, sha256, size);
            }
            // Once the current release is found, a missing asset ends the search; other releases
            // are not tried.
            return null;
        }
        return null;
    }

    /**
     * getPort is -1 only when no port is written, so with ORIGIN even an explicit :443 is
     * rejected. A malformed string makes URI.create throw IllegalArgumentException.
     */
    static void requireTrustedUrl(String value) {
        URI uri = URI.create(value);
        URI origin = URI.create(origin());
        if (!origin.getScheme().equals(uri.getScheme()) || !origin.getHost().equals(uri.getHost())
                || uri.getRawUserInfo() != null || uri.getPort() != origin.getPort() || uri.getRawFragment() != null)
            throw new IllegalArgumentException("Untrusted endpoint");
    }
}
