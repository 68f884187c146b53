/*
 * Binds redemption history rows showing the type, an optional mobile number, the amount with digit
 * grouping, the status and the request time. A header built from a note layout has no data to
 * bind. As in the posts list, binding a row within the last three of the cursor requests the next
 * page once, until setMakeRequest(true) re-arms it.
 */
package com.quaberen.adapter;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.util.Util;

import java.text.DecimalFormat;

public class RedemptionHistoryAdapter  extends BaseHeaderFooterAdapter {

    /**
     * Paging gate: set false when loadNextPage is called and restored only through setMakeRequest.
     */
    private boolean mMakeRequest = true;

    public RedemptionHistoryAdapter(Context context,
                              Cursor c,
                              IAdapterCallback adapterCallback) {
        super(context, c, true, adapterCallback);
        setShowHeaderWhenEmpty(true);
    }

    @Override
    protected String getNoMoreDataText() {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(ViewHolderHeader passedViewHolder) {

    }

    @Override
    protected ViewHolderHeader getHeaderViewHolder(ViewGroup parent) {
        // The header is static note content; onBindHeaderViewHolder has nothing to fill in.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_redemption_history_note, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder passedViewHolder, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) passedViewHolder;

        String redemptionType = cursor.getString(cursor.getColumnIndex("redemption_type"));
        String mobileNo = cursor.getString(cursor.getColumnIndex("mobile_no"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        // created_at must be numeric text; otherwise Long.parseLong throws NumberFormatException.
        String createdAt = Util.getReadableTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("created_at"))));
        // Groups digits in threes with no fraction digits, using the default locale's symbols; for
        // example 1234567.0 becomes "1,234,567" in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        // amount is stored as text; a non-numeric value makes parseDouble throw.
        double amountDouble = Double.parseDouble(cursor.getString(cursor.getColumnIndex("amount")));
        String amount = decimalFormat.format(amountDouble);

        viewHolder.redemptionType.setText(redemptionType);

        // The column may hold the literal text "null" as well as null or empty; any of these hides
        // the mobile number line.
        if(mobileNo != null && !mobileNo.equals("") && !mobileNo.equals("null")) {
            viewHolder.mobileNumber.setText(mContext.getString(R.string.mobile_no)+": "+mobileNo);
            viewHolder.mobileNumber.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mobileNumber.setVisibility(View.GONE);
        }

        viewHolder.amount.setText(mContext.getString(R.string.amount)+": "+amount+" "+mContext.getString(R.string.rs));
        viewHolder.status.setText(mContext.getString(R.string.status)+": "+status);
        viewHolder.requestedAt.setText(mContext.getString(R.string.requested_on)+": "+createdAt);

        int position = getCursor().getPosition();
        // Example: with 10 rows, binding position 7 or later triggers the request once.
        if(mAdapterCallback != null
                && position >= getCursor().getCount() - 3
                && mMakeRequest) {
            mMakeRequest = false;
            mAdapterCallback.loadNextPage();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_redemotion_history, parent, false);

        final ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    /**
     * true allows the next near-end bind to request another page; false blocks it.
     */
    public void setMakeRequest(boolean requestMade) {
        mMakeRequest = requestMade;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public TextView redemptionType;
        public TextView mobileNumber;
        public TextView amount;
        public TextView status;
        public TextView requestedAt;

        public ViewHolder(View view) {
            super(view);
            redemptionType = (TextView) view.findViewById(R.id.redemptionType);
            mobileNumber = (TextView) view.findViewById(R.id.mobileNumber);
            amount = (TextView)  view.findViewById(R.id.amount);
            status = (TextView)  view.findViewById(R.id.status);
            requestedAt = (TextView)  view.findViewById(R.id.requestAt);
        }
    }

    /**
     * Adds nothing to the base holder; it only wraps the inflated note layout.
     */
    protected class HeaderViewHolder extends BaseHeaderFooterAdapter.ViewHolderHeader {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
