/*
 * Builds the exit screen: buttons that return to PlayActivity or quit the process, buttons that
 * open store and social pages, and a grid of entries fed through ExitAdapter. Returning uses
 * CLEAR_TOP with SINGLE_TOP, so an existing PlayActivity in the task is brought back and the
 * activities above it are closed instead of a new instance being stacked. Store links first try
 * the market scheme and fall back to the web store address when no activity handles it.
 */
package com.lorvavo.StihiAppfree

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lorvavo.StihiAppfree.adapter.ExitAdapter
import com.lorvavo.StihiAppfree.fragment.MainMenuItem
import kotlin.system.exitProcess

class ExitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exitdialog)

        val gridView = findViewById<GridView>(R.id.gridview)
        val backBtn = findViewById<Button>(R.id.backBtn)
        val exitBtn = findViewById<Button>(R.id.exitBtn)
        val backImg = findViewById<ImageView>(R.id.back)
        // The button and the back image below start the same intent, so both lead to the same
        // return path.
        backBtn.setOnClickListener {
            val intent = Intent(this@ExitActivity, PlayActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            ContextCompat.startActivity(this@ExitActivity, intent, null)
        }

        backImg.setOnClickListener {
            val intent = Intent(this@ExitActivity, PlayActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            ContextCompat.startActivity(this@ExitActivity, intent, null)
        }

        exitBtn.setOnClickListener {
            // Before quitting, the flag stored under winter2ads in its own preferences file is
            // cleared, so a later read of that flag sees false.
            val sharedPreferences = getSharedPreferences("winter2ads", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("winter2ads", false)
            editor.apply()

            // The task goes to the background first, then exitProcess ends the whole process with
            // status -1 rather than just finishing this activity.
            moveTaskToBack(true)
            exitProcess(-1)
        }

        val rateBtn = findViewById<Button>(R.id.ocenkaBtn)
        // The address is built from this app's own packageName, so the page requested is the one
        // for this app's package id.
        rateBtn.setOnClickListener {
            try {
                // Check if Google Play Store is installed
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // Google Play Store is not installed, open the app store page in the default web browser
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    )
                )
            }
        }

        val allappsBtn = findViewById<Button>(R.id.allappsBtn)
        // This uses the same market-then-web fallback as the rate button, but it targets a
        // developer page instead of this app's package.
        allappsBtn.setOnClickListener {
            try {
                // Check if Google Play Store is installed
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // Google Play Store is not installed, open the app store page in the default web browser
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                    )
                )
            }
        }

        val vkBtn = findViewById<ImageView>(R.id.vkBtn)
        // The social image buttons hand a web address to whatever app handles ACTION_VIEW for it.
        vkBtn.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://vk.com/examplestudio"
                    )
                )
            )
        }

        val instBtn = findViewById<ImageView>(R.id.instBtn)
        instBtn.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://www.instagram.com/examplestudio/"
                    )
                )
            )
        }

        // Each entry pairs a package id with an escaped title string and a drawable, and the list
        // goes to ExitAdapter in this order.
        val itemList = ArrayList<MainMenuItem>()
        itemList.add(MainMenuItem("com.lorvavo.WinterAppfree2", "\u0414\u0435\u0442\u044f\u043c \u043f\u0440\u043e \u0437\u0438\u043c\u0443", R.drawable.exitwinter2))
        itemList.add(MainMenuItem("com.lorvavo.s", "\u0420\u0430\u0441\u0441\u043a\u0430\u0437\u044b \u041d\u043e\u0441\u043e\u0432\u0430", R.drawable.exitnosov))
        itemList.add(MainMenuItem("com.lorvavo.riddles", "\u0417\u0430\u0433\u0430\u0434\u043a\u0438 \u0434\u043b\u044f \u0434\u0435\u0442\u0435\u0439", R.drawable.exitriddles))
        itemList.add(MainMenuItem("com.lorvavo.UspenskiiAppfree", "\u0421\u0431\u043e\u0440\u043d\u0438\u043a \u0441\u0442\u0438\u0445\u043e\u0432", R.drawable.sbornik2))
        itemList.add(MainMenuItem("com.lorvavo.FebAppFree", "\u041f\u0440\u0430\u0437\u0434\u043d\u0438\u043a\u0438 \u0434\u0435\u0442\u044f\u043c", R.drawable.exitprazd))
        itemList.add(MainMenuItem("com.lorvavo.cardsappfree", "\u041a\u0430\u0440\u0442\u043e\u0447\u043a\u0438 \u0414\u043e\u043c\u0430\u043d\u0430", R.drawable.exitdoman))

        val adapter = ExitAdapter(this, itemList)
        gridView.adapter = adapter

    }
    /**
     * This only defers to the superclass; no cleanup is done here.
     */
    override fun onDestroy() {
        super.onDestroy()

    }
}
