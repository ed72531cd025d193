/*
 * Runs under Robolectric with native graphics on a 360 by 640 dp extra-high-density screen, so the
 * drawn window has real pixels at a fixed size. The test uses AppTest's launch, waitForScreen and
 * waitUntil helpers to drive the main looper and reach each state before it reads or draws
 * anything.
 */
package com.elredex.presentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elredex.presentation.screens.welcomepage.ui.WelcomePageFragment
import fadhil.hakim.trading.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's start; also the README's start command, which prints the first screen's texts and draws it to a file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest : AppTest() {

    @Test
    fun firstStartGoesThroughSplashToWelcomeWithTheBackendsTexts() {
        launch()
        val welcome = waitForScreen<WelcomePageFragment>()
        // The welcome page's view can exist before its label is filled, so the test waits for a
        // non-empty text before comparing.
        waitUntil("the labels") { welcome.text(R.id.tvSignIn).isNotEmpty() }
        assertEquals("Sign in", welcome.text(R.id.tvSignIn))

        println("First screen: ${welcome.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  text: $it") }
        val root = activity.window.decorView
        // Creating a bitmap needs a laid-out decor view, because a zero width or height would
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the test's working directory, and mkdirs creates
        // target/screenshots when it is missing.
        val file = File("target/screenshots/first-screen.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Walks the tree depth first, keeping the non-blank texts of shown TextViews; Button and
     * EditText extend TextView, so their labels count as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
