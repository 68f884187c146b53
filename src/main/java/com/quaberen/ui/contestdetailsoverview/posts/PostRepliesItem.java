/*
 * Wraps one reply post as a FlexibleAdapter row. The constructor renders the post once into styled
 * text: a bold, clickable @username prefix when the post has a user with a username, then the
 * post's HTML content. bindViewHolder puts that prebuilt text and the user's image into the row,
 * and unbindViewHolder clears both so a recycled row does not show the previous post. The
 * ViewHolder sets up the text view once per inflated view, attaching ReadMoreMovementMethod and a
 * long-press that copies the raw content of whichever item the holder currently shows. Items
 * compare and hash by post id only.
 */
package com.quaberen.ui.contestdetailsoverview.posts;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Post;
import com.quaberen.models.User;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.readmore.ReadMoreMovementMethod;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PostRepliesItem extends AbstractFlexibleItem<PostRepliesItem.ViewHolder> {
    /**
     * Kept for id-based equality, for loading the user image at bind time, and for the long-press
     * copy, which reads the raw content rather than the styled text.
     */
    private final Post post;
    /**
     * Built once here and reused on every bind, so scrolling never parses the HTML again.
     */
    private final CharSequence text;

    public PostRepliesItem(Post post, Context context) {
        Intrinsics.checkNotNullParameter(post, "post");
        Intrinsics.checkNotNullParameter(context, "context");
        this.post = post;
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        User userObj = post.getUserObj();
        // The null-safe check means a post with no user, or a user whose username is null, gets
        // the content alone with no prefix.
        if ((userObj != null ? userObj.getUsername() : null) != null) {
            // For username "ana" this yields "@ana" plus two spaces, which separate the name from
            // the content that follows.
            String username = '@' + post.getUserObj().getUsername() + "  ";
            SpanStyle spanStyle = new SpanStyle();
            spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
            spanStyle.setTextColor(ResourceUtils.getColor(context, R.color.primary_text));
            // Tapping the username opens the user's profile.
            spanStyle.setClickListener(new SpanStyle.ClickListener() {

                @Override
                public void onClick() {
                    // The slug is read when the span is clicked, not when the item is built.
                    String deepLink = "https://www.contestapp.example/users/" + post.getUserObj().getSlug();
                    DeepLinkDispatchActivity.launcher.open(context, deepLink);
                }
            });
            spannableBuilder.appendStyled(username, spanStyle);
        }
        // Appended after the optional prefix, so the username always comes first.
        spannableBuilder.append(HtmlUtils.fromHtml(post.getContent()));
        Unit unit = Unit.INSTANCE;
        // The finished text is stored for reuse by bindViewHolder.
        text = spannableBuilder.build();
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain the textViewPost and imageViewUser views, because binding and
        // the ViewHolder look them up by these ids.
        return R.layout.item_posts_replies;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PostRepliesItem) {
            // Two items with the same post id are equal even if their content differs; areEqual
            // also treats two null ids as equal.
            return Intrinsics.areEqual(post.getId(), ((PostRepliesItem) obj).post.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewPost = itemView.findViewById(ViewIds.textViewPost);
        Intrinsics.checkNotNullExpressionValue(textViewPost, "textViewPost");
        // Sets the text prebuilt in the constructor, so binding does no formatting work.
        textViewPost.setText(text);
        FPImageView imageViewUser = itemView.findViewById(ViewIds.imageViewUser);
        Intrinsics.checkNotNullExpressionValue(imageViewUser, "imageViewUser");
        User userObj = post.getUserObj();
        // With no user, null is passed as the image.
        ImageLoadersKt.loadUserImage(imageViewUser, userObj != null ? userObj.getImage() : null);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position) {
        // With a null holder the clearing is skipped and only the base class runs.
        View itemView = holder != null ? holder.itemView : null;
        if (itemView != null) {
            FPTextView textViewPost = itemView.findViewById(ViewIds.textViewPost);
            Intrinsics.checkNotNullExpressionValue(textViewPost, "textViewPost");
            // Clearing on unbind keeps a recycled view from briefly showing the previous post's
            // text.
            ViewUtils.clear(textViewPost);
            FPImageView imageViewUser = itemView.findViewById(ViewIds.imageViewUser);
            imageViewUser.clearImage();
        }
        // The base class runs after the row's views are cleared.
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int hashCode() {
        Object id = post.getId();
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // Every created holder gets the setup in the ViewHolder constructor.
        return new ViewHolder(view, adapter);
    }

    public final Post getPost() {
        return this.post;
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(final View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
            FPTextView textPostItemView = itemView.findViewById(ViewIds.textViewPost);
            Intrinsics.checkNotNullExpressionValue(textPostItemView, "itemView.textViewPost");
            // Set once per inflated view rather than on each bind, because the holder outlives the
            // items bound to it.
            textPostItemView.setMovementMethod(ReadMoreMovementMethod.getInstance());
            FPTextView textPostItemView2 = itemView.findViewById(ViewIds.textViewPost);
            // Long-press copies the post text.
            textPostItemView2.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public final boolean onLongClick(View it) {
                    try {
                        // The position is resolved when the press happens, so a recycled holder
                        // copies the item it shows now; any exception here, such as a stale
                        // position, is printed and the press returns false.
                        IFlexible<?> abstractFlexibleItem = mAdapter.getItem(getFlexibleAdapterPosition());
                        if (abstractFlexibleItem instanceof PostRepliesItem) {
                            String message = ((PostRepliesItem) abstractFlexibleItem).getPost().getContent();
                            // A post with null content is not copied and the long-press is not
                            // consumed.
                            if (message != null) {
                                View itemView = ViewHolder.this.itemView;
                                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                                Context context = itemView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                                ResourceUtils.copyToClipboard(context, message);
                                // Returning true consumes the long-press so no other click
                                // handling runs.
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }
    }
}
