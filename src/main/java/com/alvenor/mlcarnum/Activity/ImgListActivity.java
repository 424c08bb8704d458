/*
 * Grid screen for saved images read from the ImgBean table. showListView reloads every row and
 * sets a new adapter on each resume, after a capture and after clearing. It also shows the empty
 * view and hides the title-bar menu when no rows exist. The add button requests camera permission,
 * takes a photo and stores its path as a new row. Tapping a thumbnail opens ImgListActivity_Pre
 * with only that item's grid position.
 */
package com.alvenor.mlcarnum.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.SQL.ImgBean;
import com.alvenor.mlcarnum.Bean.SQL.ImgBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImgListActivity extends BaseActivity implements View.OnClickListener {


    TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    private ImageView mBtAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_camera_list);
        initView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
        mBtAdd = findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The menu is visible only while rows exist; confirming deletes all rows and
                // reloads the grid so the empty view appears.
                LayoutDialogUtil.showSureDialog(ImgListActivity.this, true, "温馨提示", "全部清空后，不可恢复，您确定要清空吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            ImgBeanSqlUtil.getInstance().delAll();
                            ToastUtil.success("清空成功！");
                            showListView();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        List<ImgBean> rList = ImgBeanSqlUtil.getInstance().searchAll();
        // With no rows the title-bar menu is hidden, so the clear-all action cannot be reached
        // when there is nothing to delete.
        if (rList.size() == 0) {
            mIdTitleBar.showTvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdTitleBar.showTvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
        }
        // A fresh adapter is built around the list just read instead of updating the old one, so
        // each call fully replaces the grid contents.
        mIdGridview.setAdapter(new MyAdapter(rList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                YYPerUtils.camera(this, "拍照需要申请相机权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean success, String tip) {
                        if (success) {
                            YYChoseSDK.getInstance(ImgListActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> paths, boolean success) {
                                    // Only the first returned photo is used, and its path is
                                    // stored in two fields of the ImgBean. The last constructor
                                    // argument is the row count read before add, so with 3
                                    // existing rows the new one gets 3.
                                    String img = paths.get(0).path;
                                    ImgBeanSqlUtil.getInstance().add(new ImgBean(null, img, "", img, "", TimeUtils.getCurrentTime(), ImgBeanSqlUtil.getInstance().searchAll().size()));
                                    showListView();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            ToastUtil.warning("缺少必要权限！");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Adapter over the list handed in at construction; getItem and getItemId return null and 0, so
     * only getCount and getView carry data.
     */
    private class MyAdapter extends BaseAdapter {
        private List<ImgBean> mList;

        public MyAdapter(List<ImgBean> mList) {
            this.mList = mList;
        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a thumbnail item for the image at the given position; clicking it opens the preview.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call; convertView is not reused.
            View view = View.inflate(ImgListActivity.this, R.layout.item_camera, null);
            RoundedImageView img = view.findViewById(R.id.id_img);
            ImgBean imgBean = mList.get(position);
            // Memory and disk caching are both disabled, so each bind decodes the file at the
            // stored path again.
            Glide.with(MyApp.getContext()).load(imgBean.getImgPath()).apply(new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ImgListActivity.this, ImgListActivity_Pre.class);
                    // Only the grid position goes to the preview, not the image path or id.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

}
