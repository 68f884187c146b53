// View accessors for the layout item_select_players, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_select_players.view

import com.quaberen.R
import android.view.View

val View.buttonAddRemove get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.buttonAddRemove)
val View.constraintLayoutParent get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayoutParent)
val View.imageViewInfo get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewInfo)
val View.imageViewPlayer get() = findViewById<android.widget.ImageView>(R.id.imageViewPlayer)
val View.textViewCredits get() = findViewById<android.widget.TextView>(R.id.textViewCredits)
val View.textViewPlayerName get() = findViewById<android.widget.TextView>(R.id.textViewPlayerName)
val View.textViewPlayerStyle get() = findViewById<android.widget.TextView>(R.id.textViewPlayerStyle)
val View.textViewPlayingStatus get() = findViewById<android.widget.TextView>(R.id.textViewPlayingStatus)
val View.textViewPoints get() = findViewById<android.widget.TextView>(R.id.textViewPoints)
val View.textViewSelectedBy get() = findViewById<android.widget.TextView>(R.id.textViewSelectedBy)
val View.textViewTeamName get() = findViewById<android.widget.TextView>(R.id.textViewTeamName)
