/*
 * Shows a dialog that displays a group invite link and offers four actions on it: copying it to
 * the clipboard and three ways of sharing it through ShareHelper. show() stores the link in the
 * fragment arguments before showing the dialog, and the inviteLink property reads it back.
 * setupView then fills the text view and attaches one listener per action. Each listener captures
 * the link, the shared prefix and the dialog, and resolves a context or activity only when it is
 * clicked.
 */
package com.quaberen.ui.groups.details

import android.os.Bundle
import android.view.View
import com.quaberen.R
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.ui.ResourceUtils
import kotlinx.android.synthetic.main.dialog_group_invite.*

class GroupInviteDialog : FPDialogFragment() {

    // Kept in the arguments by show(), so a dialog recreated by the system still has it.
    private val inviteLink: String?
        get() = arguments?.getString("invite_link")

    override fun getLayoutId(): Int {
        return R.layout.dialog_group_invite
    }

    override fun setupView(view: View) {
        // A null link, whether passed as null to show() or absent from the arguments, returns
        // here, leaving the text unset and no listener attached.
        val inviteLink = inviteLink ?: return
        textViewInviteLink.text = inviteLink
        materialButtonCopyLink.setOnClickListener(CopyLinkClickListener(inviteLink, this))
        // The localized join sentence plus a trailing space becomes the prefix for all three share
        // listeners; the copy listener gets only the bare link.
        val extra = "${context?.getString(R.string.follow_link_to_join_group)} "
        imageViewShare.setOnClickListener(ShareLinkClickListener(extra, inviteLink, this))
        imageViewQuaberen.setOnClickListener(ShareQuaberenClickListener(extra, inviteLink, this))
        imageViewText.setOnClickListener(ShareTextClickListener(extra, inviteLink, this))
    }

    private class CopyLinkClickListener(private val link: String, private val dialog: GroupInviteDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            // requireContext() runs at click time, so it throws IllegalStateException if the
            // dialog is no longer attached when the button is pressed.
            ResourceUtils.copyToClipboard(dialog.requireContext(), link)
        }
    }

    private class ShareLinkClickListener(private val prefix: String,
                                         private val link: String,
                                         private val dialog: GroupInviteDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A null message leaves ShareHelper with only the prefix and the link to send.
            ShareHelper.shareLink(activity = dialog.requireActivity(), prefix = prefix, link = link, message = null)
        }
    }

    private class ShareQuaberenClickListener(private val prefix: String,
                                             private val link: String,
                                             private val dialog: GroupInviteDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            ShareHelper.shareWithTag(activity = dialog.requireActivity(), prefix = prefix, link = link, packageName = "sampleapp", category = "")
        }
    }

    private class ShareTextClickListener(private val prefix: String,
                                         private val link: String,
                                         private val dialog: GroupInviteDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            ShareHelper.shareText(activity = dialog.requireActivity(), prefix = prefix, link = link)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun show(activity: FPActivity, inviteLink: String?): GroupInviteDialog {
            val dialog = GroupInviteDialog()
            dialog.arguments = Bundle().apply { putString("invite_link", inviteLink) }
            dialog.show(activity.supportFragmentManager, dialog.tag)
            return dialog
        }

        /**
         * Alias of show() with the same behaviour and the same returned dialog.
         */
        fun start(activity: FPActivity, inviteLink: String?): GroupInviteDialog = show(activity, inviteLink)
    }
}
