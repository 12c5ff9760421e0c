/*
 * Shows a numbered list of repair parts, where each row holds a nested list of that part's offers
 * from RepairPartListAdapter. Tapping an offer's image makes it the only selected offer for that
 * part. It then reports the outer row and inner offer positions to the RepairPartCallback given at
 * construction. Selection is kept in the isCk flags of the part's detail beans, so it survives
 * rebinding.
 */
package com.example.c.adapter.repair;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.c.bean.RepairPartBean;
import com.example.c.utils.inface.RepairPartCallback;
import com.example.cxd.c.R;

import java.util.List;

public class RepairPartAdapter extends BaseQuickAdapter<RepairPartBean,BaseViewHolder> {
    private RepairPartCallback callback;

    public RepairPartAdapter(int layoutResId,List<RepairPartBean> data, RepairPartCallback callback){
        super(layoutResId,data);
        this.callback=callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairPartBean item) {
        // The number is adapter position plus one; for example position 2 with quantity 3 reads
        // "3、<name> X 3 个".
        helper.setText(R.id.item_repair_part_text_name, helper.getAdapterPosition()+1+ "、" + item.getComponetName() + " X " + item.getQuantity() + " 个");
        RecyclerView recyclerView = helper.getView(R.id.item_repair_part_recycler);
        // A fresh layout manager and nested adapter are built on every bind, so the inner list
        // always shows the current item's detail list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RepairPartListAdapter repairPartListAdapter=new RepairPartListAdapter(R.layout.item_repair_part_list,item.getStoreComponetDetail());
        recyclerView.setAdapter(repairPartListAdapter);
        repairPartListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_repair_part_list_img) {
                // Clearing every flag before setting the tapped one keeps at most one offer
                // selected within this part.
                for (int i=0;i<item.getStoreComponetDetail().size();i++){
                    item.getStoreComponetDetail().get(i).setCk(false);
                }
                item.getStoreComponetDetail().get(position).setCk(true);
                repairPartListAdapter.notifyDataSetChanged();
                // With a null callback the selection still changes on screen, but nothing is
                // reported.
                if (callback!=null){
                    // The outer position is read when the tap happens, not captured at bind time,
                    // so it reflects the row's current position.
                    callback.onClickPart(helper.getAdapterPosition(),position);
                }
            }
        });
    }
}
