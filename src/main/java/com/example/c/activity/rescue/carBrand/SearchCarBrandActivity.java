/*
 * Free-text brand search. Each non-blank edit hands onReq to RealTimeSearchUtil, and onReq sends
 * the trimmed text as keyword with depth 5 to the same list endpoint as the picker screens.
 * onSuccess refills the shown names and the matching beans, and onError leaves the last results in
 * place. A tap posts the chosen CarBrandBean on EventBus and calls ActivityUtils.finishToActivity
 * with MainActivity or AddBindCarActivity, chosen by isMain.
 */
package com.example.c.activity.rescue.carBrand;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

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
import com.example.c.utils.RealTimeSearchUtil;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索品牌
 */
public class SearchCarBrandActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.search_car_brand_edit)
    EditText editText;
    @BindView(R.id.search_car_brand_recycler)
    RecyclerView recyclerView;
    /**
     * Names for display; carList keeps the beans at the same positions for the click handler.
     */
    private List<String> mList = new ArrayList<>();
    private List<CarBrandBean> carList = new ArrayList<>();
    private TextAdapter textAdapter;

    private boolean isMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_car_brand;
    }

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    public void initListener() {
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void initData() {
        // Focuses the field and asks for the keyboard as soon as the screen opens, so typing can
        // start at once.
        editText.setFocusable(true);
        showSoftInputFromWindow(mActivity,editText);

        textAdapter = new TextAdapter(R.layout.item_text_right, mList);
        recyclerView.setAdapter(textAdapter);
        textAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Uses the two-argument constructor, so unlike ChoiceModelTwoActivity no brand image
            // travels with the event.
            EventBus.getDefault().post(new CarBrandBean(carList.get(i).getName(), carList.get(i).getBrand()));
            if (isMain) {
                ActivityUtils.finishToActivity(MainActivity.class, false, true);
            } else {
                ActivityUtils.finishToActivity(AddBindCarActivity.class, false, true);
            }
        });
    }

    @Override
    public void processClick(View view) {

    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or whitespace-only text sends nothing, so the list keeps showing the previous
            // results.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // onReq reads the edit text again when it runs, not the s captured here, so it
                // sends whatever the field holds at that moment.
                RealTimeSearchUtil.sendRealTimeSearchMessage(s.toString(), 500, () -> onReq());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void onReq() {
        showProgressDialog();
        mJsonObj = new JSONObject();
        // Depth 5 with the typed keyword, on the same URL and request code 1 used by the picker
        // levels.
        mJsonObj.put("depth", 5);
        mJsonObj.put("keyword", editText.getText().toString().trim());
        mHelper.doListService(1, CxdValue.REQ_CAR_BRAND_LIST_URL, mJsonObj, CarBrandBean.class);
    }

    /*强制帮助用户打开输入法*/
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE asks the system to show the keyboard whenever this window gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onSuccess(int cmd, List list) {
        // Each reply replaces the earlier results instead of adding to them, keeping mList and
        // carList aligned.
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
        // Only the progress dialog and a toast; earlier results stay on screen.
        dismissProgressDialog();
        showToast(msg);
    }
}
