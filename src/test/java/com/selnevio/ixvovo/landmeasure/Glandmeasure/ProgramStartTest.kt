package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start as the host runs it: the activity that the manifest's MAIN/LAUNCHER intent resolves to,
 * then every activity the app starts from there (the first language is chosen on the language grid). A picture
 * of each screen goes to target/screens/, and the chain of screens is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherReachesMainActivityWithTheDefaultProject() {
        TestSupport.grantAll()
        val queue = ArrayDeque(listOfNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)))
        val chain = ArrayList<String>()
        val dir = File("target/screens").apply { mkdirs() }
        while (queue.isNotEmpty() && chain.size < 6) {
            val intent = queue.removeFirst()
            val name = intent.component?.className ?: continue  // a system screen (permission request, browser)
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            chain += cls.simpleName
            settle()
            if (activity is ConfigLanguage && !activity.isFinishing) chooseFirstLanguage(activity)
            save(activity, File(dir, "%02d_%s.png".format(chain.size, cls.simpleName)))
            while (true) queue.addLast(shadowOf(app).nextStartedActivity ?: break)
        }
        println("screens: " + chain.joinToString(" -> "))
        assertEquals("CheckPermission", chain.first())
        assertTrue(chain.toString(), "MainActivity" in chain)
        assertTrue(FunctionProject(app).apply { open() }.modelList.isNotEmpty())
    }

    private fun settle() = TestSupport.settle()

    private fun chooseFirstLanguage(activity: Activity) {
        val grid = activity.findViewById<RecyclerView>(R.id.languageRCV)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        val row = grid.findViewHolderForAdapterPosition(0)!!.itemView
        // A finger on the middle of the first row (its flag and name), as the user taps it.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.width / 2f, row.height / 2f, 0))
        settle()
        activity.findViewById<View>(R.id.nextLL).performClick()
        settle()
        assertEquals("th", app.getSharedPreferences("setting", 0).getString("languageApp", ""))
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        if (root.width == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
