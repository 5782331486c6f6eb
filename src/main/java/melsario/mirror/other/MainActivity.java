/*
 * Shows the picture from SplashActivity.bitmap and lets the user pick a mirror layout or a 3D
 * shape effect from a horizontal list. The picked entry fills two or four touch views with the
 * picture and its flipped copies, and the views follow each other's moves. onCreate binds the
 * views, installs the mirror list and wires the listeners. The two tabs swap the RecyclerView
 * adapter. The adapters' click handlers write shared fields (bitmap, mirrorPosition, shapeMode,
 * layoutMode, threeDMode) that the touch listeners and tab handlers read later. Save renders the
 * capture layout into the static bitmap, opens ImageEditingActivity and shows an interstitial ad
 * if one has loaded; the ad reloads after each close.
 */
package melsario.mirror.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener;

import java.util.ArrayList;

import melsario.mirror.Activity.SplashActivity;
import melsario.mirror.R;
import melsario.mirror.TouchImageView;
import melsario.mirror.model.Mirror;
import melsario.mirror.model.ThreeDEffect;

/**
 * All editing state lives in plain instance fields, and both adapters read and write them
 * directly, so the adapters have to stay non-static inner classes.
 */
public class MainActivity extends AppCompatActivity {

    ImageView saveButton, shapePreview;
    ImageView backButton;

    /**
     * Shared working image. It is loaded from SplashActivity.bitmap, reset to it before every list
     * tap, replaced with flipped copies by some mirror layouts, and replaced with the captured
     * frame on save. Because it is public static, it outlives this activity instance and can be
     * reached from outside the class.
     */
    public static Bitmap bitmap = null;
    Bitmap frameBitmap = null;
    RelativeLayout captureLayout;

    /**
     * Request code passed to startActivityForResult when the captured frame goes on to
     * ImageEditingActivity.
     */
    private static final int FINAL_SAVE = 3;

    /**
     * Views for the two-image mirror layouts. image2 is GONE while the single-image entry, mirror
     * number 0, is selected.
     */
    TouchImageView image1, image2;

    /**
     * Views for the four-image mirror layouts, filled by bindControls in imageIds order, so index
     * 0 to 3 is imageView3 to imageView6.
     */
    TouchImageView[] imageViews = new TouchImageView[4];

    public static String urlForShareImage;

    private InterstitialAd mInterstitialAdMob;

    /**
     * Views for the 3D effects. Two-part effects show only the first two, and four-part effects
     * show all four.
     */
    TouchImageView shapeImage1, shapeImage2, shapeImage3, shapeImage4;

    TextView mirrorTab;
    TextView threeDTab;

    RecyclerView recyclerView;

    LinearLayout shapeLayout;

    LinearLayout mainLayout;
    LinearLayout secondaryLayout;

    LinearLayoutManager layoutManager;
    JazzyRecyclerViewScrollListener scrollListener;

    MirrorAdapter mirrorAdapter;
    ThreeDEffectAdapter threeDEffectAdapter;
    ArrayList<Mirror> mirrors = new ArrayList<>();
    ArrayList<ThreeDEffect> threeDEffects = new ArrayList<>();

    /**
     * Mirror number of the selected mirror entry. At 0 the layout shows one image and the
     * image1/image2 listeners skip syncing. Any other value is passed to TouchImageView on each
     * move.
     */
    int mirrorPosition = 0;

    /**
     * Index plus 3 equals the numeric suffix of each id, which matches the position + 3 and j + 3
     * arguments in the four-view touch listener.
     */
    int[] imageIds = {R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6};

    /**
     * The order matters. The ad object must exist before loadAdmobAd dereferences it, and
     * bindControls must run before fillDataMirror and clickEvents because both use the bound views
     * and recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmp);
        createAdmobFullAd();
        loadAdmobAd();

        bindControls();
        fillDataMirror();
        clickEvents();
    }

    /**
     * Requests a new interstitial. This is only valid after createAdmobFullAd has assigned
     * mInterstitialAdMob.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the interstitial with the ad unit id from string resources. The listener starts a new
     * load after every close, so another ad can be ready for the next save.
     */
    private void createAdmobFullAd() {
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                loadAdmobAd();
            }
        });
    }

    /**
     * If no ad has finished loading, nothing is shown and the save flow goes on without it.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
            mInterstitialAdMob.show();
    }

    /**
     * Looks up every view the rest of the class uses. Later code assumes these fields are
     * non-null, so this must run first. The list becomes a horizontal, non-reversed strip with a
     * Jazzy scroll listener attached.
     */
    private void bindControls() {
        saveButton = (ImageView) findViewById(R.id.iv_save1);
        backButton = (ImageView) findViewById(R.id.iv_back1);
        captureLayout = (RelativeLayout) findViewById(R.id.captureLayout);
        shapePreview = (ImageView) findViewById(R.id.shapeImageView);

        shapeLayout = (LinearLayout) findViewById(R.id.shapeLayout);
        shapeImage1 = (TouchImageView) findViewById(R.id.shapeImageView1);
        shapeImage2 = (TouchImageView) findViewById(R.id.shapeImageView2);
        shapeImage3 = (TouchImageView) findViewById(R.id.shapeImageView3);
        shapeImage4 = (TouchImageView) findViewById(R.id.shapeImageView4);
        mirrorTab = (TextView) findViewById(R.id.txtMirror);
        threeDTab = (TextView) findViewById(R.id.txtThreeD);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        secondaryLayout = (LinearLayout) findViewById(R.id.mainLayout1);

        image1 = (TouchImageView) findViewById(R.id.imageView1);
        image2 = (TouchImageView) findViewById(R.id.imageView2);

        for (int i = 0; i < imageIds.length; i++) {
            imageViews[i] = (TouchImageView) findViewById(imageIds[i]);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        scrollListener = new JazzyRecyclerViewScrollListener();
        recyclerView.setOnScrollListener(scrollListener);

        scrollListener.setTransitionEffect(12);
    }

    /**
     * Besides wiring the listeners, this sets the starting state: the main layout with a single
     * unflipped image. That matches the first mirror entry, which a fresh MirrorAdapter
     * highlights.
     */
    private void clickEvents() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures what captureLayout shows right now and stores it in the static bitmap
                // before leaving for editing.
                bitmap = getMainFrameBitmap();
                shareActivity();
            }
        });

        mirrorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror tab hides the 3D views and restores the layout the last mirror tap
                // chose: the secondary one when layoutMode is 1, the main one when it is 0. It
                // then rebuilds the list, and the new adapter highlights the first entry again
                // while the images keep the last choice.
                shapePreview.setVisibility(View.GONE);
                shapeLayout.setVisibility(View.GONE);

                if (layoutMode == 0) {
                    mainLayout.setVisibility(View.VISIBLE);
                    secondaryLayout.setVisibility(View.GONE);
                } else if (layoutMode == 1) {
                    mainLayout.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.VISIBLE);
                }


                fillDataMirror();
                mirrorTab.setBackgroundColor(getResources().getColor(R.color.Footer_Selected_Button_Color));
                threeDTab.setBackgroundColor(getResources().getColor(R.color.Footer_Button_Color));
            }
        });

        threeDTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // threeDMode becomes 1 only after a 3D effect has been tapped. Until then the
                // mirror layouts keep their current visibility and the shape views are made
                // visible alongside them.
                if (threeDMode == 1) {
                    mainLayout.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                }
                shapePreview.setVisibility(View.VISIBLE);
                shapeLayout.setVisibility(View.VISIBLE);
                fillDataThreeDEffect();
                mirrorTab.setBackgroundColor(getResources().getColor(R.color.Footer_Button_Color));
                threeDTab.setBackgroundColor(getResources().getColor(R.color.Footer_Selected_Button_Color));
            }
        });

        // Starting layout, matching what the mirror tab restores for layoutMode 0.
        layoutMode = 0;
        mainLayout.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.GONE);

        // The working copy starts as the splash image, so later flips never touch the view
        // contents set here.
        bitmap = SplashActivity.bitmap;

        image2.setVisibility(View.GONE);
        image1.setImageBitmap(bitmap);

        // In two-part mode (shapeMode 0), shapeImage1 and shapeImage2 sync only with each other
        // through setShapeImagePosition. In four-part mode, the moved view passes itself, its own
        // number and each target's number (1 to 4) to the other three.
        shapeImage1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (shapeMode != 0) {
                    shapeImage2.setShapeImagePosition1(shapeImage1, 1, 2);
                    shapeImage3.setShapeImagePosition1(shapeImage1, 1, 3);
                    shapeImage4.setShapeImagePosition1(shapeImage1, 1, 4);
                } else
                    shapeImage2.setShapeImagePosition(shapeImage1);
            }
        });

        shapeImage2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (shapeMode != 0) {
                    shapeImage1.setShapeImagePosition1(shapeImage2, 2, 1);
                    shapeImage3.setShapeImagePosition1(shapeImage2, 2, 3);
                    shapeImage4.setShapeImagePosition1(shapeImage2, 2, 4);
                } else
                    shapeImage1.setShapeImagePosition(shapeImage2);
            }
        });

        // No mode check is needed here, because shapeImage3 and shapeImage4 are GONE in two-part
        // mode.
        shapeImage3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                shapeImage1.setShapeImagePosition1(shapeImage3, 3, 1);
                shapeImage2.setShapeImagePosition1(shapeImage3, 3, 2);
                shapeImage4.setShapeImagePosition1(shapeImage3, 3, 4);
            }
        });

        shapeImage4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                shapeImage1.setShapeImagePosition1(shapeImage4, 4, 1);
                shapeImage2.setShapeImagePosition1(shapeImage4, 4, 2);
                shapeImage3.setShapeImagePosition1(shapeImage4, 4, 3);
            }
        });

        // When mirrorPosition is 0, image2 is hidden and nothing is synced. Otherwise the moved
        // view is handed to its partner together with the current mirror number.
        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (mirrorPosition != 0)
                    image2.setImagePosition(image1, mirrorPosition);
            }
        });

        image2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (mirrorPosition != 0)
                    image1.setImagePosition(image2, mirrorPosition);
            }
        });

        // Each of the four views pushes its state to the other three when moved. For example,
        // moving imageViews[1] calls the others with source number 4 and their own numbers 3, 5
        // and 6.
        for (int i = 0; i < imageViews.length; i++) {
            // A final copy of i is captured because the anonymous listener can only capture final
            // locals, and i keeps changing.
            final int position = i;
            imageViews[i].setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    for (int j = 0; j < imageViews.length; j++) {
                        if (position != j)
                            imageViews[j].setImagePosition1(imageViews[position], mirrorPosition, (position + 3), (j + 3));
                    }
                }
            });
        }
    }

    /**
     * Returns a same-size mirrored copy with filtering: a y scale of -1 for VERTICAL, or an x
     * scale of -1 for HORIZONTAL. A null type matches neither branch and returns src itself rather
     * than a copy.
     */
    public static Bitmap flip(Bitmap src, Direction type) {
        // create new matrix object
        Matrix matrix = new Matrix();

        if (type == Direction.VERTICAL) {

            matrix.preScale(1.0f, -1.0f);
        } else if (type == Direction.HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return src;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Rebuilds the 17 mirror entries and installs a new MirrorAdapter, which drops any earlier
     * selection. Clearing first stops repeated tab taps from piling up duplicates. The integers 2
     * and 4 in these entries are the values changeImage tests as dimen, and 0 to 16 are the values
     * it tests as pos.
     */
    private void fillDataMirror() {
        mirrors.clear();
        mirrors.add(new Mirror("M-0", 2, LinearLayout.HORIZONTAL, 0, getResources().getDrawable(R.drawable.m_0)));
        mirrors.add(new Mirror("M-1", 2, LinearLayout.HORIZONTAL, 1, getResources().getDrawable(R.drawable.m_1)));
        mirrors.add(new Mirror("M-2", 2, LinearLayout.HORIZONTAL, 2, getResources().getDrawable(R.drawable.m_2)));
        mirrors.add(new Mirror("M-3", 2, LinearLayout.VERTICAL, 3, getResources().getDrawable(R.drawable.m_3)));
        mirrors.add(new Mirror("M-4", 2, LinearLayout.VERTICAL, 4, getResources().getDrawable(R.drawable.m_4)));
        mirrors.add(new Mirror("M-5", 4, LinearLayout.VERTICAL, 5, getResources().getDrawable(R.drawable.m_5)));
        mirrors.add(new Mirror("M-6", 4, LinearLayout.VERTICAL, 6, getResources().getDrawable(R.drawable.m_6)));
        mirrors.add(new Mirror("M-7", 4, LinearLayout.VERTICAL, 7, getResources().getDrawable(R.drawable.m_7)));
        mirrors.add(new Mirror("M-8", 4, LinearLayout.VERTICAL, 8, getResources().getDrawable(R.drawable.m_8)));
        mirrors.add(new Mirror("M-9", 2, LinearLayout.HORIZONTAL, 9, getResources().getDrawable(R.drawable.m_9)));
        mirrors.add(new Mirror("M-10", 2, LinearLayout.VERTICAL, 10, getResources().getDrawable(R.drawable.m_10)));
        mirrors.add(new Mirror("M-11", 2, LinearLayout.HORIZONTAL, 11, getResources().getDrawable(R.drawable.m_11)));
        mirrors.add(new Mirror("M-12", 2, LinearLayout.VERTICAL, 12, getResources().getDrawable(R.drawable.m_12)));
        mirrors.add(new Mirror("M-13", 4, LinearLayout.VERTICAL, 13, getResources().getDrawable(R.drawable.m_13)));
        mirrors.add(new Mirror("M-14", 4, LinearLayout.VERTICAL, 14, getResources().getDrawable(R.drawable.m_14)));
        mirrors.add(new Mirror("M-15", 4, LinearLayout.VERTICAL, 15, getResources().getDrawable(R.drawable.m_15)));
        mirrors.add(new Mirror("M-16", 4, LinearLayout.VERTICAL, 16, getResources().getDrawable(R.drawable.m_16)));

        mirrorAdapter = new MirrorAdapter(getApplicationContext(), mirrors);
        recyclerView.setAdapter(mirrorAdapter);
    }

    /**
     * Builds 20 effect entries: 16 in the loop, with drawables looked up by the name "three_d_" +
     * i, then four fixed ones. getIdentifier returns 0 for an unknown name, and getDrawable then
     * throws Resources.NotFoundException.
     */
    private void fillDataThreeDEffect() {
        threeDEffects.clear();
        // j counts pairs, because k is checked before each add. So i 1 and 2 get j 1, i 3 and 4
        // get j 2, and so on up to i 15 and 16 with j 8.
        for (int i = 1, j = 1, k = 0; i <= 16; i++, k++) {
            Drawable d = getResources().getDrawable(getResources().getIdentifier("three_d_" + i, "drawable", getPackageName()));
            String title = "3D-" + i;
            if (k == 2) {
                j++;
                k = 0;
            }
            threeDEffects.add(new ThreeDEffect(title, i, 2, j, d));
        }
        // These four pass 4 where the loop passes 2, and reuse 10 and 9 in pairs. Their titles
        // 3D-17 to 3D-20 go with drawables three_d_19, 20, 17 and 18, in that order.
        threeDEffects.add(new ThreeDEffect("3D-17", 19, 4, 10, getResources().getDrawable(R.drawable.three_d_19)));
        threeDEffects.add(new ThreeDEffect("3D-18", 20, 4, 10, getResources().getDrawable(R.drawable.three_d_20)));
        threeDEffects.add(new ThreeDEffect("3D-19", 17, 4, 9, getResources().getDrawable(R.drawable.three_d_17)));
        threeDEffects.add(new ThreeDEffect("3D-20", 18, 4, 9, getResources().getDrawable(R.drawable.three_d_18)));
        threeDEffectAdapter = new ThreeDEffectAdapter(getApplicationContext(), threeDEffects);
        recyclerView.setAdapter(threeDEffectAdapter);
    }

    /**
     * Renders captureLayout and all its children into a new ARGB_8888 bitmap of the layout's
     * current size. Before layout has happened the size is 0, and Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height.
     */
    private Bitmap getMainFrameBitmap() {
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap backBitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backBitmap);
        captureLayout.draw(canvas);
        return backBitmap;
    }

    /**
     * Editing starts first. The interstitial is then shown over it, but only if one has loaded.
     */
    private void shareActivity() {
        startActivityForResult(new Intent(getApplicationContext(), ImageEditingActivity.class), FINAL_SAVE);
        showAdmobInterstitial();
    }

    /**
     * Replaces the default back handling with a confirmation. super is not called, so pressing
     * back alone never closes the screen.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setMessage("Are you sure you want to exit without save image?");

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
                // Called right after finish so that the slide animations apply to this exit.
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog cannot be cancelled, so tapping outside or pressing back does not dismiss it;
        // only Yes or No close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public enum Direction {VERTICAL, HORIZONTAL}

    /**
     * 0 in two-part 3D mode. In four-part mode it holds the effect's position value, which the
     * shapeImage1 and shapeImage2 listeners test.
     */
    int shapeMode = 0;

    /**
     * Adapter for the 3D effect list. A tap resets the shared bitmap, hides the mirror layouts,
     * picks the shape preview and fills the shape views through changeImage.
     */
    public class ThreeDEffectAdapter extends RecyclerView.Adapter<ThreeDEffectAdapter.ViewHolder> {
        ArrayList<ThreeDEffect> effects;
        Context context;
        /**
         * Index of the highlighted row. It starts at 0, so the first entry is highlighted before
         * anything has been applied.
         */
        private int mSelectedPosition = 0;

        public ThreeDEffectAdapter(Context context, ArrayList<ThreeDEffect> effects) {
            this.effects = effects;
            this.context = context;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mirror, parent, false));
        }

        /**
         * Fills the shape views with the shared bitmap and its horizontal mirror, and the parity
         * of pos picks the mirrored side. For example, pos 4 is even, so shapeImage1 gets the
         * flipped copy and shapeImage2 the original; pos 3 swaps them. The weight sum is set to 2
         * or 4 to match the number of visible views.
         */
        private void changeImage(int pos, int dimen) {

            if (dimen == 2) {
                shapeMode = 0;
                shapeLayout.setWeightSum(2);
                shapeImage3.setVisibility(View.GONE);
                shapeImage4.setVisibility(View.GONE);
                if (pos % 2 == 0) {
                    shapeImage1.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    shapeImage2.setImageBitmap(bitmap);
                } else {
                    shapeImage1.setImageBitmap(bitmap);
                    shapeImage2.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                }

                shapeImage1.invalidate();
                shapeImage2.invalidate();

            } else {
                shapeMode = pos;
                shapeLayout.setWeightSum(4);
                shapeImage3.setVisibility(View.VISIBLE);
                shapeImage4.setVisibility(View.VISIBLE);
                if (pos % 2 == 0) {
                    shapeImage1.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    shapeImage2.setImageBitmap(bitmap);
                    shapeImage3.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    shapeImage4.setImageBitmap(bitmap);
                } else {
                    shapeImage1.setImageBitmap(bitmap);
                    shapeImage2.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    shapeImage3.setImageBitmap(bitmap);
                    shapeImage4.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                }
                shapeImage1.invalidate();
                shapeImage2.invalidate();
                shapeImage3.invalidate();
                shapeImage4.invalidate();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imageView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.image.setImageDrawable(effects.get(position).getImage());
            holder.title.setText(effects.get(position).getTitle());

            if (mSelectedPosition == position) {
                // Highlights the selected item.
                holder.itemView.setBackgroundColor(Color.parseColor("#FF729A"));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order matters. First the highlight moves, then bitmap goes back to the
                    // original so changeImage flips an unmodified image, and threeDMode is set so
                    // later 3D tab taps hide the mirror layouts.
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                    bitmap = SplashActivity.bitmap;
                    threeDMode = 1;
                    mainLayout.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                    // The preview drawable is found by the name "shape" + getShape(), so each
                    // shape value needs a drawable with that name.
                    shapePreview.setImageResource(getResources().getIdentifier("shape" + effects.get(position).getShape(), "drawable", getPackageName()));
                    changeImage(effects.get(position).getPosition(), effects.get(position).getDimen());
                }
            });

        }

        @Override
        public int getItemCount() {
            return effects.size();
        }
    }

    /**
     * Adapter for the mirror list. A tap picks the main or secondary layout, shows or hides image2
     * and calls changeImage, which places the flipped copies.
     */
    public class MirrorAdapter extends RecyclerView.Adapter<MirrorAdapter.ViewHolder> {
        ArrayList<Mirror> mirrors;
        Context context;

        /**
         * Index of the highlighted row. A new adapter always starts on the first entry.
         */
        private int mSelectedPosition = 0;

        public MirrorAdapter(Context context, ArrayList<Mirror> mirrors) {
            this.mirrors = mirrors;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mirror, parent, false));
        }

        /**
         * mirrorPosition is set first so the touch listeners use the new number. bitmap is assumed
         * to hold the original image on entry, which the click handler ensures, and several
         * branches replace it with a flipped copy. A pos with no branch for its dimen, such as 0,
         * leaves the images as they are and only invalidates them.
         */
        public void changeImage(int pos, int dimen) {
            mirrorPosition = pos;
            if (dimen == 2) {
                // pos 1 and 2 mirror left to right, and 3 and 4 top to bottom. pos 9 and 10 show
                // two identical copies. pos 11 and 12 flip on both axes; flip order does not
                // change the result, so both show the picture turned 180 degrees.
                if (pos == 1) {
                    image1.setImageBitmap(bitmap);
                    image2.setImageBitmap(flip(SplashActivity.bitmap, Direction.HORIZONTAL));
                } else if (pos == 2) {
                    image1.setImageBitmap(flip(SplashActivity.bitmap, Direction.HORIZONTAL));
                    image2.setImageBitmap(SplashActivity.bitmap);
                } else if (pos == 3) {
                    image1.setImageBitmap(bitmap);
                    image2.setImageBitmap(flip(SplashActivity.bitmap, Direction.VERTICAL));
                } else if (pos == 4) {
                    image2.setImageBitmap(SplashActivity.bitmap);
                    bitmap = flip(SplashActivity.bitmap, Direction.VERTICAL);
                    image1.setImageBitmap(bitmap);
                } else if (pos == 9) {
                    image1.setImageBitmap(SplashActivity.bitmap);
                    image2.setImageBitmap(SplashActivity.bitmap);
                } else if (pos == 10) {
                    image1.setImageBitmap(SplashActivity.bitmap);
                    image2.setImageBitmap(SplashActivity.bitmap);
                } else if (pos == 11) {
                    image1.setImageBitmap(SplashActivity.bitmap);
                    bitmap = flip(SplashActivity.bitmap, Direction.HORIZONTAL);
                    image2.setImageBitmap(flip(bitmap, Direction.VERTICAL));
                } else if (pos == 12) {
                    image1.setImageBitmap(SplashActivity.bitmap);
                    bitmap = flip(SplashActivity.bitmap, Direction.VERTICAL);
                    image2.setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                }

                image1.invalidate();
                image2.invalidate();
            } else {
                // Worked case for pos 5: [0] is the original, [1] is flipped horizontally, [2]
                // vertically and [3] both ways. pos 6, 7 and 8 put the original in [1], [2] and
                // [3]. In each case the view paired with the original within {0,1} or {2,3} gets
                // the horizontal flip, the view paired with it within {0,2} or {1,3} gets the
                // vertical flip, and the last view gets both.
                if (pos == 5) {
                    imageViews[0].setImageBitmap(SplashActivity.bitmap);
                    imageViews[1].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));

                    bitmap = flip(bitmap, Direction.VERTICAL);

                    imageViews[2].setImageBitmap(bitmap);
                    imageViews[3].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                } else if (pos == 6) {
                    imageViews[1].setImageBitmap(bitmap);
                    imageViews[3].setImageBitmap(flip(bitmap, Direction.VERTICAL));

                    bitmap = flip(bitmap, Direction.HORIZONTAL);

                    imageViews[0].setImageBitmap(bitmap);
                    imageViews[2].setImageBitmap(flip(bitmap, Direction.VERTICAL));
                } else if (pos == 7) {
                    imageViews[2].setImageBitmap(bitmap);
                    imageViews[3].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));

                    bitmap = flip(bitmap, Direction.VERTICAL);

                    imageViews[0].setImageBitmap(bitmap);
                    imageViews[1].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                } else if (pos == 8) {
                    imageViews[3].setImageBitmap(bitmap);
                    imageViews[1].setImageBitmap(flip(bitmap, Direction.VERTICAL));

                    bitmap = flip(bitmap, Direction.HORIZONTAL);

                    imageViews[2].setImageBitmap(bitmap);
                    imageViews[0].setImageBitmap(flip(bitmap, Direction.VERTICAL));
                } else if (pos == 13) {
                    imageViews[3].setImageBitmap(bitmap);
                    imageViews[1].setImageBitmap(bitmap);
                    imageViews[2].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    imageViews[0].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                } else if (pos == 14) {
                    imageViews[0].setImageBitmap(bitmap);
                    imageViews[3].setImageBitmap(bitmap);
                    imageViews[1].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    imageViews[2].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                } else if (pos == 15) {
                    imageViews[1].setImageBitmap(bitmap);
                    imageViews[2].setImageBitmap(bitmap);
                    imageViews[0].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    imageViews[3].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                } else if (pos == 16) {
                    imageViews[0].setImageBitmap(bitmap);
                    imageViews[1].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                    imageViews[2].setImageBitmap(bitmap);
                    imageViews[3].setImageBitmap(flip(bitmap, Direction.HORIZONTAL));
                }

                imageViews[0].invalidate();
                imageViews[1].invalidate();
                imageViews[2].invalidate();
                imageViews[3].invalidate();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imageView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.image.setImageDrawable(mirrors.get(position).getImage());
            holder.title.setText(mirrors.get(position).getTitle());

            if (mSelectedPosition == position) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FF729A"));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resetting here means each tap flips the original image rather than the
                    // result of an earlier tap.
                    bitmap = SplashActivity.bitmap;
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                    // Mirror number 0 shows only image1, unflipped. Any other number shows image2
                    // as well.
                    if (mirrors.get(position).getPosition() != 0)
                        image2.setVisibility(View.VISIBLE);
                    else {
                        image2.setVisibility(View.GONE);
                        mirrorPosition = 0;
                        image1.setImageBitmap(SplashActivity.bitmap);
                        image1.invalidate();
                    }

                    // Four-view entries use the secondary layout and two-view entries the main
                    // one. layoutMode records the choice so the mirror tab can restore it.
                    if (mirrors.get(position).getDimen() == 4) {
                        mainLayout.setVisibility(View.GONE);
                        secondaryLayout.setVisibility(View.VISIBLE);
                        layoutMode = 1;
                    } else if (mirrors.get(position).getDimen() == 2) {
                        mainLayout.setVisibility(View.VISIBLE);
                        secondaryLayout.setVisibility(View.GONE);
                        layoutMode = 0;
                        // The value goes to LinearLayout.setOrientation. HORIZONTAL lays the two
                        // images side by side and VERTICAL stacks them.
                        mainLayout.setOrientation(mirrors.get(position).getOrientation());
                    }

                    changeImage(mirrors.get(position).getPosition(), mirrors.get(position).getDimen());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mirrors.size();
        }
    }

    /**
     * 0 for the starting state or after a two-view mirror entry, 1 after a four-view entry. The
     * mirror tab handler reads it.
     */
    int layoutMode = 0;
    /**
     * The first 3D effect tap sets this to 1, and nothing here sets it back to 0.
     */
    int threeDMode = 0;
}
