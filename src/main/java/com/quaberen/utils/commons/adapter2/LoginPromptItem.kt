/*
 * List item that shows a login prompt and a login button, and the button opens LoginActivity for a
 * result under the item's request code. Binding sets the message text from a string resource, and
 * unbinding passes the title view to ViewUtils.recycleView. The request code reaches the view
 * holder only when the holder is created, and the click handler is set there once per holder.
 */
package com.quaberen.utils.commons.adapter2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.ui.ViewUtils
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class LoginPromptItem(
        private val requestCode: Int,
        private var messageRes: Int = R.string.please_login_to_use_this_feature
) : AbstractFlexibleItem<LoginPromptItem.LoginPromptViewHolder>() {

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: LoginPromptViewHolder?,
                                position: Int, payloads: MutableList<Any>?) {
        holder?.itemView?.apply {
            // messageRes is a string resource id, resolved against the item view's context each
            // time the holder is bound.
            findViewById<AppCompatTextView>(ViewIds.textViewLoginTitle).text = context.getString(messageRes)
        }
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): LoginPromptViewHolder {
        return LoginPromptViewHolder(view, adapter, requestCode)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                  holder: LoginPromptViewHolder?,
                                  position: Int) {
        super.unbindViewHolder(adapter, holder, position)
        holder?.itemView?.apply {
            ViewUtils.recycleView(findViewById<AppCompatTextView>(ViewIds.textViewLoginTitle))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_login_state
    }

    class LoginPromptViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?,
                                requestCode: Int) : FlexibleViewHolder(view, adapter) {

        init {
            // The handler is set once when the holder is created, so it keeps the request code of
            // the item that created this holder, even when the holder is later bound to other
            // LoginPromptItems.
            itemView.findViewById<MaterialButton>(ViewIds.buttonLogin).setOnClickListener {
                LoginActivity.startForResult(itemView.context, requestCode)
            }
        }

    }

    /**
     * Any two LoginPromptItems are equal whatever their request code or message, so the adapter
     * treats them as the same item.
     */
    override fun equals(other: Any?): Boolean {
        return other is LoginPromptItem
    }

    /**
     * All prompts share a hash, as equals ignores the message.
     */
    override fun hashCode(): Int {
        return LoginPromptItem::class.java.hashCode()
    }

}
