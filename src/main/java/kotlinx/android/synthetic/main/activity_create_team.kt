// View accessors for the layout activity_create_team, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_create_team

import com.quaberen.R
import android.app.Activity

/**
 * AppBarLayout comes from the Material components library, which this file needs in order to
 * compile.
 */
val Activity.appbar get() = findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appbar)
val Activity.buttonContinue get() = findViewById<android.widget.Button>(R.id.buttonContinue)
val Activity.buttonPreviewTeam get() = findViewById<android.widget.Button>(R.id.buttonPreviewTeam)
val Activity.editTextSearch get() = findViewById<android.widget.EditText>(R.id.editTextSearch)
val Activity.tabLayout get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * viewPager is the androidx ViewPager; tabLayout is a separate lookup, and linking the two is up
 * to the caller.
 */
val Activity.viewPager get() = findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
