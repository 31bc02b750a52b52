/*
 * Shows one or more ZoomableImage items full-screen in a swipeable ViewPager, with a toolbar title
 * giving the current label and, when there are several images, its index and the total. onCreate
 * reads either a single "zoomableImage" extra or a "zoomableImageList" extra with a starting
 * "position", fills the inner ZoomFragmentAdapter, and finishes if neither extra is present. The
 * shared position field tracks the visible page, and downloadImage, the permission result handler
 * and the title updates all read it. Saving takes one of two paths: a local Uri is copied file to
 * file through FileChannels, while a URL is fetched by BasicImageDownloader and the Bitmap is
 * written as PNG; both end in a folder under DCIM followed by a media broadcast.
 */
package com.tortario.qanda.presenetation.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.chat.ZoomableImage;
import com.tortario.baseapp.tools.BasicImageDownloader;
import com.tortario.baseapp.tools.PermissionUtilsKt;
import com.tortario.qanda.R;
import com.tortario.qanda.data.ImageUtilsKt;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ZoomableImageActivity extends BaseAppCompatActivity {
    public final String TAG = "ZoomImage";

    @BindView(R.id.toolbar_icons_title)
    TextView toolbarIconsTitle;

    @BindView(R.id.icon_first)
    ImageView iconFirst;

    @BindView(R.id.toolbar_icons)
    Toolbar toolbarIcons;

    @BindView(R.id.icon_second)
    ImageView iconSecond;

    @BindView(R.id.viewPager)
    ViewPager viewpager;

    /**
     * Created in setViewPager before any intent data is read; its list order is the page order.
     */
    ZoomFragmentAdapter mAdapter;
    /**
     * Index of the visible page, set from the intent on the list path and by onPageSelected
     * afterwards; on the single-image path it keeps its default of 0, which is that image's index.
     */
    int position;
    /**
     * Transition name given to the pager on API 21 and above, so a calling screen can match a
     * shared element by the same name.
     */
    public static final String ZOOM_IMAGE_VIEW = "ZOOM_IMAGE_VIEW";
    /**
     * Built lazily by initDownloader on the first URL download and reused for later ones.
     */
    BasicImageDownloader downloader;

    /**
     * Wraps a bare Uri in a ZoomableImage with a null second argument; the title falls back to an
     * empty string when getLabel returns null.
     */
    @Deprecated
    public static Intent getStartIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("zoomableImage", new ZoomableImage(uri, null));
        return intent;
    }

    @Deprecated
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("zoomableImage", new ZoomableImage(url, null));
        return intent;
    }

    /**
     * No flags are stored, so initToolbar treats a missing "useRotate" as true and shows the
     * rotate icon.
     */
    public static Intent getStartIntent(Context context, ZoomableImage zoomableImage) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("zoomableImage", zoomableImage);
        return intent;
    }

    public static Intent getStartIntent(Context context, ZoomableImage zoomableImage, boolean useDownload, boolean
            useRotate) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("zoomableImage", zoomableImage);
        intent.putExtra("useDownload", useDownload);
        intent.putExtra("useRotate", useRotate);
        return intent;
    }

    /**
     * onCreate calls get(position) on this list, so position must lie between 0 and size minus 1.
     */
    public static Intent getStartIntent(Context context, int position, ArrayList<ZoomableImage> zoomableImages) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("zoomableImageList", zoomableImages);
        return intent;
    }

    public static Intent getStartIntent(Context context, int position, ArrayList<ZoomableImage> zoomableImages, boolean
            useDownload, boolean useRotate) {
        Intent intent = new Intent(context, ZoomableImageActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("zoomableImageList", zoomableImages);
        intent.putExtra("useDownload", useDownload);
        intent.putExtra("useRotate", useRotate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this activity's onCreate time to the Firebase Performance app start trace before
        // the framework call.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.base.ZoomableImageActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_zoomable_image);
        ButterKnife.bind(this);

        // Runs before the intent checks so mAdapter exists when either branch adds images.
        setViewPager();

        if (getIntent() == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            viewpager.setTransitionName(ZOOM_IMAGE_VIEW);
        }

        // A single image wins if both extras are present, and the list is then ignored.
        if (getIntent().getSerializableExtra("zoomableImage") != null) {
            ZoomableImage zoomableImage = (ZoomableImage) getIntent().getSerializableExtra("zoomableImage");
            mAdapter.add(zoomableImage);
            // On this path the count is always 1 after one add, so the label-only branch runs.
            if (mAdapter.getCount() > 1) {

                toolbarIconsTitle.setText(String.format(getString(R.string.zoomable_title_format),
                        zoomableImage.getLabel() != null ? zoomableImage.getLabel() : "", position + 1, mAdapter
                                .getCount()));
            } else {

                toolbarIconsTitle.setText(zoomableImage.getLabel() != null ? zoomableImage.getLabel() : "");
            }
        } else if (getIntent().getSerializableExtra("zoomableImageList") != null) {
            ArrayList<ZoomableImage> zoomableImageArrayList = (ArrayList<ZoomableImage>) getIntent()
                    .getSerializableExtra("zoomableImageList");
            for (ZoomableImage zoomableImage : zoomableImageArrayList) {
                mAdapter.add(zoomableImage);
            }
            // A limit equal to the page count keeps every page's fragment alive, so
            // getCurrentFragment can return a fragment that still has its view; with 4 images, 4
            // pages stay on each side.
            viewpager.setOffscreenPageLimit(mAdapter.getCount());

            this.position = getIntent().getIntExtra("position", 0);
            viewpager.setCurrentItem(position);
            // Reads from the intent list rather than the adapter; the two match because the images
            // were added in the same order.
            ZoomableImage zoomableImage = zoomableImageArrayList.get(position);
            if (mAdapter.getCount() > 1) {

                // The format receives the label, the one-based index and the total; for a 3-image
                // list opened at position 1 that is the label, 2 and 3.
                toolbarIconsTitle.setText(String.format(getString(R.string.zoomable_title_format),
                        zoomableImage.getLabel() != null ? zoomableImage.getLabel() : "", position + 1, mAdapter
                                .getCount()));
            } else {

                toolbarIconsTitle.setText(zoomableImage.getLabel() != null ? zoomableImage.getLabel() : "");
            }
        } else {
            finish();
            return;
        }

        // Reached only when images were loaded, since both finish paths return first.
        initToolbar();
    }

    /**
     * Builds the adapter, attaches it, and registers the listener that keeps position and the
     * title in step with swiping.
     */
    private void setViewPager() {
        mAdapter = new ZoomFragmentAdapter(getSupportFragmentManager());

        viewpager.setAdapter(mAdapter);

        // The adapter is still empty here; the list path in onCreate sets the limit again once
        // images are added.
        viewpager.setOffscreenPageLimit(viewpager.getAdapter().getCount());


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Storing the index lets a later download or permission callback act on the image that
            // is visible at that moment.
            public void onPageSelected(int position) {
                ZoomableImageActivity.this.position = position;
                if (mAdapter.getCount() > 1) {

                    toolbarIconsTitle.setText(
                            String.format(getString(R.string.zoomable_title_format),
                                    mAdapter.getTitle(position) != null ? mAdapter.getTitle(position) : "",
                                    position + 1,
                                    mAdapter.getCount()));
                } else {

                    toolbarIconsTitle.setText(mAdapter.getTitle(position) != null ? mAdapter.getTitle(position) : "");
                }
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Makes the custom toolbar the action bar with a white back arrow and hides the built-in
     * title, because toolbarIconsTitle carries the text. The second icon is always hidden; the
     * first rotates the current page unless "useRotate" is false.
     */
    public void initToolbar() {
        setSupportActionBar(toolbarIcons);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back_white);

        iconSecond.setVisibility(View.GONE);
        if (getIntent().getBooleanExtra("useRotate", true)) {
            iconFirst.setOnClickListener(v -> getCurrentFragment().rotateImage());
            iconFirst.setVisibility(View.VISIBLE);
        } else {
            iconFirst.setVisibility(View.GONE);
        }
    }

    /**
     * FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for that
     * position and creates one only if none exists.
     */
    public ZoomableImageFragment getCurrentFragment() {
        return (ZoomableImageFragment) mAdapter.instantiateItem(viewpager, viewpager.getCurrentItem());
    }

    /**
     * For each handled code, a failed grant shows the gallery permission dialog and stops.
     * Otherwise the code either checks one permission again and re-requests it if still missing,
     * or goes on to downloadImage for the current position. Any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case 111:
                if (!PermissionUtilsKt.verifyPermissions(grantResults)) {
                    PermissionUtilsKt.showGalleryPermissionDialog(this,
                            new DialogAnalyticHelperImpl("galleryPermissionDialog"));
                    return;
                }
                if (PermissionUtilsKt.checkWriteExternalPermission(this)) {
                    if (mAdapter != null && mAdapter.getItem(position) != null) {
                        downloadImage();
                    }
                } else {
                    PermissionUtilsKt.requestWriteExternalPermission(this);
                }
                break;
            case 133:
                if (!PermissionUtilsKt.verifyPermissions(grantResults)) {
                    PermissionUtilsKt.showGalleryPermissionDialog(this,
                            new DialogAnalyticHelperImpl("galleryPermissionDialog"));
                    return;
                }
                if (PermissionUtilsKt.checkGalleryPermission(this)) {
                    if (mAdapter != null && mAdapter.getItem(position) != null) {
                        downloadImage();
                    }
                } else {
                    PermissionUtilsKt.requestGalleryPermission(this);
                }
                break;
            case 144:
                if (!PermissionUtilsKt.verifyPermissions(grantResults)) {
                    PermissionUtilsKt.showGalleryPermissionDialog(this,
                            new DialogAnalyticHelperImpl("galleryPermissionDialog"));
                    return;
                }

                if (mAdapter != null && mAdapter.getItem(position) != null) {
                    downloadImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress bar is up, the first back press only hides it, and a second one
        // leaves the screen.
        if (isQandaProgressbarShowing()) {
            hideQandaProgressbar();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saving needs both gallery and write permission. If one is missing, the first missing one is
     * requested, and its result comes back through onRequestPermissionsResult, which calls this
     * method again. A local Uri is used in preference to a URL.
     */
    public void downloadImage() {
        ZoomableImage zoomableImage = mAdapter.getZoomableImage(position);
        // getZoomableImage returns null once position is past the end of the list, and nothing is
        // saved.
        if (zoomableImage == null) {
            return;
        }

        if (PermissionUtilsKt.checkGalleryPermission(this) && PermissionUtilsKt.checkWriteExternalPermission(this)) {

            if (zoomableImage.getUri() != null) {
                saveFileFromUri(zoomableImage.getUri());

            } else if (zoomableImage.getUrl() != null) {
                if (downloader == null) {
                    initDownloader();
                }
                // Hidden again by the downloader's onError or at the end of saveFileFromBitmap.
                showQandaProgressbar();
                downloader.download(zoomableImage.getUrl(), true);
            } else {
                return;
            }

        } else if (!PermissionUtilsKt.checkGalleryPermission(this)) {
            PermissionUtilsKt.requestGalleryPermission(this);
        } else if (!PermissionUtilsKt.checkWriteExternalPermission(this)) {
            PermissionUtilsKt.requestWriteExternalPermission(this);
        } else {
            PermissionUtilsKt.requestDownLoadPermission(this);
        }
    }

    /**
     * On error the listener logs to Crashlytics, hides the progress bar and offers a retry that
     * calls downloadImage again, which reads position anew and so targets whichever page is
     * visible then. A completed Bitmap goes to saveFileFromBitmap, and progress updates are
     * ignored.
     */
    public void initDownloader() {
        downloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                error.printStackTrace();
                Crashlytics.logException(error);
                hideQandaProgressbar();
                Snackbar.make(viewpager, R.string.snack_download_image_error, Snackbar.LENGTH_SHORT).setAction(R
                        .string.btn_retry, v -> downloadImage()).show();
            }

            @Override
            public void onProgressChange(int percent) {

            }

            @Override
            public void onComplete(Bitmap result) {
                saveFileFromBitmap(result);
            }
        });
    }

    /**
     * Writes into DCIM/QandaImage and creates the folders if needed; the file name is "qanda" plus
     * the current epoch milliseconds and ".png".
     */
    private void saveFileFromBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/QandaImage/");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }

        File file = new File(dir, "qanda" + System.currentTimeMillis() + ".png");
        try {

            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 0 and the image is not
            // degraded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
            hideQandaProgressbar();
            Snackbar.make(viewpager, R.string.snack_download_image_success, Snackbar.LENGTH_SHORT).show();
            out.close();

            // From KitKat on, the media scanner is asked to index just the new file so gallery
            // apps list it; older versions broadcast a media-mounted event for the whole external
            // storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                this.sendBroadcast(mediaScanIntent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment
                        .getExternalStorageDirectory())));
            }

        } catch (FileNotFoundException e) {
            hideQandaProgressbar();
            QandaLoggerKt.log(e);
            Crashlytics.logException(e);
            Snackbar.make(viewpager, R.string.snack_download_image_error, Snackbar.LENGTH_SHORT).setAction(R
                    .string.btn_retry, v -> downloadImage()).show();
        } catch (IOException e) {
            hideQandaProgressbar();
            QandaLoggerKt.log(e);
            Crashlytics.logException(e);
            Snackbar.make(viewpager, R.string.snack_download_image_error, Snackbar.LENGTH_SHORT).setAction(R
                    .string.btn_retry, v -> downloadImage()).show();
        } finally {
            // Hides the progress bar on every exit, including unchecked exceptions that neither
            // catch block handles.
            hideQandaProgressbar();
        }
    }

    /**
     * Resolves the Uri to a File through ImageUtilsKt.getImageFile and copies its bytes unchanged
     * into the same DCIM folder under a ".png" name, whatever the source format. Both catch blocks
     * offer a retry that calls this method with the same Uri rather than going back to
     * downloadImage.
     */
    private void saveFileFromUri(Uri uri) {
        showQandaProgressbar();
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            File src = ImageUtilsKt.getImageFile(this, uri);
            inChannel = new FileInputStream(src).getChannel();

            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + "/QandaImage/");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }

            File file = new File(dir, "qanda" + System.currentTimeMillis() + ".png");
            outChannel = new FileOutputStream(file).getChannel();

            // Copies from offset 0 for the source's full size, as reported at this moment.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            inChannel.close();
            outChannel.close();

            hideQandaProgressbar();
            Snackbar.make(viewpager, R.string.snack_download_image_success, Snackbar.LENGTH_SHORT).show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                this.sendBroadcast(mediaScanIntent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
            }
        } catch (IOException e) {
            hideQandaProgressbar();
            Crashlytics.logException(e);
            e.printStackTrace();
            Snackbar.make(viewpager, R.string.snack_download_image_error, Snackbar.LENGTH_SHORT).setAction(R
                            .string.btn_retry, v -> saveFileFromUri(uri))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            hideQandaProgressbar();
            Snackbar.make(viewpager, R.string.snack_download_image_error, Snackbar.LENGTH_SHORT).setAction(R
                            .string.btn_retry, v -> saveFileFromUri(uri))
                    .show();

        } finally {
            hideQandaProgressbar();
            // Closing a FileChannel that is already closed has no effect, so these calls are
            // harmless after the explicit closes on the success path.
            closeQuietly(inChannel);
            closeQuietly(outChannel);
        }
    }

    /**
     * Accepts null because an early failure can leave either channel unopened. A close error is
     * only logged, so it cannot replace the exception that led to the finally block.
     */
    private void closeQuietly(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            QandaLoggerKt.log(e);
        }
    }

    /**
     * Backs the pager with an append-only list of images, one page per entry.
     * FragmentStatePagerAdapter may destroy off-screen fragments and rebuild them later through
     * getItem.
     */
    public class ZoomFragmentAdapter extends FragmentStatePagerAdapter {
        ArrayList<ZoomableImage> zoomableImageArrayList = new ArrayList<>();

        public ZoomFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * notifyDataSetChanged makes the pager pick up the new count and page.
         */
        private void add(ZoomableImage zoomableImage) {
            zoomableImageArrayList.add(zoomableImage);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return zoomableImageArrayList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on each call; the pager calls this only when it holds no
            // fragment for that position.
            return ZoomableImageFragment.newInstance(zoomableImageArrayList.get(position));
        }

        /**
         * Can return null when the image has no label; callers use an empty string instead.
         */
        public String getTitle(int position) {
            return zoomableImageArrayList.get(position).getLabel();
        }

        /**
         * For a list of 3, position 3 or more gives null rather than an IndexOutOfBoundsException.
         */
        public ZoomableImage getZoomableImage(int position) {
            if (position < zoomableImageArrayList.size()) {
                return zoomableImageArrayList.get(position);
            }
            return null;
        }
    }

    @Override
    protected void onResume() {
        // Reports this activity's onResume time to the Firebase Performance app start trace before
        // the framework call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.base.ZoomableImageActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Reports this activity's onStart time to the Firebase Performance app start trace before
        // the framework call.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.base.ZoomableImageActivity");
        super.onStart();
    }
}
