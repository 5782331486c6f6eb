/*
 * Shows a list of drawable resources as previews, applying a filter from Effect to each preview
 * according to its position. Positions 0 to 18 each map to one Effect method, and the name array
 * holds 19 labels in the same order. Because a recycled ImageView is reused, each bind first sets
 * that row's image and then calls the effect for the row's position. Rows at position 19 or above
 * receive an image but no effect call. getItem and getItemId return constants, so callers identify
 * the chosen effect by position alone.
 */
package melsario.mirror.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import melsario.mirror.R;
import melsario.mirror.other.Effect;

public class effectAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's list reference.
     */
    private ArrayList<Integer> effectList = new ArrayList<>();
    /**
     * Holds 19 entries, one for each position from 0 to 18 that getView handles; nothing in this
     * adapter reads it.
     */
    public String[] name = { "Original","Greyscale", "Sepia",  "Bloom","Kakao","Old", "Moon",
            "Night", "Gold", "Blue", "Charm", "Happy",
            "Candy","Smoky","Green", "Toon","Moonrise","Midnight", "Punch"};

    public effectAdapter(Context mContext, ArrayList<Integer> effectList) {
        this.mContext = mContext;
        this.effectList = effectList;
    }

    @Override
    public int getCount() {
        return effectList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.effect, parent, false);
            viewholder = new Viewholder();
            viewholder.image = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Setting the resource before the effect call means the effect is applied to this row's
        // own image, including on a recycled view.
        viewholder.image.setImageResource(effectList.get(position));

        // Only one branch can match a given position. The method suffixes do not follow the
        // positions: for example, position 3 calls applyEffect4 and position 7 calls applyEffect9.
        if(position==0) {
            Effect.applyEffectNone(viewholder.image);
        }
        if(position==1) {
            Effect.applyEffect1(viewholder.image);
        }
        if(position==2) {
            Effect.applyEffect2(viewholder.image);
        }
        if(position==3){
            Effect.applyEffect4(viewholder.image);
        }
        if(position==4){
            Effect.applyEffect5(viewholder.image);
        }
        if(position==5){
            Effect.applyEffect6(viewholder.image);
        }
        if(position==6){
            Effect.applyEffect7(viewholder.image);
        }
        if(position==7){
            Effect.applyEffect9(viewholder.image);
        }
        if(position==8){
            Effect.applyEffect11(viewholder.image);
        }
        if(position==9){
            Effect.applyEffect12(viewholder.image);
        }
        if(position==10){
            Effect.applyEffect14(viewholder.image);
        }
        if(position==11){
            Effect.applyEffect15(viewholder.image);
        }
        if(position==12){
            Effect.applyEffect16(viewholder.image);
        }
        if(position==13){
            Effect.applyEffect17(viewholder.image);
        }
        if(position==14){
            Effect.applyEffect18(viewholder.image);
        }
        if(position==15){
            Effect.applyEffect19(viewholder.image);
        }
        if(position==16){
            Effect.applyEffect20(viewholder.image);
        }
        if(position==17){
            Effect.applyEffect21(viewholder.image);
        }
        if(position==18){
            Effect.applyEffect22(viewholder.image);
        }

        return convertView;
    }

    static class Viewholder {
        ImageView image;
    }
}
