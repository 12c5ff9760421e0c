/*
 * Robolectric tests for the account screens reached from the main screen's drawer: the order list
 * and an order's page, writing and resending a review, a store's review tabs and one review's
 * details, and the points record. Each test calls AppRun.server(), signs a user in, and builds its
 * data by posting to the app's API through order, review and call before it opens any screen. The
 * screens are then driven with taps, touch events, pulls and delivered activity results. What they
 * show is read back through shown, which flattens the visible texts of a view tree, and row, which
 * picks a list row by one of those texts. The server's side is checked through reviews and the
 * responseObj that call returns.
 */
package com.example.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.c.activity.EvaluateActivity;
import com.example.c.activity.EvaluateInfoActivity;
import com.example.c.activity.HistoryEvaluateActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.MyIntegralActivity;
import com.example.c.activity.MyOrderActivity;
import com.example.c.activity.OrderInfoActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.view.Star;
import com.example.cxd.c.R;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs the activities on the JVM, so started intents, dialogs and toasts are read
 * through its shadows rather than seen on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Name of store 1. order() confirms an order with the first offer, the store at the order's
     * own place, so confirmed and paid orders made here show this name.
     */
    private static final String STORE = "速达道路救援中心";

    @Test
    public void myOrdersListTheStatusesRefreshReturnToAnActiveOrderAndOpenAFinishedOne() {
        AppRun.server();
        UserInfoBean u = AppRun.signIn("13400130001");
        // Created in this order: paid (status 3), cancelled (9), in service (2). The list asserted
        // below shows the newest first, so it reads active, cancelled, done.
        String done = order(u, 3), cancelled = order(u, 9), active = order(u, 2);
        MainActivity main = AppRun.mainScreen("13400130001");
        // The main fragment shows the order still in service as the current one, so its code
        // appearing there means the orders have loaded.
        AppRun.waitFor(() -> shown(main.findViewById(R.id.main_fragment)).contains("救援订单号码: " + active));
        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        // swiped open from the edge (its top-bar button does nothing)
        drawer.openDrawer(GravityCompat.START);
        // openDrawer only starts the slide; without frames the drawer would not have moved and
        // isDrawerOpen would stay false.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        AppRun.click(main.findViewById(R.id.main_left_lin_order));
        MyOrderActivity orders = AppRun.next(main);
        RecyclerView list = orders.findViewById(R.id.my_order_recycler);
        // The rows come from a network answer, so the test waits for all three before comparing
        // the whole list.
        AppRun.waitFor(() -> list.getChildCount() == 3);
        // shown(list) joins every row's texts into one bracketed list; each row adds its code line
        // and its status word.
        assertEquals("[订单号码:" + active + ", 服务中, 订单号码:" + cancelled + ", 已取消, 订单号码:" + done + ", 待评价]", shown(list));

        // An order created after the list loaded stays off it until the pull below loads the list
        // again.
        String later = order(u, 9);
        pull(orders.findViewById(R.id.my_order_swipe_refresh), orders);
        AppRun.waitFor(() -> shown(list).contains(later));
        assertTrue(shown(row(list, later)).contains("已取消"));

        // The paid order opens its own page; the order still in service does not (see below).
        AppRun.click(row(list, done));
        OrderInfoActivity info = AppRun.next(orders);
        AppRun.waitFor(() -> shown(info.findViewById(R.id.order_info_text_order_code)).contains(done));
        String page = shown(info.getWindow().getDecorView());
        // Parts the page must show for a paid order: car, model, status, service type, store, the
        // settlement of 200 and the offline payment of the same 200, then the complaint and review
        // buttons.
        for (String s : new String[]{"京A12345", "奥迪 A4L 2019款", "待评价", "服务类型:道路救援-搭电", "单位名称:" + STORE,
                "结算信息:（总计: 200.00元）, 救援服务费, 200.00元", "付款信息:（个人实际支出: 200.00元）, 线下支付, 200.00元, 投诉, 去评价"}) {
            assertTrue(s + " in " + page, page.contains(s));
        }
        // nothing of the deposit, the insurance or the points: their zero lines and the points part are left out
        assertFalse(page, page.contains(", 0.00元") || page.contains("积分信息"));
        // The phone text starts an intent whose data is the store's tel: number.
        AppRun.click(info.findViewById(R.id.order_info_text_phone));
        assertEquals("tel:01065550101", shadowOf(info).getNextStartedActivity().getDataString());
        AppRun.click(info.findViewById(R.id.order_info_btn_go_complaint));
        assertEquals(Intent.ACTION_DIAL, shadowOf(info).getNextStartedActivity().getAction());
        AppRun.click(info.findViewById(R.id.order_info_btn_go_evaluate));
        // The review button starts the review screen for this order, passing its code as the
        // orderCode extra.
        Intent evaluate = shadowOf(info).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(done, evaluate.getStringExtra("orderCode"));
        // Finishing the page and delivering its result returns control to the order list as a back
        // press would.
        info.finish();
        AppRun.deliverResult(orders, info);

        // Tapping the order still in service closes the list instead of opening a page, so the
        // main screen that shows it as current gets the result.
        AppRun.click(row(list, active));
        assertTrue(orders.isFinishing());
        AppRun.deliverResult(main, orders);
        // The drawer slides shut over more frames and the main fragment still shows the active
        // order.
        frames(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertTrue(shown(main.findViewById(R.id.main_fragment)).contains("救援订单号码: " + active));

        // a newer order, then the profile is saved: the main screen follows the list as it is now
        String newer = order(u, 2);
        // Posting the app's stored user info on the EventBus makes the main screen load again, and
        // it now shows the newer order in service.
        EventBus.getDefault().post(((CxdToCApp) AppRun.app()).getInfoBean());
        AppRun.waitFor(() -> shown(main.findViewById(R.id.main_fragment)).contains("救援订单号码: " + newer));
    }

    /**
     * A paid order is reviewed from its page: an empty submit is refused, then stars, a phrase,
     * extra words and one gallery picture are sent, and the order shows as reviewed on its page
     * and as finished in the list.
     */
    @Test
    public void evaluatingAnOrderSendsStarsTextAndAPictureAndTheOrderShowsEvaluated() throws Exception {
        AppRun.server();
        AppRun.grantAll();
        UserInfoBean u = AppRun.signIn("13400130002");
        // The only order of this user, so the list holds a single row.
        String code = order(u, 3);
        MyOrderActivity orders = AppRun.launch(new Intent(AppRun.app(), MyOrderActivity.class));
        RecyclerView list = orders.findViewById(R.id.my_order_recycler);
        // Waits for the row's order code view as well as the row, since the tap below needs a
        // bound row to match the code.
        AppRun.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.item_my_order_text_order_code) != null);
        AppRun.click(row(list, code));
        OrderInfoActivity info = AppRun.next(orders);
        AppRun.waitFor(() -> shown(info.findViewById(R.id.order_info_text_type)).contains("待评价"));
        AppRun.click(info.findViewById(R.id.order_info_btn_go_evaluate));
        EvaluateActivity ev = AppRun.next(info);
        RecyclerView phrases = ev.findViewById(R.id.evaluate_content_recycler);
        // Six stock phrases and the order code mark the review screen as loaded.
        AppRun.waitFor(() -> phrases.getChildCount() == 6 && shown(ev.findViewById(R.id.evaluate_order_info_text_code)).contains(code));
        String page = shown(ev.getWindow().getDecorView());
        assertTrue(page, page.contains("救援单位名称: " + STORE) && page.contains("服务状态: 待评价") && page.contains("服务态度好"));

        // With no text typed the submit is refused with a toast and the screen stays open.
        AppRun.click(ev.findViewById(R.id.evaluate_btn_go));
        assertEquals("请输入服务评价", ShadowToast.getTextOfLatestToast());
        assertFalse(ev.isFinishing());

        Star star = ev.findViewById(R.id.evaluate_star);
        // A single ACTION_DOWN at 70% of the star bar's width sets the rating; the review stored
        // below carries commentScore 4.
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, star.getWidth() * 0.7f, star.getHeight() / 2f, 0));
        // Tapping a phrase puts it in the text box; the appended words then make the full comment
        // searched for on the server.
        AppRun.click(row(phrases, "服务态度好"));
        TextView text = ev.findViewById(R.id.evaluate_edit_view);
        text.append("，师傅很专业");

        RecyclerView media = ev.findViewById(R.id.evaluate_img_video_recycler);
        // The first cell of the media list opens the chooser dialog; its image button starts the
        // picker.
        AppRun.click(media.getChildAt(0));
        Dialog choose = ShadowDialog.getLatestDialog();
        AppRun.click(choose.findViewById(R.id.choice_btn_img));
        Activity picker = AppRun.next(ev);
        // The picker answers with a picture file, and once the result is delivered the list shows
        // the picture cell next to the add cell, two children.
        AppRun.answer(picker, AppRun.picture(null));
        AppRun.deliverResult(ev, picker);
        AppRun.waitFor(() -> media.getChildCount() == 2);

        AppRun.click(ev.findViewById(R.id.evaluate_btn_go));
        AppRun.waitFor(ev::isFinishing);
        // Store 1's reviews with pictures (type 1) are searched for this exact comment; none
        // matching throws AssertionError.
        JSONObject review = reviews(1, 1).stream().filter(r -> r.getString("comment").equals("服务态度好，师傅很专业"))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals(4f, review.getFloatValue("commentScore"), 0);
        // matches covers the whole string, so imageUrl must be a single uploaded png under /files
        // of the server at 127.0.0.1.
        assertTrue(review.getString("imageUrl"), review.getString("imageUrl").matches("http://127.0.0.1:\\d+/files/f\\d+\\.png"));

        // Back on the order page the status reads reviewed and the review button is hidden.
        AppRun.deliverResult(info, ev);
        assertEquals("已评价", shown(info.findViewById(R.id.order_info_text_type)));
        assertFalse(info.findViewById(R.id.order_info_btn_go_evaluate).isShown());
        info.finish();
        AppRun.deliverResult(orders, info);
        // After the order page closes, the list loads again and the paid order shows as finished.
        AppRun.idleFor(300);
        AppRun.waitFor(() -> shown(list).contains("已完成"));
    }

    /**
     * A review with a picture is refused while the order is only in service, then sent again from
     * the same screen after the order is paid.
     */
    @Test
    public void aReviewTheServerRefusedIsSentAgainWithItsPictureOnce() {
        AppRun.server();
        AppRun.grantAll();
        String code = order(AppRun.signIn("13400130005"), 2); // not settled yet: no review taken
        // The review screen is launched straight from an intent carrying orderCode, without the
        // order pages.
        EvaluateActivity ev = AppRun.launch(new Intent(AppRun.app(), EvaluateActivity.class).putExtra("orderCode", code));
        ((TextView) ev.findViewById(R.id.evaluate_edit_view)).setText("很好");
        RecyclerView media = ev.findViewById(R.id.evaluate_img_video_recycler);
        AppRun.click(media.getChildAt(0));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.choice_btn_img));
        Activity picker = AppRun.next(ev);
        AppRun.answer(picker, AppRun.picture(null));
        AppRun.deliverResult(ev, picker);
        AppRun.click(ev.findViewById(R.id.evaluate_btn_go));
        // The refusal arrives as a toast carrying the server's message; the screen stays open with
        // its text and picture.
        AppRun.waitFor(() -> "订单当前不能评价".equals(ShadowToast.getTextOfLatestToast()));

        // Paying 200 offline, with no points or insurance, makes the order reviewable, and the
        // same submit is pressed again.
        call(CxdValue.REQ_OFFLINE_PAY_BALANCE_URL, "code", code, "amount", 200, "score", 0, "insuranceAmount", 0);
        AppRun.click(ev.findViewById(R.id.evaluate_btn_go));
        AppRun.waitFor(ev::isFinishing);
        // The first review with pictures of store 1; the whole-string match allows one file URL,
        // not a comma-joined pair.
        String url = reviews(1, 1).get(0).getString("imageUrl");
        assertTrue(url, url.matches("http://127.0.0.1:\\d+/files/f\\d+\\.png"));
    }

    /**
     * Eleven reviews of store 1 are read through an offer on the main screen: the header and
     * score, the all tab with its second page, the pictures tab, a picture preview and one
     * review's detail page.
     */
    @Test
    public void aStoresReviewsFromAnOfferAllAndWithPicturesMorePagesAndOneReviewsDetails() {
        AppRun.server();
        UserInfoBean u = AppRun.signIn("13400130003");
        // Two picture URLs joined by a comma, the form the review call takes for a review with
        // several pictures.
        String twoPictures = AppRun.server().getBaseUrl() + "/img/rescue_1.png," + AppRun.server().getBaseUrl() + "/img/rescue_2.png";
        // Odd k get 5 stars and both pictures and even k get 3 stars and none, so six reviews have
        // pictures (k = 1, 3, 5, 7, 9, 11).
        for (int k = 1; k <= 11; k++) {
            review(order(u, 3), "第" + k + "次救援", k % 2 == 1 ? 5 : 3, k % 2 == 1 ? twoPictures : null);
        }
        // An order still waiting (status 1), so the main screen lists offers, store 1 among them;
        // its code is used again for the score query.
        String waiting = order(u, 1);
        MainActivity main = AppRun.mainScreen("13400130003");
        RecyclerView offers = main.findViewById(R.id.query_rescue_list_recycler);
        AppRun.waitFor(() -> shown(offers).contains(STORE));
        View offer = row(offers, STORE);
        AppRun.click(offer.findViewById(R.id.item_query_rescue_text_evaluate));
        HistoryEvaluateActivity store = AppRun.next(main);
        String head = shown(store.getWindow().getDecorView());
        assertTrue(head, head.contains(STORE) && head.contains("全部评价") && head.contains("有图评价"));
        // The score is taken from the same offer list the app loads, and the screen must show it
        // as a float turned into text, e.g. 4.0.
        float expected = JSON.parseObject(AppRun.post(CxdValue.REQ_QUERY_RESCUE_LIST_URL, new JSONObject().fluentPut("code", waiting)
                .toJSONString())).getJSONObject("responseObj").getJSONArray("items").getJSONObject(0).getFloatValue("score");
        assertEquals(expected + "", shown(store.findViewById(R.id.history_evaluate_text_score)));

        // The tab fragments in order: index 0 holds all reviews, index 1 only those with pictures.
        List<Fragment> tabs = store.getSupportFragmentManager().getFragments();
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.history_evaluate_recycler);
        // The first page holds at least ten reviews, newest first, so the eleventh is on top.
        AppRun.waitFor(() -> all.getAdapter().getItemCount() >= 10);
        assertTrue(shown(all.getChildAt(0)).contains("第11次救援"));
        // Scrolling to the last loaded row makes the list ask for the next page, which holds the
        // first review.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        AppRun.waitFor(() -> shown(all).contains("第1次救援"));

        TabLayout tabBar = store.findViewById(R.id.history_evaluate_tab_layout);
        // TabLayout's first child is its tab strip; child 1 of the strip is the second tab.
        AppRun.click(((ViewGroup) tabBar.getChildAt(0)).getChildAt(1));
        AppRun.idleFor(500);
        RecyclerView pictures = tabs.get(1).getView().findViewById(R.id.history_evaluate_recycler);
        AppRun.waitFor(() -> shown(pictures).contains("第11次救援"));
        // Review 10 has no pictures, so the pictures tab leaves it out.
        assertFalse(shown(pictures).contains("第10次救援"));

        View eleventh = row(pictures, "第11次救援");
        // Tapping the second picture cell of review 11 starts the preview at that picture.
        AppRun.click(((RecyclerView) eleventh.findViewById(R.id.item_history_evaluate_recycler)).getChildAt(1));
        previewsTheSecond(shadowOf(store).getNextStartedActivity());
        AppRun.click(eleventh);
        EvaluateInfoActivity one = AppRun.next(store);
        String detail = shown(one.getWindow().getDecorView());
        // The detail shows the reviewer's mobile with the middle digits masked, keeping the first
        // three and last four, and no store reply.
        assertTrue(detail, detail.contains("第11次救援") && detail.contains("134****0003") && !detail.contains("商家回复"));
        assertEquals(5f, ((Star) one.findViewById(R.id.item_history_evaluate_star)).getStarNum(), 0);
        RecyclerView files = one.findViewById(R.id.item_history_evaluate_recycler);
        // Each of the two URLs gives one picture cell.
        assertEquals(2, files.getChildCount());
        AppRun.click(files.getChildAt(1));
        Intent preview = shadowOf(one).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        previewsTheSecond(preview);
    }

    /**
     * The points screen shows a balance worked out from twenty reviews and one payment, pages its
     * records, adds a new review's points after a pull, and handles a failed refresh.
     */
    @Test
    public void myPointsShowTheBalanceTheRecordsByPagesAndAReviewsPointsAfterRefresh() {
        AppRun.server();
        UserInfoBean u = AppRun.signIn("13400130004");
        // Twenty reviewed orders; each review adds 10 points, as the +10 record below shows,
        // giving 200.
        for (int k = 0; k < 20; k++) {
            review(order(u, 3), "好", 5, null);
        }
        String paid = order(u, 2);
        // One order in service paid with 100 points: 200 - 100 leaves the balance of 100 asserted
        // below.
        call(CxdValue.REQ_OFFLINE_PAY_BALANCE_URL, "code", paid, "amount", 150, "score", 100, "insuranceAmount", 0);
        MainActivity main = AppRun.mainScreen("13400130004");
        ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START, false);
        AppRun.click(main.findViewById(R.id.main_left_lin_integral));
        MyIntegralActivity points = AppRun.next(main);
        RecyclerView list = points.findViewById(R.id.my_integral_recycler);
        // There are 21 records (20 reviews and 1 payment); the first page shows at least twenty.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 20);
        TextView top = points.findViewById(R.id.my_integral_top_text);
        assertEquals("积分余额:100     最高抵扣：0.0", top.getText().toString());
        View first = list.getChildAt(0);
        // Newest first: the payment record, with its 150.00 amount and the 100 points spent.
        assertEquals("[" + paid + ", 150.00元, -100]", shown(first));
        TextView spent = first.findViewById(R.id.item_intel_text_3);
        // Spent points are drawn in the red text colour.
        assertEquals(points.getResources().getColor(R.color.textRed), spent.getCurrentTextColor());
        // Scrolling to position 20 loads the next page, leaving all 21 records.
        list.scrollToPosition(20);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 21);

        // One more paid and reviewed order: 100 + 10 = 110, and its +10 record, with the 200 paid,
        // goes to the top.
        String reviewed = order(u, 3);
        review(reviewed, "很好", 5, null);
        // Back at the top, since SwipeRefreshLayout starts a pull only while its list cannot
        // scroll further up.
        list.scrollToPosition(0);
        AppRun.idleFor(100);
        pull(points.findViewById(R.id.my_integral_refresh), points);
        AppRun.waitFor(() -> top.getText().toString().startsWith("积分余额:110"));
        AppRun.waitFor(() -> shown(list.getChildAt(0)).equals("[" + reviewed + ", 200.00元, +10]"));

        ((CxdToCApp) AppRun.app()).getInfoBean().setIMId("0"); // an account the server no longer has
        SwipeRefreshLayout refresh = points.findViewById(R.id.my_integral_refresh);
        pull(refresh, points);
        AppRun.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the spinner has stopped and the progress dialog is closed.
        assertFalse(refresh.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A rescue order of store 1, taken to status 1, 2, 3 (paid at the store) or 9 (cancelled). */
    private static String order(UserInfoBean u, int status) {
        // Each order uses the same car and place; the answer's responseObj is the new order's
        // code.
        String code = call(CxdValue.REQ_ROAD_SERVICE_ORDER, "imUserID", u.getIMId(), "carNumber", "京A12345", "brand", "奥迪",
                "vehicleMode", "奥迪 A4L 2019款", "serviceClass", 1, "lat", 39.9087, "lon", 116.3975);
        // 9 only cancels; any status above 1 confirms the first offer, and 3 also pays 200 offline
        // with no points or insurance. Status 1 leaves the order new, and 4 to 8 act as 2.
        if (status == 9) {
            call(CxdValue.REQ_CANCEL_ORDER_URL, "code", code);
        } else if (status > 1) {
            // nearest first: store 1 stands at the order's place
            JSONArray offers = JSON.parseObject(call(CxdValue.REQ_QUERY_RESCUE_LIST_URL, "code", code)).getJSONArray("items");
            // The offer's sid names the offer taken.
            call(CxdValue.REQ_CONFIRM_SERVICE_URL, "code", code, "sid", offers.getJSONObject(0).getIntValue("sid"));
            if (status == 3) {
                call(CxdValue.REQ_OFFLINE_PAY_BALANCE_URL, "code", code, "amount", 200, "score", 0, "insuranceAmount", 0);
            }
        }
        return code;
    }

    private static void review(String code, String text, float stars, String imageUrl) {
        // stars goes out as a float; imageUrl is null for a review without pictures.
        call(CxdValue.REQ_UP_EVALUATE_URL, "code", code, "comment", text, "commmentScore", stars, "imageUrl", imageUrl);
    }

    /** The reviews the server keeps for a store (type 0 all, 1 with pictures). */
    private static List<JSONObject> reviews(int storeId, int type) {
        // authCode is 1000 + storeId, e.g. 1001 for store 1; a page size of 1000 brings back every
        // review these tests create in one page.
        JSONArray items = JSON.parseObject(call(CxdValue.REQ_HISTORY_EVALUATE_URL, "authCode", 1000 + storeId, "storeId", storeId,
                "type", type, "currentPage", 1, "pageSize", 1000)).getJSONArray("items");
        return items.toJavaList(JSONObject.class);
    }

    /** A set-up call as the app makes it; the answer's responseObj. */
    private static String call(String url, Object... keysAndValues) {
        JSONObject answer = JSON.parseObject(AppRun.api(url, keysAndValues));
        // Any code but 200 fails the set-up, with the server's message as the reason.
        assertEquals(answer.getString("message"), 200, answer.getIntValue("code"));
        // responseObj comes back as text: an order code for a new order, JSON for a list, parsed
        // by the caller.
        return answer.getString("responseObj");
    }

    /** The preview a tap on a review's second picture opens: that picture, at a place in its list. */
    @SuppressWarnings("unchecked")
    private static void previewsTheSecond(Intent preview) {
        // A missing picture_position leaves -1, and get then throws, so the check fails too.
        List<LocalMedia> medias = (List<LocalMedia>) preview.getSerializableExtra("picture_medias");
        assertTrue(medias.get(preview.getIntExtra("picture_position", -1)).getPath().endsWith("/rescue_2.png"));
    }

    /** The texts of the shown text views under a view (also those scrolled out of the window). */
    private static String shown(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        // A lone TextView gives its text bare; anything else gives a bracketed list, e.g. "[a,
        // b]", or "[]" when nothing shows.
        return v instanceof TextView && out.size() == 1 ? out.get(0) : out.toString();
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) return;
        // Blank texts are dropped and kept texts are trimmed.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            // Depth first, children in index order, so the texts follow the order of the layout.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Half a second of frames: the drawer slides as each frame is drawn, and nothing draws here. */
    private static void frames(View v) {
        // 30 steps of 16 ms, about 480 ms; each computeScroll lets DrawerLayout advance its slide
        // by the time that has passed.
        for (int i = 0; i < 30; i++) {
            AppRun.idleFor(16);
            v.computeScroll();
        }
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only children laid out at the moment are searched, not rows scrolled away.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The error lists what the list shows, to tell which row was missing.
        throw new AssertionError("no row shows " + text + ": " + shown(list));
    }

    /**
     * A finger pulling the list down from its top. The layout calls its listener (the screen)
     * when its spinner's animation ends on screen, which nothing draws here: the call is made
     * for it once the pull has set the spinner going.
     */
    private static void pull(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener screen) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The finger goes down 10 px from the top, then moves in 40 px steps to 800 px (20 moves)
        // and lifts at 900 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 800; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // The spinner must be running, or the pull fell short of the trigger distance and the test
        // stops here.
        assertTrue(layout.isRefreshing());
        // onRefresh is called by hand in place of the end of the spinner's animation.
        screen.onRefresh();
        // Idle time for the screen's request to answer.
        AppRun.idleFor(300);
    }
}
