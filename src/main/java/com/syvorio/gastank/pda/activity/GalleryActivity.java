/*
 * Shows a swipeable full-screen gallery of image paths that arrive as a JSON array extra, and
 * hands the possibly shortened list back as the result. onCreate sets the layout and the delete
 * button, then initView attaches the pager and adapter, reads the readOnly, currentIndex and
 * photoPathList extras, and fills the shared list. The adapter holds the same list instance as the
 * activity, so delete only has to remove from it and notify the adapter. Each page loads its image
 * through Glide behind a progress dialog. Back, or deleting the last photo, returns the current
 * list as JSON with RESULT_OK.
 */
package com.syvorio.gastank.pda.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AbstractBaseActivity {

    private static final String TAG = "GalleryActivity";

    /**
     * Shared with GalleryAdapter by reference, so every add or remove here changes what the pager
     * shows once the adapter is notified.
     */
    private final List<String> photoPathList = new ArrayList<>();

    /**
     * Index of the page on screen, kept in step by onPageSelected and used both by delete and by
     * the title text.
     */
    private int currentIndex = 0;
    private GalleryAdapter adapter;
    private TextView titleContent;
    private boolean readOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        titleContent = findViewById(R.id.title_content);
        findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeGalleryActivity so the caller always gets RESULT_OK with the
        // current list, including after deletions.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeGalleryActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeGalleryActivity() {
        Intent intent = new Intent();

        // The list goes back under the same extra key it came in on; for example, sending
        // ["a.jpg","b.jpg"] and deleting b.jpg returns ["a.jpg"].
        String json = JSON.toJSONString(photoPathList);
        intent.putExtra("photoPathList", json);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initView() {
        ViewPager pager = findViewById(R.id.view_pager);
        // The adapter is attached while the list is still empty; the extras are added below, and
        // notifyDataSetChanged then makes the pager build its pages.
        pager.setAdapter(adapter = new GalleryAdapter(photoPathList));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setPageText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // readOnly only hides the delete button; back still returns the list unchanged.
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        if (readOnly) {
            findViewById(R.id.ivDelete).setVisibility(View.GONE);
        }
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        String json = getIntent().getStringExtra("photoPathList");
        // An absent or empty extra closes the screen at once with a toast instead of showing an
        // empty pager.
        if (!TextUtils.isEmpty(json)) {
            List<String> pathList = JSON.parseArray(json, String.class);
            photoPathList.addAll(pathList);
            adapter.notifyDataSetChanged();
            setPageText();
            // setPageText runs before the pager moves, so the title uses the index taken directly
            // from the extra.
            pager.setCurrentItem(currentIndex);
        } else {
            ToastUtils.showShortToast("没有可浏览的图片");
            finish();
        }
    }

    private void setPageText() {
        // Shows a one-based position; for example, index 0 of 3 photos gives (1/3).
        String titleText = String.format("照片浏览(%d/%d)", currentIndex + 1, photoPathList.size());
        titleContent.setText(titleText);
    }

    /**
     * Removes the photo at currentIndex from both storage and the list. The file is deleted only
     * if it exists, but the list entry is removed either way.
     */
    private void delete() {
        if (photoPathList.size() == 0) {
            closeGalleryActivity();
            return;
        }
        String photoPath = photoPathList.get(currentIndex);
        File file = new File(photoPath);
        if (file.exists()) {
            file.delete();
        }
        photoPathList.remove(currentIndex);
        if (photoPathList.size() > 0) {
            // Because getItemPosition returns POSITION_NONE, this notify makes the pager drop and
            // recreate every page, so no stale image of the removed path stays visible.
            adapter.notifyDataSetChanged();
            setPageText();
        } else {
            ToastUtils.showShortToast("没有可浏览的图片");
            closeGalleryActivity();
        }
    }

    /**
     * Opens a progress dialog for each load and closes it from both Glide callbacks. Returning
     * false lets Glide still put the error drawable or the loaded image into the view.
     */
    private void loadPhoto(String photoPath, PhotoView photoView) {
        RxLogUtils.d(TAG, photoPath);
        showProgress(getContext(), "正在加载图片...");
        Glide
                .with(getContext())
                .load(photoPath)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.image_load)
                .error(R.drawable.image_load_failed)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtils.showShortToast("图片加载失败");
                        cancelProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        cancelProgress();
                        return false;
                    }
                })
                .into(photoView);
    }


    private class GalleryAdapter extends PagerAdapter {
        private final List<String> photoPathList;

        public GalleryAdapter(List<String> photoPathList) {
            this.photoPathList = photoPathList;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as invalid on each notify is what lets deletions take effect
            // instead of the pager keeping old pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return photoPathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is created for each page, so zoom state is lost whenever a page is
            // destroyed and rebuilt.
            PhotoView pv = new PhotoView(container.getContext());
            loadPhoto(photoPathList.get(position), pv);
            container.addView(pv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pv;
        }
    }
}
