/*
 * Wraps a cursor-backed RecyclerView adapter with an optional header slot at position 0 and an
 * optional footer slot at the last position, leaving the rows in between to subclasses.
 * getItemCount and getItemViewType define the slots, and onCreateViewHolder and onBindViewHolder
 * route header and row work to the abstract hooks while handling the footer here. The footer shows
 * a progress bar, an end-of-list message or a retry view, chosen from the last response code given
 * to setResponseCode. Its retry tap, and the subclasses' paging, go through IAdapterCallback.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaberen.R;

public abstract class BaseHeaderFooterAdapter extends CursorRecyclerViewAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    protected final Context mContext;
    private final boolean mIsHeaderPresent;
    private boolean mIsFooterPresent = true;
    protected IAdapterCallback mAdapterCallback;
    /**
     * Most recently bound footer holder, which setResponseCode and noMoreData update directly.
     * They change no view until a footer has been bound at least once.
     */
    private ViewHolderFooter mViewHolderFooter;
    /**
     * Last load outcome: 204 shows the end-of-list text, 400 a generic error and -1 a
     * no-connection error. 200 and any other code leave the footer spinning.
     */
    private int mResponseCode = 200;
    private boolean mShowHeaderWhenEmpty = false; //When false, the header is hidden while there are no items.

    public BaseHeaderFooterAdapter(Context context, Cursor c, boolean headerPresent, IAdapterCallback adapterCallback) {
        super(context, c);
        this.mContext = context;
        this.mIsHeaderPresent = headerPresent;
        this.mAdapterCallback = adapterCallback;
        // Hands the same header flag to the CursorRecyclerViewAdapter base as well.
        setHeaderPresent(mIsHeaderPresent);
    }

    protected abstract void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder);

    protected abstract ViewHolderHeader getHeaderViewHolder(ViewGroup parent);

    protected abstract String getNoMoreDataText();

    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor);

    protected abstract RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        if (mIsHeaderPresent && passedViewHolder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) passedViewHolder).parent.setVisibility(View.VISIBLE);
            // With a footer present, a count of 2 means header plus footer and no rows, so the
            // header is hidden unless setShowHeaderWhenEmpty(true) was called. Visibility is reset
            // to VISIBLE first because holders are reused.
            if (getItemCount() == 2 && !mShowHeaderWhenEmpty) {
                ((ViewHolderHeader) passedViewHolder).parent.setVisibility(View.GONE);
            }
            onBindHeaderViewHolder((ViewHolderHeader) passedViewHolder);
        } else if (passedViewHolder instanceof ViewHolderFooter) {
            mViewHolderFooter = (ViewHolderFooter) passedViewHolder;
            ViewHolderFooter viewHolderFooter = (ViewHolderFooter) passedViewHolder;
            viewHolderFooter.footerProgressBar.setVisibility(View.VISIBLE);
            // The footer is reset to its loading look, then the stored response code is replayed
            // so that a rebound footer keeps showing the last outcome.
            viewHolderFooter.footerTextView.setVisibility(View.GONE);
            viewHolderFooter.retryLayout.setVisibility(View.GONE);
            useResponseCode();
            viewHolderFooter.parent.setVisibility(View.VISIBLE);
            // Hides the footer when the list holds nothing else: a count of 1 is the footer alone,
            // and with a header a count of 2 is header plus footer.
            if (getItemCount() == 1) {
                viewHolderFooter.parent.setVisibility(View.GONE);
            } else if (mIsHeaderPresent && getItemCount() == 2) {
                viewHolderFooter.parent.setVisibility(View.GONE);
            }
        } else {
            onBindChildViewHolder(passedViewHolder, cursor);
        }
    }

    private void useResponseCode() {
        switch (mResponseCode) {
            case 204:
                noMoreData();
                break;
            case 400:
                onError(mContext.getString(R.string.oops_something_went_wrong));
                break;
            case -1:
                onError(mContext.getString(R.string.no_internet));
                break;
        }
    }

    private void onError(String error) {
        if (mViewHolderFooter != null) {
            mViewHolderFooter.footerProgressBar.setVisibility(View.GONE);
            mViewHolderFooter.footerTextView.setVisibility(View.GONE);
            mViewHolderFooter.retryLayout.setVisibility(View.VISIBLE);
            mViewHolderFooter.retryTextView.setText(error);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each present header or footer to the row count. For example, 10 rows
        // give 12 with both, 11 with only the footer and 10 with neither.
        int itemViewCount = super.getItemCount();
        if (mIsHeaderPresent && mIsFooterPresent) {
            itemViewCount += 2;
        } else if (mIsHeaderPresent || mIsFooterPresent) {
            itemViewCount += 1;
        }
        return itemViewCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsHeaderPresent && position == 0) {
            return TYPE_HEADER;
        } else if (mIsFooterPresent && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    // Return the view based on the view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            viewHolder = getHeaderViewHolder(parent);
        } else if (viewType == TYPE_ITEM) {
            // Row holders come straight from the subclass. Header holders also come from the
            // subclass and are only requested when the header flag is set.
            return getItemViewHolder(parent);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_view, parent, false);
            viewHolder = new ViewHolderFooter(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    /**
     * Shows the subclass's end-of-list text in the footer, or hides the text when
     * getNoMoreDataText returns null. The progress bar and retry view are hidden either way.
     */
    public void noMoreData() {
        if (mViewHolderFooter != null) {
            mViewHolderFooter.footerProgressBar.setVisibility(View.GONE);
            mViewHolderFooter.retryLayout.setVisibility(View.GONE);
            String text = getNoMoreDataText();
            if (text != null) {
                mViewHolderFooter.footerTextView.setVisibility(View.VISIBLE);
                mViewHolderFooter.footerTextView.setText(text);
            } else {
                mViewHolderFooter.footerTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the code for later footer binds and applies it at once to the last bound footer.
     */
    public void setResponseCode(int responseCode) {
        this.mResponseCode = responseCode;
        useResponseCode();
    }

    protected void setShowHeaderWhenEmpty(boolean showHeaderWhenEmpty) {
        this.mShowHeaderWhenEmpty = showHeaderWhenEmpty;
    }

    /**
     * Changes getItemCount and getItemViewType immediately, but sends no RecyclerView change
     * notification itself.
     */
    public void setIsFooterPresent(boolean footerPresent) {
        this.mIsFooterPresent = footerPresent;
    }

    public static interface IAdapterCallback {
        void loadNextPage();

        void onRetry();
    }

    protected class ViewHolderHeader extends RecyclerView.ViewHolder {
        View parent;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            this.parent = itemView;
        }
    }

    protected class ViewHolderFooter extends RecyclerView.ViewHolder {
        public TextView footerTextView, retryTextView;
        public ProgressBar footerProgressBar;
        public LinearLayout retryLayout;
        public View parent;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            footerTextView = (TextView) itemView.findViewById(R.id.footerTextView);
            footerProgressBar = (ProgressBar) itemView.findViewById(R.id.footerProgressBar);
            retryTextView = (TextView) itemView.findViewById(R.id.footerRetryTextView);
            retryLayout = (LinearLayout) itemView.findViewById(R.id.retryView);
            // The retry tap only forwards to IAdapterCallback.onRetry. The footer's look stays as
            // it is until a new response code is set or the footer is bound again.
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterCallback != null) {
                        mAdapterCallback.onRetry();
                    }
                }
            });
            this.parent = itemView;
        }
    }
}
