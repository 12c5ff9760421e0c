/*
 * Shows a paged list of past evaluations for one store, fetched from the server and extended page
 * by page as the user scrolls. newInstance packs authCode, storeId and a status into the
 * arguments, and onCreate reads them back. onReqData sends them with the current page number
 * through a CQDHelper, whose results come back to this fragment's onSuccess or onError. mList is
 * the same list the adapter displays, so responses are written into it before the adapter is
 * notified. Each returned item has its comma-separated video and image URLs turned into LocalMedia
 * entries in its own file list before it is added.
 */
package com.example.c.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.c.CxdValue;
import com.example.c.activity.EvaluateInfoActivity;
import com.example.c.adapter.HistoryEvaluateAdapter;
import com.example.c.base.BaseBackBean;
import com.example.c.base.BaseFragment;
import com.example.c.bean.HistoryEvaluateBean;
import com.example.c.bean.ResponseObjBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.DensityUtil;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.cxd.c.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HistoryEvaluateFragment extends BaseFragment implements BaseCallback {
    // argument keys of this fragment
    private static final String ARG_PARAM1 = "authCode";
    private static final String ARG_PARAM2 = "storeId";

    /**
     * Filled from the arguments in onCreate and sent with every page request.
     */
    private int authCode;
    private int storeId;
    private int mStatus;

    /**
     * Not assigned in this class; initViews and initData call it directly, so it must already be
     * set when they run.
     */
    RecyclerView recyclerView;

    private HistoryEvaluateAdapter mAdapter;
    /**
     * Page to request next. Page 1 means the response replaces mList instead of being appended,
     * and the load-more listener increments this before each further request.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;
    /**
     * True while a load-more request is in flight, so repeated scroll triggers don't send
     * overlapping requests; onSuccess and onError both reset it.
     */
    private boolean isReq;
    /**
     * The same list instance is handed to the adapter, so adding to or clearing it here changes
     * what the RecyclerView shows once notifyDataSetChanged runs.
     */
    private List<HistoryEvaluateBean> mList = new ArrayList<>();
    /**
     * Cell width passed to the adapter, computed once in initData.
     */
    private int imgWidth;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HistoryEvaluateFragment.
     */
    public static HistoryEvaluateFragment newInstance(int authCode, int storeId, int status) {
        HistoryEvaluateFragment fragment = new HistoryEvaluateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, authCode);
        args.putInt(ARG_PARAM2, storeId);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields keep their default of 0, and 0 is what every request
        // then sends.
        if (getArguments() != null) {
            authCode = getArguments().getInt(ARG_PARAM1);
            storeId = getArguments().getInt(ARG_PARAM2);
            mStatus = getArguments().getInt("status");
        }
    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_history_evaluate;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        addRecyclerItemDecoration(recyclerView, 1);
        // Passing this as the callback routes the results of onDoService back into onSuccess and
        // onError. initData's first request calls onReqData, which uses mHelper, so initViews has
        // to run before initData.
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // A quarter of the width left after subtracting dip2px(100). For example, on a
        // 1080-pixel-wide screen where dip2px returns 300, (1080 - 300) / 4 = 195 with integer
        // division.
        imgWidth = (DensityUtil.getScreenWidth(mActivity) - JsonUtils.dip2px(mActivity, 100.0F)) / 4;
        mAdapter = new HistoryEvaluateAdapter(R.layout.item_history_evaluate, mList, imgWidth);
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter while mList has no rows, including when the first page returns no
        // items.
        mAdapter.setEmptyView(R.layout.empty_layout2);
        //设置上啦监听事件
        mAdapter.setOnLoadMoreListener(() -> {
            // Only one follow-up page at a time: the page number is advanced and a request sent
            // only if none is already pending.
            if (!isReq) {
                isReq = true;
                mCurrentPage++;
                onReqData();
            }
        }, recyclerView);
        mAdapter.setPreLoadNumber(mList.size() - 2);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(true);
        //点击条目事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item travels as the "mItem" extra, so HistoryEvaluateBean must be
                // Serializable or Parcelable for putExtra to accept it.
                intent = new Intent(mActivity, EvaluateInfoActivity.class);
                intent.putExtra("mItem", mList.get(position));
                startActivity(intent);
            }
        });
        // The first request does not set isReq; the dialog shown here is dismissed in onSuccess or
        // onError.
        showProgressDialog();
        onReqData();
    }

    /**
     * 请求数据列表
     */
    private void onReqData() {
        // Builds a fresh body on each call, so the page sent is whatever mCurrentPage holds at
        // that moment; mStatus goes out under the key "type".
        mObject = new JSONObject();
        mObject.put("authCode", authCode);
        mObject.put("storeId", storeId);
        mObject.put("type", mStatus);
        mObject.put("currentPage", mCurrentPage);
        mObject.put("pageSize", mPageSize);
        // Request code 1 is sent with the serialized body and BaseBackBean as the expected reply
        // type, which is why onSuccess casts the response to BaseBackBean.
        mHelper.onDoService(1, CxdValue.REQ_HISTORY_EVALUATE_URL, JSONObject.toJSONString(mObject), BaseBackBean.class);
    }

    @Override
    public void onSuccess(int code, Object response) {
        dismissProgressDialog();
        // Cleared before parsing so that a later scroll can request the next page.
        isReq = false;
        BaseBackBean backBean = (BaseBackBean) response;
        // The payload is a JSON string inside the envelope; IgnoreNotMatch makes fastjson skip
        // fields that do not match ResponseObjBean instead of failing.
        ResponseObjBean bean = JSON.parseObject(backBean.getResponseObj(), ResponseObjBean.class, Feature.IgnoreNotMatch);
        // A null bean, null items or an empty items list all count as no more data, so the else
        // branch ends load-more.
        if (bean != null && bean.getItems() != null && !bean.getItems().isEmpty()) {
            // Page 1 replaces the current rows; later pages are appended.
            if (mCurrentPage == 1) {
                mList.clear();
            }
            // getImgVideoList adds into each item's own file list, so its return value is not
            // needed; videos are appended before images for every item.
            for (int i = 0; i < bean.getItems().size(); i++) {
                //获得视频链接
                getImgVideoList(bean.getItems().get(i).getFileList(),
                        bean.getItems().get(i).getVideoUrl(), 1);
                //获得图片链接
                getImgVideoList(bean.getItems().get(i).getFileList(),
                        bean.getItems().get(i).getImageUrl(), 0);
            }
            mList.addAll(bean.getItems());
            mAdapter.notifyDataSetChanged();
            // Lets the adapter fire the load-more listener again when the user reaches the end.
            mAdapter.loadMoreComplete();
        } else {
            // Stops further load-more triggers.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSuccess(int code, List mList) {

    }

    /**
     * 将图片或视频添加到照片集合
     */
    private List<LocalMedia> getImgVideoList(List<LocalMedia> mediaList, String url, int pathType) {
        // A URL string containing a comma is split into one entry per piece, so "a.jpg,b.jpg"
        // gives two entries. Without a comma the whole string becomes a single entry, and an empty
        // string adds nothing. pathType 0 marks entries image/png; any other value marks them
        // video/mp4.
        if (!JsonUtils.isEmpty(url) && url.indexOf(",") > -1) {
            // String.split drops trailing empty pieces, so "a.jpg," yields only one entry.
            String[] valArr = url.split(",");
            for (int j = 0; j < valArr.length; j++) {
                LocalMedia media = new LocalMedia();
                media.setPath(valArr[j]);
                if (pathType == 0) {
                    media.setPictureType("image/png");
                } else {
                    media.setPictureType("video/mp4");
                }
                // Entries go into the caller's list in place, and that same list is returned.
                mediaList.add(media);
            }
        } else if (!JsonUtils.isEmpty(url)) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            if (pathType == 0) {
                media.setPictureType("image/png");
            } else {
                media.setPictureType("video/mp4");
            }
            mediaList.add(media);
        }
        return mediaList;
    }

    @Override
    public void onError(int code, String msg) {
        // Reset so that the next scroll can send a request again.
        isReq = false;
        // Only a failure on the first page is shown to the user; later failures just end
        // load-more.
        if (mCurrentPage == 1) {
            showToast(msg);
        }
        mAdapter.loadMoreEnd();
        dismissProgressDialog();
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    protected void onNetReload(View v) {

    }
}
