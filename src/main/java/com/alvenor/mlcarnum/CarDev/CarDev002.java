/*
 * Shows the recorded times for one plate: it reads the "carnum_id" intent extra, loads that
 * plate's HistoryBean, puts the plate and time count in the title bar, and lists the times through
 * TimeAdapter. The back button closes the screen.
 */
package com.alvenor.mlcarnum.CarDev;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alvenor.mlcarnum.Activity.BaseActivity;
import com.alvenor.mlcarnum.App.TimeAdapter;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class CarDev002 extends BaseActivity {

    TitleBarView mIdTitleBar;
    ListView mIdListview;
    private String mCarnum_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_img_list);
        initView();
        // Read after initView, so the views already exist. A missing extra gives null here, and
        // searchByID is then called with null.
        mCarnum_id = getIntent().getStringExtra("carnum_id");
        // Only the back callback does anything; menu and title clicks are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });

        HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(mCarnum_id);
        List<String> timeList = historyBean.getTimeList();
        // For a plate "ABC123" with three recorded times, the title reads "ABC123(3)".
        mIdTitleBar.setTitle(historyBean.getCarnum_id() + "(" + timeList.size() + ")");
        mIdListview.setAdapter(new TimeAdapter(this, timeList));

    }

    private void initView() {

        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }
}
