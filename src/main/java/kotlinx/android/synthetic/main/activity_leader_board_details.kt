// View accessors for the layout activity_leader_board_details, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_leader_board_details

import com.quaberen.R
import android.app.Activity

val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * The title view is found fresh on each read, like every getter here.
 */
val Activity.textViewLeaderBoardTitle get() = findViewById<android.widget.TextView>(R.id.textViewLeaderBoardTitle)
/**
 * The top three places use fixed ids, one set per place: rank 1 reads textViewScoreRank1 and
 * textViewUserNameRank1, and so on up to 3. There is no indexed lookup, so a fourth place would
 * need new ids and getters.
 */
val Activity.textViewScoreRank1 get() = findViewById<android.widget.TextView>(R.id.textViewScoreRank1)
val Activity.textViewScoreRank2 get() = findViewById<android.widget.TextView>(R.id.textViewScoreRank2)
val Activity.textViewScoreRank3 get() = findViewById<android.widget.TextView>(R.id.textViewScoreRank3)
val Activity.textViewUserNameRank1 get() = findViewById<android.widget.TextView>(R.id.textViewUserNameRank1)
val Activity.textViewUserNameRank2 get() = findViewById<android.widget.TextView>(R.id.textViewUserNameRank2)
val Activity.textViewUserNameRank3 get() = findViewById<android.widget.TextView>(R.id.textViewUserNameRank3)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
