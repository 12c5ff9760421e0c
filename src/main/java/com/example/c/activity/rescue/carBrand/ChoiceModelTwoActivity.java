/*
 * One screen class reused for each deeper level of the car picker. initViews reads depth, keyword,
 * brand, image and isMain from the intent, and initData sends them as a list request and attaches
 * a TextAdapter over mList. onSuccess refills mList with names and carList with the beans at
 * matching positions. A tap below depth 4 starts another instance with depth + 1. At depth 4 or
 * above, a tap posts the chosen CarBrandBean on EventBus and calls ActivityUtils.finishToActivity
 * with MainActivity or AddBindCarActivity.
 */
package com.example.c.activity.rescue.carBrand;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdValue;
import com.example.c.activity.AddBindCarActivity;
import com.example.c.activity.MainActivity;
import com.example.c.adapter.rescue.TextAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.bean.CarBrandBean;
import com.example.c.utils.ActivityUtils;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级
 */
public class ChoiceModelTwoActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.car_model_two_recycler)
    RecyclerView recyclerView;
    /**
     * Names shown by the adapter; carList holds the matching beans so a click index i refers to
     * the same entry in both lists.
     */
    private List<String> mList = new ArrayList<>();

    private List<CarBrandBean> carList = new ArrayList<>();
    private TextAdapter textAdapter;

    private String strCarBrand;
    @BindView(R.id.my_group_lin_search)
    LinearLayout linSearch;

    private String mBrand;
    private String mBrandImg;
    private int mDepth;
    private boolean isMain;


    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_model_two;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        strCarBrand = getIntent().getStringExtra("carBrand");
        mBrand = getIntent().getStringExtra("brand");
        mBrandImg = getIntent().getStringExtra("brandImg");
        // Defaults to 0 when the extra is missing; a 0 request still goes out, and any tap then
        // opens depth 1.
        mDepth = getIntent().getIntExtra("depth", 0);
        isMain = getIntent().getBooleanExtra("isMain", false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
    }

    @Override
    public void initListener() {
        linSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showProgressDialog();
        mJsonObj = new JSONObject();
        mJsonObj.put("depth", mDepth);
        // The keyword is the name tapped on the previous level, for example the brand itself at
        // depth 2.
        mJsonObj.put("keyword", strCarBrand);
        // Only depths 3 and 4 add the brand; at depth 2 the keyword already is the brand name.
        if (mDepth == 3 || mDepth == 4) {
            mJsonObj.put("brand", mBrand);
        }
        mHelper.doListService(1, CxdValue.REQ_CAR_BRAND_LIST_URL, mJsonObj, CarBrandBean.class);

        // The adapter is bound to mList before the reply arrives, so onSuccess only has to refill
        // mList and notify.
        textAdapter = new TextAdapter(R.layout.item_text_right, mList);
        recyclerView.setAdapter(textAdapter);
        textAdapter.setOnItemClickListener((adapter, view, i) -> {
            intent = new Intent(mActivity, ChoiceModelTwoActivity.class);
            // Example: a tap at depth 2 opens depth 3 and a tap at depth 3 opens depth 4. A tap at
            // depth 4 takes the else branch and ends the selection.
            if (mDepth<4){
                intent.putExtra("carBrand", mList.get(i));
                intent.putExtra("depth", mDepth+1);
                intent.putExtra("brand", mBrand);
                intent.putExtra("brandImg", mBrandImg);
                intent.putExtra("isMain", isMain);
                startActivity(intent);
            }else {
                // The event carries the tapped entry's name and brand from carList plus the image
                // passed down from the first screen.
                EventBus.getDefault().post(new CarBrandBean(carList.get(i).getName(), carList.get(i).getBrand(), mBrandImg));
                // isMain decides which activity finishToActivity is given: MainActivity when the
                // picker started from main, otherwise AddBindCarActivity.
                if (isMain) {
                    ActivityUtils.finishToActivity(MainActivity.class, false, true);
                } else {
                    ActivityUtils.finishToActivity(AddBindCarActivity.class, false, true);
                }
            }

        });
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.my_group_lin_search) {
            intent = new Intent(mActivity, SearchCarBrandActivity.class);
            intent.putExtra("isMain", isMain);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int cmd, List list) {
        // Both lists are cleared before refilling so they keep the same length and order as the
        // reply.
        this.mList.clear();
        carList.clear();
        carList.addAll(list);
        dismissProgressDialog();
        for (int i = 0; i < list.size(); i++) {
            CarBrandBean info = (CarBrandBean) list.get(i);
            this.mList.add(info.getName());
        }
        textAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int cmd, Object data) {

    }

    @Override
    public void onError(int cmd, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }
}
