/*
 * Lets the user paint regions of a drawable red. The decoded image is copied onto a new bitmap
 * that the ImageView shows. The touch listener records where each press lands in bitmap pixels.
 * The click that follows reads the colour at that pixel, flood fills the connected area of that
 * colour on the copy, and then invalidates the view.
 */
package com.lorvavo.StihiAppfree

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import java.util.LinkedList

class ColoringActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.coloring)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.color1)

        val bw = bitmap.width
        val bh = bitmap.height

        // The fill writes with setPixel, so it works on this freshly created copy rather than on
        // the decoded resource.
        val bitmapcolor = Bitmap.createBitmap(bw,bh,bitmap.config)
        Canvas(bitmapcolor).drawBitmap(bitmap, 0f, 0f, null)

        val iv = findViewById<ImageView>(R.id.coloring_id)
        iv.setImageBitmap(bitmapcolor)
        // The place of the last touch, mapped from the view to the bitmap that it stretches over (fitXY).
        var tap = Point()
        iv.setOnTouchListener { v, e ->
            if (e.action == MotionEvent.ACTION_DOWN) tap = Point((e.x * bw / v.width).toInt(), (e.y * bh / v.height).toInt())
            // Returning false leaves the event unconsumed, so the view's click handling still runs
            // and reaches the click listener below.
            false
        }
        iv.setOnClickListener {
            // FloodFill would never end on an area that already has the replacement colour.
            val target = bitmapcolor.getPixel(tap.x, tap.y)
            if (target != Color.RED) {
                // A copy of tap is passed because the fill moves the start point it is given while
                // scanning left.
                FloodFill(bitmapcolor, Point(tap), target, Color.RED)
                iv.invalidate()
            }
        }

    }




    // Scanline flood fill: replaces the connected area of targetColor starting at pt
    private fun FloodFill(bmp: Bitmap, pt:Point, targetColor:Int, replacementColor:Int){

        val q = LinkedList<Point>()
        q.add(pt)
        while (q.size>0){
            val n = q.poll()
            // A point can be queued more than once; once its pixel has been filled it no longer
            // matches and is skipped here.
            if (bmp.getPixel(n.x,n.y)!=targetColor) continue
            val w = n
            val e = Point(n.x+1,n.y)
            while (w.x>=0 && bmp.getPixel(w.x,w.y)==targetColor){
                bmp.setPixel(w.x,w.y,replacementColor)
                if (w.y>0 && bmp.getPixel(w.x,w.y-1)==targetColor)q.add(Point(w.x,w.y-1))
                if (w.y<bmp.height-1 && bmp.getPixel(w.x,w.y+1)==targetColor)q.add(Point(w.x,w.y+1))
                w.x--
            }
            while (e.x<bmp.width&&bmp.getPixel(e.x,e.y)==targetColor){
                bmp.setPixel(e.x,e.y,replacementColor)
                if (e.y>0 && bmp.getPixel(e.x,e.y-1)==targetColor)q.add(Point(e.x,e.y-1))
                if (e.y<bmp.height-1 && bmp.getPixel(e.x,e.y+1)== targetColor)q.add(Point(e.x,e.y+1))
                e.x++
            }
        }

    }


}
