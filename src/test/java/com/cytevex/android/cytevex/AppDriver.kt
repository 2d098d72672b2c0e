/*
 * Shared Robolectric harness that owns one StubBackend and the controllers of every activity
 * started, in order. Tests call startBackend, then launch or signIn, then idle after each action,
 * and stopBackend at the end. idle both drains the main looper and builds any activity the app
 * asked to start, so a test follows the app from screen to screen. current() treats the last
 * started activity that is not finishing as the screen on top. All of this is static across tests,
 * which is why both ends reset it.
 */
package com.cytevex.android.cytevex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.cytevex.android.cytevex.data.http.retrofit.StubHostInterceptor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubBackend
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the app as a user would under Robolectric: the stub backend on 127.0.0.1 (the setting
 * cytevex.stub points the app at it), the real Application, and each activity that the app starts
 * is started in turn.
 */
object AppDriver {
    var backend: StubBackend? = null
    /**
     * Kept in start order: current() reads from the end, and stopBackend tears every entry down.
     */
    val activities = mutableListOf<ActivityController<out Activity>>()

    fun startBackend(): StubBackend {
        // A stub left over by a test that skipped stopBackend is shut down before the new one
        // starts.
        backend?.shutdown()
        val stub = StubBackend.start(0)
        // Port 0 lets the system choose a free port, and baseUrl carries the one actually bound.
        System.setProperty(StubHostInterceptor.SETTING, stub.baseUrl)
        backend = stub
        activities.clear()
        // FileProvider caches its roots statically; each Robolectric test has new data folders
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
                .let { (it.get(null) as HashMap<*, *>).clear() }
        return stub
    }

    fun stopBackend() {
        // Each teardown runs in its own runCatching, so one activity already destroyed does not
        // stop the others.
        activities.forEach { runCatching { it.pause().stop().destroy() } }
        activities.clear()
        backend?.shutdown()
        backend = null
        System.clearProperty(StubHostInterceptor.SETTING)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        // setup() takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup()
        activities.add(controller)
        return controller.get()
    }

    /** Lets the main looper and the network run until the app has been quiet for [quietMs]. */
    fun idle(quietMs: Long = 600, timeoutMs: Long = 15000): Activity? {
        // Each pass runs 50 ms of looper time, then sleeps 20 ms of real time so network threads
        // can post. The quiet period restarts whenever the looper had work or an activity was
        // started. With the defaults it returns after about 600 ms of calm, or after 15 s at most.
        val deadline = System.currentTimeMillis() + timeoutMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            val looper = shadowOf(Looper.getMainLooper())
            // Whether work was pending is read before idleFor, which would otherwise have run it.
            val busy = !looper.isIdle
            looper.idleFor(java.time.Duration.ofMillis(50))
            if (followStartedActivity() || busy) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince > quietMs) break
            Thread.sleep(20)
        }
        return current()
    }

    /** Starts the next activity the app asked for, if any. */
    fun followStartedActivity(): Boolean {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Reading nextStartedActivity removes the intent from the queue, so each requested start
        // is built only once.
        val next = app.nextStartedActivity ?: return false
        // Needs an explicit component; an implicit intent fails on the !!.
        val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        activities.add(Robolectric.buildActivity(cls, next).setup())
        return true
    }

    const val EMAIL = "jeanne.dupont@exemple.fr"
    const val PASSWORD = "Motdepasse1"

    /** Adds Jeanne Dupont to the backend (unless a test did) and signs her in from the starting screen, as a user does. */
    fun signIn(stub: StubBackend, password: String = PASSWORD): Activity {
        // Failures are ignored, so a test that already registered the user can still sign in.
        runCatching { stub.addUser(EMAIL, PASSWORD, "Jeanne", "Dupont", "+33612345678", "1980-04-02") }
        launch(com.cytevex.android.cytevex.screen.starting.StartingActivity::class.java)
                .findViewById<View>(R.id.action_connect)!!.performClick()
        val signIn = idle()!!
        signIn.findViewById<TextView>(R.id.email)!!.text = EMAIL
        signIn.findViewById<TextView>(R.id.password)!!.text = password
        signIn.findViewById<View>(R.id.action_login)!!.findViewById<View>(R.id.button)!!.performClick()
        // the app may be quiet a while (class loading) before Home opens: wait for a screen, a dialog or the SMS code step
        val deadline = System.currentTimeMillis() + 20000
        // Keeps waiting while sign-in is still on top with no dialog and no visible confirmation
        // code field, for up to 20 s. Each pass calls idle, which can take up to 15 s on its own.
        while (idle() === signIn && dialogTexts().isEmpty() && signIn.findViewById<View>(R.id.confirmation_code)?.isShown != true &&
                System.currentTimeMillis() < deadline) Thread.sleep(100)
        return current()!!
    }

    /** Clicks a button of the dialog shown last (platform or AndroidX AlertDialog). */
    fun pressDialogButton(which: Int = android.content.DialogInterface.BUTTON_POSITIVE) {
        when (val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
            else -> error("no alert dialog shown")
        }
        idle()
    }

    /**
     * The last registered activity that is not finishing, or null when all of them are finishing.
     */
    fun current(): Activity? = activities.lastOrNull { !it.get().isFinishing }?.get()

    fun texts(view: View): List<String> {
        // Invisible or gone views drop their whole subtree. A view's own text comes before its
        // children's, depth first, and blank texts are skipped.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    /** The texts of the dialog shown last, or none. */
    fun dialogTexts(): List<String> =
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } ?: emptyList()

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from a zero size when the view has not been laid
        // out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
