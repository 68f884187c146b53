/*
 * Renders one contact as a list row in a FlexibleAdapter and lets the adapter search it by name.
 * The adapter builds a ContactViewHolder for the item_contact layout, then bindViewHolder copies
 * the name, avatar and mobile number from contactRelation into that row. Identity comes from
 * contactRelation.id, so equals and hashCode agree on which rows are the same contact.
 */
package com.quaberen.ui.profile.referandearn.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.ContactRelation
import com.quaberen.utils.ui.loadTextInitial
import com.quaberen.utils.widgets.CircleImageView
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class ContactItem(val contactRelation: ContactRelation) : AbstractFlexibleItem<ContactItem.ContactViewHolder>(), IFilterable<String> {

    /**
     * Two items whose relations share an id count as one row, whatever their name or number;
     * hashCode uses the same id so the pair stays consistent.
     */
    override fun equals(other: Any?): Boolean {
        return (other is ContactItem && contactRelation.id == other.contactRelation.id)
    }

    class ContactViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {
        init {
            // Makes the holder the button's click listener, so button presses go through the
            // holder's own onClick handling.
            itemView.findViewById<MaterialButton>(ViewIds.buttonContact).setOnClickListener(this)
        }
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContactViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.apply {
            contactRelation.name?.let { name ->
                findViewById<FPTextView>(ViewIds.textViewName).text = name
                findViewById<CircleImageView>(ViewIds.imageViewUser).let { loadTextInitial(it, name) }
            } ?: run {
                // A recycled row is cleared, so it shows nothing of the contact it last held.
                findViewById<FPTextView>(ViewIds.textViewName).text = null
                // Glide's clear cancels any load still pending for this view and drops its image.
                findViewById<CircleImageView>(ViewIds.imageViewUser).let { Glide.with(it).clear(it) }
            }
            contactRelation.contact?.let { contact ->
                findViewById<FPTextView>(ViewIds.textViewMobileNumber).text = contact.mobile_no
            } ?: run {
                findViewById<FPTextView>(ViewIds.textViewMobileNumber).text = null
            }
        }
    }

    override fun hashCode(): Int {
        return contactRelation.id.hashCode()
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ContactViewHolder {
        return ContactViewHolder(view, adapter)
    }

    // Matches when any comma- or space-separated term occurs in the lower-cased contact name.
    override fun filter(constraint: String?): Boolean {
        // A null constraint matches nothing. For example "ann, bo" splits into "ann" and "bo"; the
        // name "Bob Lee" lower-cases to "bob lee", which contains "bo", so the item matches. A
        // contact with no name never matches.
        constraint?.let { text ->
            for (query in text.split("([, ]+)".toRegex())) {
                contactRelation.name?.let {
                    if (it.lowercase(Locale.getDefault()).contains(query)) return true
                }
            }
        }
        return false
    }

    override fun getLayoutRes(): Int {
        // FlexibleAdapter also uses this layout id as the view type, since getItemViewType is not
        // overridden here.
        return R.layout.item_contact
    }

}
