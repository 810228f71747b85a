/*
 * Hosts Home: a ViewPager2 with one page per tab title, each filled with that key's photos through
 * HomeViewModel, and a TabLayout kept in step by TabLayoutMediator. The header buttons and the
 * back key go through listener classes that receive this activity, and onHomeClick is the entry
 * point that returns to the first page. Each photo row starts the preview with the photo's path
 * and id as extras.
 */
package app.duvarkagit.wallpapermlbb3dparallax.presentation.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.TabTitles
import app.duvarkagit.wallpapermlbb3dparallax.R
import app.presentation.base.AdActivity
import app.presentation.listener.DialogDismissListener
import app.presentation.listener.HomeClickListener
import app.presentation.listener.SettingClickListener
import app.presentation.listener.TabConfigurator
import com.google.android.material.tabs.TabLayoutMediator
import org.jetbrains.anko.internals.AnkoInternals

class HomeActivity : AdActivity() {

    lateinit var viewModel: HomeViewModel
    lateinit var viewPager: ViewPager2

    override fun getLayoutId() = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, so it and its subscriptions outlive a
        // rotation and are cleared when the activity is finally destroyed.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        viewPager = findViewById(R.id.viewPager)!!
        viewPager.adapter = PagesAdapter()
        TabLayoutMediator(findViewById(R.id.tabLayout)!!, viewPager, TabConfigurator).attach()
        findViewById<View>(R.id.homeButton)!!.setOnClickListener(HomeClickListener(this))
        findViewById<View>(R.id.settingButton)!!.setOnClickListener(SettingClickListener(this))
    }

    /**
     * Back only shows the exit dialog; leaving the activity is left to the listener on the
     * dialog's exit button.
     */
    override fun onBackPressed() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.findViewById<View>(R.id.exitButton)!!.setOnClickListener(DialogDismissListener(this, dialog))
        dialog.show()
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoList: LinearLayout = view.findViewById(R.id.photoList)!!
    }

    /** One page per tab title, listing the photos of that key; a tap opens the photo's preview. */
    inner class PagesAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = TabTitles.tabTitles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.page_photos, parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // A recycled holder may still hold rows from the page it showed before, so they are
            // removed before the new key's photos arrive.
            holder.photoList.removeAllViews()
            // The position picks the key, so position 2 loads Abstract. The callback runs on the
            // main thread when photos arrive and appends one row per photo.
            viewModel.observePhotos(TabTitles.tabTitles[position]) { photos ->
                photos.forEach { photo ->
                    val row = LayoutInflater.from(this@HomeActivity).inflate(R.layout.item_photo, holder.photoList, false) as TextView
                    row.text = getString(R.string.photo_label, photo.id)
                    row.setOnClickListener {
                        // The extras are keyed "path" and "id", the names PreviewParallaxActivity
                        // reads back.
                        AnkoInternals.internalStartActivity(this@HomeActivity, PreviewParallaxActivity::class.java,
                            arrayOf("path" to photo.path, "id" to photo.id))
                    }
                    holder.photoList.addView(row)
                }
            }
        }
    }

    companion object {
        fun onHomeClick(activity: HomeActivity) {
            activity.viewPager.currentItem = 0
        }
    }
}
