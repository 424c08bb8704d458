/*
 * Shows every stored image record in a full-screen pager, starting at the index passed as the
 * "position" extra, and lets the user share, rotate, crop, mark up or delete the image on the
 * current page. showViewPager reads the records from the database again and builds one fragment
 * per record each time it runs, so rotate, crop and delete all end by calling it to show the
 * changed file or list. mPosition, mImgBean and mImgBeanList together track the page on screen.
 * The page listener keeps them in step as the user swipes, and every action button reads mImgBean.
 */
package com.alvenor.mlcarnum.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.SQL.ImgBean;
import com.alvenor.mlcarnum.Bean.SQL.ImgBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.ImgUtil;
import com.alvenor.mlcarnum.Util.StateBarUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.youyi.imgeditlibrary.YYImgEditSDK;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgListActivity_Pre extends BaseActivity implements View.OnClickListener {

    LinearLayout mIdTopLayout;
    TextView mIdPath;
    ImageView mIdBack;
    TextView mIdPositonNow;

    ViewPager mIdViewPager;
    ImageView mIdShare;
    ImageView mIdRotate;
    ImageView mIdEdit;
    LinearLayout mIdBottomLayout;
    ImageView mIdDel;
    /**
     * Rows from the last searchAll; pager page i shows element i.
     */
    private List<ImgBean> mImgBeanList;
    LinearLayout mIdRemain;
    private ArrayList<Fragment> mFragmentArrayList;
    /**
     * Index of the page on screen, which showViewPager uses as the start page, so it must be set
     * before each call to it.
     */
    private int mPosition;
    /**
     * Row of the current page; share, rotate, edit and crop all act on its image path.
     */
    private ImgBean mImgBean;
    private ImageView mIdCut;
    /**
     * Fragment shown at mPosition, reassigned whenever the selected page changes.
     */
    private ImgListActivity_Fragment mImgListActivityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_img_pre);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);
        // Defaults to 0, so the first image opens when the caller passes no index.
        mPosition = getIntent().getIntExtra("position", 0);
        showViewPager();
    }

    private void showViewPager() {
        mImgBeanList = ImgBeanSqlUtil.getInstance().searchAll();
        // With no rows there is nothing to page through, so the screen closes before any
        // get(mPosition) can run.
        if (mImgBeanList.size() == 0) {
            finish();
            return;
        }

        // A new list on every call, so a rebuild after rotate or delete never adds to the old
        // fragments.
        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mImgBeanList.get(mPosition).getImgPath());
        // Shown one-based: mPosition 2 with 5 rows reads "(3/5)".
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mImgBeanList.size() + ")");
        mImgBean = mImgBeanList.get(mPosition);

        for (ImgBean imgBean : mImgBeanList) {
            mFragmentArrayList.add(new ImgListActivity_Fragment(this, imgBean));
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),mFragmentArrayList);
        mIdViewPager.setAdapter(adapter);
        // showViewPager runs again after each change to the images; without clearing first, every
        // rebuild would add one more listener to the same pager.
        mIdViewPager.clearOnPageChangeListeners();
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mImgListActivityFragment = (ImgListActivity_Fragment) mFragmentArrayList.get(position);
                mImgBean = mImgBeanList.get(position);
                mIdPath.setText(mImgBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mImgBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the start page without the scroll animation.
        mIdViewPager.setCurrentItem(mPosition,false);
        // Records the fragment for the start page.
        mImgListActivityFragment = (ImgListActivity_Fragment) mFragmentArrayList.get(mPosition);
    }

    /**
     * Toggles both bars together, using the top bar's visibility to decide the direction, so the
     * two bars always match after a call.
     */
    public void showBottom() {
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdBack = findViewById(R.id.id_back);
        mIdPath = findViewById(R.id.id_path);
        mIdPositonNow = findViewById(R.id.id_positon_now);
        mIdTopLayout = findViewById(R.id.id_top_layout);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mIdShare = findViewById(R.id.id_share);
        mIdEdit = findViewById(R.id.id_edit);
        mIdRotate = findViewById(R.id.id_rotate);
        mIdDel = findViewById(R.id.id_del);
        mIdBottomLayout = findViewById(R.id.id_bottom_layout);

        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdDel.setOnClickListener(this);

        mIdCut = findViewById(R.id.id_cut);
        mIdCut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_share:
                share(mImgBean.getImgPath());
                break;
            case R.id.id_rotate:
                // Decodes the file, rotates it by 90 through ImgUtil, writes it over the same
                // path, then rebuilds the pager so the page shows the new pixels; mPosition is
                // kept, so the same page stays open.
                Bitmap bitmap = BitmapFactory.decodeFile(mImgBean.getImgPath()); //加载图片
                bitmap = ImgUtil.rotateBitMap(bitmap, 90);
                ImgUtil.saveBitmapToFile(bitmap, new File(mImgBean.getImgPath()));
                showViewPager();
                break;
            case R.id.id_edit:
                // The screen closes right after the editor starts; the saved result is handled in
                // markPhoto's callback.
                markPhoto(mImgBean.getImgPath());
                finish();
                break;
            case R.id.id_del:
                try {
                    // Deletes by the row's history ID, then steps back one page, clamped at 0.
                    // Example: deleting index 2 of 5 reopens at index 1 of the remaining 4, and
                    // deleting index 0 stays at 0.
                    ImgBeanSqlUtil.getInstance().delByID(mImgBeanList.get(mPosition).getHistoryID());
                    mPosition--;
                    if (mPosition <= 0) {
                        mPosition = 0;
                    }
                    // Reloaded here to catch an empty list and close the screen; showViewPager
                    // then reads the rows again itself.
                    mImgBeanList = ImgBeanSqlUtil.getInstance().searchAll();
                    if (mImgBeanList.size() == 0) {
                        finish();
                        return;
                    }
                    showViewPager();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            case R.id.id_cut:
                // Crops the current image to a rectangle; the callback writes the returned bitmap
                // over the original path and rebuilds the pager.
                YYCutSDK.getInstance(this).cut(mImgBean.getImgPath(),true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {

                    @Override
                    public void result(boolean isEdit, String editImgPath, Bitmap bitmap) {
                        ImgUtil.saveBitmapToFile(bitmap,new File(mImgBean.getImgPath()));
                        showViewPager();
                    }
                });
                break;
            case R.id.id_back:
                finish();
                break;
        }
    }


    /**
     * Opens the image editor on the path. On success the returned bitmap is saved to a file made
     * from the same path, the saved path is passed to ImgUtil.noticeSystem, and a new row is
     * added.
     */
    private void markPhoto(final String path) {
        YYImgEditSDK.Edit(this, path, new YYImgEditSDK.OnEditCallback() {
            @Override
            public void result(boolean isSuccess, Bitmap markLogoBitMap) {
                if (isSuccess) {
                    //得到水印图，保存到本地
                    String newPath = ImgUtil.saveBitmapToFile(markLogoBitMap, new File(path));
                    //加入图库
                    ImgUtil.noticeSystem(newPath);
                    ToastUtil.success("已保存到手机相册");
                    //加入数据库
                    ImgBean imgBean = new ImgBean(null, path, "", newPath, "", TimeUtils.getCurrentTime(), ImgBeanSqlUtil.getInstance().searchAll().size());
                    // The new row stores the original path and the saved path; its last value is
                    // the row count at this moment, e.g. 4 when four rows exist.
                    ImgBeanSqlUtil.getInstance().add(imgBean);
                } else {
                    ToastUtil.err("编辑出错了");
                }
            }
        });
    }

    /**
     * Sends the image to other apps through a chooser; an empty or null path shows an error toast
     * and stops.
     */
    private void share(String imPath) {
        if (TextUtils.isEmpty(imPath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri imageUri = Uri.fromFile(new File(imPath));
//由文件得到uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容android7.0 使用共享文件的形式
            imageUri = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider",
                    new File(imPath));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(shareIntent, "分享到");

        // NEW_TASK is needed on the chooser because it is started from the application context
        // rather than from this activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooser);

    }

    /**
     * Pager adapter over the prebuilt fragment list; getItem returns the existing fragment at each
     * index rather than creating one.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter{

        ArrayList<Fragment> mFragmentList;
        public MyPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
            super(fm);
            mFragmentList = list;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the data set changes,
            // so pages are recreated rather than kept.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

    }

}
