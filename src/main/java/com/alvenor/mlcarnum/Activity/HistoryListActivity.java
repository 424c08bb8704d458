/*
 * Shows every recorded time for one plate: the "carnum_id" extra selects a HistoryBean, the title
 * becomes the plate plus the number of times, and a TimeAdapter lists those times. The lookup
 * happens once in onCreate, so later changes show only when the screen is reopened.
 */
package com.alvenor.mlcarnum.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alvenor.mlcarnum.App.TimeAdapter;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class HistoryListActivity extends BaseActivity {
    private String mCarnum_id;
    TitleBarView mIdTitleBar;
    ListView mIdListview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_history_list);
        initView();

        // The starting intent must carry this extra; without it the id is null and the lookup
        // below gets null.
        mCarnum_id = getIntent().getStringExtra("carnum_id");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Precondition: a stored record exists for this id, because historyBean is used directly.
        HistoryBean historyBean=HistoryBeanSqlUtil.getInstance().searchByID(mCarnum_id);
        List<String> timeList=historyBean.getTimeList();
        // A plate "X" with three stored times gives the title "X(3)".
        mIdTitleBar.setTitle(historyBean.getCarnum_id()+"("+timeList.size()+")");

        // The adapter gets the same list object whose size went into the title, so the count and
        // the rows match.
        mIdListview.setAdapter(new TimeAdapter(HistoryListActivity.this,timeList));
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }
}
