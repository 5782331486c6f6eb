/*
 * Works on the bitmap that MainActivity left in its static field, shown in a frame layout that
 * also holds the added stickers and the text view. One grid serves all three tabs: selectTab swaps
 * its adapter and records selectedTab, and a tap in the grid is read according to that tab. Saving
 * draws the frame, with whatever is on it, into a new bitmap and inserts that bitmap in the media
 * store. Sharing reuses the address of the last save, or saves first.
 */
package melsario.mirror.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import melsario.mirror.Adapter.CardFontStyleAdapter;
import melsario.mirror.Adapter.StickerAdapter;
import melsario.mirror.Adapter.effectAdapter;
import melsario.mirror.R;

/**
 * Edits the frame that MainActivity saved: a filter on the photo, stickers and a text on it.
 */
public class ImageEditingActivity extends AppCompatActivity {

    RelativeLayout frameLayout;
    ImageView photoImage;
    TextView photoText;
    EditText textInput;
    GridView gridView;
    TextView filterTab, stickerTab, textTab;
    Button saveButton, shareButton;

    /**
     * Nineteen entries of the same drawable, one cell per filter in the filter grid.
     */
    ArrayList<Integer> effectList = new ArrayList<>();
    ArrayList<Integer> stickerList = new ArrayList<>();
    /**
     * Asset paths; a tap in the text tab indexes this array by grid position, so the font adapter
     * must list the fonts in the same order.
     */
    String[] fonts = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};

    /**
     * The tab shown: filterTab, stickerTab or textTab.
     */
    TextView selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        frameLayout = (RelativeLayout) findViewById(R.id.frameLayout);
        photoImage = (ImageView) findViewById(R.id.imgPhoto);
        photoText = (TextView) findViewById(R.id.txtPhoto);
        textInput = (EditText) findViewById(R.id.edtText);
        gridView = (GridView) findViewById(R.id.gridView);
        filterTab = (TextView) findViewById(R.id.txtFilter);
        stickerTab = (TextView) findViewById(R.id.txtSticker);
        textTab = (TextView) findViewById(R.id.txtText);
        saveButton = (Button) findViewById(R.id.btnSave);
        shareButton = (Button) findViewById(R.id.btnShare);

        photoImage.setImageBitmap(MainActivity.bitmap);
        // Cleared so that a share from this screen saves the new edit first instead of sending an
        // earlier frame.
        MainActivity.urlForShareImage = null;
        for (int i = 0; i < 19; i++) {
            effectList.add(R.drawable.effect_thumb);
        }
        stickerList.add(R.drawable.sticker_1);
        stickerList.add(R.drawable.sticker_2);
        stickerList.add(R.drawable.sticker_3);

        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab((TextView) view);
            }
        };
        filterTab.setOnClickListener(tabListener);
        stickerTab.setOnClickListener(tabListener);
        textTab.setOnClickListener(tabListener);
        selectTab(filterTab);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One grid serves every tab, so the tab decides what the tapped position means.
                if (selectedTab == filterTab) {
                    // The photo takes the filter that the tapped thumbnail shows.
                    photoImage.setColorFilter(((ImageView) view.findViewById(R.id.img)).getColorFilter());
                } else if (selectedTab == stickerTab) {
                    ImageView sticker = new ImageView(ImageEditingActivity.this);
                    sticker.setImageResource(stickerList.get(position));
                    // Each tap adds another square sticker, a quarter of the frame's width on a
                    // side and centred; stickers pile up and none is removed here.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            frameLayout.getWidth() / 4, frameLayout.getWidth() / 4);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    frameLayout.addView(sticker, params);
                } else {
                    // The font is loaded from assets again on each tap.
                    photoText.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));
                }
            }
        });

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The photo's text follows every keystroke; an empty field leaves the photo
                // without text.
                photoText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only when there is no address yet; if that save fails or waits for the
                // permission, nothing is shared.
                if (MainActivity.urlForShareImage == null && !saveImage()) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The address that insertImage returned, a content address the receiving app
                // reads.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MainActivity.urlForShareImage));
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }

    /**
     * Resets all three tabs to the normal colour before marking the chosen one, and creates a
     * fresh adapter each time.
     */
    private void selectTab(TextView tab) {
        selectedTab = tab;
        filterTab.setBackgroundColor(getResources().getColor(R.color.Footer_Button_Color));
        stickerTab.setBackgroundColor(getResources().getColor(R.color.Footer_Button_Color));
        textTab.setBackgroundColor(getResources().getColor(R.color.Footer_Button_Color));
        tab.setBackgroundColor(getResources().getColor(R.color.Footer_Selected_Button_Color));
        // The text field appears only on the text tab.
        textInput.setVisibility(tab == textTab ? View.VISIBLE : View.GONE);
        if (tab == filterTab) {
            gridView.setAdapter(new effectAdapter(this, effectList));
        } else if (tab == stickerTab) {
            gridView.setAdapter(new StickerAdapter(this, stickerList));
        } else {
            gridView.setAdapter(new CardFontStyleAdapter(this, fonts));
        }
    }

    /**
     * Puts the frame, with all that is on it, in the gallery and its address in
     * MainActivity.urlForShareImage. Before Android 10 this needs the storage permission, which is
     * asked for first.
     */
    private boolean saveImage() {
        // Without the permission this only asks for it and returns false; the user has to tap
        // again once it is granted.
        if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        // The bitmap takes the frame's current laid-out size, and draw renders the photo, stickers
        // and text as they appear.
        Bitmap frame = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(frame));
        // insertImage returns the new image's content address as a string, or null if the image
        // couldn't be stored; the time in the title keeps names apart.
        MainActivity.urlForShareImage = MediaStore.Images.Media.insertImage(getContentResolver(), frame,
                "Mirror_" + System.currentTimeMillis(), null);
        Toast.makeText(this, MainActivity.urlForShareImage != null
                ? "Saved to " + MainActivity.urlForShareImage : "The image can't be saved", Toast.LENGTH_LONG).show();
        return MainActivity.urlForShareImage != null;
    }
}
