/*
 * Lists map points of interest from the map services SDK, showing only each PoiItem's title in a
 * single text view per row.
 */
package com.example.c.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cxd.c.R;

import java.util.List;

public class MapAddressAdapter extends BaseQuickAdapter<PoiItem,BaseViewHolder> {

    public MapAddressAdapter(int layoutResId, List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.item_map_address_text,item.getTitle());
    }
}
