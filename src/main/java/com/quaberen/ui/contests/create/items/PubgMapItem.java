/*
 * Shows the chosen map, its type and the scheduled time as a header row, each a two-line text with
 * a plain label over a bold value one fifth larger, built from the structure given to the
 * constructor. Its edit icon uses the shared listener that pops navigation back to the map
 * selection screen.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.models.PubgMapStructure;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class PubgMapItem extends AbstractHeaderItem<PubgMapItem.ViewHolder> {
    private final PubgMapStructure pubgMapStructure;

    public PubgMapItem(PubgMapStructure pubgMapStructure) {
        this.pubgMapStructure = pubgMapStructure;
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance equals every other and hashes to one class-wide value, so the adapter
        // treats any two map headers as one item.
        return obj instanceof PubgMapItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        TextView textView = (FPTextView) view.findViewById(ViewIds.textViewMapTitle);
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        String string = view.getContext().getString(R.string.map);
        spannableBuilder.append(string);
        spannableBuilder.newLine();
        // getMap must not return null here, since mapName is called on it directly.
        String mapName = this.pubgMapStructure.getMap().mapName();
        SpanStyle spanStyle = new SpanStyle();
        spanStyle.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle.setRelativeSize(1.2f);
        spannableBuilder.appendStyled(mapName, spanStyle);
        textView.setText(spannableBuilder.build());
        TextView textView2 = (FPTextView) view.findViewById(ViewIds.textViewMapType);
        SpannableBuilder spannableBuilder2 = new SpannableBuilder();
        String string2 = view.getContext().getString(R.string.type);
        spannableBuilder2.append(string2);
        spannableBuilder2.newLine();
        String typeName = this.pubgMapStructure.getTypeName();
        SpanStyle spanStyle2 = new SpanStyle();
        spanStyle2.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle2.setRelativeSize(1.2f);
        spannableBuilder2.appendStyled(typeName, spanStyle2);
        textView2.setText(spannableBuilder2.build());
        // getDateTime is formatted as epoch milliseconds in the device's default time zone and
        // locale. The newline in the pattern splits date and time, so 0 in a UTC zone gives
        // 01-01-1970 with 00:00 on the next line, making this value two lines under its label.
        String format = new SimpleDateFormat("dd-MM-yyyy\nHH:mm", Locale.getDefault()).format(Long.valueOf(this.pubgMapStructure.getDateTime()));
        TextView textView3 = (FPTextView) view.findViewById(ViewIds.textViewDate);
        SpannableBuilder spannableBuilder3 = new SpannableBuilder();
        String string3 = view.getContext().getString(R.string.time);
        spannableBuilder3.append(string3);
        spannableBuilder3.newLine();
        SpanStyle spanStyle3 = new SpanStyle();
        spanStyle3.setFontStyle(SpanStyle.FontStyle.BOLD);
        spanStyle3.setRelativeSize(1.2f);
        spannableBuilder3.appendStyled(format, spanStyle3);
        textView3.setText(spannableBuilder3.build());
    }

    @Override
    public int hashCode() {
        return PubgMapItem.class.hashCode();
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        // The layout must hold the map title, map type, date and edit views looked up by id.
        return R.layout.item_map_edit;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        /**
         * The click listener is attached once per holder rather than per bind, since it never
         * depends on the bound item.
         */
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatImageView) itemView.findViewById(ViewIds.imageViewEdit)).setOnClickListener(SelectMapClickListener.INSTANCE);
        }
    }
}
