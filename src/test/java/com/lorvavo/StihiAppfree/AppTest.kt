/*
 * Robolectric tests drive the play, exit and colouring screens through their views, checking rows,
 * started intents, stored flags and pixels. start() runs an activity through setup and drains the
 * main looper; opened() takes recorded starts, newest first, as the exit-link check shows. The ad
 * counter and billing flag are read and set directly.
 */
package com.lorvavo.StihiAppfree

import android.app.Activity
import android.content.*
import android.content.Context.MODE_PRIVATE
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.*
import android.widget.*
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/**
 * setup() takes the activity through create, start, resume and becoming visible; idle() then runs
 * the work that this posted.
 */
fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { idle() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Removes and returns one recorded started intent, or null when none is left, so each call checks
 * a different start.
 */
fun opened(): Intent = shadowOf(getApplication()).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    @Test
    fun titlesShowAndATapOpensAndClosesThePoem() {
        val list = start(PlayActivity::class.java).findViewById<ExpandableListView>(R.id.expandableListView)
        // Groups and children both use list_item, so every visible row, title or poem, is a
        // TextView.
        val rows = { (0 until list.childCount).map { (list.getChildAt(it) as TextView).text } }
        // Flat position 1 is the second group; clicking it toggles that group, and idle() lets the
        // list rebuild its rows.
        val tap = { list.performItemClick(list.getChildAt(1), 1, 1); idle() }
        assertEquals(listOf("Котёнок", "Дождик", "Солнышко"), rows())
        tap()
        assertEquals(listOf("Котёнок", "Дождик", "Дождик, дождик, кап-кап-кап,\nНе мочи гусиных лап.", "Солнышко"), rows())
        tap()
        assertEquals(3, list.childCount)
    }

    @Test
    fun adsShowUnlessPaidOrStoredOff() {
        // loads is a static counter that no test resets, so checks compare against this starting
        // value.
        var loads = InterstitialAd.loads
        val banner = { start(PlayActivity::class.java).findViewById<AdView>(R.id.adView) }
        val adView = banner()
        // One start must show the banner, hand it a request and make exactly one interstitial
        // request.
        assertTrue(adView.isShown && adView.request != null && InterstitialAd.loads == ++loads)

        StihiAppfree.billing.rekOff = true
        assertEquals(View.INVISIBLE, banner().visibility)
        // billing is shared process-wide, so it is cleared before checking that the stored rek_off
        // flag alone hides the banner.
        StihiAppfree.billing.rekOff = false
        getApplication().getSharedPreferences("stihipref", MODE_PRIVATE).edit().putBoolean("rek_off", true).commit()
        assertEquals(View.INVISIBLE, banner().visibility)
        assertEquals(loads, InterstitialAd.loads)
    }

    @Test
    fun backAndDestroyOpenTheExitScreen() {
        val controller = Robolectric.buildActivity(PlayActivity::class.java).setup()
        controller.get().onBackPressed()
        assertFalse(controller.get().isFinishing)
        assertEquals(ExitActivity::class.java.name, opened().component!!.className)
        // Destroying the activity starts the exit screen a second time.
        controller.destroy()
        assertEquals(ExitActivity::class.java.name, opened().component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
class ExitActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly started exit screen.
     */
    private val activity = start(ExitActivity::class.java)

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick()

    // From now on a link opens only where an app takes it; this one takes links of the scheme.
    private fun handles(scheme: String) {
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends ExitAdapter to its https fallback.
        shadowOf(getApplication()).checkActivities(true)
        val filter = IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme(scheme); addCategory(Intent.CATEGORY_DEFAULT) }
        // Filters accumulate, so after both calls market and https links both resolve.
        shadowOf(activity.packageManager).addIntentFilterForActivity(activity.componentName, filter)
    }

    @Test
    fun theGridShowsTheSixAppsInOrderAndATapOpensTheirStorePage() {
        val grid = activity.findViewById<GridView>(R.id.gridview)
        val images = listOf(R.drawable.exitwinter2, R.drawable.exitnosov, R.drawable.exitriddles, R.drawable.sbornik2, R.drawable.exitprazd, R.drawable.exitdoman)
        // createdFromResId gives the resource each cell's drawable came from, fixing the six apps'
        // order.
        assertEquals(images, (0 until grid.childCount).map { shadowOf(grid.getChildAt(it).findViewById<ImageView>(R.id.image).drawable).createdFromResId })
        assertEquals((grid.adapter.getItem(4) as Map<*, *>)["title"], grid.getChildAt(4).findViewById<TextView>(R.id.title).text)
        handles("https")
        // Only https resolves, so the market link throws and the third cell opens its https page.
        grid.getChildAt(2).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.lorvavo.riddles", opened().dataString)
        handles("market")
        grid.getChildAt(0).performClick()
        assertEquals("market://details?id=com.lorvavo.WinterAppfree2", opened().dataString)
    }

    @Test
    fun backButtonAndBackImageOpenThePlayScreen() {
        for (id in listOf(R.id.backBtn, R.id.back)) {
            tap(id)
            assertEquals(PlayActivity::class.java.name, opened().component!!.className)
        }
    }

    @Test
    fun exitStoresTheFlagMovesTheTaskBackAndEndsTheProcess() {
        // Turns System.exit into an exception so the JVM survives and the status can be read;
        // every other check passes.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            assertEquals("exit -1", assertThrows(SecurityException::class.java) { tap(R.id.exitBtn) }.message)
        } finally {
            System.setSecurityManager(null)
        }
        // The default is true, so false proves the exit stored false.
        assertFalse(activity.getSharedPreferences("winter2ads", MODE_PRIVATE).getBoolean("winter2ads", true))
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun theLinksOpenTheirPagesAndTheStoreFallsBackToHttps() {
        // Link checks stay off until handles() is called, so these intents are recorded though
        // nothing resolves them.
        tap(R.id.vkBtn)
        assertEquals("https://vk.com/examplestudio", opened().dataString)
        tap(R.id.instBtn)
        assertEquals("https://www.instagram.com/examplestudio/", opened().dataString)
        handles("https")
        // With only https resolving, rating and all-apps fall back to https pages; after
        // handles("market") the same taps open market links.
        tap(R.id.ocenkaBtn)
        tap(R.id.allappsBtn)
        handles("market")
        tap(R.id.ocenkaBtn)
        tap(R.id.allappsBtn)
        val pages = listOf("dev?id=YOUR_DEVELOPER_ID", "details?id=com.lorvavo.StihiAppfree") // the latest first
        assertEquals(pages.map { "market://$it" } + pages.map { "https://play.google.com/store/apps/$it" }, List(4) { opened().dataString })
    }
}

@RunWith(RobolectricTestRunner::class)
class ColoringActivityTest {
    @Test
    fun aTapFillsTheAreaUnderItEdgesIncludedAndAFilledAreaReturnsAtOnce() {
        val view = start(ColoringActivity::class.java).findViewById<ImageView>(R.id.coloring_id)
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = { IntArray(64 * 64).also { bitmap.getPixels(it, 0, 64, 0, 0, 64, 64) }.toList() }
        // Taps the view where the bitmap's pixel (x, y) is shown.
        val tap = { x: Int, y: Int ->
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x + .5f) * view.width / 64, (y + .5f) * view.height / 64, 0))
            idle()
        }
        val before = pixels()
        val shape = bitmap.getPixel(32, 32)
        tap(32, 32)
        // Exactly the pixels of the centre's colour turn red; every other pixel keeps its value.
        assertEquals(before.map { if (it == shape) Color.RED else it }, pixels())
        tap(0, 63)
        // A corner tap fills the rest, outlines included, so the whole bitmap is red.
        assertEquals(List(64 * 64) { Color.RED }, pixels())
        tap(10, 10)
        // Tapping an already red area changes nothing.
        assertEquals(List(64 * 64) { Color.RED }, pixels())
    }
}

// The README's start command: opens the manifest's first launcher activity under Robolectric, as a
// device's launcher would, and prints the text that its screen shows. Surefire runs it only by name.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val pm = getApplication().packageManager
        val launchers = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0).map { it.activityInfo.name }
        // Flag 1 is GET_ACTIVITIES, so activities is filled; first keeps manifest order and throws
        // when no launcher activity is declared.
        val name = pm.getPackageInfo(getApplication().packageName, 1).activities!!.first { it.name in launchers }.name
        @Suppress("UNCHECKED_CAST")
        show(start(Class.forName(name) as Class<Activity>).window.decorView)
    }

    /**
     * Walks the view tree depth first and prints each shown TextView, buttons included.
     */
    private fun show(view: View) {
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
