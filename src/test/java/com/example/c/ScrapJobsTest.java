/*
 * Robolectric tests that drive the app's scrap-sale screens end to end against the backend at
 * CxdValue.HTTP_SERVICE_NEW: filling the form and submitting, the offers list, and the
 * accepted-order page. Some tests build their starting state through the UI; others seed users and
 * orders straight through the CarService API with api, order and acceptedOrder, then open a fresh
 * main screen with AppRun.mainScreen. The page helper waits until the main activity's fragment
 * container holds the wanted screen, so every step that changes screens is followed by page before
 * its views are read. Toasts and dialogs are read from Robolectric's shadows, which always hold
 * the latest one shown, so each check looks at the dialog that the step just before it opened.
 */
package com.example.c;

import static com.example.c.AppRun.click;
import static com.example.c.AppRun.find;
import static com.example.c.AppRun.text;
import static com.example.c.AppRun.user;
import static com.example.c.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.example.c.activity.MainActivity;
import com.example.c.fragment.MainFragment;
import com.example.c.fragment.main.ScrapFragment;
import com.example.c.fragment.main.scrap.ScrapListFragment;
import com.example.c.fragment.main.scrap.ScrapOrderInfoFragment;
import com.example.cxd.c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every test runs with PlaceNames standing in for Geocoder and with a 1000dp screen-height
 * qualifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScrapJobsTest.PlaceNames.class, qualifiers = "h1000dp")
public class ScrapJobsTest {

    /** The phone's geocoder names every place as a district of Beijing. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Takes the place of the listener-based getFromLocation overload. It ignores the
         * coordinates and the max count and calls the listener at once, on the calling thread,
         * with a single Address.
         */
        @Implementation
        protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("丰台区");
            listener.onGeocode(Collections.singletonList(a));
        }
    }

    /**
     * Builds the order through the form alone: plate lookup, pickup with a map-picked address, one
     * camera photo, then submit. It checks the offers list and then the stored order detail from
     * the backend.
     */
    @Test
    public void j16ScrapSaleByPlateWithPickupAndAPhotoPostsTheOrderAndOpensTheOffers() {
        String imId = user("13500120001");
        MainActivity main = AppRun.mainScreen("13500120001");
        View form = scrapTab(main);
        click(form.findViewById(R.id.add_bind_car_input_car_code));
        AppRun.type(main, "京A12345");
        // Typing a full plate starts a model lookup, so the model text fills in some time later
        // and has to be awaited.
        waitFor(() -> text(form, R.id.scrap_service_text_car_model).equals("奥迪 A4L 2019款 40 TFSI 时尚型"));

        click(form.findViewById(R.id.scrap_service_switch_text_right));
        tick(form.findViewById(R.id.scrap_check_box_get));
        click(form.findViewById(R.id.scrap_service_img_map1));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertTrue(map.getComponent().getClassName().endsWith("ChoiceAddressMapActivity"));
        // Plays the map screen's RESULT_OK answer by handing back a PoiItem under the "poiItem"
        // extra. The form then shows the item's title as the pickup address.
        shadowOf(main).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("poiItem",
                new PoiItem("丰台科技园", "", "北京市", "北京市", "丰台区", new LatLonPoint(39.83, 116.29))));
        assertEquals("丰台科技园", text(form, R.id.scrap_service_text_map_address1));
        tick(form.findViewById(R.id.scrap_check_box_offer));

        RecyclerView media = form.findViewById(R.id.scrap_service_img_video_recycler);
        // The first cell of the media list opens the chooser dialog, and its camera button starts
        // the capture activity that AppRun.next returns.
        press(media.getChildAt(0));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.choice_btn_camera));
        Activity camera = AppRun.next(main);
        press(find(camera.getWindow().getDecorView(), "拍照"));
        AppRun.deliverResult(main, camera);
        // One captured photo takes the media adapter to two items.
        waitFor(() -> media.getAdapter().getItemCount() == 2);

        // The position fix must be in place before submit, because the distance shown on the offer
        // rows is checked against it.
        placePhone(39.84, 116.29);
        click(form.findViewById(R.id.scrap_service_btn_go));
        ScrapListFragment list = page(main, ScrapListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.scrap_list_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        List<String> first = AppRun.visibleTexts(rows.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(List.of("绿色再生资源回收", "收车价格: 3000 元", "政府补贴: 2500 元")));
        assertTrue(first.contains("距离: 0.6km"));
        assertTrue(AppRun.visibleTexts(rows.getChildAt(1)).containsAll(List.of("城郊汽车回收站", "收车价格: 3500 元")));

        // The new order is looked up in the user's status-1 list, and its code is then used to
        // fetch the detail that the backend stored.
        String code = myOrders(imId, 1).getJSONObject(0).getString("code");
        JSONObject stored = get("ServiceStoreAmountDetail?code=" + code);
        assertEquals("京A12345", stored.getString("carNumber"));
        assertEquals("奥迪 A4L 2019款 40 TFSI 时尚型", stored.getString("vehicleMode"));
        assertEquals("报废回收", stored.getString("serviceTypeStr"));
    }

    /**
     * A car bound as the default through the API before the screen opens is preloaded into the
     * form. The submissions that follow fail one by one on the plate, the model and then the
     * pickup address, each with its toast.
     */
    @Test
    public void j16BoundCarPhotoAndModelByHandRefuseAnIncompleteRequestWithTheAppsMessages() throws Exception {
        String mobile = "13500120003";
        String imId = user(mobile);
        api("AddCarServiceUserVehicle", new JSONObject().fluentPut("imUserID", imId).fluentPut("carNumber", "沪C24680")
                .fluentPut("vehicleMode", "宝马 3系 2020款 325Li M运动套装").fluentPut("brand", "宝马").fluentPut("isDefaultCar", true));
        MainActivity main = AppRun.mainScreen(mobile);
        View form = scrapTab(main);
        View plate = form.findViewById(R.id.add_bind_car_input_car_code);
        waitFor(() -> text(form, R.id.scrap_service_text_car_model).equals("宝马 3系 2020款 325Li M运动套装"));
        assertEquals("沪C24680", plate(plate));
        placePhone(39.84, 116.29);

        click(plate);
        // After the 删 key the plate is no longer complete, so submitting is refused with the
        // incomplete-plate toast.
        AppRun.type(main, "删");
        click(form.findViewById(R.id.scrap_service_btn_go));
        waitFor(() -> "请先输入完整车牌号码".equals(ShadowToast.getTextOfLatestToast()));

        click(form.findViewById(R.id.add_bind_car_btn_car_img_distinguish));
        Intent photo = shadowOf(main).getNextStartedActivity();
        // Answers the recognition screen with result code 200 and a "path" extra naming a picture
        // that shows the plate. The plate boxes then take the plate that was read from it.
        shadowOf(main).receiveResult(photo, 200, new Intent().putExtra("path", AppRun.picture("津A00000").getPath()));
        waitFor(() -> plate(plate).equals("津A00000"));
        AppRun.settle(); // a plate read from a photo is not looked up
        assertEquals("宝马 3系 2020款 325Li M运动套装", text(form, R.id.scrap_service_text_car_model));
        click(plate); // a typed plate is, and the lookup of an unknown one takes the model away
        AppRun.type(main, "删1");
        waitFor(() -> text(form, R.id.scrap_service_text_car_model).isEmpty());
        click(form.findViewById(R.id.scrap_service_btn_go));
        waitFor(() -> "请先选择您的车型".equals(ShadowToast.getTextOfLatestToast()));

        click(form.findViewById(R.id.scrap_service_btn_car_model_choice));
        Activity models = AppRun.next(main);
        click(models.findViewById(R.id.my_group_lin_search));
        Activity search = AppRun.next(models);
        ((EditText) search.findViewById(R.id.search_car_brand_edit)).setText("帝豪");
        // Lets the search typed into the field run before its result list is awaited.
        AppRun.idleFor(600);
        RecyclerView found = search.findViewById(R.id.search_car_brand_recycler);
        waitFor(() -> found.getChildCount() > 0);
        press(found.getChildAt(0));
        // Picking the first search result returns to the form with that model set.
        assertEquals("吉利 帝豪 2020款 1.5L CVT 豪华型", text(form, R.id.scrap_service_text_car_model));

        tick(form.findViewById(R.id.scrap_check_box_get));
        click(form.findViewById(R.id.scrap_service_btn_go));
        waitFor(() -> "请选择上门取车地址".equals(ShadowToast.getTextOfLatestToast()));
        // The backend answers this user's order query with code 404, so none of the refused
        // submissions reached it.
        assertEquals(404, api("GetCarServiceVoucherResult", new JSONObject().fluentPut("iMid", imId)).getIntValue("code"));
    }

    /**
     * An order seeded through the API shows two offers. The test re-sorts the list and refreshes
     * it, urges the recyclers twice, pays a deposit on one offer, and then accepts the other offer
     * from a fresh main screen.
     */
    @Test
    public void j22OffersSortRefreshUrgeAndAcceptWithADepositOrDirectlyOpenTheScrapOrderPage() {
        String mobile = "13500120002";
        // These coordinates are far from the ones used elsewhere; the first row in the default
        // order is then the other company.
        String code = order(user(mobile), 40.13, 116.65);
        MainActivity main = AppRun.mainScreen(mobile);
        ScrapListFragment list = page(main, ScrapListFragment.class);
        View screen = list.getView();
        RecyclerView rows = screen.findViewById(R.id.scrap_list_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("城郊汽车回收站", company(rows, 0));
        assertTrue(AppRun.visibleTexts(rows.getChildAt(0)).containsAll(List.of("收车价格: 3500 元", "政府补贴: 2500 元")));

        click(screen.findViewById(R.id.scrap_list_text_comment));
        // The comment sort reorders the rows, and the refresh below must keep that order.
        waitFor(() -> "绿色再生资源回收".equals(company(rows, 0)));
        click(screen.findViewById(R.id.scrap_list_btn_refresh));
        // Waiting for the list's progress dialog to close makes sure the refresh has finished
        // before the rows are counted.
        waitFor(() -> !list.progressDialog.isShowing());
        assertEquals(2, rows.getChildCount());
        assertEquals("绿色再生资源回收", company(rows, 0));

        click(screen.findViewById(R.id.scrap_list_btn_urge));
        waitFor(() -> "催促成功".equals(dialogText(R.id.tv_title)));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_center));
        click(screen.findViewById(R.id.scrap_list_btn_urge));
        // A second urge right after the first is refused by the app with its own title and
        // message.
        waitFor(() -> "催促失败".equals(dialogText(R.id.tv_title)));
        assertEquals("您已催促过，请稍后再试", dialogText(R.id.tv_content));

        press(rows.getChildAt(1).findViewById(R.id.item_scrap_btn_pay));
        Activity pay = AppRun.next(main);
        // The pay screen is given the order code, and choosing the payment button finishes it. Its
        // result is then passed back to the main activity.
        assertEquals(code, pay.getIntent().getStringExtra("orderCode"));
        click(pay.findViewById(R.id.choice_btn_ali));
        waitFor(pay::isFinishing);
        AppRun.deliverResult(main, pay);
        ScrapOrderInfoFragment info = page(main, ScrapOrderInfoFragment.class);
        waitFor(() -> text(info.getView(), R.id.scrap_order_info_text_code).equals("报废回收订单号码: " + code));

        MainActivity again = AppRun.mainScreen(mobile);
        // The fresh screen is back in the default order, so row 1 here is a different offer from
        // row 1 after the sort above.
        RecyclerView offers = page(again, ScrapListFragment.class).getView().findViewById(R.id.scrap_list_recycler);
        waitFor(() -> offers.getChildCount() == 2);
        press(offers.getChildAt(1).findViewById(R.id.item_scrap_btn_pay));
        View accepted = page(again, ScrapOrderInfoFragment.class).getView();
        waitFor(() -> text(accepted, R.id.scrap_order_info_text_company).equals("服务单位名称: 绿色再生资源回收"));
        assertEquals("服务状态: 服务中", text(accepted, R.id.scrap_order_info_text_service_type));
    }

    /**
     * An order with no offer yet shows an elapsed-time clock, and cancelling it returns to the
     * main page.
     */
    @Test
    public void j22WithNoOfferYetTheWaitIsTimedFromTheOrderAndCancelEndsIt() {
        String mobile = "13500120004";
        String imId = user(mobile);
        String code = order(imId, 31.23, 121.47);
        MainActivity main = AppRun.mainScreen(mobile);
        View screen = page(main, ScrapListFragment.class).getView();
        RecyclerView rows = screen.findViewById(R.id.scrap_list_recycler);
        AppRun.settle(); // the first page answered "none yet"
        // A clock text of the form 00:mm, with mm from 00 to 59, shows that timing began at the
        // order's creation.
        waitFor(() -> AppRun.visibleTexts(rows).stream().anyMatch(t -> t.matches("00:[0-5]\\d")));

        click(screen.findViewById(R.id.scrap_list_btn_cancel));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        page(main, MainFragment.class);
        // After the cancel, the order is listed under status 9.
        assertEquals(code, myOrders(imId, 9).getJSONObject(0).getString("code"));
    }

    /**
     * Uses an order that store 4 has already accepted. It checks the order page's texts, the dial
     * intent, the navigation intent before and after a map app is installed, and the completion
     * step that leads to the review screen.
     */
    @Test
    public void j23ScrapOrderPageShowsTheRecyclerCallsNavigatesAndCompletesIntoTheReview() {
        String mobile = "13500120005";
        String imId = user(mobile);
        String code = acceptedOrder(imId);
        MainActivity main = AppRun.mainScreen(mobile);
        View screen = page(main, ScrapOrderInfoFragment.class).getView();
        waitFor(() -> text(screen, R.id.scrap_order_info_text_code).equals("报废回收订单号码: " + code));
        assertEquals("服务单位名称: 绿色再生资源回收", text(screen, R.id.scrap_order_info_text_company));
        assertEquals("服务商地址: 北京市丰台区南四环西路128号", text(screen, R.id.scrap_order_info_text_service_address));

        click(screen.findViewById(R.id.scrap_order_info_text_phone));
        assertEquals("tel:01065550404", shadowOf(main).getNextStartedActivity().getDataString());

        click(screen.findViewById(R.id.scrap_order_info_btn_map));
        // With no map app installed, the map button only shows a toast and starts nothing.
        assertEquals("请安装高德地图或百度地图", ShadowToast.getTextOfLatestToast());
        AppRun.install("com.autonavi.minimap", "高德地图");
        click(screen.findViewById(R.id.scrap_order_info_btn_map));
        // Once an app is installed, the button shows a list of apps. The first item leads to an
        // intent aimed at that package, with the service point's coordinates in its data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().contains("&lat=39.835&lon=116.287&"));

        click(screen.findViewById(R.id.scrap_order_info_btn_go));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        page(main, MainFragment.class);
        Intent review = shadowOf(main).getNextStartedActivity();
        assertTrue(review.getComponent().getClassName().endsWith("EvaluateActivity"));
        assertEquals(code, review.getStringExtra("orderCode"));
        // After completion, the order is listed under status 3.
        assertEquals(code, myOrders(imId, 3).getJSONObject(0).getString("code"));
    }

    /**
     * The cancel button asks for confirmation with its right-hand button. A result dialog follows,
     * and its center button closes it before the main page comes back.
     */
    @Test
    public void j23CancelOnTheScrapOrderPageIsConfirmedThenTheMainPageReturns() {
        String mobile = "13500120006";
        String imId = user(mobile);
        String code = acceptedOrder(imId);
        MainActivity main = AppRun.mainScreen(mobile);
        View screen = page(main, ScrapOrderInfoFragment.class).getView();
        waitFor(() -> text(screen, R.id.scrap_order_info_text_code).endsWith(code));
        click(screen.findViewById(R.id.scrap_order_info_btn_cancel));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        waitFor(() -> "取消订单成功".equals(dialogText(R.id.tv_content)));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_center));
        page(main, MainFragment.class);
        assertEquals(code, myOrders(imId, 9).getJSONObject(0).getString("code"));
    }

    /** Selects the third tab (报废回收) of the main page; its form. */
    private static View scrapTab(MainActivity main) {
        // Child 0 of the tab layout holds the tab views, so child 2 is the third tab.
        MainFragment home = page(main, MainFragment.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.main_tab_layout)).getChildAt(0);
        click(tabs.getChildAt(2));
        // The scrap form is found among the home page's child fragments. If no ScrapFragment is
        // attached, the test fails.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ScrapFragment) return f.getView();
        }
        throw new AssertionError("no scrap page");
    }

    /**
     * Waits until the main container holds a fragment of the given type, then until its view
     * exists. Callers can read views as soon as it returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
        T page = (T) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        waitFor(() -> page.getView() != null);
        return page;
    }

    /** A tap on a view that does not debounce (keys, rows, dialog buttons). */
    private static void press(View view) {
        // performClick returns false when no click listener handled the tap, which fails the test.
        // Idling the main looper then runs any work that the click posted.
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Fails if the box was already checked, because the click then clears it.
     */
    private static void tick(android.widget.CheckBox box) {
        box.performClick();
        assertTrue(box.isChecked());
    }

    /** The plate shown in the plate boxes. */
    private static String plate(View boxes) {
        // Joins the text of each child box in order. For example, boxes holding 沪, C, 2, 4, 6, 8,
        // 0 give "沪C24680". Every child must be a TextView.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) boxes).getChildCount(); i++) s.append(((TextView) ((ViewGroup) boxes).getChildAt(i)).getText());
        return s.toString();
    }

    /**
     * Returns null while the row is not laid out yet, so waitFor keeps polling instead of
     * throwing.
     */
    private static String company(RecyclerView rows, int row) {
        View v = rows.getChildAt(row);
        return v == null ? null : text(v, R.id.item_scrap_text_company);
    }

    /**
     * Returns null when no dialog is showing or the dialog has no view with this id. A waitFor on
     * an earlier or closed dialog therefore just keeps waiting.
     */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null || !d.isShowing() ? null : d.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The phone's position fix, as its GPS last reported it. */
    private static void placePhone(double lat, double lon) {
        // The fix is stamped with the current time and set as the GPS provider's last known
        // location on the shadow LocationManager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A scrap order with pickup at lat/lon, as ScrapFragment posts it; its code. */
    private static String order(String imId, double lat, double lon) {
        // Posts the order as the form would, with lat and lon sent as strings. The "responseObj"
        // of the answer is taken to be the new order's code.
        return api("RecoveryService", new JSONObject().fluentPut("imUserID", imId).fluentPut("carNumber", "京B67890")
                .fluentPut("vehicleMode", "大众 速腾 2019款 280TSI 舒适型").fluentPut("brand", "大众").fluentPut("canDrive", 1)
                .fluentPut("useGet", 1).fluentPut("address", "取车点").fluentPut("lat", "" + lat).fluentPut("lon", "" + lon))
                .getString("responseObj");
    }

    /** A scrap order that 绿色再生资源回收 (store 4) has taken on. */
    private static String acceptedOrder(String imId) {
        String code = order(imId, 39.84, 116.29);
        // Reads only the first page of offers. Each item whose storeId is 4 is confirmed with its
        // own sid. If none matches, the code is returned for an order that no store has accepted.
        JSONObject offers = api("QueryService", new JSONObject().fluentPut("code", code).fluentPut("currentPage", 1));
        for (Object o : offers.getJSONObject("responseObj").getJSONArray("items")) {
            if (((JSONObject) o).getIntValue("storeId") == 4) {
                api("ConfirmService", new JSONObject().fluentPut("code", code).fluentPut("sid", ((JSONObject) o).getString("sid")));
            }
        }
        return code;
    }

    private static com.alibaba.fastjson.JSONArray myOrders(String imId, int status) {
        // Sends the status as a one-element list and returns the response's array. Callers read
        // index 0, so they fail when the list is empty.
        return api("GetCarServiceVoucherResult", new JSONObject().fluentPut("iMid", imId)
                .fluentPut("status", List.of(status))).getJSONArray("responseObj");
    }

    private static JSONObject api(String name, JSONObject body) {
        // Sends the body as a JSON string to the named CarService endpoint through AppRun.post and
        // parses the reply.
        return JSONObject.parseObject(AppRun.post(CxdValue.HTTP_SERVICE_NEW + "/api/CarService/" + name, body.toJSONString()));
    }

    private static JSONObject get(String path) {
        // Reads the whole reply as UTF-8 and returns only its "responseObj". Any IOException
        // becomes an AssertionError, so the calling test fails.
        try (java.io.InputStream in = new java.net.URL(CxdValue.HTTP_SERVICE_NEW + "/api/CarService/" + path).openStream()) {
            return JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("responseObj");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
