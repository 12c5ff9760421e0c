/*
 * First level of the car brand picker. initData asks CQDHelper for the brand list at depth 1, and
 * the list reply lands in onSuccess, which fills mList and builds a CarBrandAdapter. The SideBar
 * jumps the ListView to the first brand under the touched letter. Tapping a brand opens
 * ChoiceModelTwoActivity at depth 2 with that brand's name and image, and the search row opens
 * SearchCarBrandActivity; both carry isMain forward.
 */
package com.example.c.activity.rescue.carBrand;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdValue;
import com.example.c.adapter.rescue.CarBrandAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.bean.CarBrandBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.slderbar.SideBar;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌
 */
public class ChoiceModelActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.car_brand_side_bar)
    SideBar mSideBar;
    @BindView(R.id.car_brand_list_view)
    ListView mListView;
    @BindView(R.id.car_brand_side_text_dialog)
    TextView textDialog;
    @BindView(R.id.my_group_lin_search)
    LinearLayout linSearch;
    private CarBrandAdapter mAdapter;
    private List<CarBrandBean> mList = new ArrayList<>();

    /**
     * Read from the intent (false if absent) and passed unchanged to every next screen, so the
     * last screen can pick MainActivity or AddBindCarActivity as its target.
     */
    private boolean isMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_model;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    public void initListener() {
        linSearch.setOnClickListener(this);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (mAdapter != null) {
                    // Looks up the first position for the letter's first character; -1 means no
                    // brand falls under it, and then neither the list position nor the letter
                    // overlay changes.
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListView.setSelection(position);
                        textDialog.setText(s);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onUp() {
                // Hides the big letter overlay once the finger leaves the side bar.
                textDialog.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog();
        mJsonObj = new JSONObject();
        mJsonObj.put("depth", 1);
        // Request code 1 with depth 1; the reply comes back through onSuccess(int, List) or
        // onError below.
        mHelper.doListService(1, CxdValue.REQ_CAR_BRAND_LIST_URL, mJsonObj, CarBrandBean.class);
    }

    @Override
    public void processClick(View view){
        if (view.getId() == R.id.my_group_lin_search) {
            intent = new Intent(mActivity, SearchCarBrandActivity.class);
            intent.putExtra("isMain", isMain);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int cmd, List data) {
        dismissProgressDialog();
        // mList is not cleared here, so a second reply would be added after the existing brands,
        // and initAdapter would build a fresh adapter over the combined list.
        mList.addAll(data);
        initAdapter();
    }

    @Override
    public void onSuccess(int cmd, Object data) {

    }

    @Override
    public void onError(int cmd, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    private void initAdapter() {
        mAdapter = new CarBrandAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            intent = new Intent(mActivity, ChoiceModelTwoActivity.class);
            // Both carBrand and brand get the brand name; the next level sends carBrand as its
            // keyword and keeps brand for its depth 3 and 4 requests.
            intent.putExtra("carBrand", ((CarBrandBean) mAdapter.getItem(i)).getName());
            intent.putExtra("brand", ((CarBrandBean) mAdapter.getItem(i)).getName());
            intent.putExtra("brandImg", ((CarBrandBean) mAdapter.getItem(i)).getImgUrl());
            intent.putExtra("isMain", isMain);
            // Tells ChoiceModelTwoActivity which level to request; each deeper level adds one.
            intent.putExtra("depth", 2);
            startActivity(intent);
        });
    }

}
