/*
 * Lets the user pick a place and hands it back to the screen that opened this one. initData asks
 * LoactionUtils for the device location, writes province, city and district into the header and
 * starts a lookup of the places at that point. The search button starts a lookup by keyword
 * instead. findPlaces queries the Geocoder off the main thread, and showPlaces fills nearbyList or
 * searchList depending on whether a keyword was given, then switches which RecyclerView is
 * visible. onChoice puts the tapped PoiItem into the result intent and finishes.
 */
package com.example.c.activity.map;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.example.c.adapter.MapAddressAdapter;
import com.example.c.adapter.MapChoiceAddressAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.LoactionUtils;
import com.example.c.utils.inface.LocationCallback;
import com.example.cxd.c.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图选择地址: lists the places around the user and the places found for a keyword; tapping one
 * returns it as the Parcelable extra "poiItem" (RESULT_OK). Places come from Android's Geocoder;
 * no map is drawn.
 */
public class ChoiceAddressMapActivity extends BaseActivity {

    /**
     * Upper bound on Geocoder results per lookup; both the coordinate query and the name query ask
     * for at most this many.
     */
    private static final int MAX_PLACES = 10;

    private EditText editSearch;
    private TextView textLocation;
    private RecyclerView searchRecycler;
    private RecyclerView nearbyRecycler;
    private MapAddressAdapter searchAdapter;
    private MapChoiceAddressAdapter nearbyAdapter;
    /**
     * These are the lists handed to the adapters at construction; showPlaces clears and refills
     * them in place, so the adapters keep the same list objects and only need
     * notifyDataSetChanged.
     */
    private final List<PoiItem> searchList = new ArrayList<>();
    private final List<PoiItem> nearbyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_address_map;
    }

    @Override
    public void initViews() {
        editSearch = findViewById(R.id.choice_address_map_edit_search);
        textLocation = findViewById(R.id.choice_address_map_text_location);
        searchRecycler = findViewById(R.id.choice_address_map_recycler_search);
        nearbyRecycler = findViewById(R.id.choice_address_map_recycler_nearby);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        nearbyRecycler.setLayoutManager(new LinearLayoutManager(this));
        addRecyclerItemDecoration(searchRecycler, 1);
        addRecyclerItemDecoration(nearbyRecycler, 1);

        // search results: title only; places around: title and address
        searchAdapter = new MapAddressAdapter(R.layout.item_map_address, searchList);
        searchAdapter.bindToRecyclerView(searchRecycler);
        searchAdapter.setEmptyView(R.layout.empty_layout2);
        nearbyAdapter = new MapChoiceAddressAdapter(R.layout.item_map_choice_address, nearbyList);
        nearbyAdapter.bindToRecyclerView(nearbyRecycler);
        nearbyAdapter.setEmptyView(R.layout.empty_layout2);
    }

    @Override
    public void initListener() {
        findViewById(R.id.choice_address_map_btn_back).setOnClickListener(this);
        findViewById(R.id.choice_address_map_btn_search).setOnClickListener(this);
        // Positions index straight into the lists the adapters were built on, so a click maps to
        // the PoiItem shown in that row.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onChoice(searchList.get(position)));
        nearbyAdapter.setOnItemClickListener((adapter, view, position) -> onChoice(nearbyList.get(position)));
    }

    @Override
    public void initData() {
        // On success the header is filled and the nearby lookup starts; on failure the nearby list
        // stays empty and the header points the user to keyword search.
        LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                StringBuilder text = new StringBuilder("当前位置：");
                // Parts are joined with no separator, and any part JsonUtils.isEmpty reports is
                // skipped; e.g. a location with no district yields the prefix followed by province
                // and city only.
                for (String name : new String[]{aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict()}) {
                    if (!JsonUtils.isEmpty(name)) {
                        text.append(name);
                    }
                }
                textLocation.setText(text);
                // The null keyword marks this as the nearby lookup, which decides both the
                // Geocoder query and which list showPlaces fills.
                findPlaces(null, aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }

            @Override
            public void onError() {
                textLocation.setText("未获取到当前位置，可输入地点名称搜索");
                showToast("未获取到当前位置，请重试");
            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.choice_address_map_btn_back:
                finish();
                break;
            case R.id.choice_address_map_btn_search:
                // Trimmed, so a keyword made only of spaces counts as no keyword.
                String keyword = editSearch.getText().toString().trim();
                hideInputMethod();
                if (JsonUtils.isEmpty(keyword)) {
                    // no keyword: back to the places around
                    searchRecycler.setVisibility(View.GONE);
                    nearbyRecycler.setVisibility(View.VISIBLE);
                } else {
                    // The dialog is closed in showPlaces, which both the answer path and the error
                    // path of findPlaces reach.
                    showProgressDialog();
                    // The coordinates are not read when a keyword is given.
                    findPlaces(keyword, 0, 0);
                }
                break;
        }
    }

    private void onChoice(PoiItem poiItem) {
        // The inherited intent field is reused for the result; setResult must run before finish
        // for the caller to receive it.
        intent = new Intent();
        intent.putExtra("poiItem", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Asks the Geocoder for the places named keyword, or (keyword null) for those at lat/lon; the
     * answer is shown on the main thread.
     */
    private void findPlaces(String keyword, double lat, double lon) {
        // Locale.CHINA asks the Geocoder for Chinese address text.
        Geocoder geocoder = new Geocoder(this, Locale.CHINA);
        // From API 33 the Geocoder has listener overloads that answer asynchronously; below that,
        // the blocking overloads run on a worker thread so the main thread never waits on them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    // The listener is not bound to the main thread, so the view update is posted
                    // back with runOnUiThread.
                    runOnUiThread(() -> showPlaces(keyword, addresses));
                }

                @Override
                public void onError(String message) {
                    // An error is shown the same way as an empty answer: null addresses give an
                    // empty list and the not-found toast.
                    runOnUiThread(() -> showPlaces(keyword, null));
                }
            };
            if (keyword == null) {
                geocoder.getFromLocation(lat, lon, MAX_PLACES, listener);
            } else {
                geocoder.getFromLocationName(keyword, MAX_PLACES, listener);
            }
        } else {
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    // The blocking overloads can throw, e.g. IOException when the service cannot
                    // be reached; any exception leaves addresses null.
                    addresses = keyword == null ? geocoder.getFromLocation(lat, lon, MAX_PLACES)
                            : geocoder.getFromLocationName(keyword, MAX_PLACES);
                } catch (Exception noGeocoder) {
                    // shown as no places found
                }
                // Copied into an effectively final local because the lambda cannot capture
                // addresses, which is reassigned above.
                List<Address> found = addresses;
                runOnUiThread(() -> showPlaces(keyword, found));
            }).start();
        }
    }

    private void showPlaces(String keyword, List<Address> addresses) {
        // An answer that arrives after the screen began finishing is dropped, so no views of a
        // closing activity are touched.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // A null keyword selects nearbyList, otherwise searchList; the other list keeps its
        // contents.
        List<PoiItem> list = keyword == null ? nearbyList : searchList;
        list.clear();
        if (addresses != null) {
            for (Address address : addresses) {
                list.add(toPoiItem(address));
            }
        }
        // Only a search switches the visible list; a nearby answer refreshes its own list without
        // changing visibility.
        if (keyword == null) {
            nearbyAdapter.notifyDataSetChanged();
        } else {
            searchAdapter.notifyDataSetChanged();
            searchRecycler.setVisibility(View.VISIBLE);
            nearbyRecycler.setVisibility(View.GONE);
        }
        // Shown both for an empty answer and for a failed lookup.
        if (list.isEmpty()) {
            showToast("未找到相关地址");
        }
    }

    /** Title: the place's name (a bare house number is no name), else its address line. */
    private static PoiItem toPoiItem(Address address) {
        String line = address.getAddressLine(0);
        String name = address.getFeatureName();
        // E.g. a feature name of "12" matches the digits-only pattern, so the full address line
        // becomes the title; a name that JsonUtils.isEmpty reports falls back the same way.
        String title = JsonUtils.isEmpty(name) || name.matches("\\d+") ? line : name;
        return new PoiItem(title, line, address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                new LatLonPoint(address.getLatitude(), address.getLongitude()));
    }
}
