/*
 * Feeds a RecyclerView with AppList entries, showing each entry's name and a center-cropped bitmap
 * logo loaded by Glide. Tapping a card opens the entry's app URL through an ACTION_VIEW intent. If
 * no activity can handle that URI, a long toast is shown instead of the exception reaching the
 * caller. The click handler is attached once per holder and looks up the entry only when it is
 * clicked.
 */
package melsario.mirror.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melsario.mirror.R;
import melsario.mirror.parser.AppList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {
    ArrayList<AppList> appList;
    Context context;
    /**
     * Holds only the most recently inflated item view; it is overwritten on every
     * onCreateViewHolder call.
     */
    View itemLayout;

    LayoutInflater inflater;

    public AppListAdapterSplash(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.nameText.setText(appList.get(position).getAppName());

        // asBitmap decodes the source as a still bitmap, and centerCrop fills the ImageView,
        // trimming whichever side overflows.
        Glide.with(context).load(appList.get(position).getAppImage()).asBitmap()

                .centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.logoImage);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent is
        // still passed so the layout's root layout params are applied.
        itemLayout = inflater.inflate(R.layout.list_appstore_main, parent, false);
        return new AppListViewHolder(itemLayout);
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView logoImage;
        CardView cardView;

        public AppListViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            // getAdapterPosition is read at click time, not at creation, so a holder rebound to
            // another row opens that row's URL.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ActivityNotFoundException is thrown when nothing handles the parsed URI; it
                    // is caught here so the tap ends with a toast.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
