/*
 * Shows the paged list of rescue quotes for one order code. The user can sort the list, refresh
 * it, urge or cancel the order, and act on each quote by chatting, paying a deposit, viewing
 * evaluations or dialing. Every server call goes through onReqData with an int type code: 1
 * cancels, 2 urges, 3 loads the list and 4 confirms a service. CQDHelper hands that same code back
 * to onSuccess or onError, which branch on it. The fields mCurrentPage, orderType and isReq are
 * shared between the sort buttons, the load-more listener and the callbacks. When the first page
 * fails, the empty view shows a funnel animation and a chronometer counting up from a time parsed
 * from the error message.
 */
package com.example.c.fragment.main.rescue;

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
import com.example.c.adapter.rescue.QueryRescueListAdapter;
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

public class QueryRescueListFragment extends BaseFragment implements BaseCallback {

    /**
     * Bound from the layout by QueryRescueListFragment_ViewBinding; they are set to null again
     * when that binding is unbound.
     */
    TextView textDistance;
    TextView textComment;
    TextView textTime;
    Button btnRefresh;
    Button btnUrge;
    Button btnCancel;
    RecyclerView recyclerView;

    /**
     * Built in initData: the funnel view becomes the adapter's empty view, and onError drives its
     * gif and chronometer.
     */
    private ImageView funnelGifView;
    private View funnelView;
    private QueryRescueListAdapter mAdapter;

    /**
     * mCurrentPage is the 1-based page sent to the server and counts up on load-more. orderType is
     * 0, 1 or 2, set by onTextType, and is sent with every type-3 request.
     */
    private int mCurrentPage = 1, mPageSize = 10, orderType;
    private String orderCode = "CS200713000000058";
    /**
     * isReq is set before a load-more request and cleared in both list callbacks, so the list
     * can't fire overlapping page requests. isPause records a pause so that onResume knows to
     * reload.
     */
    private boolean isReq, isPause;

    private Chronometer mChronometer;

    private List<ItemQueryRescueBean> mList = new ArrayList<>();

    /**
     * Passes the order code as the "orderCode" argument, which initViews reads back.
     */
    public static QueryRescueListFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        QueryRescueListFragment fragment = new QueryRescueListFragment();
        args.putString("orderCode", orderCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_query_rescue_list;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        if(getArguments() != null){
            // The argument, when present, replaces the default order code.
            orderCode = getArguments().getString("orderCode");
        }

        // Registered here and unregistered in onDestroy, so that onReqData(ItemQueryRescueBean)
        // receives posted events.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
        // The helper must exist before initData sends its first list request, and every CQDHelper
        // result comes back to this fragment's BaseCallback methods.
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

        // Marks the pause so the next onResume reloads the quotes, which may have changed while
        // another screen was shown.
        isPause = true;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped on the first resume, where initData already loads. After a pause it clears the
        // stale rows and restarts at page 1 sorted by distance.
        if(isPause){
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

    /**
     * Runs on the main thread for each posted ItemQueryRescueBean and reloads the list sorted by
     * distance from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReqData(ItemQueryRescueBean bean){
        onTextType(0);


    }

    /**
     * Switches this fragment to another order. The list is emptied first, so rows from the old
     * order never mix with the new results.
     */
    public void onShowData(String orderCode){
        this.orderCode = orderCode;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        onTextType(0);
    }

    @Override
    public void initData() {

        // Inflated without a parent because the adapter hosts it as the empty view.
        funnelView = getLayoutInflater().inflate(R.layout.base_funnel, null);
        funnelGifView = funnelView.findViewById(R.id.base_funnel_img);
        mChronometer = funnelView.findViewById(R.id.base_funnel_chronometer);
        // The adapter shares mList by reference, so changing mList and then calling
        // notifyDataSetChanged is how rows are updated.
        mAdapter = new QueryRescueListAdapter(R.layout.item_query_rescue_order, mList);

        recyclerView.setAdapter(mAdapter);

        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(funnelView);
        // Asks for the next page only when no request is in flight and every page so far came back
        // full. For example, on page 2 with 20 rows, 20 >= 10*2, so page 3 is requested; with 15
        // rows, 15 < 20 and nothing is sent.
        mAdapter.setOnLoadMoreListener(() -> {
            if(!isReq) {
                if (mList.size() >= mPageSize * mCurrentPage) {

                    isReq = true;
                    mCurrentPage++;

                    onReqData(3, "");

                }
            }
        }, recyclerView);
        // Computed from the size of mList at this moment; later growth of the list does not change
        // it.
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);

        // Handles the buttons inside a row; position indexes directly into mList.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()){

                case R.id.item_query_rescue_btn_im:

                    // Opens a one-to-one chat using the row's imKey.
                    SessionHelper.startP2PSession(mActivity, mList.get(position).getImKey());

                    break;
                case R.id.item_query_rescue_btn_pay:

                    // With a deposit above 0, two confirmation dialogs come before the payment
                    // screen, and onActivityResult handles the result. With no deposit, the choice
                    // is submitted at once as request type 4.
                    if (mList.get(position).getPreServicePrice() > 0) {

                        new AppDialog(mActivity, DialogType.DEFAULT)
                                .setTitle("温馨提示")
                                .setHtmlContent("支付服务保证金后，即视为您已接受服务，后续取消订单，服务保证金无法退回")
                                .setLeftButton("取消")
                                .setRightButton("继续")
                                .setRightButton(dialog -> new AppDialog(mActivity, DialogType.DEFAULT)
                                        .setTitle("支付金额")
                                        .setHtmlContent("支付" + mList.get(position).getPreServicePrice() + "元")
                                        .setLeftButton("取消")
                                        .setRightButton("继续")
                                        .setRightButton(dialog1 -> {
                                            // Reuses the inherited intent field. The request code
                                            // 555 is not checked on return; only result code 556
                                            // is.
                                            intent = new Intent(mActivity, ChoicePayActivity.class);
                                            intent.putExtra("orderCode", orderCode);
                                            intent.putExtra("sid", mList.get(position).getSid());
                                            startActivityForResult(intent, 555);
                                            mActivity.overridePendingTransition(R.anim.activity_open, 0);
                                        })
                                        .show())
                                .show();


                    }else{
                        //直接提交选择接口
                        onReqData(4, ""+mList.get(position).getSid());
                    }

                    break;
                // The braces give each case its own local intent, so the two cases can declare the
                // same name.
                case R.id.item_query_rescue_text_evaluate: {

                    Intent intent = new Intent(mActivity, HistoryEvaluateActivity.class);
                    intent.putExtra("authCode", mList.get(position).getAuthCode());
                    intent.putExtra("storeId", mList.get(position).getStoreId());
                    intent.putExtra("company", mList.get(position).getServiceName());
                    intent.putExtra("score", mList.get(position).getScore());
                    startActivity(intent);

                    break;
                }
                case R.id.item_query_rescue_btn_phone: {

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed here.
                    intent.setData(Uri.parse("tel:" + mList.get(position).getPhone()));
                    startActivity(intent);

                    break;
                }
            }

        });

        // First load: type 3, page 1, with the current orderType.
        onReqData(3, "");

    }

    @Override
    public void processClick(View view) {

        switch (view.getId()){

            case R.id.query_rescue_list_text_distance:

                onTextType(0);

                break;
            case R.id.query_rescue_list_text_comment:

                onTextType(1);

                break;
            case R.id.query_rescue_list_text_time:

                onTextType(2);

                break;
            // Refresh keeps the current sort order and only rewinds to page 1.
            case R.id.query_rescue_list_btn_refresh:

                mCurrentPage = 1;
                onReqData(3, "");

                break;
            case R.id.query_rescue_list_btn_urge:

                onReqData(2, "");

                break;
            case R.id.query_rescue_list_btn_cancel:

                // Only the right button sends the cancel request (type 1). The left button just
                // closes the dialog.
                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setHtmlContent("您确定要取消当前订单吗？")
                        .setLeftButton("再等等")
                        .setRightButton("马上取消")
                        .setRightButton(dialog -> {

                            //马上取消

                            onReqData(1, "");

                        }).show();

                break;
        }

    }

    /**
     * Each case follows the same steps: highlight the chosen sort label, grey out the other two,
     * store orderType, reset to page 1 and request the list. Any value other than 0, 1 or 2 does
     * nothing.
     */
    private void onTextType(int type){

        switch (type){

            case 0:

                //距离排序

                textDistance.setTextColor(getResources().getColor(R.color.mainColor));
                textComment.setTextColor(getResources().getColor(R.color.black_33));
                textTime.setTextColor(getResources().getColor(R.color.black_33));

                orderType = 0;
                mCurrentPage = 1;
                onReqData(3, "");

                break;
            case 1:

                //评价排序

                textComment.setTextColor(getResources().getColor(R.color.mainColor));
                textDistance.setTextColor(getResources().getColor(R.color.black_33));
                textTime.setTextColor(getResources().getColor(R.color.black_33));

                orderType = 1;
                mCurrentPage = 1;
                onReqData(3, "");

                break;
            case 2:

                //时间排序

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
     * A progress dialog is shown for every type, and each success or error callback dismisses it.
     * The type passed to the helper comes back in those callbacks, which is how they tell requests
     * apart.
     */
    private void onReqData(int type, String sid){

        showProgressDialog();

        switch (type){

            case 1:

                //取消订单

                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mHelper.onDoService(type, CxdValue.REQ_CANCEL_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);

                break;
            case 2:

                //催促订单

                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mHelper.onDoService(type, CxdValue.REQ_URGE_ORDER_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);

                break;
            case 3:

                //询价列表

                mAdapter.loadMoreComplete();

                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mObject.put("orderType", orderType);
                // maxID is always sent as 0; paging relies on currentPage and pageSize.
                mObject.put("maxID", 0);
                mObject.put("currentPage", mCurrentPage);
                mObject.put("pageSize", mPageSize);
                // The rows are read from the "items" key of the response and delivered to
                // onSuccess(int, List), not to the object variant.
                mHelper.doListService(type, CxdValue.REQ_QUERY_RESCUE_LIST_URL, mObject, ItemQueryRescueBean.class, "items", true);

                break;
            case 4:

                //向商家提交服务选择
                mObject = new JSONObject();
                mObject.put("code", orderCode);
                mObject.put("sid", sid);
                // sid arrives as a decimal string built from the row's sid.
                mHelper.onDoService(type, CxdValue.REQ_CONFIRM_SERVICE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);

                break;

        }

    }

    /**
     * Receives the results of types 1, 2 and 4. Type-3 results arrive in the list variant below.
     */
    @Override
    public void onSuccess(int type, Object object) {

        dismissProgressDialog();

        switch (type){

            case 1:

                //取消订单

                showToast("已取消救援订单");
                ((MainActivity)mActivity).onShowFragment(1, "");

                break;
            case 2:

                //催促订单

                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setTitle("催促成功")
                        .setContent("系统已经催促成功，请耐心等待")
                        .setSingleButton("确定")
                        .show();


                break;
            case 4:

                //提交选择服务成功
                BaseBackBean backBean = (BaseBackBean) object;
                // Only a non-null response is required before showing fragment 3 for the same
                // order.
                if(backBean != null){
                    //这里跳转到服务进度详情
                    ((MainActivity)mActivity).onShowFragment(3, orderCode);

                }

                break;

        }

    }

    /**
     * Page 1 replaces the list and stops the waiting chronometer, since real quotes have arrived.
     * Later pages append to the list.
     */
    @Override
    public void onSuccess(int type, List items) {

        isReq = false;

        dismissProgressDialog();

        Log.e("sssd", "mCurrentPage=== "+mCurrentPage);

        if(mCurrentPage == 1){

            mList.clear();
            if(mChronometer != null) {
                mChronometer.stop();
            }
        }

        mList.addAll(items);
        mAdapter.notifyDataSetChanged();

        // A page shorter than mPageSize ends load-more. For example, 7 rows against a page size of
        // 10 calls loadMoreEnd, while exactly 10 leaves load-more open for another page.
        if(items.size() < mPageSize){

            mAdapter.loadMoreEnd();

        }else {

            mAdapter.loadMoreComplete();
        }


    }

    @Override
    public void onError(int type, String msg) {

        dismissProgressDialog();

        switch (type){

            case 2:

                //催促订单

                new AppDialog(mActivity, DialogType.DEFAULT)
                        .setTitle("催促失败")
                        .setContent(msg)
                        .setSingleButton("确定")
                        .show();
                break;
            case 3:

                //询价列表

                isReq = false;
                // A failure on the first page shows the empty funnel view. Here msg is parsed by
                // TimeUtils.getStringToDate as a date string, and the chronometer shows the time
                // elapsed since that moment.
                if(mCurrentPage == 1) {

                    mList.clear();
                    mAdapter.notifyDataSetChanged();


                    Glide.with(this).asGif().load(R.drawable.funnel).into(funnelGifView);

                    long now = TimeUtils.getNowMills();
                    long before = TimeUtils.getStringToDate(msg);
                    long elapsedMillis = now - before;
                    Log.e("sssd", SystemClock.elapsedRealtime()+"=====");
                    // Setting the base back by the elapsed time makes the chronometer start from
                    // it. For example, a parsed time 90000 ms ago gives base = elapsedRealtime -
                    // 90000, so the display starts at 01:30 and counts up.
                    mChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
                    mChronometer.start();


                }else{

                    // A failure on a later page just stops load-more and keeps the rows already
                    // shown.
                    mAdapter.loadMoreEnd();

                }

                break;
            // Errors for cancel (1) and confirm (4) are shown only as a toast.
            default:

                showToast(msg);

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 556 from the payment screen moves on to fragment 3 for this order, whatever
        // the request code.
        if(resultCode == 556){

            ((MainActivity)mActivity).onShowFragment(3, orderCode);

        }

    }



}
