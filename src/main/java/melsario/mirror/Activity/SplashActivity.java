/*
 * Start screen of the app: it lets the user pick a photo from the gallery, opens links and shows a
 * horizontal list of other apps. When a network is available, setNetworkdetail asks
 * AppListJSONParser for two lists. OnAppListReceived shows the start list, and
 * OnAppListReceivedExit only stores the exit list in Utils for ExitActivity. A picked photo is
 * decoded into the static bitmap before MainActivity is started, and Back goes to ExitActivity
 * instead of closing this screen.
 */
package melsario.mirror.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import melsario.mirror.Adapter.AppListAdapterSplash;
import melsario.mirror.R;
import melsario.mirror.other.MainActivity;
import melsario.mirror.parser.AppList;
import melsario.mirror.parser.AppListJSONParser;
import melsario.mirror.parser.NetworkChangeReceiver;
import melsario.mirror.parser.Utils;

public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    /**
     * The picked photo, which MainActivity works on.
     */
    public static Bitmap bitmap = null;

    /**
     * Request code of the gallery pick, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    Button startButton, privacyButton, moreAppsButton;
    RecyclerView recyclerView;
    NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startButton = (Button) findViewById(R.id.btnStart);
        privacyButton = (Button) findViewById(R.id.btnPrivacy);
        moreAppsButton = (Button) findViewById(R.id.btnMoreApps);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The other apps scroll sideways in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLink(SplashActivity.this, Utils.privacyPolicy);
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLink(SplashActivity.this, Utils.accountLink);
            }
        });

        // A device sends one connectivity broadcast at once, and another on each change.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    public void setNetworkdetail() {
        // Unlike ExitActivity, this fetches both lists again on every call while a network is
        // present, and each non-null result replaces the held list.
        if (Utils.CheckNet(this)) {
            AppListJSONParser parser = new AppListJSONParser();
            parser.SelectAllApps(this, Utils.strURLSplashHalf);
            parser.SelectAllAppsExit(this, Utils.strURLExitHalf);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists) {
        if (appLists != null) {
            // Kept in Utils so the list outlives this screen.
            Utils.splashAppLists = appLists;
            recyclerView.setAdapter(new AppListAdapterSplash(this, appLists));
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appLists) {
        if (appLists != null) {
            // Stored only; ExitActivity shows it on creation without fetching.
            Utils.exitAppLists = appLists;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick has RESULT_CANCELED and usually no data, so nothing happens and the
        // start screen stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // MainActivity reads the static bitmap, so it must be set before that activity
                // starts; a failed read shows a toast and MainActivity is not opened.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } catch (IOException e) {
                Toast.makeText(this, "The photo can't be read", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen itself; the Yes or No on
        // ExitActivity decides.
        startActivity(new Intent(SplashActivity.this, ExitActivity.class));
    }
}
