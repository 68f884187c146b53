// View accessors for the layout fragment_user_profile, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_user_profile

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Typed as TextView. The lookup succeeds for any view under this id, and the cast fails with
 * ClassCastException where it is used if that view is not a TextView.
 */
val Fragment.classicHeader get() = requireView().findViewById<android.widget.TextView>(R.id.classicHeader)
val Fragment.collapsingToolbar get() = requireView().findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsingToolbar)
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Fragment.tabLayout get() = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
val Fragment.toolbar get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * Same FragmentViewPager type as in fragment_members. Nothing here links it to tabLayout, so
 * callers must pair them.
 */
val Fragment.viewPager get() = requireView().findViewById<com.quaberen.utils.widgets.viewpager.FragmentViewPager>(R.id.viewPager)
