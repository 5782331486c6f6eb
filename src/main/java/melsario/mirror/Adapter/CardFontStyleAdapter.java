/*
 * Renders one label per asset font path, loading the Typeface from the app's assets each time a
 * row is bound and applying it to the label. The context must be an Activity, because inflation
 * goes through its layout inflater. Rows are identified only by position, since getItem and
 * getItemId carry no data.
 */
package melsario.mirror.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melsario.mirror.R;

/**
 * Shows one sample label per font. Each string in fontPaths is a path inside the app's assets.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private Context context;
    private final String[] fontPaths;

    public CardFontStyleAdapter(
            Context context,
            String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int i) {
        // Both getItem and getItemId return constant values, so a click listener must use the
        // position to know which font was picked.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            // Casting the context means a non-Activity context fails here with a
            // ClassCastException.
            convertView = ((Activity) this.context).getLayoutInflater().
                    inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new RecordHolder();
            holder.label = (TextView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        // A new Typeface is created on every bind, including for recycled rows; a path missing
        // from assets makes this call fail.
        holder.typeface = Typeface.createFromAsset(this.context.getAssets(), fontPaths[position]);
        holder.label.setTypeface(holder.typeface);
        return convertView;
    }

    static class RecordHolder {
        Typeface typeface;
        TextView label;
    }
}
