/*
 * Lists PoiItem results for choosing an address, putting each point's title and its snippet text
 * into the row's title and address views.
 */
package com.example.c.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cxd.c.R;

import java.util.List;

public class MapChoiceAddressAdapter extends BaseQuickAdapter<PoiItem,BaseViewHolder> {

    public MapChoiceAddressAdapter(int layoutResId, List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.item_map_choice_address_text_title,item.getTitle())
                .setText(R.id.item_map_choice_address_text_address,item.getSnippet());
    }
}
