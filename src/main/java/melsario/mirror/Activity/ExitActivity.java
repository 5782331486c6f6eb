/*
 * Shows the list of other apps when the user leaves, with a choice to close the whole app or go
 * back. The list comes from Utils.exitAppLists, which may already be filled. If it is not,
 * setNetworkdetail asks AppListJSONParser for it with this activity as listener, and
 * OnAppListReceivedExit stores and shows the result. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package melsario.mirror.Activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;

import melsario.mirror.Adapter.AppListAdapterBack;
import melsario.mirror.R;
import melsario.mirror.parser.AppList;
import melsario.mirror.parser.AppListJSONParser;
import melsario.mirror.parser.NetworkChangeReceiver;
import melsario.mirror.parser.Utils;

public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    GridView gridView;
    Button yesButton, noButton;
    NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        gridView = (GridView) findViewById(R.id.gridView);
        yesButton = (Button) findViewById(R.id.btnYes);
        noButton = (Button) findViewById(R.id.btnNo);

        // Shows whatever list is already held, such as one fetched on the start screen; an empty
        // list gives an empty grid.
        OnAppListReceivedExit(Utils.exitAppLists);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Utils.exitAppLists, which OnAppListReceivedExit keeps equal
                // to the list the grid shows.
                Utils.openLink(ExitActivity.this, Utils.exitAppLists.get(position).getAppUrl());
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and the ones beneath it in the task, closing the app; No
                // only finishes this screen.
                finishAffinity();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    public void setNetworkdetail() {
        // Fetches only when there is a network and no list is held, so repeated connectivity
        // broadcasts don't fetch again once a list has arrived.
        if (Utils.CheckNet(this) && Utils.exitAppLists.isEmpty()) {
            new AppListJSONParser().SelectAllAppsExit(this, Utils.strURLExitHalf);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists) {
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appLists) {
        if (appLists != null) {
            Utils.exitAppLists = appLists;
            gridView.setAdapter(new AppListAdapterBack(this, appLists));
        }
    }
}
