/*
 * Renders one post as a list row. The constructor builds the reply items and the styled body text
 * once, and bindViewHolder copies them into the row's views together with the author image, like
 * count, relative time and like state. Replies appear in a nested DisabledRecyclerView. The view
 * holder gives it, once, a layout manager that refuses scrolling in both directions. Each bind
 * attaches a new FPAdapter over the same reply list, and unbind detaches it. Item identity in
 * equals and hashCode depends only on the post id.
 */
package com.quaberen.ui.contestdetailsoverview.posts

import android.content.Context
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.Post
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.HtmlUtils
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.loadUserImage
import com.quaberen.utils.ui.setVisible
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.recyclerview.DisabledRecyclerView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PostsItem(val post: Post, context: Context) : AbstractFlexibleItem<PostsItem.PostsItemVH>() {
    /**
     * Holds one PostRepliesItem per entry of post.comments and is empty when comments is null or
     * empty. Every FPAdapter that bindViewHolder creates shares this same list.
     */
    private val items: ArrayList<AbstractFlexibleItem<*>>
    /**
     * Holds the author mention followed by the HTML-parsed content, built once in init so that
     * binding does not parse the HTML again.
     */
    private val formattedContent: CharSequence
    override fun getLayoutRes(): Int {
        return R.layout.item_posts
    }

    /**
     * Posts with the same id are equal even when their likes, content or replies differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PostsItem) {
            other.post.id == post.id
        } else false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: PostsItemVH, position: Int, payloads: List<Any>?) {
        val context: Context = holder.itemView.context
        holder.itemView.findViewById<FPImageView>(R.id.imageViewUser).loadUserImage(post.user?.image)
        holder.itemView.findViewById<FPTextView>(R.id.textViewPost).text = formattedContent
        val totalVotes: Number? = post.likesCount
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so a count of 1 selects the singular form with 1 filled in. A null count clears the
        // text.
        holder.itemView.findViewById<FPTextView>(R.id.textViewLike).text = if (totalVotes != null) context.resources
                .getQuantityString(R.plurals.likes, totalVotes.toInt(), totalVotes.toInt()) else null
        // A null creation time leaves the label empty; otherwise the time is shown relative to
        // now, for example in minutes or days ago.
        holder.itemView.findViewById<FPTextView>(R.id.textViewTime).text = if (post.createdAtInMillis != null) DateUtils
                .getRelativeTimeSpanString(post.createdAtInMillis!!.toLong()) else ""
        // A null liked flag counts as not liked. Both branches set the icon and the colour, so a
        // reused row does not keep the previous post's state.
        if (post.isLikedByCurrentUser != null && post.isLikedByCurrentUser!!) {
            holder.itemView.findViewById<FPImageView>(R.id.imageViewLike).setImageResourceId(R.drawable.ic_heart_fill)
            holder.itemView.findViewById<FPTextView>(R.id.textViewLike).setTextColor(ContextCompat.getColor(context, R.color.text_red))
        } else {
            holder.itemView.findViewById<FPImageView>(R.id.imageViewLike).setImageResourceId(R.drawable.ic_heart)
            holder.itemView.findViewById<FPTextView>(R.id.textViewLike).setTextColor(ContextCompat.getColor(context, R.color.primary_text))
        }
        val recyclerView: DisabledRecyclerView = holder.itemView.findViewById(R.id.recyclerView)
        // The adapter is set here and cleared in unbindViewHolder, so a reused row does not show
        // the previous post's replies.
        recyclerView.adapter = FPAdapter(items, null, true)
        // A missing user or verified flag hides the badge.
        holder.itemView.findViewById<FPImageView>(R.id.imageViewVerified).setVisible(post.user?.verifiedAccount
                ?: false)
    }

    /**
     * The hash uses only the post id, the same field used by equals.
     */
    override fun hashCode(): Int {
        return post.id.hashCode()
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): PostsItemVH {
        return PostsItemVH(view, adapter)
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: PostsItemVH, position: Int) {
        val recyclerView: RecyclerView = holder.itemView.findViewById(R.id.recyclerView)
        // The adapter is detached before the row is reused, so the nested list stops pointing at
        // this post's reply items.
        recyclerView.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    class PostsItemVH(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {
        init {
            val recyclerView: DisabledRecyclerView = itemView.findViewById(R.id.recyclerView)
            // The layout manager is set once here because the holder is reused across posts.
            recyclerView.layoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclerView.itemAnimator = FadeItemAnimator()
            // Taps on the like icon, avatar and reply label all go to the click handling of this
            // FlexibleViewHolder.
            itemView.findViewById<FPImageView>(R.id.imageViewLike).setOnClickListener(this)
            itemView.findViewById<FPImageView>(R.id.imageViewUser).setOnClickListener(this)
            itemView.findViewById<FPTextView>(R.id.textViewReply).setOnClickListener(this)
            // This makes clickable spans in the post text, such as the author mention, respond to
            // taps.
            itemView.findViewById<FPTextView>(R.id.textViewPost).movementMethod = LinkMovementMethod.getInstance()
            // Long press copies the post text
            itemView.findViewById<FPTextView>(R.id.textViewPost).setOnLongClickListener {
                try {
                    // The item is looked up at the current position rather than captured, since
                    // the holder is rebound to other posts. A missing item, or one that is not a
                    // PostsItem, gives null.
                    val staticItem = mAdapter.getItem(flexibleAdapterPosition) as? PostsItem
                    // Only non-null content is copied and consumes the press; in every other case
                    // the listener returns false.
                    staticItem?.post?.content?.run {
                        ResourceUtils.copyText(itemView.context, this)
                        return@setOnLongClickListener true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                false
            }
        }
    }

    init {
        val items: ArrayList<AbstractFlexibleItem<*>> = ArrayList()
        if (post.comments != null && post.comments!!.isNotEmpty()) {
            for (reply in post.comments!!) {
                items.add(PostRepliesItem(reply, context))
            }
        }
        this.items = items

        val formattedContent = SpannableBuilder()
        // Bold author mention that opens the author's profile when tapped
        if (post.user != null && post.user!!.username != null) {
            // The mention is the username after "@", followed by two spaces that separate it from
            // the body, so username x gives "@x  ".
            val link = "@" + post.user!!.username + "  "
            val spanStyle: SpanStyle = SpanStyle().apply {
                setFontStyle(SpanStyle.FontStyle.BOLD)
                color = ResourceUtils.getColor(context, R.color.primary_text)
                setClickListener(object : SpanStyle.ClickListener {
                    override fun onClick() {
                        // The profile address is built from the author's slug and opened with the
                        // context passed to the constructor.
                        val link = "https://www.contestapp.example/users/" + post.user!!.slug
                        DeepLinkDispatchActivity.launcher.open(context, link)
                    }
                })
            }
            formattedContent.appendStyled(link, spanStyle)
        }
        // The parsed HTML comes after the mention, or stands alone when the user or username is
        // null.
        formattedContent.append(HtmlUtils.fromHtml(post.content))
        this.formattedContent = formattedContent.build()
    }
}
