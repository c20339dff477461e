/*
 * Builds the app's main menu in code and sends each tapped icon to another screen or to a store or
 * web page. The menu is a banner with a row of two icons and a grid of tiles, all sized from the
 * display's pixel dimensions. On start it asks for storage write permission on API 23 and above,
 * or skips the prompt below that. Once it may write, a background task copies bundled asset
 * folders onto storage when they are missing. onActivityResult chains results: a picked image goes
 * to the cropper, and a cropped file goes to the editor. A picked audio file goes to the cutter,
 * and a music choice opens a looping preview dialog whose confirm button stores the link in
 * EditVideoActivity's static music info.
 */
package com.alrolix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.alrolix.collagephoto.ViewUtils;
import com.alrolix.ladyload.AllProductsActivity;
import com.alrolix.c.FileDeleter;

import java.io.IOException;

/**
 * Full-screen, title-less activity; every view except the root layout is created and positioned by
 * hand with FrameLayout margins and gravity.
 */
public class MenuActivity extends Activity {
    /**
     * Pixel size of the default display, written in onCreate and public static so other classes
     * can read it; buildMenuViews and the square container depend on it being set first.
     */
    public static int screenWidth;
    public static int screenHeight;
    int cachedWidth = screenWidth;
    /**
     * Field initializers run when the object is constructed, before onCreate assigns the statics,
     * so they use whatever values an earlier onCreate left. For example, on a 720x1280 display
     * this gives 1280 - 85 - 626 = 569.
     */
    int contentHeight = screenHeight - screenHeight / 15 - screenWidth * 626 / 720;
    /**
     * These codes are final ints with constant initializers, which makes them compile-time
     * constants; that is what lets onRequestPermissionsResult use this one as a switch case label.
     */
    final int storagePermissionRequestCode = 289;
    final int requestCodeSecond = 290;
    final int requestCodeThird = 291;
    final int requestCodeFourth = 292;
    /**
     * Set after any storage permission result arrives, so ensureStoragePermission will not prompt
     * again from this instance.
     */
    boolean permissionGranted;
    /**
     * Matched in onActivityResult to route a picked audio file to CutMusicActivity.
     */
    int audioPickRequestCode = 3;
    FrameLayout rootLayout;
    FrameLayout topMenuLayout;
    FrameLayout menuGridLayout;
    FrameLayout squareContainer;
    com.google.android.gms.ads.AdView adView;
    /**
     * Created anew by each showMusicDialog call and torn down by that dialog's dismiss listener.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after the content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu);

        // The display size has to be read before buildMenuViews and the square container below,
        // since both compute every size from these statics.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        rootLayout = findViewById(R.id.layout_root);
        // From API 23 storage access is a runtime permission, so the asset copy waits for the
        // grant; on older versions the permission is granted at install and the copy starts at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            ensureStoragePermission();
        } else {
            AssetCopyTask copyTask = new AssetCopyTask();
            copyTask.execute();
        }

        PhotoItem.init(this);

        buildMenuViews();

        // Added after the menu views, so this screen-width square sits above them in drawing order
        // at the top-left of the root.
        squareContainer = new FrameLayout(this);
        FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(screenWidth, screenWidth);
        squareContainer.setLayoutParams(containerLayoutParams);
        rootLayout.addView(squareContainer);
    }

    /**
     * Every size and offset here is a fraction of the screen's pixel size. For example, the banner
     * on a 720-wide screen is 720*500/960 = 375 px tall, and the icon row starts directly under
     * it.
     */
    public void buildMenuViews() {

        ImageView topMenuImage = ViewUtils.createImageView(this, 0, 0, screenWidth, screenWidth * 500 / 960);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/top_menu.jpg"))
                .into(topMenuImage);
        rootLayout.addView(topMenuImage);

        topMenuLayout = ViewUtils.createFrameLayout(MenuActivity.this,
                0, screenWidth * 500 / 960, screenWidth, (int) (screenHeight * 0.13));
        rootLayout.addView(topMenuLayout);

        //Icon Rate 5 star
        final ImageView rateNumberIcon = new ImageView(this);
        // Square side of 14% of screen height, centred in the row; the negative left margin shifts
        // it left by 20% of the width, and the privacy icon below uses +20%, so the two mirror
        // each other about the centre.
        FrameLayout.LayoutParams rateLayoutParams =
                new FrameLayout.LayoutParams((int) (screenHeight * 0.14), (int) (screenHeight * 0.14));
        rateLayoutParams.gravity = Gravity.CENTER;
        rateLayoutParams.leftMargin = -(int) (screenWidth * 0.20);
        rateNumberIcon.setLayoutParams(rateLayoutParams);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_rate_number.png"))
                .into(rateNumberIcon);

        topMenuLayout.addView(rateNumberIcon);
        // Unlike the other icons, this uses a plain click listener, with no press scaling; it
        // opens the store page for this app's own package name.
        rateNumberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browserIntent);
            }
        });
        //Icon policy
        final ImageView privacyIcon = new ImageView(this);
        FrameLayout.LayoutParams privacyLayoutParams =
                new FrameLayout.LayoutParams((int) (screenHeight * 0.14), (int) (screenHeight * 0.14));
        privacyLayoutParams.gravity = Gravity.CENTER;
        privacyLayoutParams.leftMargin = (int) (screenWidth * 0.20);
        privacyIcon.setLayoutParams(privacyLayoutParams);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_private.png"))
                .into(privacyIcon);

        topMenuLayout.addView(privacyIcon);
        // Returning true consumes ACTION_DOWN, which is what makes the view receive the matching
        // ACTION_UP. The icon shrinks to 80% while pressed and restores on release before opening
        // the policy page.
        privacyIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        privacyIcon.setScaleX(0.8f);
                        privacyIcon.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        privacyIcon.setScaleX(1f);
                        privacyIcon.setScaleY(1f);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/policy/policy.html"));
                        startActivity(browserIntent);
                        break;
                }
                return true;
            }
        });

        //setup GridLayout
        menuGridLayout = ViewUtils.createFrameLayout(MenuActivity.this,
                0, screenWidth * 500 / 960 + (int) (screenHeight * 0.08), screenWidth, screenHeight - screenWidth * 500 / 960 + (int) (screenHeight * 0.08));
        rootLayout.addView(menuGridLayout);

        //Icon Create
        final ImageView createIcon = new ImageView(this);
        // Tile width is 48.5% of the screen and height keeps a 687:377 aspect. On a 720-wide
        // screen that is 349 px by (int)(349.2*377/687) = 191 px.
        FrameLayout.LayoutParams createLayoutParams =
                new FrameLayout.LayoutParams((int) (screenWidth * 0.485), (int) (screenWidth * 0.485 * 377 / 687));
        createLayoutParams.topMargin = (int) (screenHeight * 0.05);
        createLayoutParams.leftMargin = (int) (screenWidth * 0.01);
        // Two 48.5% tiles with 1% outer margins, one LEFT and one RIGHT, leave about a 1% gap
        // between the columns.
        createLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        createIcon.setLayoutParams(createLayoutParams);
        menuGridLayout.addView(createIcon);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_create.png"))
                .into(createIcon);

        createIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same press-and-release handling as the switch-based listeners, written as two
                // ifs; release opens the gallery screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    createIcon.setScaleX(0.8f);
                    createIcon.setScaleY(0.8f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    createIcon.setScaleX(1f);
                    createIcon.setScaleY(1f);
                    Intent intent = new Intent(MenuActivity.this, GalleryActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        //Icon collage
        final ImageView collageIcon = new ImageView(this);
        FrameLayout.LayoutParams collageLayoutParams =
                new FrameLayout.LayoutParams((int) (screenWidth * 0.485), (int) (screenWidth * 0.485 * 377 / 687));
        collageLayoutParams.topMargin = (int) (screenHeight * 0.05);
        collageLayoutParams.rightMargin = (int) (screenWidth * 0.01);
        collageLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        collageIcon.setLayoutParams(collageLayoutParams);
        menuGridLayout.addView(collageIcon);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_collage.png"))
                .into(collageIcon);

        collageIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        collageIcon.setScaleX(0.8f);
                        collageIcon.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        collageIcon.setScaleX(1f);
                        collageIcon.setScaleY(1f);
                        Intent intent = new Intent(MenuActivity.this, ListStyleFrameActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });

        //Icon studio
        final ImageView studioIcon = new ImageView(this);
        FrameLayout.LayoutParams studioLayoutParams =
                new FrameLayout.LayoutParams((int) (screenWidth * 0.485), (int) (screenWidth * 0.485 * 377 / 687));
        // Second-row top is the first-row top (5%) plus one tile height plus a 1% gap, each
        // truncated separately.
        studioLayoutParams.topMargin = (int) (screenHeight * 0) + (int) (screenWidth * 0.485 * 377 / 687) + (int) (screenHeight * 0.05) + (int) (screenHeight * 0.01);
        studioLayoutParams.leftMargin = (int) (screenWidth * 0.01);
        studioLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        studioIcon.setLayoutParams(studioLayoutParams);
        menuGridLayout.addView(studioIcon);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_studio.png"))
                .into(studioIcon);

        studioIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        studioIcon.setScaleX(0.8f);
                        studioIcon.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        studioIcon.setScaleX(1f);
                        studioIcon.setScaleY(1f);
                        Intent intent = new Intent(MenuActivity.this, MyPhotoActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });

        //Icon rate
        final ImageView rateIcon = new ImageView(this);
        FrameLayout.LayoutParams rateParams =
                new FrameLayout.LayoutParams((int) (screenWidth * 0.485), (int) (screenWidth * 0.485 * 377 / 687));
        // Adds 6% in one truncation instead of 5% + 1% in two, so this tile can sit one pixel off
        // its left neighbour. At height 1280 both give 76.
        rateParams.topMargin = (int) (screenHeight * 0) + (int) (screenWidth * 0.485 * 377 / 687) + (int) (screenHeight * 0.06);
        rateParams.rightMargin = (int) (screenWidth * 0.01);
        rateParams.gravity = Gravity.RIGHT | Gravity.TOP;
        rateIcon.setLayoutParams(rateParams);
        menuGridLayout.addView(rateIcon);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_rate.png"))
                .into(rateIcon);

        rateIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rateIcon.setScaleX(0.8f);
                        rateIcon.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        rateIcon.setScaleX(1f);
                        rateIcon.setScaleY(1f);
                        Intent browserIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(browserIntent);
                        break;
                }
                return true;
            }
        });

        // Full-width banner tile under both rows, 93% of screen width wide; its height uses a
        // separate 0.98 factor and a 900:200 ratio.
        FrameLayout.LayoutParams adParams =
                new FrameLayout.LayoutParams((int) (screenWidth * 0.93), (int) (screenWidth * 0.98 * 200 / 900));
        final ImageView adIcon = new ImageView(this);
        // Top is two tile heights (computed with 0.48 rather than 0.485) plus 1% and 7% of height.
        // On 720x1280 that is 379 + 12 + 89 = 480 px.
        adParams.topMargin = (int) (screenHeight * 0) + (int) (screenWidth * 0.48 * 2 * 377 / 687) + (int) (screenHeight * 0.01) + (int) (screenHeight * 0.07);
        // Gravity CENTER combined with TOP centres the tile horizontally while the top margin sets
        // its vertical position.
        adParams.gravity = Gravity.CENTER | Gravity.TOP;
        adIcon.setLayoutParams(adParams);
        menuGridLayout.addView(adIcon);

        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon_menu/icon_ad.png"))
                .into(adIcon);
        // Release opens the store listing of a fixed package rather than this app's own.
        adIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        adIcon.setScaleX(0.8f);
                        adIcon.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        adIcon.setScaleX(1f);
                        adIcon.setScaleY(1f);
                        Intent browserIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.musicapp"));
                        startActivity(browserIntent);
                        break;
                }
                return true;
            }
        });

    }

    public void doThing(View view) {
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        // adView is null-checked in each lifecycle hook because it is only used once something has
        // assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause, and in onResume it is resumed only
        // after super.onResume, mirroring the lifecycle order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Returns false when a prompt was shown and the copy must wait for onRequestPermissionsResult.
     * Returns true when the permission is already held, after starting the copy. Below API 23 it
     * returns true without copying, because onCreate starts the copy itself on that path.
     */
    public boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Check if we have write permission
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
                return false;
            } else {
                AssetCopyTask copyTask = new AssetCopyTask();
                copyTask.execute();
            }
        }
        return true;
    }

    /**
     * Asks for the permission only if no result has come back yet in this instance.
     */
    public void ensureStoragePermission() {
        if (!permissionGranted) {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array is delivered when the request is interrupted; in that case
        // nothing runs and permissionGranted stays false.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case storagePermissionRequestCode:
                    // Index 0 is the only permission asked for in requestStoragePermission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AssetCopyTask copyTask = new AssetCopyTask();
                        copyTask.execute();
                    } else {
                        // A denial only shows a toast; the asset copy is not started.
                        Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    // Set for both grant and denial, so this instance never prompts again after a
                    // result.
                    permissionGranted = true;
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens AllProductsActivity instead of finishing; super is not called, so this
        // activity stays on the back stack.
        Intent intent = new Intent(MenuActivity.this, AllProductsActivity.class);

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of a music chooser under code 1; the extras "link_audio" and "name_audio" feed
        // the preview dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String urlMusic = data.getStringExtra("link_audio");
            String musicName = data.getStringExtra("name_audio");
            showMusicDialog(urlMusic, musicName);
        }
        // CropImage.getActivityResult extracts the crop outcome from data. Only a successful crop
        // with a non-null file path opens EditNewPhotoActivity, with the "final" flag set.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                String path = result.getUri().getPath();
                if (path != null) {
                    Intent intent = new Intent(this, EditNewPhotoActivity.class);
                    intent.putExtra("link", path);
                    intent.putExtra("final", true);
                    startActivity(intent);
                }
            }
        }
        // Code 100 carries a picked image URI, which is sent into the crop screen with guidelines
        // on. Its result returns here under the crop request code, so the flow is pick, then crop,
        // then edit.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
        }
        // The content URI is resolved to a file path before opening the cutter; any exception is
        // swallowed, so on failure nothing opens and no message is shown.
        if (requestCode == audioPickRequestCode && resultCode == RESULT_OK) {
            Uri audioUri = data.getData();
            try {
                String audioPath = FileDeleter.getPathFromUri(this, audioUri);
                Intent audioIntent = new Intent(this, CutMusicActivity.class);
                audioIntent.putExtra("audio", audioPath);
                startActivity(audioIntent);
            } catch (Exception e) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dialog size comes from ListMusicActivity.screenWidth, not this class's field. At 720 px the
     * dialog is 648 px wide and (int)(648/1.7) = 381 px tall.
     */
    public void showMusicDialog(final String audioLink, String audioName) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_show_music);
        dialog.getWindow().setLayout((int) (ListMusicActivity.screenWidth * 0.9), (int) ((ListMusicActivity.screenWidth * 0.9) / 1.7));

        final int width = (int) (ListMusicActivity.screenWidth * 0.9);
        final int height = (int) ((ListMusicActivity.screenWidth * 0.9) / 1.7);

        final FrameLayout root = dialog.findViewById(R.id.layout_root_dialog);
        root.setBackgroundColor(Color.parseColor("#ffffff"));

        //cancel layout
        final FrameLayout cancelLayout = new FrameLayout(getApplicationContext());

        // Each button is half the dialog width and 20% of its height, pinned to a bottom corner.
        // With the 648x381 dialog that is 324x76 px.
        FrameLayout.LayoutParams cancelLayoutParams = new FrameLayout.LayoutParams(width / 2, (int) (height * 0.2));
        cancelLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        cancelLayout.setLayoutParams(cancelLayoutParams);
        cancelLayout.setBackgroundColor(Color.parseColor("#b2c7c9"));
        root.addView(cancelLayout);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener set at the end of this method, which tears
                // the preview player down.
                cancelLayout.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();
            }
        });

        TextView cancelText = new TextView(getApplicationContext());
        FrameLayout.LayoutParams cancelTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        cancelTextParams.gravity = Gravity.CENTER;
        cancelText.setLayoutParams(cancelTextParams);
        cancelText.setText("Cancel");
        cancelText.setTextColor(Color.WHITE);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        cancelLayout.addView(cancelText);

        //add music layout
        FrameLayout addLayout = new FrameLayout(getApplicationContext());

        FrameLayout.LayoutParams addLayoutParams = new FrameLayout.LayoutParams(width / 2, (int) (height * 0.2));
        addLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addLayout.setLayoutParams(addLayoutParams);
        addLayout.setBackgroundColor(Color.parseColor("#419ea9"));

        TextView addText = new TextView(getApplicationContext());
        FrameLayout.LayoutParams addTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        addTextParams.gravity = Gravity.CENTER;
        addText.setLayoutParams(addTextParams);
        addText.setText("Add Music");
        addText.setTextColor(Color.WHITE);
        addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        addLayout.addView(addText);

        root.addView(addLayout);
        // Confirm also dismisses, which stops the preview, and then records the link in the static
        // EditVideoActivity.musicInfo.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLayout.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();
                // Keeps the link as the music to add, unless it is already the one kept.
                if (EditVideoActivity.musicInfo.musicPath == null) {
                    EditVideoActivity.musicInfo.musicPath = audioLink;
                } else if (!EditVideoActivity.musicInfo.musicPath.equals(audioLink)) {
                    EditVideoActivity.musicInfo.musicPath = audioLink;
                }
            }
        });
        try {
            // prepare is synchronous and blocks the UI thread until the source is ready. If it
            // throws IOException, the player is released and no dialog is shown.
            mediaPlayer = new MediaPlayer();
            // setDataSource with a String accepts a file path or a URL; looping is switched on
            // after start, so playback repeats until the dialog closes.
            mediaPlayer.setDataSource(audioLink);
            mediaPlayer.prepare(); // might take long! (for buffering, etc)
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } catch (IOException e) {
            mediaPlayer.release();
            Toast.makeText(this, "Cannot play this music", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        final ImageView playerView = ViewUtils.createImageView(getApplicationContext(), width / 3, -width / 14, width / 6, width / 6);
        playerView.setBackgroundResource(R.drawable.icon_play_music);
        root.addView(playerView);
        // Release toggles the same player between pause and start, so the button works as
        // play/pause for the looping preview.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        playerView.setBackgroundResource(R.drawable.icon_play_music_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        playerView.setBackgroundResource(R.drawable.icon_play_music);
                        // Play music

                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                        break;
                }
                return true;
            }
        });

        //music name
        TextView musicNameText = FileDeleter.makeTextView(getApplicationContext(), width / 30, height / 40, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        String name = "";
        // Names longer than 20 characters are cut to their first 19 plus "..". A 25-character name
        // shows as 21 characters, and one of exactly 20 is kept whole.
        if (audioName.length() > 20) {
            name = audioName.substring(0, 19) + "..";
        } else {
            name = audioName;
        }
        musicNameText.setText("Name: " + name);
        musicNameText.setTextColor(Color.BLACK);
        musicNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        root.addView(musicNameText);

        //music duration
        int totalDuration = mediaPlayer.getDuration();

        //Convert total duration into hours, min, sec
        int hours = totalDuration / (1000 * 60 * 60);
        int minutes = totalDuration % (1000 * 60 * 60) / (1000 * 60);
        int seconds = totalDuration % (1000 * 60 * 60) % (1000 * 60) / 1000;

        TextView musicDurationText = FileDeleter.makeTextView(getApplicationContext(), width / 30, height / 4, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        musicDurationText.setText("Duration: " + hours + ":" + minutes + ":" + seconds);
        musicDurationText.setTextColor(Color.BLACK);
        musicDurationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        root.addView(musicDurationText);

        //music source
        TextView musicSourceText = FileDeleter.makeTextView(getApplicationContext(), width / 30, height / 2, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        musicSourceText.setText("Music: " + "Freestockmusic");
        musicSourceText.setTextColor(Color.BLACK);
        musicSourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        root.addView(musicSourceText);

        // On dismiss the player is reset, stopped and released; if any of those calls throws, the
        // field is set to null instead.
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {
                    mediaPlayer = null;
                }
            }
        });
    }

    /**
     * Inner class, so the background work can use MenuActivity.this and getAssets(). AsyncTask
     * runs doInBackground on a worker thread and onPostExecute on the UI thread.
     */
    public class AssetCopyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only delegates to AsyncTask's own onPostExecute, which does nothing by default, so
         * nothing on the UI reacts to the copy finishing.
         */
        protected void finishTask(Void result) {
            super.onPostExecute(result);
        }

        /**
         * The target folders are created first so the copies have somewhere to go. Each asset
         * folder is copied only while its marker file is absent, so later launches skip finished
         * copies. Any exception is swallowed and the task still returns normally.
         */
        protected Void copyAssetsInBackground(Void... params) {
            PathUtils.createFolders();
            try {
                // copy the bundled assets only when they are not on storage yet
                if (!FileDeleter.fileExists(PathUtils.getBotherFilePath("bother/bother1.png"))) {
                    ViewUtils.copyAssets(MenuActivity.this, getAssets(), "bother", PathUtils.getBotherFolder());
                }
                if (!FileDeleter.fileExists(PathUtils.getThemeFilePath("theme1/icon_theme1.png"))) {
                    ViewUtils.copyAssets(MenuActivity.this, getAssets(), "theme", PathUtils.getThemeFolder());
                }

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the worker thread; the Void result is always null.
            return copyAssetsInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishTask(result);
        }
    }
}
