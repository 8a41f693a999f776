/*
 * Robolectric tests of the in-app updater against a local ReleaseServer that serves a temporary
 * folder. publish() writes a catalogue whose latest release is the test APK, starts the server,
 * and puts its origin in a system property; stop() closes the server, clears that property and
 * stops Koin. The first test resets the Updater singleton and lets MainActivity's check raise the
 * update dialog. It then follows the dialog's intent into UpdateActivity and checks the download,
 * the checksum and the hand-off to the installer. The second test starts UpdateActivity directly
 * with a checksum that cannot match. settle() follows each step that queues background work, so
 * assertions see finished results.
 */
package studio.beldavan.updater

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import cn.draratix.todo.R
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.ui.activities.MainActivity
import java.io.File
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = VerveDoApp::class)
class UpdaterTest {
    @get:Rule val folder = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * 70,000 bytes counting 0 to 255 and wrapping (index 256 is 0 again), so a truncated or
     * misordered copy fails assertArrayEquals.
     */
    private val apk = ByteArray(70_000) { it.toByte() }
    private var server: ReleaseServer? = null

    /** Serves a catalogue whose latest release, 9.9.9-99999, is [apk] listed with [sha256]; returns its APK path. */
    private fun publish(sha256: String): String {
        val id = app.getString(R.string.camille_update_app_id)
        val assets = JSONArray()
        // Both channels get the same bytes and checksum, so an asset exists whichever channel the
        // running build asks for.
        for (channel in listOf("release", "debug")) {
            val path = "/apps/$id/9.9.9-99999/android-$channel.apk"
            // Although the path starts with a slash, File(parent, child) still places it under the
            // folder root; the release folder is created first.
            File(folder.root, path).apply { parentFile!!.mkdirs() }.writeBytes(apk)
            assets.put(JSONObject().put("name", "android-$channel.apk").put("platform", "android")
                .put("channel", channel).put("url", path).put("sha256", sha256).put("size", apk.size))
        }
        // The dialog is expected to show the version 9.9.9, while the paths and latest use the
        // full id 9.9.9-99999.
        val release = JSONObject().put("id", "9.9.9-99999").put("version", "9.9.9").put("assets", assets)
        File(folder.root, "apps/$id.json").writeText(JSONObject().put("id", id).put("latest", "9.9.9-99999")
            .put("releases", JSONArray().put(release)).toString())
        server = ReleaseServer(folder.root).also { System.setProperty("studio.beldavan.updater.origin", it.origin()) }
        return "/apps/$id/9.9.9-99999/android-release.apk"
    }

    @After
    fun stop() {
        stopKoin()
        server?.close()
        System.clearProperty("studio.beldavan.updater.origin")
    }

    /** Lets the updater's IO thread finish, then runs what it posted to the main thread. */
    private fun settle() {
        // get() blocks until the empty task has run. That also covers earlier downloads only
        // because IO runs its tasks in order on one thread. The idle then delivers what they
        // posted.
        Updater.IO.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownTexts(activity: Activity): List<String> {
        // The screen's root layout is the first child of android.R.id.content; only its direct
        // children are read, keeping the visible TextViews in order.
        val layout = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        return (0 until layout.childCount).map { layout.getChildAt(it) }
            .filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
    }

    @Test
    fun newerReleaseIsOfferedThenDownloadedVerifiedAndHandedToTheInstaller() {
        // Lowercase hex, two digits per byte, 64 characters in all.
        val sha256 = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        publish(sha256)
        // Reports that the app may request package installs, so the flow can go on to the
        // installer intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The single updater may still belong to an earlier test's app; start it for this one as
        // VerveDoApp does, then let the launcher activity's resume check.
        Updater::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Updater.initialize(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.camille_update_available, "9.9.9"), shadowOf(dialog).message)
        // Accepting starts UpdateActivity. Robolectric only records the start, so the recorded
        // intent is replayed into a new activity below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val update = Robolectric.buildActivity(UpdateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        settle()

        // After a verified download, the only visible texts are the ready message and the install
        // button.
        assertEquals(listOf(app.getString(R.string.camille_update_ready), app.getString(R.string.camille_update_install)), shownTexts(update))
        val installer = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The download is expected at cache/updates/update.apk, exposed through the FileProvider
        // authority packageName.updater.
        val file = File(app.cacheDir, "updates/update.apk")
        assertEquals(FileProvider.getUriForFile(app, "${app.packageName}.updater", file), installer.data)
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun wrongChecksumFailsWithItsMessage() {
        // Sixty-four zeros cannot be the digest of apk, so the download must be rejected.
        val path = publish("0".repeat(64))
        // The intent carries url, sha256 and size directly, skipping the catalogue and the dialog.
        val intent = Intent(app, UpdateActivity::class.java).putExtra("url", server!!.origin() + path)
            .putExtra("sha256", "0".repeat(64)).putExtra("size", apk.size.toLong())
        val update = Robolectric.buildActivity(UpdateActivity::class.java, intent).setup().get()
        settle()

        assertEquals(listOf(app.getString(R.string.camille_update_failed), app.getString(R.string.camille_update_retry)), shownTexts(update))
        // A failed check must not start the installer.
        assertNull(shadowOf(update).nextStartedActivity)
    }
}
