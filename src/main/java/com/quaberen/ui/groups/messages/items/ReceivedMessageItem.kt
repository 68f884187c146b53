/*
 * Binds a group text message into the received-message row of a FlexibleAdapter list.
 * bindViewHolder sets the top margin, the message text and the time, and shows the sender's name
 * and avatar only when isReceived is true. unbindViewHolder clears the text views when the row is
 * recycled. The view holder makes links in the message clickable and copies the message text to
 * the clipboard on a long press, looking the item up by the holder's current adapter position.
 */
package com.quaberen.ui.groups.messages.items

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.GroupMessage
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_text_message_received.view.*

class ReceivedMessageItem(context: Context,
                          message: GroupMessage,
                          isReceived: Boolean,
                          dateHeaderItem: DateHeaderItem) :
        AbstractGroupMessageItem<ReceivedMessageItem.ReceivedMessageViewHolder>(context, message, isReceived, dateHeaderItem) {

    // Equality needs the same class and the same identifierKey, so a new item built for the same
    // message matches the old one, while a SentMessageItem with that key never does.
    override fun equals(other: Any?): Boolean {
        return other is ReceivedMessageItem && other.message.identifierKey == message.identifierKey
    }

    override fun hashCode(): Int {
        // Hashes the identifierKey alone, the field equals compares.
        return message.identifierKey.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_text_message_received
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>):
            ReceivedMessageViewHolder {
        return ReceivedMessageViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>,
                                holder: ReceivedMessageViewHolder,
                                position: Int,
                                payloads: List<Any>) {
        val context = holder.itemView
        // Only the top margin is replaced with indent; the start, end and bottom values are read
        // from the current params and passed back unchanged, then the params are reassigned so the
        // change takes effect.
        val layoutParams = context.linearLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(layoutParams.marginStart, indent, layoutParams.marginEnd, layoutParams.bottomMargin)
        context.linearLayout.layoutParams = layoutParams
        context.textViewMessage.text = text
        context.textViewTime.text = message.displayTime
        // When isReceived is false, both the user name and the avatar are hidden, although their
        // content is still set below.
        ViewUtils.setVisible(context.textViewUserName, isReceived)
        val user = message.user
        context.textViewUserName.text = user?.username
        context.imageViewUser.loadImage(user?.image)
        ViewUtils.setVisible(context.imageViewUser, isReceived)
    }

    // The user image is not cleared here; the next bind calls loadImage on it again.
    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: ReceivedMessageViewHolder?, position: Int) {
        val context = holder?.itemView
        if (context != null) {
            ViewUtils.clear(context.textViewUserName)
            ViewUtils.clear(context.textViewTime)
            ViewUtils.clear(context.textViewMessage)
        }
    }

    class ReceivedMessageViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {
        init {
            val context = itemView
            context.textViewMessage.movementMethod = LinkMovementMethod.getInstance()
            context.textViewMessage.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    try {
                        // The item is fetched at press time instead of being captured, because a
                        // recycled holder shows different items over its life.
                        val item = mAdapter.getItem(flexibleAdapterPosition)
                        return when (item) {
                            is ReceivedMessageItem -> {
                                // A null message text still returns true, so the long press counts
                                // as handled even when nothing is copied.
                                val message = item.message.message
                                message?.let { text -> ResourceUtils.copyToClipboard(itemView.context, text) }
                                true
                            }
                            is SentMessageItem -> {
                                val message = item.message.message
                                message?.let { text -> ResourceUtils.copyToClipboard(itemView.context, text) }
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the lookup or the copy is printed, and the long press
                        // then reports itself as not handled.
                        e.printStackTrace()
                    }
                    return false
                }
            })
        }
    }
}
