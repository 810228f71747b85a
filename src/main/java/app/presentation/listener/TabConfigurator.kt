/*
 * Titles each tab by its position in TabTitles.tabTitles, which must hold at least as many titles
 * as there are tabs.
 */
package app.presentation.listener

import app.common.TabTitles
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object TabConfigurator: TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = TabTitles.tabTitles[position]
    }
}
