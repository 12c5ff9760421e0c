/*
 * Shows a paged list of scrap service offers for one order, and lets the user sort it, refresh it,
 * urge or cancel the order, and act on a single offer. Every network action goes through onReqData
 * with a numeric type (1 cancel, 2 urge, 3 list page, 4 confirm an offer). The helper is built
 * with this fragment as its callback, so results arrive in onSuccess or onError with that type,
 * which they switch on. The sort tabs, the load-more listener and the list callbacks share
 * mCurrentPage, orderType and isReq; page 1 replaces the list and later pages append to it.
 */
package com.example.c.fragment.main.scrap;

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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.c.CxdValue;
import com.example.c.activity.ChoicePayActivity;
import com.example.c.activity.HistoryEvaluateActivity;
import com.example.c.activity.MainActivity;
import com.example.c.adapter.scrap.ScrapListAdapter;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseFragment;
import com.example.c.bean.ItemQueryRescueBean;
import com.example.c.bean.ItemScrapBean;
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
 * Several callbacks cast mActivity to MainActivity to switch fragments, so the fragment must be
 * hosted by MainActivity.
 */
public class ScrapListFragment extends BaseFragment implements BaseCallback {

    /**
     * These views are assigned by ScrapListFragment_ViewBinding; the three text views act as the
     * sort tabs handled in onTextType.
     */
    TextView textDistance;
    TextView textComment;
    TextView textTime;
    Button btnRefresh;
    Button btnUrge;
    Button btnCancel;
    RecyclerView recyclerView;

    /**
     * The page counter is 1-based. Every sort tab and refresh reset it to 1, and only the
     * load-more listener raises it.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;
    /**
     * Sent as orderType in each list request; only onTextType changes it, so refresh keeps the
     * current sort.
     */
    private int orderType;//0=距离最近 1=好评优选 2=时间最新
    /**
     * Order whose offers are listed; read from the arguments in initViews or replaced by
     * onShowData, and sent as code in every request.
     */
    private String orderCode = "";

    private List<ItemScrapBean> mList = new ArrayList<>();
    private ScrapListAdapter mAdapter;
    private View funnelView;
    private ImageView funnelGifView;
    /**
     * Timer inside the empty view; it starts when the first page fails and stops when a first page
     * arrives.
     */
    private Chronometer mChronometer;
    /**
     * Set in onPause so that onResume reloads only after a real pause and not on the first resume.
     */
    private boolean isPause;
    /**
     * Keeps load-more from firing a second page request while one is pending; only the load-more
     * listener sets it, and the list callbacks clear it.
     */
    private boolean isReq;

    /**
     * Stores orderCode in the arguments, where initViews reads it back.
     */
    public static ScrapListFragment newInstance(String orderCode) {
        Bundle bundle = new Bundle();
        ScrapListFragment fragment = new ScrapListFragment();
        bundle.putString("orderCode", orderCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_scrap_list;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) orderCode = getArguments().getString("orderCode");
        // Matched by unregister in onDestroy; between the two calls, posted ItemQueryRescueBean
        // events reach onReqData(ItemQueryRescueBean).
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
        // Passing this makes the helper report results to this fragment's onSuccess and onError.
        mHelper = new CQDHelper<>(mActivity, this);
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
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from a pause the shown offers are dropped and page 1 is reloaded with the
        // distance sort, whatever tab was chosen before.
        if (isPause) {
            isPause = false;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            onTextType(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReqData(ItemQueryRescueBean bean) {
        onTextType(0);
    }

    /**
     * Switches to another order, clearing the old order's items first so they are not shown while
     * page 1 of the new one loads.
     */
    public void onShowData(String orderCode) {
        this.orderCode = orderCode;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        onTextType(0);
    }

    @Override
    public void initData() {
        // The empty view holds the funnel image and the chronometer that onError uses when page 1
        // fails.
        funnelView = getLayoutInflater().inflate(R.layout.base_funnel, null);
        funnelGifView = funnelView.findViewById(R.id.base_funnel_img);
        mChronometer = funnelView.findViewById(R.id.base_funnel_chronometer);
        mAdapter = new ScrapListAdapter(R.layout.item_scrap_order, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(funnelView);
        mAdapter.setOnLoadMoreListener(() -> {//加载更多
            // Asks for the next page only when the shown pages were full; for example, with 10
            // items on page 1, 10 >= 10 * 1 requests page 2, but 7 items request nothing.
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
            switch (view.getId()) {
                // position indexes mList directly, which matches the adapter because the adapter
                // was built on this same list.
                case R.id.item_scrap_btn_im://专属客服
                    SessionHelper.startP2PSession(mActivity, mList.get(position).getImKey());
                    break;
                case R.id.item_scrap_btn_phone://拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call.
                    intent.setData(Uri.parse("tel:" + mList.get(position).getPhone()));
                    startActivity(intent);
                    break;
                case R.id.item_scrap_btn_pay:
                    // A positive pre-service price goes through ChoicePayActivity with request
                    // 555, and the result is handled in onActivityResult. Otherwise the offer is
                    // confirmed at once as type 4, with its sid turned into a string.
                    if (mList.get(position).getPreServicePrice() > 0) {//需要预缴服务费
                        intent = new Intent(mActivity, ChoicePayActivity.class);
                        intent.putExtra("orderCode", orderCode);
                        intent.putExtra("sid", mList.get(position).getSid());
                        startActivityForResult(intent, 555);
                        mActivity.overridePendingTransition(R.anim.activity_open, 0);
                    } else {//直接确认出价
                        onReqData(4, "" + mList.get(position).getSid());
                    }
                    break;
                case R.id.item_scrap_text_evaluate://查看评价
                    intent = new Intent(mActivity, HistoryEvaluateActivity.class);
                    intent.putExtra("authCode", mList.get(position).getAuthCode());
                    intent.putExtra("storeId", mList.get(position).getStoreId());
                    intent.putExtra("company", mList.get(position).getServiceName());
                    intent.putExtra("score", mList.get(position).getScore());
                    startActivity(intent);
                    break;
            }
        });
        // First list load, with orderType still at its default of 0.
        onReqData(3, "");
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.scrap_list_text_distance:
                onTextType(0);
                break;
            case R.id.scrap_list_text_comment:
                onTextType(1);
                break;
            case R.id.scrap_list_text_time:
                onTextType(2);
                break;
            case R.id.scrap_list_btn_refresh://刷新
                // Reloads page 1 with the current sort; unlike onTextType it leaves the tab
                // colours and orderType unchanged.
                mCurrentPage = 1;
                onReqData(3, "");
                break;
            case R.id.scrap_list_btn_urge://催促订单
                onReqData(2, "");
                break;
            case R.id.scrap_list_btn_cancel://取消订单
                // The cancel request (type 1) is sent only from the right-button handler.
                AppDialog dialog = new AppDialog(mActivity, DialogType.DEFAULT);
                dialog.setHtmlContent("您确定要取消当前订单吗？")
                        .setLeftButton("再等等")
                        .setRightButton("马上取消")
                        .setRightButton(dv -> onReqData(1, ""))
                        .show();
                break;
        }
    }

    /**
     * Highlights the chosen tab in mainColor, greys the other two, stores the sort and reloads
     * from page 1; any other type does nothing. Old items stay until onSuccess sees page 1 and
     * clears them.
     */
    private void onTextType(int type) {
        switch (type) {
            case 0://距离最近
                textDistance.setTextColor(getResources().getColor(R.color.mainColor));
                textComment.setTextColor(getResources().getColor(R.color.black_33));
                textTime.setTextColor(getResources().getColor(R.color.black_33));
                orderType = 0;
                mCurrentPage = 1;
                onReqData(3, "");
                break;
            case 1://好评优选
                textComment.setTextColor(getResources().getColor(R.color.mainColor));
                textDistance.setTextColor(getResources().getColor(R.color.black_33));
                textTime.setTextColor(getResources().getColor(R.color.black_33));
                orderType = 1;
                mCurrentPage = 1;
                onReqData(3, "");
                break;
            case 2://时间最近
                textTime.setTextColor(getResources().getColor(R.color.mainColor));
                textComment.setTextColor(getResources().getColor(R.color.black_33));
                textDistance.setTextColor(getResources().getColor(R.color.black_33));
                orderType = 2;
                mCurrentPage = 1;
                onReqData(3, "");
                break;
        }
    }

    /**
     * Every type shows the progress dialog, and onSuccess/onError dismiss it. sid is read only by
     * type 4.
     */
    private void onReqData(int type, String sid) {
        showProgressDialog();
        switch (type) {
            case 3:
                // Ends the adapter's load-more state before sending; maxID is always 0, so paging
                // rests only on currentPage and pageSize.
                mAdapter.loadMoreComplete();
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mObject.put("orderType", orderType);
                mObject.put("maxID", 0);
                mObject.put("currentPage", mCurrentPage);
                mObject.put("pageSize", mPageSize);
                // The reply comes back through onSuccess(int, List) with type 3, or through
                // onError with type 3.
                mHelper.doListService(type, CxdValue.REQ_QUERY_SCRAP_LIST_URL, mObject, ItemScrapBean.class, "items", true);
                break;
            // Cancel, urge and confirm send the order code (plus sid for confirm) and expect a
            // BaseBackBean, which is delivered to onSuccess(int, Object).
            case 1:
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mHelper.onDoService(type, CxdValue.REQ_CANCEL_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
            case 2:
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mHelper.onDoService(type, CxdValue.REQ_URGE_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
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
    public void onSuccess(int type, Object data) {
        dismissProgressDialog();
        switch (type) {
            // After cancelling, MainActivity is asked to show fragment 1 with an empty code.
            case 1://取消订单
                showToast("已取消救援订单");
                ((MainActivity) mActivity).onShowFragment(1, "");
                break;
            case 2://催促订单
                AppDialog dialog = new AppDialog(mActivity, DialogType.DEFAULT);
                dialog.setTitle("催促成功")
                        .setContent("系统已经催促成功，请耐心等待")
                        .setSingleButton("确定")
                        .show();
                break;
            case 4://确认出价
                BaseBackBean backBean = (BaseBackBean) data;
                // A null bean is ignored; otherwise MainActivity moves on to fragment 7 for this
                // order, the same step onActivityResult takes after a prepayment.
                if (backBean != null) {
                    ((MainActivity) mActivity).onShowFragment(7, orderCode);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int type, List list) {
        // Cleared before anything else so the next load-more can fire.
        isReq = false;
        dismissProgressDialog();
        // Page 1 replaces the list and stops the empty-view timer, since data now exists.
        if (mCurrentPage == 1) {
            mList.clear();
            if (mChronometer != null) mChronometer.stop();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // A short page ends paging. With pageSize 10, a reply of 4 items calls loadMoreEnd, while
        // exactly 10 items leave load-more open, and a following empty page ends it.
        if (list.size() < mPageSize) {//没有更多数据
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(int type, String msg) {
        dismissProgressDialog();
        switch (type) {
            case 2://催促订单
                AppDialog dialog = new AppDialog(mActivity, DialogType.DEFAULT);
                dialog.setTitle("催促失败")
                        .setContent(msg)
                        .setSingleButton("确定")
                        .show();
                break;
            // A failed list request clears isReq so load-more is not blocked for good.
            case 3:
                isReq = false;
                if (mCurrentPage == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    // Page 1 with no data: shows the empty view's animated funnel and runs its
                    // timer from the time carried in msg.
                    Glide.with(this).asGif().load(R.drawable.funnel).into(funnelGifView);
                    // elapsedMillis is how long ago that was. For example, 5 minutes gives 300000 ms,
                    // the base becomes elapsedRealtime minus 300000, and the chronometer starts at
                    // 05:00.
                    long elapsedMillis = TimeUtils.getNowMills() - TimeUtils.getStringToDate(msg);
                    Log.e("sssd", SystemClock.elapsedRealtime() + "=====");
                    mChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
                    mChronometer.start();
                } else {
                    // A failed later page is treated as the end of the list, and mCurrentPage
                    // keeps its raised value.
                    mAdapter.loadMoreEnd();
                }
                break;
            // Cancel and confirm failures (types 1 and 4) only show the message as a toast.
            default:
                showToast(msg);
                break;
        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 556) {//预缴成功
            ((MainActivity) mActivity).onShowFragment(7, orderCode);
        }
    }
}
