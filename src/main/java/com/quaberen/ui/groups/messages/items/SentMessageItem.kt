/*
 * Binds a group text message into the sent-message row, mirroring the received item but without a
 * user name. bindViewHolder sets the top margin from indent, the message text and the time, and
 * shows the avatar only when isReceived is true. unbindViewHolder calls the base implementation
 * and then clears the message and time views. The view holder's long-press listener copies the
 * message text of whichever ReceivedMessageItem or SentMessageItem sits at the holder's current
 * position.
 */
package com.quaberen.ui.groups.messages.items

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaberen.R
import com.quaberen.models.GroupMessage
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_text_message_sent.view.*

class SentMessageItem(context: Context,
                      message: GroupMessage,
                      isReceived: Boolean,
                      dateHeaderItem: DateHeaderItem) :
        AbstractGroupMessageItem<SentMessageItem.SentMessageViewHolder>(context, message, isReceived, dateHeaderItem) {

    override fun equals(other: Any?): Boolean {
        return other is SentMessageItem && other.message.identifierKey == message.identifierKey
    }

    // Every SentMessageItem returns the same hash, the hash of its class, so items that are equal
    // by identifierKey always share a hash, as hash-based collections require.
    override fun hashCode(): Int {
        return SentMessageItem::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_text_message_sent
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): SentMessageViewHolder {
        return SentMessageViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>,
                                holder: SentMessageViewHolder,
                                position: Int,
                                payloads: List<Any>) {
        val context = holder.itemView
        val layoutParams = context.linearLayout.layoutParams as ConstraintLayout.LayoutParams
        // The top margin becomes indent while start, end and bottom keep their current values;
        // reassigning layoutParams applies the change.
        layoutParams.setMargins(layoutParams.marginStart, indent, layoutParams.marginEnd, layoutParams.bottomMargin)
        context.linearLayout.layoutParams = layoutParams
        context.textViewMessage.text = text
        context.textViewTime.text = message.displayTime
        // The avatar is loaded even when it is hidden; a null user passes null to loadImage.
        context.imageViewUser.loadImage(message.user?.image)
        ViewUtils.setVisible(context.imageViewUser, isReceived)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: SentMessageViewHolder?, position: Int) {
        // Unlike the received item, this calls the base unbind first; the avatar is left for the
        // next bind to load again.
        super.unbindViewHolder(adapter, holder, position)
        val context = holder?.itemView
        if (context != null) {
            ViewUtils.clear(context.textViewMessage)
            ViewUtils.clear(context.textViewTime)
        }
    }


    class SentMessageViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {
        init {
            val context = itemView
            context.textViewMessage.movementMethod = LinkMovementMethod.getInstance()
            context.textViewMessage.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    try {
                        // flexibleAdapterPosition is read on each press, so the listener acts on
                        // the item currently bound to this holder.
                        val item = mAdapter.getItem(flexibleAdapterPosition)
                        return when (item) {
                            is ReceivedMessageItem -> {
                                val message = item.message.message
                                message?.let { text -> ResourceUtils.copyToClipboard(itemView.context, text) }
                                true
                            }
                            is SentMessageItem -> {
                                val message = item.message.message
                                // Returning true after a null message still consumes the press
                                // without copying anything.
                                message?.let { text -> ResourceUtils.copyToClipboard(itemView.context, text) }
                                true
                            }
                            else -> {
                                false
                            }
                        }
                    } catch (e: Exception) {
                        // On an exception the trace is printed and false is returned, so the press
                        // is left unhandled.
                        e.printStackTrace()
                    }
                    return false
                }
            })
        }
    }
}
