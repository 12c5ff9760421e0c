/*
 * Robolectric tests that drive the road rescue flow of the app through its real screens: the
 * request form, the place picker, the offer list, the deposit sheet, the order page and the
 * balance page. Before each test, setUp calls AppRun.server() and AppRun.grantAll() and puts the
 * last GPS fix on the first place the Places geocoder knows. Tests seed users, bound cars and
 * orders through api calls, drive the views with AppRun helpers, and then read the order back with
 * myOrder and detail to check what the app sent. The order and confirm helpers build orders
 * without the UI, so a test can open the app on an order that is already placed or already taken.
 */
package com.example.c;

import static com.example.c.AppRun.answer;
import static com.example.c.AppRun.api;
import static com.example.c.AppRun.click;
import static com.example.c.AppRun.deliverResult;
import static com.example.c.AppRun.idleFor;
import static com.example.c.AppRun.mainScreen;
import static com.example.c.AppRun.next;
import static com.example.c.AppRun.photo;
import static com.example.c.AppRun.picture;
import static com.example.c.AppRun.text;
import static com.example.c.AppRun.user;
import static com.example.c.AppRun.visibleTexts;
import static com.example.c.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.activity.MainActivity;
import com.example.c.fragment.MainFragment;
import com.example.c.fragment.main.RescueFragment;
import com.example.c.fragment.main.rescue.QueryRescueListFragment;
import com.example.c.fragment.main.rescue.RescueOrderInfoFragment;
import com.example.cxd.c.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Road rescue (issue 10): the request form, the place picker, the offers, the deposit, the order page, the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RescueJobsTest.Places.class, qualifiers = "w360dp-h780dp")
public class RescueJobsTest {

    /**
     * Full model strings that the app is expected to show and send; both are compared whole, so a
     * change in spacing breaks the matching asserts.
     */
    static final String AUDI = "奥迪 A4L 2019款 40 TFSI 时尚型", COROLLA = "丰田 卡罗拉 2019款 1.2T S-CVT GL先锋版";

    /** The geocoding service: the places it knows, around a point or by a word of their name. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Fixed place list shared by both lookups; it is filled once in the static block and never
         * changed, so every test sees the same three places.
         */
        static final List<Address> ALL = new ArrayList<>();

        static {
            // The first place sits exactly on the GPS fix from setUp and the second lies about
            // 0.018 degrees away, so a lookup around the user finds both; the third is about 1.6
            // degrees off and is only reachable by keyword.
            add("天安门广场", "北京市东城区东长安街", "北京市", "东城区", 39.9087, 116.3975);
            add("王府井大街", "北京市东城区王府井大街", "北京市", "东城区", 39.9140, 116.4100);
            add("天津站", "天津市河北区新纬路1号", "天津市", "河北区", 39.1366, 117.2100);
        }

        /**
         * Builds an Address with one address line; the city is used both as admin area and as
         * locality, which is why the location label reads the city twice.
         */
        static void add(String name, String line, String city, String district, double lat, double lon) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setAddressLine(0, line);
            a.setAdminArea(city);
            a.setLocality(city);
            a.setSubLocality(district);
            a.setLatitude(lat);
            a.setLongitude(lon);
            ALL.add(a);
        }

        /**
         * Stands in for the listener form of Geocoder.getFromLocation; it keeps places whose
         * summed latitude and longitude distance is under 0.1 degrees and ignores max. For the fix
         * 39.9087,116.3975, the second place gives 0.0053+0.0125=0.0178 and is kept, while the
         * third gives 0.7721+0.8125 and is dropped. The listener is called synchronously, and an
         * empty list is passed when nothing is near.
         */
        @Implementation
        protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
            List<Address> out = new ArrayList<>();
            for (Address a : ALL) if (Math.abs(a.getLatitude() - lat) + Math.abs(a.getLongitude() - lon) < 0.1) out.add(a);
            listener.onGeocode(out);
        }

        /**
         * Keyword lookup by substring of the feature name only; the address line is not searched,
         * and max is ignored. A word that matches no place yields an empty list, which the app
         * turns into its not-found toast.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> out = new ArrayList<>();
            for (Address a : ALL) if (a.getFeatureName().contains(name)) out.add(a);
            listener.onGeocode(out);
        }
    }

    /**
     * Runs before each test; the location is stamped with the current time so that it counts as a
     * fresh last known GPS fix.
     */
    @Before
    public void setUp() {
        AppRun.server();
        AppRun.grantAll();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * With a default bound car, the form preselects it as plate, three spaces and model; six
     * service types must be laid out before any of them is tapped.
     */
    @Test
    public void requestRescueWithTheDefaultCarAPlaceAroundPhotosAndADictatedDescription() throws Exception {
        String imId = user("13700100001");
        api(CxdValue.REQ_ADD_MY_BIND_CAR_URL, "imUserID", imId, "carNumber", "京A12345", "vehicleMode", AUDI, "isDefaultCar", true);
        MainActivity main = mainScreen("13700100001");
        View form = form(main);
        RecyclerView types = form.findViewById(R.id.rescue_service_recycler);
        // Both conditions are polled together because the types and the default car arrive from
        // separate answers.
        waitFor(() -> types.getChildCount() == 6 && text(form, R.id.base_choice_car_text_code).equals("京A12345   " + AUDI));
        click(types.getChildAt(2));
        assertEquals(View.VISIBLE, types.getChildAt(2).findViewById(R.id.item_rescue_type_img_ck).getVisibility());
        // Index 0 of the nearby list is the place exactly at the user's fix.
        pickPlace(main, form, 0);
        assertEquals("天安门广场", text(form, R.id.rescue_service_text_map_address));

        // Three gallery pictures plus one camera shot fill positions 0 to 3, so position 4 is the
        // add cell again, and tapping it must refuse with the limit toast.
        RecyclerView media = form.findViewById(R.id.rescue_service_img_video_recycler);
        click(media.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choice_btn_img));
        Activity gallery = next(main);
        answer(gallery, picture(null), picture(null), picture(null));
        deliverResult(main, gallery);
        click(media.getChildAt(3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choice_btn_camera));
        Activity camera = next(main);
        click(withText(camera.getWindow().getDecorView(), "拍照"));
        deliverResult(main, camera);
        // The fifth cell may be off screen; scrolling and idling lets the RecyclerView bind it
        // before findViewHolderForAdapterPosition is used.
        media.scrollToPosition(4);
        idleFor(20);
        click(media.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("最多添加4张图片或视频", ShadowToast.getTextOfLatestToast());

        EditText description = form.findViewById(R.id.rescue_service_edit_description);
        description.setText("车辆无法启动，");
        // Pressing the record button shows the audio panel and releasing it hides it again; the
        // typed description must survive the recording.
        View record = form.findViewById(R.id.rescue_service_btn_re);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutPlayAudio).getVisibility());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleFor(100);
        assertEquals(View.GONE, form.findViewById(R.id.layoutPlayAudio).getVisibility());
        assertEquals("车辆无法启动，", description.getText().toString());

        click(form.findViewById(R.id.rescue_service_btn_go));
        waitFor(() -> page(main) instanceof QueryRescueListFragment);
        // The order is read back from the server: the plate and model come from the default car,
        // and the service type from the third tile.
        JSONObject order = detail(CxdValue.REQ_ORDER_ALL_INFO_URL, myOrder(imId).getString("code"));
        assertEquals(Arrays.asList("京A12345", AUDI, "道路救援-拖车"),
                Arrays.asList(order.getString("carNumber"), order.getString("vehicleMode"), order.getString("serviceTypeStr")));
        RecyclerView offers = page(main).getView().findViewById(R.id.query_rescue_list_recycler);
        waitFor(() -> row(offers, 0).contains("速达道路救援中心"));
    }

    /**
     * The plate is first filled from a picked bound car, then replaced by a plate photo. The model
     * is first filled from a VIN photo, then replaced by a hand choice. The order must carry the
     * last value of each.
     */
    @Test
    public void theCarComesFromAPickedBoundCarPlateAndVinPhotosAndAModelChosenByHand() throws Exception {
        String imId = user("13700100002");
        api(CxdValue.REQ_ADD_MY_BIND_CAR_URL, "imUserID", imId, "carNumber", "京B67890", "vehicleMode", "大众 速腾", "isDefaultCar", false);
        MainActivity main = mainScreen("13700100002");
        View form = form(main);
        RecyclerView types = form.findViewById(R.id.rescue_service_recycler);
        waitFor(() -> types.getChildCount() == 6);
        // The bound car is not a default car, so nothing is preselected.
        assertEquals("", text(form, R.id.base_choice_car_text_code));

        click(form.findViewById(R.id.rescue_service_btn_my_bind_car));
        Activity cars = next(main);
        RecyclerView carList = cars.findViewById(R.id.my_bind_car_recycler);
        waitFor(() -> carList.getChildCount() == 1 && carList.getChildAt(0).findViewById(R.id.item_my_bind_car_text_code) != null);
        click(carList.getChildAt(0));
        deliverResult(main, cars);
        assertEquals("京B67890   大众 速腾", text(form, R.id.base_choice_car_text_code));

        click(form.findViewById(R.id.rescue_service_btn_car_code_img));
        // A VIN picture makes the app fill the model field with AUDI.
        photo(main, picture("LFV3A28K9K3000001"));
        waitFor(() -> text(form, R.id.rescue_service_text_car_model).equals(AUDI));
        click(form.findViewById(R.id.add_bind_car_btn_car_img_distinguish));
        photo(main, picture("沪C24680"));
        // The plate recognition answer has arrived once no progress dialog is showing.
        waitFor(RescueJobsTest::settled);

        click(form.findViewById(R.id.rescue_service_btn_car_model_choice));
        Activity brands = next(main);
        click(brands.findViewById(R.id.my_group_lin_search));
        Activity search = next(brands);
        ((EditText) search.findViewById(R.id.search_car_brand_edit)).setText("卡罗拉");
        // Typing alone does not list models; idling gives the search time to run before the result
        // list is polled.
        idleFor(600);
        RecyclerView models = search.findViewById(R.id.search_car_brand_recycler);
        waitFor(() -> models.getChildCount() == 2);
        click(models.getChildAt(0));
        assertEquals(COROLLA, text(form, R.id.rescue_service_text_car_model));

        click(types.getChildAt(0));
        pickPlace(main, form, 0);
        ((EditText) form.findViewById(R.id.rescue_service_edit_description)).setText("爆胎");
        click(form.findViewById(R.id.rescue_service_btn_go));
        waitFor(() -> page(main) instanceof QueryRescueListFragment);
        JSONObject order = detail(CxdValue.REQ_ORDER_ALL_INFO_URL, myOrder(imId).getString("code"));
        assertEquals("沪C24680", order.getString("carNumber"));
        assertEquals(COROLLA, order.getString("vehicleMode"));
    }

    /**
     * Each submit shows the message for the first missing field, in this order: service, plate,
     * complete plate, model, place, description.
     */
    @Test
    public void aSubmitWithAFieldMissingIsRefusedWithTheAppsMessage() throws Exception {
        String imId = user("13700100003");
        MainActivity main = mainScreen("13700100003");
        View form = form(main);
        RecyclerView types = form.findViewById(R.id.rescue_service_recycler);
        waitFor(() -> types.getChildCount() == 6);
        View go = form.findViewById(R.id.rescue_service_btn_go);
        click(go);
        assertEquals("请先选择救援服务", ShadowToast.getTextOfLatestToast());
        click(types.getChildAt(0));
        click(go);
        assertEquals("请先输入车牌号码", ShadowToast.getTextOfLatestToast());

        View plate = form.findViewById(R.id.add_bind_car_btn_car_img_distinguish);
        click(plate);
        // A picture with no plate gives the no-plate toast and leaves the field open for typing.
        photo(main, picture(null));
        waitFor(() -> "未识别到车牌".equals(ShadowToast.getTextOfLatestToast()));
        click(form.findViewById(R.id.add_bind_car_input_car_code)); // typed on the plate keyboard, a digit short
        AppRun.type(main, "京A1234");
        click(go);
        assertEquals("请先输入完整车牌号码", ShadowToast.getTextOfLatestToast());
        click(plate);
        photo(main, picture("京A12345"));
        waitFor(RescueJobsTest::settled);
        click(go);
        assertEquals("请先选择您的车型", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.rescue_service_btn_car_code_img));
        photo(main, picture("LFV3A28K9K3000001"));
        waitFor(() -> text(form, R.id.rescue_service_text_car_model).equals(AUDI));
        click(go);
        assertEquals("请先选择车辆救援位置", ShadowToast.getTextOfLatestToast());
        pickPlace(main, form, 1);
        click(go);
        assertEquals("请先输入车辆故障描述", ShadowToast.getTextOfLatestToast());
        // After all the refused submits, the order list for this user is still empty on the
        // server.
        assertEquals("未查询到信息", JSON.parseObject(api(CxdValue.REQ_MY_ORDER_LIST_URL, "iMid", imId)).getString("message"));
    }

    /**
     * The nearby list shows both close places, with the name and address line of each; the keyword
     * search then replaces it with a separate result list.
     */
    @Test
    public void pickAnAddressAroundTheUserOrByKeyword() {
        user("13700100004");
        MainActivity main = mainScreen("13700100004");
        View form = form(main);
        click(form.findViewById(R.id.rescue_service_text_map_address));
        Activity map = next(main);
        RecyclerView nearby = map.findViewById(R.id.choice_address_map_recycler_nearby);
        waitFor(() -> nearby.getChildCount() == 2);
        // The label repeats the city because admin area and locality are both set to it in
        // Places.add.
        assertEquals("当前位置：北京市北京市东城区", text(map.getWindow().getDecorView(), R.id.choice_address_map_text_location));
        assertTrue(visibleTexts(nearby).containsAll(Arrays.asList("天安门广场", "王府井大街", "北京市东城区王府井大街")));

        EditText keyword = map.findViewById(R.id.choice_address_map_edit_search);
        keyword.setText("火星");
        click(map.findViewById(R.id.choice_address_map_btn_search));
        assertEquals("未找到相关地址", ShadowToast.getTextOfLatestToast());
        keyword.setText("天津");
        click(map.findViewById(R.id.choice_address_map_btn_search));
        RecyclerView found = map.findViewById(R.id.choice_address_map_recycler_search);
        assertEquals(Collections.singletonList("天津站"), visibleTexts(found));
        click(found.getChildAt(0));
        deliverResult(main, map);
        assertEquals("天津站", text(form, R.id.rescue_service_text_map_address));
    }

    @Test
    public void offersAreSortedPagedRefreshedAndUrgedAndOpenChatCallAndReviews() {
        // The order is placed at the third place's coordinates, where eleven offers are expected;
        // with 11 items the last row has index 10.
        order(user("13700100005"), 39.1366, 117.2100);
        MainActivity main = mainScreen("13700100005");
        assertTrue(page(main) instanceof QueryRescueListFragment);
        View list = page(main).getView();
        RecyclerView offers = list.findViewById(R.id.query_rescue_list_recycler);
        waitFor(() -> offers.getAdapter().getItemCount() == 11 && !row(offers, 0).isEmpty());
        assertEquals(Arrays.asList("津门道路救援", "距离: 0.5km", "预计到达时间: 51分钟", "服务车次: 0", "历史评价: 0",
                "预计服务费用: 150元", "服务保证金: 0.0 元"), row(offers, 0).subList(0, 7));
        click(list.findViewById(R.id.query_rescue_list_text_comment));
        waitFor(() -> row(offers, 0).contains("海河汽车救援"));
        click(list.findViewById(R.id.query_rescue_list_text_time));
        waitFor(() -> row(offers, 0).contains("滨江救援服务站"));
        click(list.findViewById(R.id.query_rescue_list_text_distance));
        waitFor(() -> row(offers, 0).contains("津门道路救援"));
        waitFor(() -> row(offers, 10).contains("北辰道路救援"));

        // A second user's order at the same spot is confirmed on its nearest offer, so after a
        // refresh the first row's service count reads 1.
        confirm(order(user("13700100010"), 39.1366, 117.2100));
        click(list.findViewById(R.id.query_rescue_list_btn_refresh));
        waitFor(() -> row(offers, 0).contains("服务车次: 1"));
        // The first urge succeeds and a second one right after is refused; each result dialog must
        // be dismissed so that the next dialogTexts reads a fresh one.
        click(list.findViewById(R.id.query_rescue_list_btn_urge));
        waitFor(() -> dialogTexts().contains("催促成功"));
        ShadowDialog.getLatestDialog().dismiss();
        click(list.findViewById(R.id.query_rescue_list_btn_urge));
        waitFor(() -> dialogTexts().containsAll(Arrays.asList("催促失败", "您已催促过，请稍后再试")));
        ShadowDialog.getLatestDialog().dismiss();

        View first = offers.findViewHolderForAdapterPosition(0).itemView;
        click(first.findViewById(R.id.item_query_rescue_btn_im));
        // getNextStartedActivity takes the chat intent off the queue, so the next call returns the
        // dial intent.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().endsWith("MessageActivity"));
        assertEquals("store1006", chat.getStringExtra("account"));
        click(first.findViewById(R.id.item_query_rescue_btn_phone));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02265550606", call.getDataString());
        click(first.findViewById(R.id.item_query_rescue_text_evaluate));
        Activity reviews = next(main);
        assertTrue(visibleTexts(reviews.getWindow().getDecorView()).containsAll(Arrays.asList("津门道路救援", "3.6")));
    }

    /**
     * Far from every store there are no offers, so the list shows a waiting row with a chronometer
     * counting from the order's creation time.
     */
    @Test
    public void anOrderFarFromEveryStoreWaitsWithATimerAndCancelGoesBackToTheForm() throws Exception {
        String imId = user("13700100006");
        String code = order(imId, 31.2400, 121.4900);
        MainActivity main = mainScreen("13700100006");
        // the window manager tells the app its window is shown (Robolectric's does not), so timers run
        Object root = View.class.getMethod("getViewRootImpl").invoke(main.getWindow().getDecorView());
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        View list = page(main).getView();
        RecyclerView offers = list.findViewById(R.id.query_rescue_list_recycler);
        waitFor(() -> visibleTexts(offers).contains("正在等待服务商报价，已等待") && settled());
        Chronometer timer = offers.findViewById(R.id.base_funnel_chronometer);
        // The createTime pattern must match what the server returns; parsing uses the default time
        // zone, as the app is expected to.
        long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(myOrder(imId).getString("createTime")).getTime();
        int waited = seconds(timer);
        // The shown seconds may lag or lead the clock by one, so a difference of up to 1 is
        // accepted. For example, an order created 5 s ago may show 4, 5 or 6.
        assertTrue(Math.abs((System.currentTimeMillis() - created) / 1000 - waited) <= 1);
        idleFor(61000);
        assertTrue(Math.abs(waited + 61 - seconds(timer)) <= 1); // it ticks once a second

        // Cancel asks for confirmation; btn_right is the confirming button, and afterwards the app
        // goes back to the main page with a toast.
        click(list.findViewById(R.id.query_rescue_list_btn_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitFor(() -> page(main) instanceof MainFragment);
        assertEquals("已取消救援订单", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", detail(CxdValue.REQ_ORDER_INFO_URL, code).getString("status"));
    }

    @Test
    public void chooseAnOfferWithoutDepositThenTheOrderPageShowsItAndCallsAndCancels() {
        String code = order(user("13700100007"), 39.9087, 116.3975);
        MainActivity main = mainScreen("13700100007");
        RecyclerView offers = page(main).getView().findViewById(R.id.query_rescue_list_recycler);
        waitFor(() -> offers.getAdapter().getItemCount() == 3 && !row(offers, 0).isEmpty());
        click(offers.getChildAt(0).findViewById(R.id.item_query_rescue_btn_pay));
        waitFor(() -> page(main) instanceof RescueOrderInfoFragment);
        View info = page(main).getView();
        waitFor(() -> text(info, R.id.rescue_order_info_text_company).equals("救援单位名称: 速达道路救援中心"));
        assertEquals("救援订单号码: " + code, text(info, R.id.rescue_order_info_text_code));
        assertEquals("服务状态: 服务中", text(info, R.id.rescue_order_info_text_service_type));

        click(info.findViewById(R.id.rescue_order_info_text_phone));
        assertEquals("tel:01065550101", shadowOf(main).getNextStartedActivity().getDataString());
        // A null second poll proves that tapping the phone started exactly one activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Cancelling from the order page shows a success dialog whose btn_center closes it and
        // returns to the main page.
        click(info.findViewById(R.id.rescue_order_info_btn_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitFor(() -> dialogTexts().contains("取消订单成功"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_center));
        assertTrue(page(main) instanceof MainFragment);
        assertEquals("已取消", detail(CxdValue.REQ_ORDER_INFO_URL, code).getString("status"));
    }

    @Test
    public void aDepositByWeChatOrAlipayStaysUnpaidAndTheOrderIsCheckedAgain() {
        String code = order(user("13700100008"), 39.9087, 116.3975);
        MainActivity main = mainScreen("13700100008");
        ActivityController<Activity> wx = deposit(main);
        click(wx.get().findViewById(R.id.choice_btn_wx));
        idleFor(100);
        assertFalse(wx.get().isFinishing());
        wx.pause().resume();
        waitFor(() -> wx.get().isFinishing());
        deliverResult(main, wx.get());
        waitFor(() -> page(main) instanceof RescueOrderInfoFragment
                && text(page(main).getView(), R.id.rescue_order_info_text_service_type).equals("服务状态: 派单中"));

        // A fresh main screen reopens the offers for the same order. The ali choice finishes the
        // sheet with result code 556, and the server still has no store assigned.
        ActivityController<Activity> ali = deposit(mainScreen("13700100008"));
        click(ali.get().findViewById(R.id.choice_btn_ali));
        waitFor(() -> ali.get().isFinishing());
        assertEquals(556, shadowOf(ali.get()).getResultCode());
        JSONObject order = detail(CxdValue.REQ_ORDER_INFO_URL, code);
        assertEquals("派单中", order.getString("status"));
        assertEquals("", order.getString("serviceName"));
    }

    @Test
    public void payTheBalanceOnlineStaysUnpaidOfflineSettlesAndOpensTheReview() {
        String code = order(user("13700100009"), 39.9087, 116.3975);
        confirm(code);
        MainActivity main = mainScreen("13700100009");
        assertTrue(page(main) instanceof RescueOrderInfoFragment);
        click(page(main).getView().findViewById(R.id.rescue_order_info_btn_go));
        ActivityController<Activity> c = controller(main);
        Activity pay = c.get();
        View screen = pay.getWindow().getDecorView();
        // The labels must show zero deposit and zero points, since this order was confirmed
        // without a deposit.
        waitFor(() -> text(screen, R.id.pay_balance_text_pay_bond).equals("已支付保证金：0.0元"));
        assertEquals("使用积分：0，抵扣 0 元 (可用积分: 0)", text(screen, R.id.pay_balance_check_box_integral));
        View go = pay.findViewById(R.id.pay_balance_btn_pay_go);
        click(go);
        assertEquals("输入剩余个人自付金额", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.pay_balance_edit_price)).setText(".");
        click(go);
        assertEquals("支付金额需要大于0元", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.pay_balance_edit_price)).setText("200");
        click(go);
        waitFor(RescueJobsTest::settled);
        // Pause and resume stand for returning from the payment app; the page must stay open
        // afterwards.
        c.pause().resume();
        pay.findViewById(R.id.pay_balance_radio_ali).performClick();
        click(go);
        waitFor(RescueJobsTest::settled);
        assertFalse(pay.isFinishing());
        assertEquals("服务中", detail(CxdValue.REQ_ORDER_INFO_URL, code).getString("status"));

        pay.findViewById(R.id.pay_balance_radio_offline).performClick();
        click(go);
        // btn_left is the dialog's accept choice for offline payment here.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        waitFor(pay::isFinishing);
        Intent review = shadowOf(pay).getNextStartedActivity();
        assertTrue(review.getComponent().getClassName().endsWith("EvaluateActivity"));
        assertEquals(code, review.getStringExtra("orderCode"));
        deliverResult(main, pay);
        assertTrue(page(main) instanceof MainFragment);
        assertEquals("待评价", detail(CxdValue.REQ_ORDER_INFO_URL, code).getString("status"));
    }

    // ---- helpers ----

    /** A rescue order (jump start) placed at lat/lon; returns its code. */
    private static String order(String imId, double lat, double lon) {
        // Posts a service class 1 order for the fixed plate and model; lat and lon go as strings,
        // and responseObj holds the new order code.
        return JSON.parseObject(api(CxdValue.REQ_ROAD_SERVICE_ORDER, "serviceClass", 1, "carNumber", "京A12345", "vehicleMode", AUDI,
                "address", "路边", "lat", "" + lat, "lon", "" + lon, "description", "打不着火", "imUserID", imId)).getString("responseObj");
    }

    /** The order takes its nearest offer. */
    private static void confirm(String code) {
        // Reads page 1 (10 per page, orderType 0) of the order's offers and confirms the first
        // item by its sid; an order with no offers fails on getJSONObject(0).
        JSONObject first = JSON.parseObject(JSON.parseObject(api(CxdValue.REQ_QUERY_RESCUE_LIST_URL, "code", code, "orderType", 0,
                "currentPage", 1, "pageSize", 10)).getString("responseObj")).getJSONArray("items").getJSONObject(0);
        api(CxdValue.REQ_CONFIRM_SERVICE_URL, "code", code, "sid", first.getString("sid"));
    }

    private static JSONObject myOrder(String imId) {
        // Takes the first entry of the user's order list; the callers place exactly one order per
        // user, so it is that order.
        return JSON.parseObject(api(CxdValue.REQ_MY_ORDER_LIST_URL, "iMid", imId)).getJSONArray("responseObj").getJSONObject(0);
    }

    /** The order as the server keeps it: ServiceStoreDetail (with its store) or ServiceStoreAmountDetail. */
    private static JSONObject detail(String url, String code) {
        // The code is passed in the query string, with no other parameters, and only responseObj
        // is returned.
        return JSON.parseObject(api(url + "?code=" + code)).getJSONObject("responseObj");
    }

    private static Fragment page(MainActivity main) {
        // The fragment currently shown in the main container; tests poll its type to follow
        // navigation.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static View form(MainActivity main) {
        // The form is a child fragment of the main page, so the page's child manager is searched;
        // with no RescueFragment there, the test fails at once.
        for (Fragment f : page(main).getChildFragmentManager().getFragments()) {
            if (f instanceof RescueFragment) return f.getView();
        }
        throw new AssertionError("no rescue form");
    }

    /** The texts of a list row, scrolled into view. */
    private static List<String> row(RecyclerView list, int index) {
        // Scrolling and a short idle let the holder be laid out; an unbound row yields an empty
        // list, so waitFor keeps polling instead of failing.
        list.scrollToPosition(index);
        idleFor(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        return holder == null ? Collections.<String>emptyList() : visibleTexts(holder.itemView);
    }

    private static List<String> dialogTexts() {
        // Reads the latest dialog, even one already dismissed, so callers dismiss old dialogs
        // first.
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** No progress dialog up: the last answer has arrived. */
    private static boolean settled() {
        // True also when no dialog was ever shown.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static int seconds(Chronometer timer) {
        // Expects the chronometer's mm:ss text. For example, "01:05" gives 1*60+5 = 65.
        String[] mmss = timer.getText().toString().split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /**
     * Depth-first search in child order; it returns the first TextView whose whole text matches,
     * or null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the place screen from the form and takes the place around the user at index. */
    private static void pickPlace(MainActivity main, View form, int index) {
        // Waits for both nearby places before tapping index; the picker's result is handed back to
        // the main screen by deliverResult.
        click(form.findViewById(R.id.rescue_service_btn_map_address));
        Activity map = next(main);
        RecyclerView nearby = map.findViewById(R.id.choice_address_map_recycler_nearby);
        waitFor(() -> nearby.getChildCount() == 2);
        click(nearby.getChildAt(index));
        deliverResult(main, map);
    }

    /** From the offers page: choose the offer with a deposit, agree to both notices; the pay sheet opens. */
    private static ActivityController<Activity> deposit(MainActivity main) {
        RecyclerView offers = page(main).getView().findViewById(R.id.query_rescue_list_recycler);
        // The offer at index 1 carries the deposit. Two confirm dialogs follow, and the second
        // must show the 50.0 amount before the sheet opens.
        waitFor(() -> offers.getAdapter().getItemCount() == 3 && !row(offers, 1).isEmpty());
        click(offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_query_rescue_btn_pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertTrue(dialogTexts().contains("支付50.0元"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        return controller(main);
    }

    /** The screen the app started, created and resumed, with its lifecycle in the test's hands. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> controller(Activity from) {
        // Takes the intent the activity last started off its queue, builds the named class with
        // that intent, and runs create, start and resume through setup; a class that cannot be
        // loaded fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<Activity> c = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            idleFor(1);
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
