/*
 * Lists the user's orders. The login is read from the stored user-info JSON, the IM id is posted
 * under the key iMid with code 1, and the results are appended to mList. Tapping an order branches
 * on its status: 1 or 2 returns result 406 and closes, 3, 4 or 9 opens OrderInfoActivity with the
 * order code, and any other status does nothing. Pull-to-refresh and a 201 result from a child
 * screen both clear the list and reload after 200 ms. Success appends rather than replaces, so the
 * clear before each reload keeps rows from doubling.
 */
package com.example.c.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.c.CxdValue;
import com.example.c.adapter.MyOrderAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.bean.ItemOrderBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.SPUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements BaseCallback, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.my_order_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_order_recycler)
    RecyclerView recyclerView;

    private MyOrderAdapter mAdapter;
    private List<ItemOrderBean> mList=new ArrayList<ItemOrderBean>();
    private UserInfoBean infoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initViews() {
        mHelper=new CQDHelper(mActivity,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView,1);

        mAdapter=new MyOrderAdapter(R.layout.item_my_order,mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Statuses not listed below fall through the switch with no action.
                int status=mList.get(position).getStatus();
                switch (status){
                    case 1:
                    case 2:
                        setResult(406);
                        finish();
                        break;
                    case 3:
                    case 4:
                    case 9:
                        intent=new Intent(mActivity,OrderInfoActivity.class);
                        intent.putExtra("orderCode",mList.get(position).getCode());
                        // Whatever the request code, a 201 result from this screen makes
                        // onActivityResult reload.
                        startActivityForResult(intent,200);
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // If the stored string is empty, infoBean keeps any earlier value, which is null on the
        // first call.
        String infoJson=SPUtils.getInstance().getString(CxdValue.SP_USER_INFO);
        if(!JsonUtils.isEmpty(infoJson)){
            infoBean=JSONObject.parseObject(infoJson,UserInfoBean.class);
        }
        if(infoBean!=null){
            showProgressDialog();
            mObject=new JSONObject();
            mObject.put("iMid",infoBean.getIMId());
            mHelper.doListService(1, CxdValue.REQ_MY_ORDER_LIST_URL,mObject, ItemOrderBean.class);
        }else{
            // No request is sent here, so the refresh spinner has to be stopped directly.
            refreshLayout.setRefreshing(false);
            showToast("未获取到登录信息，请先登录");
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(int what, Object t) {

    }

    @Override
    public void onSuccess(int what, List list) {
        dismissProgressDialog();
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        if(mList!=null){
            // Appends to the rows, so every reload path must clear mList first.
            mList.addAll(list);
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int what, String msg) {
        // Errors only stop the spinners and show no message.
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        dismissProgressDialog();
    }

    @Override
    public void onRefresh() {
        // Stale rows vanish at once, and initData runs 200 ms later through a Handler made on this
        // thread.
        if(mList!=null){
            mList.clear();
        }
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 201 result reloads the list in the same way as pull-to-refresh.
        switch (resultCode){
            case 201:
                if(mList!=null){
                    mList.clear();
                }
                if(mAdapter!=null){
                    mAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                },200);
                break;
        }
    }
}
