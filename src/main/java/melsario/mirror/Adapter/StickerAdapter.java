/*
 * Shows a list of drawable resource ids as images, loading each one into the row's ImageView
 * through Glide. Rows are recycled, but the ImageView is looked up again on every bind.
 */
package melsario.mirror.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melsario.mirror.R;

public class StickerAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> stickerList;
    /**
     * Holds only the ImageView from the most recent getView call.
     */
    ImageView stickerImage;
    private LayoutInflater inflater;
    private ViewHolder viewholder;


    public StickerAdapter(Context baseContext, ArrayList<Integer> stickerList) {
        this.context = baseContext;
        this.stickerList = stickerList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.stickerList.size();
    }

    public Object getItem(int position) {
        // Returns the drawable resource id at that position, boxed as an Integer.
        return this.stickerList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            // With a null parent, the layout_ attributes on the layout's root are not applied, and
            // the AdapterView supplies its default params.
            view = this.inflater.inflate(R.layout.sticker_item, null);
        }
        // No holder is kept in the tag, so this lookup runs for new and recycled views alike.
        stickerImage = (ImageView) view.findViewById(R.id.img_editing);
        int image =  this.stickerList.get(position);
        Glide.with(this.context)
                .load(image)
                .into(stickerImage);
        System.gc();
        return view;
    }

    public class ViewHolder {
    }
}
