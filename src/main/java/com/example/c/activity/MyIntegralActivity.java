/*
 * Shows the user's points balance above a paged points history with pull-to-refresh and load-more.
 * initData sends the page number, IM id and a page size of 20 under code 0. onSuccess reads the
 * response object's items, and on page 1 it also sets the header and replaces the rows; later
 * pages append. Load-more raises mPage and calls initData again, guarded by isReq, and
 * pull-to-refresh resets mPage to 1.
 */
package com.example.c.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.adapter.MyIntelAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.ItemIntelBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements BaseCallback, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.my_integral_top_text)
    TextView textIntegral;
    @BindView(R.id.my_integral_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.my_integral_recycler)
    RecyclerView recyclerView;

    private BaseBackBean baseBackBean;
    private UserInfoBean infoBean;
    private MyIntelAdapter mAdapter;
    private List<ItemIntelBean> mList=new ArrayList<ItemIntelBean>();
    private int mPage=1;
    /**
     * True while a load-more request is pending, and cleared in both onSuccess and onError so the
     * next scroll can ask again.
     */
    private boolean isReq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initViews() {
        infoBean=((CxdToCApp)getApplication()).getInfoBean();
        mHelper=new CQDHelper(this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addRecyclerItemDecoration(recyclerView,1);
        refreshLayout.setOnRefreshListener(this);

        mAdapter=new MyIntelAdapter(R.layout.item_intel_list,mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.empty_layout2);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without this guard, repeated load-more triggers while page 2 is pending would
                // also raise mPage to 3 and request it.
                if(!isReq){
                    isReq=true;
                    mPage+=1;
                    initData();
                }
            }
        },recyclerView);
        mAdapter.setPreLoadNumber(mList.size()-2);
        // Keeps load-more from firing when the rows do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Only the first page shows the blocking dialog, because later pages use the adapter's
        // load-more footer.
        if(mPage==1){
            showProgressDialog();
        }
        mJsonObj=new JSONObject();
        mJsonObj.put("currentPage",mPage);
        mJsonObj.put("imUserID",infoBean.getIMId());
        mJsonObj.put("pageSize",20);
        mHelper.onDoService(0,CxdValue.REQ_MY_INTEGRAL_URL,JSONObject.toJSONString(mJsonObj),BaseBackBean.class);
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(int what, Object t) {
        dismissProgressDialog();
        isReq=false;
        baseBackBean=(BaseBackBean) t;
        if(baseBackBean!=null){
            List<ItemIntelBean> mDatas;
            JSONObject mObj=JSONObject.parseObject(baseBackBean.getResponseObj());
            mDatas=JSONObject.parseArray(mObj.getString("items"),ItemIntelBean.class);
            // The 20 matches pageSize in the request. For example, 13 items ends load-more, while
            // exactly 20 leaves it on, so the next page may come back empty and end it then.
            if(mDatas.isEmpty()||mDatas.size()<20){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }
            // The list is cleared only after page 1 data arrives, so a refresh keeps the old rows
            // until they are replaced.
            if(mPage==1){
                textIntegral.setText("积分余额:"+mObj.getInteger("sumScore")+"     最高抵扣："+mObj.getDouble("maxAmoun"));
                mList.clear();
            }
            if(refreshLayout!=null&&refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }
            mList.addAll(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int what, List list) {

    }

    @Override
    public void onError(int what, String msg) {
        isReq=false;
        dismissProgressDialog();
        if(refreshLayout!=null&&refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // Any error ends load-more. A toast appears only for the first page.
        mAdapter.loadMoreEnd();
        if(mPage==1){
            showToast(msg);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes onSuccess replace the rows and the header.
        mPage=1;
        initData();
    }
}
