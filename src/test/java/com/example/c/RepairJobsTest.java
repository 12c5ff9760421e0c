/*
 * Robolectric tests for the repair flow: the repair form on the main screen's second tab, its
 * refusals of missing fields, the offers list with its sorting, urging, contacts and quotes, and
 * the repair order page with calling, navigation, cancelling and payment. The Places shadow
 * replaces geocoding, so the map screen finds the same two nearby places on every question, and
 * user() sets the device location. Orders and cars are posted as JSON through AppRun.post and read
 * back with get, while screens are driven by small helpers that find views by id or by the text
 * they show. A store's offer id comes from the order code: its digits from index 8, times 100,
 * plus the store's number.
 */
package com.example.c;

import static com.example.c.AppRun.find;
import static com.example.c.AppRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.activity.MainActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.fragment.MainFragment;
import com.example.c.fragment.main.repair.QueryRepairListFragment;
import com.example.cxd.c.R;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Issue 11: repair request (J15), the offers and the quote (J20), the repair order page (J21). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RepairJobsTest.Places.class, qualifiers = "h1600dp")
public class RepairJobsTest {

    /** The geocoding service: the same two places (near Guomao, Beijing) answer every question. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Two places close together; pickPlace takes one by index, 0 for the first, 1 for the
         * second.
         */
        static final List<Address> PLACES = Arrays.asList(place("国贸商城", 39.91, 116.44), place("建外SOHO", 39.905, 116.45));

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder present lets the app use geocoding at all.
            return true;
        }

        @Implementation
        protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
            // The listener form of getFromLocation; place and max are ignored and the same list
            // returns at once on the calling thread.
            listener.onGeocode(PLACES);
        }

        private static Address place(String name, double lat, double lon) {
            // Each address gets a China locale, one address line made of the district prefix and
            // the name, and the place's coordinates.
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setAddressLine(0, "北京市朝阳区" + name);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("朝阳区");
            a.setLatitude(lat);
            a.setLongitude(lon);
            return a;
        }
    }

    /**
     * Fills the repair form with two items, the bound car, pickup and return places, insurance, a
     * gallery photo and a typed-then-dictated description, then checks the offers and the order
     * the server stored.
     */
    @Test
    public void requestRepairFromTheSecondTab() throws Exception {
        MainActivity main = user("13600110001", true);
        View form = repairTab(main);
        // Each item is found by its shown text and tapped through the nearest ancestor with a
        // click listener.
        tapText(form, "常规保养");
        tapText(form, "精致洗车");
        // The default car bound in user() fills the car line.
        assertEquals("京A12345   奥迪 A4L 2019款 40 TFSI 时尚型", text(form, R.id.base_choice_car_text_code));
        tap(form, R.id.repair_service_switch_text_right);
        // Pickup ticked and its map opened, place 0 chosen; then return ticked and place 1 chosen,
        // which the return line names.
        tick(form, R.id.repair_check_box_get);
        tap(form, R.id.repair_service_img_map1);
        pickPlace(main, 0);
        tick(form, R.id.repair_check_box_back);
        tap(form, R.id.repair_service_text_map_address2);
        pickPlace(main, 1);
        assertEquals("建外SOHO", text(form, R.id.repair_service_text_map_address2));
        tick(form, R.id.repair_check_box_insurance);

        // a photo from the gallery
        RecyclerView media = form.findViewById(R.id.repair_service_img_video_recycler);
        // The first media cell opens the chooser; its image button starts the picker, which
        // answers with the photo file.
        AppRun.click(media.getChildAt(0));
        tapDialog(com.netease.nim.uikit.R.id.choice_btn_img);
        Activity picker = AppRun.next(main);
        File photo = AppRun.picture(null);
        AppRun.answer(picker, photo);
        AppRun.deliverResult(main, picker);

        // typed, then dictated
        EditText description = form.findViewById(R.id.repair_service_edit_description);
        description.setText("刹车时有异响，");
        View record = form.findViewById(R.id.repair_service_btn_re);
        // Holding the record button shows the audio overlay; speak delivers the recognised words
        // before release.
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        AppRun.idleFor(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.repair_layoutPlayAudio).getVisibility());
        speak("顺便做个保养");
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        AppRun.idleFor(100);
        // The dictated words are appended to the typed text.
        assertEquals("刹车时有异响，顺便做个保养", description.getText().toString());

        tap(form, R.id.repair_service_btn_go);
        // Submitting replaces the main fragment with the offers list.
        AppRun.waitFor(() -> fragment(main) instanceof QueryRepairListFragment);
        RecyclerView offers = fragment(main).getView().findViewById(R.id.query_repair_list_recycler);
        AppRun.waitFor(() -> offers.getAdapter().getItemCount() == 2);
        // measured from the pickup place, priced with labour, pickup and return
        View first = row(offers, "安途汽车服务中心");
        // Distance and price come from the server's offer for the pickup place.
        assertEquals("距离: 2.6km", text(first, R.id.item_query_rescue_text_distance));
        assertEquals("预计维修费用: 565-690元", text(first, R.id.item_query_rescue_text_service_price));
        // The offers fragment carries the new order's code in its arguments.
        String code = fragment(main).getArguments().getString("orderCode");
        // The stored order names both chosen items and the car.
        JSONObject order = get(CxdValue.REQ_ORDER_ALL_INFO_URL + "?code=" + code);
        assertEquals("维修保养-常规保养,精致洗车", order.getString("serviceTypeStr"));
        assertEquals("京A12345", order.getString("carNumber"));
        // The newest uploaded file holds the same bytes as the picked photo.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), lastUpload());
    }

    /**
     * Missing location, plate, pickup address and description each stop the submit with the app's
     * message, and no order is created.
     */
    @Test
    public void aSubmitMissingAFieldIsRefusedWithTheAppsMessage() {
        MainActivity main = user("13600110002", false);
        View form = repairTab(main);
        ((EditText) form.findViewById(R.id.repair_service_edit_description)).setText("发动机故障灯亮");
        // location switched off: the app sends the user to the system settings first
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Both providers off, so the submit asks for the location switch first.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(form, R.id.repair_service_btn_go);
        assertEquals("需要打开系统定位开关", dialogText(R.id.tv_content));
        tapDialog(R.id.btn_right);
        Intent settings = started(main);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is back on when the settings screen returns cancelled, so the app moves on to its
        // next check, the plate.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        toast("请先输入车牌号码");
        tap(form, R.id.add_bind_car_input_car_code); // typed on the plate keyboard, a digit short
        // Seven characters, one short of a full plate.
        AppRun.type(main, "京A1234");
        tap(form, R.id.repair_service_btn_go);
        toast("请先输入完整车牌号码");

        // the car from "my cars", then a pickup without its address, then no description
        UserInfoBean u = ((CxdToCApp) AppRun.app()).getInfoBean();
        // A car added on the server, then picked from the my-cars list, fills the model line.
        AppRun.post(CxdValue.REQ_ADD_MY_BIND_CAR_URL, "{\"imUserID\":\"" + u.getIMId() + "\",\"carNumber\":\"沪C24680\","
                + "\"vehicleMode\":\"宝马 3系 2020款 325Li M运动套装\",\"brand\":\"宝马\"}");
        tap(form, R.id.repair_service_btn_my_bind_car);
        Activity cars = AppRun.next(main);
        RecyclerView carList = cars.findViewById(R.id.my_bind_car_recycler);
        AppRun.waitFor(() -> carList.getChildCount() == 1 && carList.getChildAt(0).findViewById(R.id.item_my_bind_car_text_code) != null);
        AppRun.click(carList.getChildAt(0));
        AppRun.deliverResult(main, cars);
        assertEquals("宝马 3系 2020款 325Li M运动套装", text(form, R.id.repair_service_text_car_model));
        // Pickup ticked with no address chosen is refused; ticking again clears it before the
        // blank description check.
        tick(form, R.id.repair_check_box_get);
        tap(form, R.id.repair_service_btn_go);
        toast("请选择上门取车地址");
        tick(form, R.id.repair_check_box_get);
        ((EditText) form.findViewById(R.id.repair_service_edit_description)).setText(" ");
        tap(form, R.id.repair_service_btn_go);
        toast("请先输入车辆故障描述");
        // nothing was ordered
        assertEquals("未查询到信息", JSON.parseObject(AppRun.post(CxdValue.REQ_MY_ORDER_LIST_URL, "{\"iMid\":\"" + u.getIMId() + "\"}")).getString("message"));
    }

    /**
     * Covers the waiting timer and cancel, the three sort orders and refresh, urging twice, chat,
     * phone and reviews of a store, a quote needing a deposit, and a quote whose options change
     * the total before it is confirmed.
     */
    @Test
    public void offersSortRefreshUrgeChatCallReviewsAndTheQuote() throws Exception {
        // an order no store can reach: the offers page waits, counting from the order's time
        UserInfoBean u = setUpUser("13600110003");
        long t0 = System.currentTimeMillis();
        // Far from every store, so no offers come and the waiting chronometer shows.
        order(u, 31.23, 121.47);
        // Two seconds pass before the screen opens, so a timer counting from the screen would show
        // less than 2.
        Thread.sleep(2000);
        MainActivity main = AppRun.mainScreen("13600110003");
        View page = fragment(main).getView();
        answered();
        TextView waiting = main.findViewById(R.id.base_funnel_chronometer);
        assertTrue(waiting.isShown());
        String[] shown = waiting.getText().toString().split(":");
        assertEquals(2, shown.length);
        // mm:ss into seconds, e.g. "00:03" gives 3; it must lie between 2 and the real seconds
        // passed plus 1.
        int seconds = Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
        assertTrue(seconds + "s", seconds >= 2 && seconds <= (System.currentTimeMillis() - t0) / 1000 + 1);
        tap(page, R.id.query_repair_list_btn_cancel);
        tapDialog(R.id.btn_right);
        // Confirming the cancel leaves the offers fragment and toasts the cancel.
        AppRun.waitFor(() -> !(fragment(main) instanceof QueryRepairListFragment));
        toast("已取消救援订单");

        // one near the stores: their offers, nearest first, then by score, by time, refreshed
        String code = order(u, 39.91, 116.44);
        MainActivity main2 = AppRun.mainScreen("13600110003");
        View list = fragment(main2).getView();
        RecyclerView offers = list.findViewById(R.id.query_repair_list_recycler);
        AppRun.waitFor(() -> offers.getAdapter().getItemCount() == 2);
        // The default sort: nearest first.
        assertEquals(Arrays.asList("安途汽车服务中心", "诚信汽修厂"), names(offers));
        tap(list, R.id.query_repair_list_text_comment);
        // The score order is what the server returns for orderType 1, so the test does not fix it
        // itself.
        String byScore = JSON.parseObject(AppRun.post(CxdValue.REQ_QUERY_RESCUE_LIST_URL, "{\"code\":\"" + code + "\",\"orderType\":1}"))
                .getJSONObject("responseObj").getJSONArray("items").stream().map(o -> ((JSONObject) o).getString("serviceName")).toList().toString();
        AppRun.waitFor(() -> names(offers).toString().equals(byScore));
        tap(list, R.id.query_repair_list_text_time);
        // Sorting by time puts the other store first.
        AppRun.waitFor(() -> names(offers).get(0).equals("诚信汽修厂"));
        tap(list, R.id.query_repair_list_btn_refresh);
        answered();
        // A refresh keeps the time sort.
        AppRun.waitFor(() -> names(offers).equals(Arrays.asList("诚信汽修厂", "安途汽车服务中心")));

        // urge twice: the second is refused by the server
        tap(list, R.id.query_repair_list_btn_urge);
        // The first urge is accepted; the second gets the failure title and the server's message.
        AppRun.waitFor(() -> dialogText(R.id.tv_title).equals("催促成功"));
        tap(list, R.id.query_repair_list_btn_urge);
        AppRun.waitFor(() -> dialogText(R.id.tv_title).equals("催促失败"));
        assertEquals("您已催促过，请稍后再试", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().dismiss();

        // chat, call and the reviews of the store 安途
        View store = row(offers, "安途汽车服务中心");
        tap(store, R.id.item_query_rescue_btn_im);
        Intent chat = started(main2);
        // The chat intent names the store's chat account.
        assertEquals("store1002", chat.getStringExtra("account"));
        tap(store, R.id.item_query_rescue_btn_phone);
        assertEquals("tel:01065550202", started(main2).getDataString());
        tap(store, R.id.item_query_rescue_text_evaluate);
        Intent reviews = started(main2);
        assertEquals("安途汽车服务中心", reviews.getStringExtra("company"));
        // The reviews screen gets the store's name and its id, 2.
        assertEquals(2, reviews.getIntExtra("storeId", 0));

        // 诚信's quote asks a deposit first: two notices, then the payment sheet for its offer
        AppRun.click(row(offers, "诚信汽修厂").findViewById(R.id.item_query_rescue_btn_pay));
        Activity quote = AppRun.next(main2);
        AppRun.waitFor(() -> text(quote.getWindow().getDecorView(), R.id.item_repair_part_text_price5).length() > 0);
        // The deposit quote shows two notices; the second states the deposit, 100.0.
        tap(quote, R.id.repair_part_btn_go);
        tapDialog(R.id.btn_right);
        assertEquals("支付100.0元", dialogText(R.id.tv_content));
        tapDialog(R.id.btn_right);
        Intent pay = started(quote);
        assertTrue(pay.getComponent().getClassName().endsWith("ChoicePayActivity"));
        assertEquals(code, pay.getStringExtra("orderCode"));
        // sid = the code's digits from index 8 times 100 plus 3; e.g. "0007" there gives 703.
        assertEquals(Integer.parseInt(code.substring(8)) * 100 + 3, pay.getIntExtra("sid", 0));
        quote.finish();

        // 安途's quote: one option per part, the total follows; confirmed, the order page opens
        AppRun.click(row(offers, "安途汽车服务中心").findViewById(R.id.item_query_rescue_btn_pay));
        Activity quote2 = AppRun.next(main2);
        View q = quote2.getWindow().getDecorView();
        // The total with each part's default option.
        AppRun.waitFor(() -> text(q, R.id.item_repair_part_text_price5).equals("费用合计: 1060.0元"));
        assertEquals("工时费用: 150.0元", text(q, R.id.item_repair_part_text_price1));
        assertEquals("上门取车: 50.0元", text(q, R.id.item_repair_part_text_price2));
        assertEquals("最高保险返利: 10%", text(q, R.id.item_repair_part_text_price4));
        AppRun.idleFor(100);
        // Option 1 of the oil, then 0, then 1 again, showing the total follows each change; then
        // option 1 of the brake pads.
        tapOption(quote2, "1、机油 X 4 个", 1);
        tapOption(quote2, "1、机油 X 4 个", 0);
        tapOption(quote2, "1、机油 X 4 个", 1);
        tapOption(quote2, "3、前刹车片 X 1 个", 1);
        // 800 = 150 labour + 50 pickup + the 600 parts line the server records below.
        assertEquals("费用合计: 800.0元", text(q, R.id.item_repair_part_text_price5));
        tap(quote2, R.id.repair_part_btn_go);
        AppRun.waitFor(quote2::isFinishing);
        // Once the quote is confirmed and closed, the main screen shows the repair order page for
        // the store.
        AppRun.deliverResult(main2, quote2);
        AppRun.waitFor(() -> text(fragment(main2).getView(), R.id.repair_order_info_text_company).equals("服务单位名称: 安途汽车服务中心"));
        JSONObject bill = get(CxdValue.REQ_ORDER_ALL_INFO_URL + "?code=" + code);
        assertEquals("配件费", bill.getJSONArray("billAmountList").getJSONObject(1).getString("accountName"));
        assertEquals("600.00元", bill.getJSONArray("billAmountList").getJSONObject(1).getString("account"));
    }

    /**
     * The repair order page calls the store, opens a map app, cancels the newer order, then pays
     * the older one through the insurer with points and offline money.
     */
    @Test
    public void theRepairOrderPageCallsNavigatesCancelsAndPays() throws Exception {
        UserInfoBean u = setUpUser("13600110004");
        // Two confirmed orders; the page shows the newer one.
        String first = confirmed(u), second = confirmed(u);
        MainActivity main = AppRun.mainScreen("13600110004");
        View page = fragment(main).getView();
        AppRun.waitFor(() -> text(page, R.id.repair_order_info_text_code).equals("维修订单号码: " + second));
        assertEquals("服务单位名称: 安途汽车服务中心", text(page, R.id.repair_order_info_text_company));
        assertEquals("服务状态: 服务中", text(page, R.id.repair_order_info_text_service_type));
        tap(page, R.id.repair_order_info_text_phone);
        assertEquals("tel:01065550202", started(main).getDataString());

        // navigation: no map app yet, then AMap or Baidu Map, each given the store's place
        tap(page, R.id.repair_order_info_btn_map);
        toast("请安装高德地图或百度地图");
        // With both map apps installed the button offers a list: item 0 AMap, item 1 Baidu Map,
        // each sent the store's coordinates.
        AppRun.install("com.autonavi.minimap", "高德地图");
        AppRun.install("com.baidu.BaiduMap", "百度地图");
        tap(page, R.id.repair_order_info_btn_map);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent amap = started(main);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("androidamap://navi?sourceApplication=件儿&poiname=安途汽车服务中心&lat=39.908&lon=116.47&dev=0", amap.getDataString());
        tap(page, R.id.repair_order_info_btn_map);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(started(main).getDataString()
                .startsWith("baidumap://map/direction?destination=39.908,116.47&destination=北京市朝阳区建国路88号"));

        // cancel the second order
        tap(page, R.id.repair_order_info_btn_cancel);
        // After the cancel is confirmed the success dialog's centre button returns to the main
        // fragment, and the server records the order as cancelled.
        tapDialog(R.id.btn_right);
        AppRun.waitFor(() -> dialogText(R.id.tv_content).equals("取消订单成功"));
        tapDialog(R.id.btn_center);
        assertTrue(fragment(main) instanceof MainFragment);
        assertEquals("已取消", get(CxdValue.REQ_ORDER_INFO_URL + "?code=" + second).getString("status"));

        for (int k = 0; k < 60; k++) { // 600 points, 10 a review
            String done = confirmed(u);
            // Each order is paid 100 offline and reviewed, earning the points used below.
            AppRun.post(CxdValue.REQ_OFFLINE_PAY_BALANCE_URL, "{\"code\":\"" + done + "\",\"amount\":100,\"score\":0,\"insuranceAmount\":0}");
            AppRun.post(CxdValue.REQ_UP_EVALUATE_URL, "{\"code\":\"" + done + "\",\"comment\":\"好\",\"commmentScore\":5}");
        }

        // pay the first through the insurer with the points shown, settled offline
        MainActivity main2 = AppRun.mainScreen("13600110004");
        View page2 = fragment(main2).getView();
        // With the newer order cancelled the page shows the first.
        AppRun.waitFor(() -> text(page2, R.id.repair_order_info_text_code).equals("维修订单号码: " + first));
        tap(page2, R.id.repair_order_info_btn_go);
        Activity payType = AppRun.next(main2);
        // The first pay type button, then the payment screen with no deposit paid.
        tap(payType, R.id.repair_pay_type_btn_1);
        Activity pay = AppRun.next(payType);
        AppRun.waitFor(() -> text(pay.getWindow().getDecorView(), R.id.pay_balance_text_pay_bond).equals("已支付保证金：0.0元"));
        tap(pay, R.id.pay_balance_btn_pay_go);
        // Paying needs the insurer's loss amount first.
        toast("请先输入保险定损金额");
        ((EditText) pay.findViewById(R.id.pay_balance_edit_insurance_price)).setText("500");
        // Once the amount is entered the points line offers 500 of the 600 available.
        assertEquals("使用积分：500，抵扣 1 元 (可用积分: 600)", text(pay.getWindow().getDecorView(), R.id.pay_balance_check_box_integral));
        pay.findViewById(R.id.pay_balance_check_box_integral).performClick();
        pay.findViewById(R.id.pay_balance_radio_offline).performClick();
        tap(pay, R.id.pay_balance_btn_pay_go);
        // Points ticked, offline chosen, then the left button of the confirm dialog.
        tapDialog(R.id.btn_left);
        AppRun.waitFor(pay::isFinishing);
        // The payment screen finishes and starts the review screen for the first order.
        Intent evaluate = started(pay);
        assertEquals(first, evaluate.getStringExtra("orderCode"));
        AppRun.deliverResult(payType, pay);
        AppRun.deliverResult(main2, payType);
        assertTrue(fragment(main2) instanceof MainFragment);
        JSONObject bill = get(CxdValue.REQ_ORDER_ALL_INFO_URL + "?code=" + first);
        assertEquals("待评价", bill.getString("statusStr"));
        // The bill lists the insurer's 500, the offline payment and the 500 points spent.
        assertEquals("保险支付", bill.getJSONArray("payAmountList").getJSONObject(2).getString("accountName"));
        assertEquals("500.00元", bill.getJSONArray("payAmountList").getJSONObject(2).getString("account"));
        assertEquals("线下支付", bill.getJSONArray("payAmountList").getJSONObject(1).getString("accountName"));
        assertEquals("- 500", bill.getJSONArray("scoreList").getJSONObject(0).getString("account"));
    }

    // ---- helpers ----

    /** A repair order (oil change and brakes, picked up at lat/lon) posted for the user; its code. */
    private static String order(UserInfoBean u, double lat, double lon) {
        // Pickup on, return off, drivable, no insurance, both items; lat and lon are sent as
        // strings, and responseObj is the order code.
        return JSON.parseObject(AppRun.post(CxdValue.REQ_REPAIR_ORDER, "{\"fixType\":\"1,2\",\"useGet\":1,\"useBack\":0,\"canDrive\":1,"
                + "\"useInsurance\":0,\"carNumber\":\"京A12345\",\"vehicleMode\":\"奥迪 A4L\",\"brand\":\"奥迪\",\"address\":\"取车点\","
                + "\"lat\":\"" + lat + "\",\"lon\":\"" + lon + "\",\"description\":\"保养和刹车\",\"imUserID\":\"" + u.getIMId() + "\"}"))
                .getString("responseObj");
    }

    /** A repair order taken by the store 安途 (id 2); its code. */
    private static String confirmed(UserInfoBean u) {
        String code = order(u, 39.91, 116.44);
        // The offer id of store 2 for this code: its digits from index 8 times 100 plus 2.
        AppRun.post(CxdValue.REQ_CONFIRM_SERVICE_URL, "{\"code\":\"" + code + "\",\"sid\":" + (Integer.parseInt(code.substring(8)) * 100 + 2) + "}");
        return code;
    }


    /** A signed-in user with a nickname (and, when asked, a default bound car) on the main screen. */
    private static MainActivity user(String mobile, boolean car) {
        // With car set, a default car is bound before the screen opens so the form is filled.
        UserInfoBean u = setUpUser(mobile);
        if (car) {
            AppRun.post(CxdValue.REQ_ADD_MY_BIND_CAR_URL, "{\"imUserID\":\"" + u.getIMId() + "\",\"carNumber\":\"京A12345\","
                    + "\"vehicleMode\":\"奥迪 A4L 2019款 40 TFSI 时尚型\",\"brand\":\"奥迪\",\"vin\":\"LFV3A28K9K3000001\",\"isDefaultCar\":true}");
        }
        LocationManager lm = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        // GPS on and a fix at the first geocoder place, so the form's location check passes.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.44);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        return AppRun.mainScreen(mobile);
    }

    private static UserInfoBean setUpUser(String mobile) {
        AppRun.server();
        UserInfoBean u = AppRun.signIn(mobile);
        // The nickname is set before any screen opens.
        AppRun.post(CxdValue.REQ_UPDATE_INFO_URL, "{\"imId\":\"" + u.getIMId() + "\",\"nickName\":\"李师傅\"}");
        return u;
    }

    /** The store names of the offers shown, in order. */
    private static List<String> names(RecyclerView offers) {
        // A short idle lets the list lay out the latest sort before it is read.
        AppRun.idleFor(50);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < offers.getChildCount(); i++) {
            out.add(text(offers.getChildAt(i), R.id.item_query_rescue_text_company));
        }
        return out;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out at the moment are searched.
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the check mark of the n-th option of the part with this title. */
    private static void tapOption(Activity quote, String part, int n) {
        // The part's row is found by its title; the option list inside it is indexed from 0.
        View row = row(quote.findViewById(R.id.repair_part_info_recycler), part);
        RecyclerView options = row.findViewById(R.id.item_repair_part_recycler);
        AppRun.click(options.getChildAt(n).findViewById(R.id.item_repair_part_list_img));
    }

    private static void toast(String text) {
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the request in flight has answered (its progress dialog closed). */
    private static void answered() {
        // Needs a dialog to have been shown; true once the latest one has closed.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void tap(Object screen, int id) {
        // Takes an Activity or a View as the root of the id lookup.
        AppRun.click(screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id));
    }

    private static void tapDialog(int id) {
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String dialogText(int id) {
        TextView v = ShadowDialog.getLatestDialog().findViewById(id);
        // A missing view gives "", so waits can compare without meeting null.
        return v == null ? "" : v.getText().toString();
    }

    /** Shows the second tab ("维修保养") and waits for its service items. */
    private static View repairTab(MainActivity main) {
        View tabs = main.findViewById(R.id.main_tab_layout);
        // TabLayout's first child is its tab strip; child 1 is the second tab.
        AppRun.click(((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1));
        RecyclerView items = main.findViewById(R.id.repair_cosmetology_service_recycler);
        RecyclerView repairs = main.findViewById(R.id.repair_maintain_service_recycler);
        // Three and four service items mark the tab as loaded.
        AppRun.waitFor(() -> items.getChildCount() == 3 && repairs.getChildCount() == 4);
        // The form's scroll view is returned, so later lookups stay inside the form.
        return main.findViewById(R.id.repair_scroll_view);
    }

    /** Drives the map screen the form opened: the user's place found, the n-th place around chosen. */
    private static void pickPlace(MainActivity main, int n) {
        Activity map = AppRun.next(main);
        RecyclerView nearby = map.findViewById(R.id.choice_address_map_recycler_nearby);
        // Two nearby places, the size of Places.PLACES, mark the map screen as ready.
        AppRun.waitFor(() -> nearby.getAdapter().getItemCount() == 2);
        AppRun.idleFor(100);
        AppRun.click(nearby.getChildAt(n));
        AppRun.deliverResult(main, map);
    }

    /** What the speech service hears while the record button is held. */
    private static void speak(String words) throws Exception {
        // The recogniser's private listener field is read by reflection, so speak must follow the
        // record button's press that sets it; a null listener makes the call throw.
        java.lang.reflect.Field f = VoiceRecognizer.class.getDeclaredField("listener");
        f.setAccessible(true);
        VoiceRecognizerResult r = new VoiceRecognizerResult();
        r.text = words;
        // isEnd marks this result as the final one.
        r.isEnd = true;
        ((VoiceRecognizerListener) f.get(VoiceRecognizer.shareInstance())).onGetResult(r);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // At (10, 10), inside the view, with one timestamp for down and event time.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    private static Fragment fragment(MainActivity main) {
        // The fragment in the main container, which the flow swaps between the main, offers and
        // order pages.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Ticks a check box (it takes the tap itself, no listener). */
    private static void tick(View root, int id) {
        root.findViewById(id).performClick();
        // A short idle lets the tick settle before the next step.
        AppRun.idleFor(10);
    }

    /** Taps the view showing exactly this text (or the nearest ancestor that takes taps). */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppRun.click(v);
    }

    /** The envelope's responseObj of a GET to the stand-in backend. */
    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            JSONObject envelope = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
            // A code other than 200 fails with the whole envelope as the message.
            assertEquals(envelope.toJSONString(), 200, envelope.getIntValue("code"));
            return envelope.getJSONObject("responseObj");
        }
    }

    /** The last picture the backend stored from an upload. */
    /** The bytes of the newest upload the stand-in backend serves (files are numbered f1, f2, …). */
    private static byte[] lastUpload() {
        byte[] last = null;
        // Files are tried from f1 up; the first number with no file ends the loop, returning the
        // one before it, or null if f1 is missing.
        for (int n = 1; ; n++) {
            byte[] found = null;
            for (String ext : new String[]{"png", "jpg", "mp4"}) {
                // If one number has several extensions, the last found in png, jpg, mp4 order
                // wins.
                try (InputStream in = new URL(AppRun.server().getBaseUrl() + "/files/f" + n + "." + ext).openStream()) {
                    found = in.readAllBytes();
                } catch (java.io.IOException notThisOne) {
                    // another extension, or no more files
                }
            }
            if (found == null) return last;
            last = found;
        }
    }
}
