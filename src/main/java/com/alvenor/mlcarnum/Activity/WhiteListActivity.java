/*
 * Shows one car-number list, white or black as chosen by mIsWhite, with add, edit, delete and a
 * keyword filter. onResume reloads the full list from WhiteBlackBeanSqlUtil into mAllBlackBeanList
 * and sets a new adapter. The filter builds sublists from that list and hands them to the adapter
 * without touching the database. Add and edit both pass through addMethod and the edit dialog, and
 * delete removes the row from the database and from both lists in memory.
 */
package com.alvenor.mlcarnum.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBean;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.EditDialogUtil;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the WhiteBlackBean rows returned by searchAll(mIsWhite), and new rows are added with the
 * same flag. The text box filters the list by car number.
 */
public class WhiteListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults to true. The flag also chooses the row icon and is written into each new row.
     */
    protected boolean mIsWhite = true;
    private TitleBarView mIdTitleBar;
    private TextView mIdAdd;
    private LinearLayout mIdEmpty;
    private MyEditView mIdEditView;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_white_list);
        initView();
    }

    /**
     * Reloading in onResume rather than onCreate refreshes the list each time the screen comes
     * back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * The empty view is shown for zero rows, but the adapter is still set, so a later filter works
     * on an empty list.
     */
    private void showListView() {
        try {
            mAllBlackBeanList = WhiteBlackBeanSqlUtil.getInstance().searchAll(mIsWhite);
            if (mAllBlackBeanList.size() == 0) {
                mIdEmpty.setVisibility(View.VISIBLE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
            }
            mUserAdapter = new UserAdapter(mAllBlackBeanList);
            mIdListview.setAdapter(mUserAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_add:
                addMethod("","");
                break;
        }
    }

    /**
     * Empty strings open a blank dialog. The row edit button passes the stored values, so edits
     * also go through addNew, and an edit that changes the car number deletes the old entry. The
     * toast and refresh happen only when addNew returns true.
     */
    private void addMethod(final String carNum,String remark) {
        // mIsWhite goes both to the dialog and into the new row, so entries land in the list on
        // screen.
        EditDialogUtil.getInstance().editCarNum(this, mIsWhite, carNum,remark, new EditDialogUtil.EditCarnumMethod() {
            @Override
            public void edit(String newCarNum,String newRemark) {
                boolean isSuccess = WhiteBlackBeanSqlUtil.getInstance().addNew(WhiteListActivity.this, new WhiteBlackBean(null, newCarNum,newRemark, TimeUtils.getCurrentTime(),mIsWhite));
                if(isSuccess){
                    // Checked only after addNew succeeded, so a failed save keeps the old entry.
                    // Example: editing "A1" to "B2" adds B2 and then deletes A1, while saving A1
                    // unchanged deletes nothing.
                    if (!TextUtils.isEmpty(carNum) && !carNum.equals(newCarNum)) {
                        WhiteBlackBeanSqlUtil.getInstance().delByID(carNum);
                    }
                    ToastUtil.success("添加成功");
                    showListView();
                }
            }
        });
    }




    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdAdd = findViewById(R.id.id_add);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdEditView = findViewById(R.id.id_edit_view);
        mIdListview = findViewById(R.id.id_listview);


        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                WhiteListActivity.this.finish();
            }

            // The title bar's menu button opens the same blank add dialog as the add button.
            @Override
            public void onMenuClick(View view) {
                addMethod("","");
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        // Filters on every text change. An empty keyword restores the full list; otherwise rows
        // whose car number contains the keyword, ignoring case, are kept. Example: keyword "ab"
        // keeps "XAB12" and "ab3".
        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                // Stored so getView can colour the matching text.
                mKeyWord = text;
                if (TextUtils.isEmpty(mKeyWord)) {
                    mUserAdapter.setData(mAllBlackBeanList);
                } else {
                    List<WhiteBlackBean> keyList = new ArrayList<>();
                    for (WhiteBlackBean u : mAllBlackBeanList) {
                        if (u.getCarnum_id().toLowerCase().contains(mKeyWord.toLowerCase()) ||
                                u.getCarnum_id().toLowerCase().equals(mKeyWord.toLowerCase())) {
                            keyList.add(u);
                        }
                    }
                    mUserAdapter.setData(keyList);
                }
            }

            @Override
            public void onclick(String text) {

            }
        });

    }

    /**
     * Current filter text; getView reads it to colour matches, and a delete resets it.
     */
    private String mKeyWord = "";
    /**
     * Unfiltered rows from the last database load; each filter starts again from this list.
     */
    private List<WhiteBlackBean> mAllBlackBeanList;
    private UserAdapter mUserAdapter;
    /**
     * Holds either the full list or a filtered sublist. setData replaces mList, and a delete
     * removes rows from it in place.
     */
    private class UserAdapter extends BaseAdapter {
        private List<WhiteBlackBean> mList;

        public UserAdapter(List<WhiteBlackBean> list) {
            mList = list;
        }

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

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so no state carries over
            // between rows.
            View root = View.inflate(WhiteListActivity.this, R.layout.item_white_black, null);
            ImageView img_bg = root.findViewById(R.id.id_img_bg);
            TextView carnum = root.findViewById(R.id.id_carnum);
            TextView detail = root.findViewById(R.id.id_detail);
            ImageView edit = root.findViewById(R.id.id_edit);
            ImageView del = root.findViewById(R.id.id_del);
            final WhiteBlackBean whiteBlackBean = mList.get(position);

        // The row background follows mIsWhite.
        Glide.with(WhiteListActivity.this).load(mIsWhite ? R.drawable.uwhite : R.drawable.ublack).into(img_bg);
            final String carnum_id = whiteBlackBean.getCarnum_id();
            final String remark = whiteBlackBean.getCarnum_remark();
            if (TextUtils.isEmpty(remark)) {
                detail.setText("备注：空");
            } else {
                detail.setText("备注：" + remark);
            }

            if (TextUtils.isEmpty(mKeyWord)) {
                carnum.setText(carnum_id);
            } else {
                // Wraps the keyword in a red font tag and renders it through Html.fromHtml.
                // String.replace is case-sensitive, so "ab" in "XAB12" passes the filter but is
                // left uncoloured.
                String newCarNum = carnum_id.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>");
                carnum.setText(Html.fromHtml(newCarNum));
            }
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the stored values makes addMethod act as an edit.
                    addMethod(carnum_id,whiteBlackBean.getCarnum_remark());
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(WhiteListActivity.this,
                            true, "温馨提示", "删除后，不可恢复，您确定要删除吗？",
                            true, true, "返回",
                            "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isButtonResult) {
                                    if (isButtonResult) {
                                        // The keyword is cleared, and the row is removed from
                                        // the list the adapter holds and from the full list. If
                                        // that leaves nothing, the list is reloaded from the
                                        // database.
                                        mKeyWord = "";
                                        WhiteBlackBeanSqlUtil.getInstance().delByID(whiteBlackBean.getCarnum_id());
                                        // Removes by index from the shown list and by object from
                                        // the full list, because a filtered list's indexes differ
                                        // from the full list's. When both names point to the same
                                        // list, the second remove finds nothing.
                                        mList.remove(position);
                                        mAllBlackBeanList.remove(whiteBlackBean);
                                        // An emptied list goes through showListView so the empty
                                        // view can appear; otherwise a redraw is enough.
                                        if (mList.size() > 0) {
                                            notifyDataSetChanged();
                                        } else {
                                            showListView();
                                        }
                                    }
                                }
                            });
                }
            });
            return root;
        }

        /**
         * Swaps in the list to show without copying it; the full list stays in mAllBlackBeanList.
         */
        public void setData(List<WhiteBlackBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }
}
