/*
 * Binds each MainMenuItem's image and title into an exit_item cell through SimpleAdapter, then
 * gives every cell a click handler that opens that app's store listing.
 */
package com.lorvavo.StihiAppfree.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter
import com.lorvavo.StihiAppfree.R
import com.lorvavo.StihiAppfree.fragment.MainMenuItem

// The exit screen's grid of other apps: each cell shows the app's image and title.
class ExitAdapter(private val context: Context, private val items: ArrayList<MainMenuItem>) : SimpleAdapter(
    context, items.map { mapOf("image" to it.image, "title" to it.title) }, R.layout.exit_item, arrayOf("image", "title"), intArrayOf(R.id.image, R.id.title)
) {
    // Each call sets a new listener, so a recycled cell never keeps the previous app's package.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // items and the mapped data share one order, so position picks the app whose image and
        // title the cell shows.
        val packageName = items[position].packageName
        // A tap opens the app's store page, or its https page when no app takes market: links.
        view.setOnClickListener {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
        return view
    }
}
