/*
 * Shows a RecyclerView list of date format labels, one row per string, each drawn in the Tekton
 * font with a checkbox. A row is ticked only when its position equals the date format index stored
 * in Prefs, so the list order must match the indices 0 to 12 that formatDate in the wallpaper
 * service switches on. A tap on a row only reports its position to the supplied listener. The
 * adapter itself never writes the choice back to Prefs.
 */
package com.bralevik.digitalclocklivewp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;
import com.bralevik.digitalclocklivewp.util.FontLoader;
import com.bralevik.digitalclocklivewp.util.Prefs;

import java.util.ArrayList;

public class DateFormatSelectionAdapter
        extends
            RecyclerView.Adapter<DateFormatSelectionAdapter.ViewHolder> {
    private ArrayList<String> arrayList;
    private onClickListener clickListener;
    private Activity activity;

    public DateFormatSelectionAdapter(Activity activity, ArrayList<String> arrayList, onClickListener onClickListener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.clickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.listitem_textstyle, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(arrayList.get(position));
        viewHolder.textView.setTypeface(FontLoader.getTektonFont(activity));
        // Clear the tick first because a recycled holder may still carry it from the row it showed
        // before.
        viewHolder.checkBox.setChecked(false);
        // Prefs is read again on every bind, so after the stored index changes, a refresh of the
        // list moves the tick.
        if(position == Prefs.getDateFormat(activity))
            viewHolder.checkBox.setChecked(true);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private CheckBox checkBox;
        private RelativeLayout rl_home;


        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textItem);
            checkBox = (CheckBox) itemView.findViewById(R.id.imageItem);
            rl_home = (RelativeLayout) itemView.findViewById(R.id.rl_home);

            // The click covers the whole row, not only the checkbox.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so it follows
                    // the holder's current place in the list.
                    if (clickListener != null)
                        clickListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface onClickListener {
        void onClick(int position);
    }
}
