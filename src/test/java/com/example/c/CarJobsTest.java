/*
 * Robolectric tests that drive the car screens end to end: each test signs a user in against the
 * local backend through AppRun, often seeds cars with direct POSTs, then taps through the car
 * list, the add/edit form, the model pickers and the rescue form. They check what the screens show
 * and, through car(), what the backend keeps. Results between screens are handed back with
 * AppRun.deliverResult where the test needs it. The helpers at the bottom read list rows by
 * scrolling each position into view, since a RecyclerView holds views only for rows on screen.
 */
package com.example.c;

import static com.example.c.AppRun.click;
import static com.example.c.AppRun.next;
import static com.example.c.AppRun.text;
import static com.example.c.AppRun.type;
import static com.example.c.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.c.activity.AddBindCarActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.MyBindCarActivity;
import com.example.c.fragment.main.RescueFragment;
import com.example.cxd.c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    /**
     * The form shows A4L once the plate 京A12345 is typed and SAGITAR once 京B67890 is, so these
     * texts must match what the backend's plate lookup answers, as well as what addCar seeds.
     */
    private static final String A4L = "奥迪 A4L 2019款 40 TFSI 时尚型";
    private static final String SAGITAR = "大众 速腾 2019款 280TSI 舒适型";

    @Test
    public void myCarsFromTheDrawerPutTheDefaultFirstSetAnotherDefaultEditAndDelete() {
        // The backend must be up before signIn, whose first POST goes out before it calls server()
        // itself.
        AppRun.server();
        String imId = AppRun.signIn("13900090001").getIMId();
        addCar(imId, "京B67890", SAGITAR, false);
        addCar(imId, "沪C24680", "宝马 3系 2020款 325Li M运动套装", true);
        addCar(imId, "京A12340", "吉利 帝豪 2020款 1.5L CVT 豪华型", false);
        // mainScreen signs the same number in again, grants permissions and waits for the main
        // fragment before the drawer is tapped.
        MainActivity main = AppRun.mainScreen("13900090001");
        click(main.findViewById(R.id.main_left_lin_car));
        MyBindCarActivity cars = next(main);
        // The list loads from the backend asynchronously, so the test polls until all three seeded
        // cars are rows.
        waitFor(() -> plates(cars).size() == 3);
        assertEquals("沪C24680", plates(cars).get(0));
        assertEquals("已设为默认车辆", text(row(cars, "沪C24680"), R.id.item_my_bind_car_text_default));
        click(row(cars, "沪C24680")); // opened from the drawer, a tap picks nothing
        assertFalse(cars.isFinishing());

        // Tapping the default label of a row that is not the default makes that car the default;
        // the list reloads with it at the top.
        click(row(cars, "京B67890").findViewById(R.id.item_my_bind_car_text_default));
        waitFor(() -> plates(cars).size() == 3 && plates(cars).get(0).equals("京B67890"));
        assertEquals("设置为默认车辆", text(row(cars, "沪C24680"), R.id.item_my_bind_car_text_default));

        // edit: the last digit of the plate on the plate keyboard, then the model of the new plate
        click(row(cars, "京A12340").findViewById(R.id.item_my_bind_car_btn_edit));
        AddBindCarActivity edit = next(cars);
        // The visible texts are joined with no separator, so the title, the label and the plate
        // read as one string.
        assertTrue(String.join("", texts(edit)).startsWith("编辑车辆车牌号码京A12340"));
        AppRun.settle(); // the plate set on the form is not looked up: its model, chosen by hand, stays
        assertTrue(texts(edit).contains("吉利 帝豪 2020款 1.5L CVT 豪华型"));
        // Tapping the plate field opens the plate keyboard; typing 删5 turns 京A12340 into 京A12345,
        // whose lookup brings the A4L model and a VIN.
        click(edit.findViewById(R.id.add_bind_car_input_car_code));
        type(edit, "删5");
        waitFor(() -> texts(edit).contains(A4L));
        click(edit.findViewById(R.id.rescue_service_btn_my_bind_car));
        waitFor(edit::isFinishing);
        // The edit form's result reaches the list only through deliverResult; the list then
        // reloads and shows the changed plate.
        AppRun.deliverResult(cars, edit);
        waitFor(() -> plates(cars).contains("京A12345"));
        assertEquals(A4L, text(row(cars, "京A12345"), R.id.item_my_bind_car_text_brand));
        // The VIN was never typed: it came from the lookup of the new plate and was saved with the
        // car.
        assertEquals("LFV3A28K9K3000001", car(imId, "京A12345").getString("vin"));

        click(row(cars, "京A12345").findViewById(R.id.item_my_bind_car_btn_delete));
        waitFor(() -> plates(cars).size() == 2);
        assertEquals(List.of("京B67890", "沪C24680"), plates(cars));
        // After the delete, the backend no longer has a car under that plate.
        assertEquals(null, car(imId, "京A12345"));
    }

    @Test
    public void pickingACarFromTheRescueFormFillsInItsPlateAndModel() {
        // user() also sets a nickname, which the forms need.
        String imId = AppRun.user("13900090002");
        addCar(imId, "京A12345", A4L, true);
        addCar(imId, "京B67890", SAGITAR, false);
        MainActivity main = AppRun.mainScreen("13900090002");
        RescueFragment rescue = rescue(main);
        TextView form = rescue.getView().findViewById(R.id.base_choice_car_text_code);
        // The form shows the default car as plate, three spaces, then model.
        waitFor(() -> form.getText().toString().equals("京A12345   " + A4L));

        click(rescue.getView().findViewById(R.id.rescue_service_btn_my_bind_car));
        MyBindCarActivity cars = next(main);
        waitFor(() -> plates(cars).size() == 2);
        // Opened from the rescue form, a tap on a row picks that car and finishes the list at
        // once, unlike the drawer case in the first test.
        click(row(cars, "京B67890"));
        assertTrue(cars.isFinishing());
        // The list was started through main, so its result goes back through main to the rescue
        // form.
        AppRun.deliverResult(main, cars);
        assertEquals("京B67890   " + SAGITAR, form.getText().toString());
        assertEquals(SAGITAR, ((TextView) rescue.getView().findViewById(R.id.rescue_service_text_car_model)).getText().toString());
    }

    @Test
    public void addingACarOnThePlateKeyboardLooksUpItsModelAndTheListShowsIt() {
        AppRun.server();
        AppRun.signIn("13900090003");
        // Launched straight away with the isNoCk extra; with no cars bound, the screen shows the
        // empty-list toast.
        MyBindCarActivity cars = AppRun.launch(new Intent(AppRun.app(), MyBindCarActivity.class).putExtra("isNoCk", true));
        waitFor(() -> "还没有绑定车辆，请先绑定".equals(ShadowToast.getTextOfLatestToast()));
        click(cars.findViewById(R.id.my_bind_car_btn_add));
        AddBindCarActivity add = next(cars);
        click(add.findViewById(R.id.add_bind_car_input_car_code));
        type(add, "京B67890");
        waitFor(() -> texts(add).contains(SAGITAR));
        // performClick, not click, keeps this tap out of AppRun's per-screen click times, so it
        // adds no wait before the save tap.
        add.findViewById(R.id.rescue_service_check_box).performClick();
        click(add.findViewById(R.id.rescue_service_btn_my_bind_car));
        waitFor(add::isFinishing);
        AppRun.deliverResult(cars, add);
        waitFor(() -> plates(cars).equals(List.of("京B67890")));
        assertEquals(SAGITAR, text(row(cars, "京B67890"), R.id.item_my_bind_car_text_brand));
        // The checked box made the new car the default.
        assertEquals("已设为默认车辆", text(row(cars, "京B67890"), R.id.item_my_bind_car_text_default));
    }

    @Test
    public void aPlateFromAPhotoFillsThePlateAVinFromAPhotoLooksUpTheModelAndTheSavedCarKeepsThem() {
        AppRun.server();
        String imId = AppRun.signIn("13900090004").getIMId();
        AddBindCarActivity add = AppRun.launch(new Intent(AppRun.app(), AddBindCarActivity.class));
        click(add.findViewById(R.id.add_bind_car_btn_car_img_distinguish));
        // The photo holds a QR code with the plate, and the recognised plate fills the form.
        AppRun.photo(add, AppRun.picture("沪C24680"));
        waitFor(() -> String.join("", texts(add)).contains("沪C24680"));
        AppRun.settle();
        // Even once every request has answered, the form does not show that model.
        assertFalse(texts(add).contains("宝马 3系 2020款 325Li M运动套装"));
        click(add.findViewById(R.id.add_bind_car_btn_car_code_img));
        // A VIN read from a photo is looked up and fills the model.
        AppRun.photo(add, AppRun.picture("LFV3B24F0L3000009"));
        waitFor(() -> texts(add).contains("奥迪 Q5L 2020款 40 TFSI 荣享进取型"));
        click(add.findViewById(R.id.rescue_service_btn_my_bind_car));
        waitFor(add::isFinishing);
        JSONObject car = car(imId, "沪C24680");
        assertEquals("奥迪 Q5L 2020款 40 TFSI 荣享进取型", car.getString("vehicleMode"));
        assertEquals("奥迪", car.getString("brand"));
        assertEquals("LFV3B24F0L3000009", car.getString("vin"));
    }

    @Test
    public void savingWithoutAPlateOrAModelOrWithABoundPlateIsRefused() {
        AppRun.server();
        String imId = AppRun.signIn("13900090005").getIMId();
        addCar(imId, "京A12345", A4L, false);
        AddBindCarActivity add = AppRun.launch(new Intent(AppRun.app(), AddBindCarActivity.class));
        View input = add.findViewById(R.id.add_bind_car_input_car_code);
        View save = add.findViewById(R.id.rescue_service_btn_my_bind_car);
        // With no plate at all, saving is refused locally.
        click(save);
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        click(input);
        // Seven characters are not a full plate, so saving is refused again.
        type(add, "京A1234");
        click(save);
        assertEquals("请先输入完整车牌号码", ShadowToast.getTextOfLatestToast());
        type(add, "5");
        waitFor(() -> texts(add).contains(A4L));
        // a plate the lookup does not know takes the earlier model away
        click(input);
        // 京A12346 is a plate the lookup does not know.
        type(add, "删6");
        waitFor(() -> !texts(add).contains(A4L));
        click(save);
        assertEquals("请先选择您的车型", ShadowToast.getTextOfLatestToast());
        click(input);
        type(add, "删5");
        waitFor(() -> texts(add).contains(A4L));
        click(save);
        // The refusal of an already bound plate comes from the backend after a request, hence the
        // wait for the toast.
        waitFor(() -> "该车辆已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(null, car(imId, "京A12346"));
    }

    @Test
    public void aModelChosenByBrandSeriesAndModelOrBySearchComesBackToTheCarForm() {
        AppRun.server();
        String imId = AppRun.signIn("13900090006").getIMId();
        AddBindCarActivity add = AppRun.launch(new Intent(AppRun.app(), AddBindCarActivity.class));
        click(add.findViewById(R.id.add_bind_car_input_car_code));
        type(add, "京C54321");
        // the lookup of this unknown plate clears the model: let it answer before choosing one
        AppRun.settle();
        // Runs tasks the answer posted with a short delay, so nothing clears the model after it is
        // chosen.
        AppRun.idleFor(1);

        click(add.findViewById(R.id.add_bind_car_btn_car_model_choice));
        Activity brands = next(add);
        ListView list = brands.findViewById(R.id.car_brand_list_view);
        // The brand list holds the five brands the backend answers.
        waitFor(() -> list.getCount() == 5);
        click(brands.findViewById(R.id.my_group_lin_search));
        Activity search = next(brands);
        ((TextView) search.findViewById(R.id.search_car_brand_edit)).setText("速腾");
        // The search runs only after its posted delay, so the looper clock is moved forward.
        AppRun.idleFor(500);
        tap(search, R.id.search_car_brand_recycler, "大众 速腾 2019款 280TSI 豪华型");
        // Picking a search result finishes both the search and the brand list, and the model
        // reaches the form with no deliverResult here.
        assertTrue(search.isFinishing() && brands.isFinishing());
        assertTrue(texts(add).contains("大众 速腾 2019款 280TSI 豪华型"));

        click(add.findViewById(R.id.add_bind_car_btn_car_model_choice));
        Activity brands2 = next(add);
        ListView list2 = brands2.findViewById(R.id.car_brand_list_view);
        waitFor(() -> list2.getCount() == 5);
        View bar = brands2.findViewById(R.id.car_brand_side_bar);
        TextView letter = brands2.findViewById(R.id.car_brand_side_text_dialog);
        assertFalse(texts(brands2).contains("吉利"));
        // The side bar is taken as 27 equal slots and 9.5/27 is the middle of slot 9 (from 0),
        // which the asserts show is J; for a bar 540 px high the touch lands at y = 190.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 9.5f / 27, 0));
        AppRun.idleFor(20);
        // The list has scrolled to the J brands, so 吉利 is now in sight.
        assertTrue(texts(brands2).contains("吉利"));
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("J", letter.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, bar.getHeight() * 9.5f / 27, 0));
        // Lifting the finger hides the letter bubble.
        assertEquals(View.GONE, letter.getVisibility());
        for (int i = 0; i < list2.getChildCount(); i++) {
            if (text(list2.getChildAt(i), R.id.phone_mail_text_title).equals("丰田")) {
                // The list position is the first visible position plus the child index, because
                // ListView children are only the rows on screen.
                list2.performItemClick(list2.getChildAt(i), list2.getFirstVisiblePosition() + i, 0);
            }
        }
        // Brand, series, model year and variant each open the next picker.
        Activity series = next(brands2);
        tap(series, R.id.car_model_two_recycler, "卡罗拉");
        Activity models = next(series);
        tap(models, R.id.car_model_two_recycler, "卡罗拉 2019款");
        Activity variants = next(models);
        tap(variants, R.id.car_model_two_recycler, "丰田 卡罗拉 2019款 1.2T S-CVT GL先锋版");
        // Picking a variant finishes all four pickers and puts the model on the form.
        assertTrue(variants.isFinishing() && models.isFinishing() && series.isFinishing() && brands2.isFinishing());
        assertTrue(texts(add).contains("丰田 卡罗拉 2019款 1.2T S-CVT GL先锋版"));

        click(add.findViewById(R.id.rescue_service_btn_my_bind_car));
        waitFor(add::isFinishing);
        JSONObject car = car(imId, "京C54321");
        assertEquals("丰田 卡罗拉 2019款 1.2T S-CVT GL先锋版", car.getString("vehicleMode"));
        assertEquals("丰田", car.getString("brand"));
        assertTrue(car.getString("brandImg").endsWith("/img/brand_toyota.png"));
    }

    // ---- helpers ----

    private static void addCar(String imId, String plate, String model, boolean isDefault) {
        // Seeds a car with a direct POST; the brand is the first word of the model, so SAGITAR
        // gives 大众.
        AppRun.post(CxdValue.REQ_ADD_MY_BIND_CAR_URL, new JSONObject().fluentPut("imUserID", imId)
                .fluentPut("carNumber", plate).fluentPut("vehicleMode", model).fluentPut("brand", model.split(" ")[0])
                .fluentPut("isDefaultCar", isDefault).toJSONString());
    }

    /** The car the server keeps for the user under this plate, or null. */
    private static JSONObject car(String imId, String plate) {
        // Reads the user's whole car list with a GET on the list URL followed by the IM id.
        try (InputStream in = new URL(CxdValue.REQ_MY_BIND_CAR_LIST_URL + imId).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String list = JSONObject.parseObject(body).getString("responseObj");
            // When responseObj is not a JSON array, as for a user with no cars, the plate is not
            // found and the method returns null.
            for (Object o : list.startsWith("[") ? JSONArray.parseArray(list) : Collections.emptyList()) {
                if (plate.equals(((JSONObject) o).getString("carNumber"))) return (JSONObject) o;
            }
            return null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row showing name in a list of names, once it is there. */
    private static void tap(Activity a, int list, String name) {
        RecyclerView rv = a.findViewById(list);
        View[] row = new View[1];
        // Polls, idling the looper each round, until a row with the name is laid out; when several
        // rows match, the last one is tapped.
        waitFor(() -> {
            AppRun.idleFor(20);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (name.equals(text(rv.getChildAt(i), R.id.item_text_right_name))) row[0] = rv.getChildAt(i);
            }
            return row[0] != null;
        });
        click(row[0]);
    }

    private static RescueFragment rescue(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The rescue form is a child fragment of the page in main_fragment, not a fragment of the
        // activity itself.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof RescueFragment) return (RescueFragment) f;
        }
        throw new AssertionError("no rescue form");
    }

    private static List<String> texts(Activity a) {
        // Idles first so posted updates are applied before the texts are read.
        AppRun.idleFor(20);
        return AppRun.visibleTexts(a.getWindow().getDecorView());
    }

    /** The plates in the list, top to bottom (scrolled into sight one by one). */
    private static List<String> plates(MyBindCarActivity cars) {
        RecyclerView list = cars.findViewById(R.id.my_bind_car_recycler);
        AppRun.idleFor(20);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a plate view are skipped.
            View v = shown(list, i).findViewById(R.id.item_my_bind_car_text_code);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static View row(MyBindCarActivity cars, String plate) {
        RecyclerView list = cars.findViewById(R.id.my_bind_car_recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shown(list, i);
            if (plate.equals(text(row, R.id.item_my_bind_car_text_code))) return row;
        }
        // A missing plate fails the test here rather than returning null.
        throw new AssertionError("no row " + plate);
    }

    private static View shown(RecyclerView list, int position) {
        // The holder for a position exists only once its row is laid out, so the list is scrolled
        // there and the looper idled before the lookup.
        list.scrollToPosition(position);
        AppRun.idleFor(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
