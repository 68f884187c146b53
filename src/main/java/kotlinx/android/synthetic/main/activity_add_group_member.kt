// View accessors for the layout activity_add_group_member, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_add_group_member

import com.quaberen.R
import android.app.Activity

val Activity.buttonAddMembers get() = findViewById<android.widget.Button>(R.id.buttonAddMembers)
val Activity.editTextSearch get() = findViewById<android.widget.EditText>(R.id.editTextSearch)
/**
 * recyclerView and toolbar share names with accessors in other layout packages, so importing two
 * such packages in one file makes these names ambiguous; import only one, or use an alias.
 */
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.recyclerViewSelectedUsers get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewSelectedUsers)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
