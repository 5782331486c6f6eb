/*
 * Binds a list of AppList entries to an AdapterView, one card per entry showing the app name and a
 * logo that Glide loads from the entry's image source, with the launcher icon as placeholder. Each
 * newly inflated card is sized to a third of the screen width. A ViewHolder stored in the view's
 * tag saves the child lookups when rows are recycled.
 */
package melsario.mirror.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melsario.mirror.R;
import melsario.mirror.parser.AppList;

public class AppListAdapterBack extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's own list reference, so later
     * changes to that list are what getCount and getView read.
     */
    ArrayList<AppList> appList = new ArrayList<AppList>();
    int screenWidth;
    /**
     * Static, so every constructor call overwrites it for all instances; getView inflates through
     * LayoutInflater.from instead.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;

    public AppListAdapterBack(Activity activity, ArrayList<AppList> appList) {
        this.activity = activity;
        this.appList = appList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the AppList entry; callers needing the entry
        // must index appList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Read on each bind so it follows the current display metrics; for example, a 1080 px wide
        // screen gives cards 360 px wide.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_appstore_back, parent, false);
            // Applied only on fresh inflation; a recycled view keeps the width it was given when
            // it was first inflated.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            holder = new ViewHolder();
            holder.card_view1 = (CardView) convertView.findViewById(R.id.card_view1);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.imgLogo);
            holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);

        } else {
            // A recycled view carries the holder set through setTag above, so no findViewById
            // calls are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(appList.get(position).getAppName());
        // The placeholder shows until the load finishes and stays if the load fails.
        Glide.with(activity)
                .load(appList.get(position).getAppImage())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logoImage);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        ImageView logoImage;
        public CardView card_view1;
    }
}
