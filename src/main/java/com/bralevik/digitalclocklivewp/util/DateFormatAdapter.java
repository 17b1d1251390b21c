/*
 * Fills a single-choice list of date format strings. Each row shows one string in the Tekton font
 * next to a check box, and the row whose position equals the saved date format index is checked.
 * Tapping a row saves its position through Prefs and calls notifyDataSetChanged, so visible rows
 * are rebound and the check moves to the tapped row. Recycled rows keep their looked-up views in a
 * Holder stored as the view tag.
 */
package com.bralevik.digitalclocklivewp.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevik.digitalclocklivewp.R;

import java.util.ArrayList;

public final class DateFormatAdapter extends ArrayAdapter {

	 private Context context;
     private ArrayList<String> formats = new ArrayList<String>();
     public DateFormatAdapter(Context context, ArrayList<String> values )
     {
          super(context, R.layout.listitem_textstyle, values);
          this.context = context;
          this.formats = values;
     }
     @Override
     public final View getView(int position, View convertView, ViewGroup parent) {
          // When convertView is recycled, this new Holder is replaced by the one in its tag.
          Holder holder = new Holder();

          if (convertView == null)
          {
               // The context passed to the constructor must be an Activity, or this cast throws.
               LayoutInflater inflater = ((Activity) context).getLayoutInflater();

               convertView = inflater.inflate(R.layout.listitem_textstyle, parent, false);
               holder.textView = (TextView) convertView.findViewById(R.id.textItem);
               holder.checkBox = (CheckBox) convertView.findViewById(R.id.imageItem);
               holder.rl_home = (RelativeLayout) convertView.findViewById(R.id.rl_home);

               convertView.setTag(holder);
          }
          else
          {
               holder = (Holder) convertView.getTag();
          }

          /**Clicking a row stores its position as the date format*/
          holder.rl_home.setTag(position);
          // A new listener replaces the old one on every bind; it reads the position from the tag
          // set just above, so a recycled row saves its current position.
          holder.rl_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     int position = (Integer) v.getTag();
			     Prefs.setDateFormat(context, position);
			     //checked state
			     DateFormatAdapter.this.notifyDataSetChanged();
			}
		});
          holder.textView.setText(formats.get(position));
          // Builds a new Typeface from the asset file on every bind.
          holder.textView.setTypeface(FontLoader.getTektonFont(context));

          // Cleared first because a recycled row can still show the check from the position it was
          // last bound to.
          holder.checkBox.setChecked(false);

          /**Check the row of the currently selected date format*/
          if(position == Prefs.getDateFormat(context))
          {
               holder.checkBox.setChecked(true);
          }



          return convertView;
     }
     /**
      * Views found once when a row is inflated and reused when the row is recycled.
      */
     public class Holder
     {
          TextView textView=null;
          CheckBox checkBox=null;
          RelativeLayout rl_home;
     }
}
