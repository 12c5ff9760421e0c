/*
 * Lists the signed-in user's bound cars and lets the user add, edit, delete or set a default car,
 * or pick one car to return to the caller. initData builds the adapter over mList and wires the
 * row clicks, then onReqData fetches the list by IM id. Every CQDHelper response comes back
 * through the BaseCallback methods, told apart by request code: 1 for the list, 2 for delete and
 * 10 for set-default. Delete saves the tapped row in itemPos so its success handler can drop that
 * row, while set-default reloads the whole list. Add and edit open AddBindCarActivity, and a
 * result code of 256 brings a reload.
 */
package com.example.c.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.adapter.MyBindCarAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.BindCarBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的绑定车型列表
 */

public class MyBindCarActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.my_bind_car_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_bind_car_btn_add)
    Button btnAdd;

    private boolean isNoCk;//为true时列表项不可点选

    /**
     * Row of the delete request in flight, set just before the request and read by onSuccess case
     * 2 to remove that row.
     */
    private int itemPos;

    private MyBindCarAdapter carAdapter;
    private UserInfoBean infoBean;

    /**
     * Shared with the adapter by reference and changed in place before each notifyDataSetChanged,
     * so it must stay the same list object.
     */
    List<BindCarBean> mList = new ArrayList<BindCarBean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bind_car;
    }

    @Override
    public void initViews() {
        // This activity is the callback, so every response lands in the onSuccess and onError
        // overloads below.
        mHelper = new CQDHelper(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // If the extra is absent this is false, so tapping a row picks that car.
        isNoCk = getIntent().getBooleanExtra("isNoCk", false);
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The user's IM id from this bean goes into the list URL and the set-default body.
        infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();

        carAdapter = new MyBindCarAdapter(R.layout.item_my_bind_car, mList);
        recyclerView.setAdapter(carAdapter);
        // Binding the adapter to the RecyclerView lets setEmptyView inflate the empty layout from
        // its resource id.
        carAdapter.bindToRecyclerView(recyclerView);
        carAdapter.setEmptyView(R.layout.empty_layout2);

        carAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_my_bind_car_btn_delete://删除车辆
                    this.itemPos = position;
                    showProgressDialog();
                    // The car id is appended to the delete URL, and the request goes out under
                    // code 2.
                    mHelper.onDoGetService(2, CxdValue.REQ_DELETE_MY_BIND_CAR_URL + mList.get(position).getId());
                    break;
                case R.id.item_my_bind_car_btn_edit://编辑车辆
                    intent = new Intent(mActivity, AddBindCarActivity.class);
                    intent.putExtra("mItem", mList.get(position));
                    // onActivityResult checks only the result code, so this request code has no
                    // effect there.
                    startActivityForResult(intent, 56);
                    break;
                case R.id.item_my_bind_car_text_default:
                    // Sends the whole record with isDefaultCar true to the edit endpoint under
                    // code 10. Its success handler reloads the list, so the server's new default
                    // moves to the top.
                    mObject = new JSONObject();
                    mObject.put("id", mList.get(position).getId());
                    mObject.put("imUserID", infoBean.getIMId());
                    mObject.put("brand", mList.get(position).getBrand());
                    mObject.put("carNumber", mList.get(position).getCarNumber());
                    mObject.put("vehicleMode", mList.get(position).getVehicleMode());
                    mObject.put("isDefaultCar", true);
                    mObject.put("brandImg", mList.get(position).getBrandImg());
                    mObject.put("vin", mList.get(position).getVin());
                    mHelper.onDoService(10, CxdValue.EDIT_MY_BIND_CAR_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                    break;
            }
        });

        carAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When picking is allowed, returns the tapped car with result code 1 and closes.
            if (!isNoCk) {
                intent = new Intent();
                intent.putExtra("mBindCarBean", mList.get(position));
                setResult(1, intent);
                finish();
            }
        });

        onReqData();
    }

    private void onReqData() {
        showProgressDialog();
        // The list is parsed as BindCarBean and answered under code 1 by onSuccess(int, List).
        mHelper.doGetListService(1, CxdValue.REQ_MY_BIND_CAR_LIST_URL + infoBean.getIMId(), BindCarBean.class);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.my_bind_car_btn_add:
                intent = new Intent(mActivity, AddBindCarActivity.class);
                // Opens the edit screen with no mItem extra, using the same request code as edit.
                startActivityForResult(intent, 56);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object t) {
        dismissProgressDialog();
        switch (what) {
            case 2://删除绑定车辆信息
                mList.remove(itemPos);
                carAdapter.notifyDataSetChanged();
                break;
            case 10:
                // Clears the rows at once, then fetches the list again with the new default.
                mList.clear();
                carAdapter.notifyDataSetChanged();
                onReqData();
                break;
        }
    }

    @Override
    public void onSuccess(int what, List list) {
        dismissProgressDialog();
        mList.clear();
        mList.addAll(list);
        int def = 0;
        BindCarBean defCar = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsDefaultCar()) {
                def = i;
                defCar = mList.get(i);
                break;
            }
            Log.e("sssd", "-------" + mList.get(i).getIsDefaultCar());
        }
        if (null != defCar) {
            mList.remove(def);
            mList.add(0, defCar);
        }
        carAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int what, String msg) {
        dismissProgressDialog();
        // The server's "no information found" message becomes a prompt to bind a car first. Any
        // other message is shown as it is.
        if (msg.equals("未查询到信息")) {
            showToast("还没有绑定车辆，请先绑定");
        } else {
            showToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so both add and edit trigger a reload only when the child
        // screen returns 256.
        switch (resultCode) {
            case 256:
                onReqData();
                break;
        }
    }
}
