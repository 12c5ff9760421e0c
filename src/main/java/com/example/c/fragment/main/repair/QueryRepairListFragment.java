/*
 * Shows a paged list of rescue items returned for one order code. The user can sort the list by
 * distance, rating or time, refresh it, urge or cancel the order, and act on a row. Every request
 * goes through onReqData, which picks an endpoint by a numeric type and hands it to CQDHelper. The
 * helper answers through the two onSuccess overloads and onError, which switch on the same
 * numbers. The sort tabs, the load-more listener and the list callbacks share mCurrentPage,
 * orderType and mList: page 1 replaces the list and later pages append to it. While the first page
 * fails, the adapter's empty view shows a funnel animation and a running timer.
 */
package com.example.c.fragment.main.repair;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.c.CxdValue;
import com.example.c.activity.HistoryEvaluateActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.repair.RepairPartActivity;
import com.example.c.adapter.repair.QueryRepairListAdapter;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseFragment;
import com.example.c.bean.ItemQueryRescueBean;
import com.example.c.im.session.SessionHelper;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.TimeUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查询救援订单列表
 */
public class QueryRepairListFragment extends BaseFragment implements BaseCallback {

    /**
     * One-based page number sent as currentPage; it is reset to 1 on every sort change, refresh or
     * onShowData so the next result replaces mList.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;
    private String orderCode = "";
    /**
     * Backing list handed to the adapter, so row positions in the click listener index straight
     * into it; it is mutated only here, followed by notifyDataSetChanged.
     */
    private List<ItemQueryRescueBean> mList = new ArrayList<>();
    private QueryRepairListAdapter mAdapter;
    /**
     * 0= 按距离排序 1=按评价排序 2= 按时间排序
     */
    private int orderType;
    /**
     * Timer inside the funnel empty view; it is started when the first page fails and stopped when
     * a first page arrives.
     */
    private Chronometer mChronometer;
    private ImageView funnelGifView;
    private View funnelView;

    @BindView(R.id.query_repair_list_text_distance)
    TextView textDistance;
    @BindView(R.id.query_repair_list_text_comment)
    TextView textComment;
    @BindView(R.id.query_repair_list_text_time)
    TextView textTime;
    @BindView(R.id.query_repair_list_btn_refresh)
    Button btnRefresh;
    @BindView(R.id.query_repair_list_btn_urge)
    Button btnUrge;
    @BindView(R.id.query_repair_list_btn_cancel)
    Button btnCancel;
    @BindView(R.id.query_repair_list_recycler)
    RecyclerView recyclerView;

    /**
     * The order code travels in the arguments and is read back in initViews; without arguments it
     * stays the empty string.
     */
    public static QueryRepairListFragment newInstance(String orderCode) {
        Bundle bundle = new Bundle();
        QueryRepairListFragment fragment = new QueryRepairListFragment();
        bundle.putString("orderCode", orderCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_query_repair_list;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
        mHelper = new CQDHelper(mActivity, this);
        // Registers for the rescue-item event handled by the @Subscribe method below; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        if (getArguments() != null)
            orderCode = getArguments().getString("orderCode");
    }

    /**
     * Set by onPause, so only a resume that follows a pause reloads; the first resume does nothing
     * here because initData already made the first request.
     */
    private boolean isPause;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            // A resume after a pause always returns to distance order and page 1, whatever tab was
            // chosen before.
            onTextType(0);
        }
    }

    @Override
    public void initListener() {
        textDistance.setOnClickListener(this);
        textComment.setOnClickListener(this);
        textTime.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnUrge.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The funnel layout is inflated without a parent because the adapter takes it as its empty
        // view, shown while mList is empty.
        funnelView = getLayoutInflater().inflate(R.layout.base_funnel, null);
        funnelGifView = funnelView.findViewById(R.id.base_funnel_img);
        mChronometer = funnelView.findViewById(R.id.base_funnel_chronometer);
        mAdapter = new QueryRepairListAdapter(R.layout.item_query_rescue_order, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(funnelView);
        mAdapter.setOnLoadMoreListener(() -> {
            // Asks for the next page only when no page request is pending and every earlier page
            // came back full. For example, 10 rows after page 1 gives 10 >= 10, so page 2 is
            // requested, while 7 rows stops paging.
            if (!isReq && mList.size() >= mPageSize * mCurrentPage) {
                isReq = true;
                mCurrentPage++;
                onReqData(3, "");
            }
        }, recyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent;
            switch (view.getId()) {
                case R.id.item_query_rescue_text_evaluate:
                    intent = new Intent(mActivity, HistoryEvaluateActivity.class);
                    intent.putExtra("authCode", mList.get(position).getAuthCode());
                    intent.putExtra("storeId", mList.get(position).getStoreId());
                    intent.putExtra("company", mList.get(position).getServiceName());
                    intent.putExtra("score", mList.get(position).getScore());
                    startActivity(intent);
                    break;
                case R.id.item_query_rescue_btn_phone:
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mList.get(position).getPhone()));
                    startActivity(intent);
                    break;
                case R.id.item_query_rescue_btn_im:
                    SessionHelper.startP2PSession(mActivity, mList.get(position).getImKey());
                    break;
                case R.id.item_query_rescue_btn_pay:
                    intent = new Intent(mActivity, RepairPartActivity.class);
                    intent.putExtra("sid", mList.get(position).getSid());
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra("manFee", mList.get(position).getManFee());
                    intent.putExtra("backPrice", mList.get(position).getBackCarPrice());
                    intent.putExtra("getCarPrice", mList.get(position).getGetCarPrice());
                    intent.putExtra("preServicePrice", mList.get(position).getPreServicePrice());
                    intent.putExtra("mInsurancePercent", mList.get(position).getInsurancePrice());
                    // Request code 555 starts the pay screen; onActivityResult below reacts only
                    // to its result code.
                    startActivityForResult(intent, 555);
                    break;
            }
        });
        onReqData(3, "");
    }

    /**
     * 接受救援列表
     */
    public void onShowData(String orderCode) {
        this.orderCode = orderCode;
        this.orderType = 0;
        this.mCurrentPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        onReqData(3, "");
    }

    /**
     * 收到救援订单事件时按距离重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReqData(ItemQueryRescueBean bean) {
        onTextType(0);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.query_repair_list_text_distance:
                onTextType(0);
                break;
            case R.id.query_repair_list_text_comment:
                onTextType(1);
                break;
            case R.id.query_repair_list_text_time:
                onTextType(2);
                break;
            // Refresh keeps the current orderType and only restarts paging.
            case R.id.query_repair_list_btn_refresh:
                mCurrentPage = 1;
                onReqData(3, "");
                break;
            case R.id.query_repair_list_btn_urge:
                onReqData(2, "");
                break;
            case R.id.query_repair_list_btn_cancel:
                // Cancelling asks for confirmation first, and only the right-hand button sends the
                // cancel request (type 1).
                new AppDialog(mActivity, DialogType.DEFAULT).setHtmlContent("您确定要取消当前订单吗？")
                        .setLeftButton("再等等").setRightButton("马上取消")
                        .setRightButton(dialog -> {
                            onReqData(1, "");
                        }).show();
                break;
            default:
        }
    }

    /**
     * type is also the callback key: 1 cancel, 2 urge, 3 list page, 4 confirm service with the
     * sid. onSuccess and onError switch on the same numbers.
     */
    private void onReqData(int type, String sid) {
        // A progress dialog is shown for every type and dismissed in onSuccess or onError, so each
        // request needs exactly one callback to close it.
        showProgressDialog();
        switch (type) {
            case 2:
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mHelper.onDoService(type, CxdValue.REQ_URGE_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
            case 1:
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mHelper.onDoService(type, CxdValue.REQ_CANCEL_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
            case 3:
                // Closes the adapter's current load-more state before the next page is fetched.
                // The list request passes the JSON object itself, while the other types send it as
                // a JSON string.
                mAdapter.loadMoreComplete();
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mObject.put("orderType", orderType);
                mObject.put("maxID", 0);
                mObject.put("currentPage", mCurrentPage);
                mObject.put("pageSize", mPageSize);
                mHelper.doListService(type, CxdValue.REQ_QUERY_RESCUE_LIST_URL, mObject, ItemQueryRescueBean.class, "items", true);
                break;
            case 4:
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mObject.put("sid", sid);
                mHelper.onDoService(type, CxdValue.REQ_CONFIRM_SERVICE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each tab highlights its own label in the main color, greys the other two, stores the
     * matching orderType and reloads from page 1.
     */
    private void onTextType(int type) {
        switch (type) {
            case 0:
                textDistance.setTextColor(getResources().getColor(R.color.mainColor));
                textComment.setTextColor(getResources().getColor(R.color.black_33));
                textTime.setTextColor(getResources().getColor(R.color.black_33));
                orderType = 0;
                mCurrentPage = 1;
                onReqData(3, "");
                break;
            case 1:
                textComment.setTextColor(getResources().getColor(R.color.mainColor));
                textDistance.setTextColor(getResources().getColor(R.color.black_33));
                textTime.setTextColor(getResources().getColor(R.color.black_33));
                orderType = 1;
                mCurrentPage = 1;
                onReqData(3, "");
                break;
            case 2:
                textTime.setTextColor(getResources().getColor(R.color.mainColor));
                textComment.setTextColor(getResources().getColor(R.color.black_33));
                textDistance.setTextColor(getResources().getColor(R.color.black_33));
                orderType = 2;
                mCurrentPage = 1;
                onReqData(3, "");
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object object) {
        dismissProgressDialog();
        switch (type) {
            case 1:
                showToast("已取消救援订单");
                ((MainActivity) mActivity).onShowFragment(1, "");
                break;
            case 2:
                new AppDialog(mActivity, DialogType.DEFAULT).setTitle("催促成功")
                        .setContent("系统已经催促成功，请耐心等待")
                        .setSingleButton("确定").show();
                break;
            case 4:
                BaseBackBean baseBackBean = (BaseBackBean) object;
                if (baseBackBean != null) {
                    ((MainActivity) mActivity).onShowFragment(5, orderCode);
                }
                break;
        }
    }

    /**
     * Guards against overlapping page loads. It is set only by the load-more listener and cleared
     * when a list result or a list error arrives.
     */
    private boolean isReq;

    @Override
    public void onSuccess(int type, List list) {
        isReq = false;
        dismissProgressDialog();
        Log.e("sssd", "mCurrentPage=== " + mCurrentPage);
        // A first-page result replaces the old rows and stops the funnel timer, since the empty
        // view is no longer needed.
        if (mCurrentPage == 1) {
            mList.clear();
            if (mChronometer != null)
                mChronometer.stop();
        }
        mList.addAll(list);
        // A short page marks the end of the list; for example, 4 rows with mPageSize 10 calls
        // loadMoreEnd, so the listener no longer fires.
        if (list.size() < mPageSize) {
            mAdapter.loadMoreEnd();
        } else
            mAdapter.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int type, String error) {
        dismissProgressDialog();
        switch (type) {
            case 2:
                new AppDialog(mActivity, DialogType.DEFAULT).setTitle("催促失败")
                        .setContent(error)
                        .setSingleButton("确定").show();
                break;
            case 3:
                isReq = false;
                if (mCurrentPage == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();

                    // On a failed first page the error text is parsed as a date and the timer
                    // counts from it. If that time was 90 s ago, elapsedMillis is 90000, the base
                    // is set 90000 ms before now, and the chronometer shows 01:30 and keeps
                    // counting.
                    Glide.with(this).asGif().load(R.drawable.funnel).into(funnelGifView);
                    long currentMills = TimeUtils.getNowMills();
                    long repairTime = TimeUtils.getStringToDate(error);
                    long elapsedMillis = currentMills - repairTime;
                    Log.e("sssd", SystemClock.elapsedRealtime() + "=====");
                    mChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
                    mChronometer.start();
                } else
                    mAdapter.loadMoreEnd();
                break;
            default:
                // Cancel and confirm errors, and any other type, are shown as a toast with the
                // error text.
                showToast(error);
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a result of 556 switches the host activity to fragment
        // 5 with this order code.
        if (resultCode == 556) {
            ((MainActivity) mActivity).onShowFragment(5, orderCode);
        }
    }
}
