/*
 * Shows titles and texts from string-array resources in an ExpandableListView. Banner and other
 * ads appear unless the billing state or a stored preference turns them off. Leaving the screen by
 * back, or by a destroy that is not a recreation, sends the user to ExitActivity.
 */
package com.lorvavo.StihiAppfree

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdView
import com.lorvavo.StihiAppfree.ads.BannerAds

class PlayActivity : AppCompatActivity() {

    private var soundpool: SoundPool? = null
    private var razdel = ""

    private var mediaPlayer: MediaPlayer = MediaPlayer()

    private var texts: MutableList<String> = mutableListOf()
    private var titles: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_list)
        val sharedPreferences: SharedPreferences = this.getSharedPreferences(getString(R.string.stihipref),Context.MODE_PRIVATE)
        // The billing flag decides whether a banner is requested at all. The next check hides the
        // same view again when the preference named by R.string.rek_off is set, even after a
        // banner was requested.
        if(StihiAppfree.billing.rekOff)
        {
            val adView: AdView = findViewById(R.id.adView)
            adView.visibility = View.INVISIBLE
        }
        else{
            BannerAds().showBanner(this,this,R.id.adView)
        }

        if (StihiAppfree.billing.rekOff || sharedPreferences.getBoolean(getString(R.string.rek_off), false)) {
            val adView: AdView = findViewById(R.id.adView)
            adView.visibility = View.INVISIBLE
        }
        else{
            // The iAds load only runs when neither the billing flag nor that preference disables
            // ads.
            StihiAppfree.iAds.Load(this)
        }
        razdel = "skazka"
        val res: Resources = this.resources
        val txt = res.getStringArray(R.array.texts)
        val tit = res.getStringArray(R.array.items)
        // Both lists are rebuilt from the resource arrays and handed to the adapter together.
        texts = arrayListOf()
        texts.addAll(txt)
        titles = arrayListOf()
        titles.addAll(tit)

        val expandableListView: ExpandableListView = findViewById(R.id.expandableListView)
        expandableListView.setAdapter(PlayListItemAdapter(this, expandableListView, titles, texts))

        // Returning false lets the list apply its default expand and collapse on group taps.
        expandableListView.setOnGroupClickListener { parent, v, groupPosition, id ->
            false
        }
    }

    override fun onDestroy() {
        // Destroying this activity opens ExitActivity, unless it is being recreated.
        val intent = Intent(this, ExitActivity::class.java)
        if (!isChangingConfigurations) ContextCompat.startActivity(this, intent, null)
        // The player created with the activity is released here whether or not ExitActivity was
        // started.
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so back does not finish this activity; it only opens ExitActivity
        // on top of it.
        val intent = Intent(this, ExitActivity::class.java)
        ContextCompat.startActivity(this, intent, null)
    }

    private var position = 0
}
