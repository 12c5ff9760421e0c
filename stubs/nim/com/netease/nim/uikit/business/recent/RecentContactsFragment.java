// Stand-in for the NetEase IM UIKit's RecentContactsFragment: the recent contacts of IMStore, newest
// first, refreshed when a message comes in; tapping a row opens its chat.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.recent.holder.RecentContactAdapter;
import com.netease.nimlib.sdk.IMStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Reloads the adapter from IMStore on every resume and on every received-message event; the
 * observer is registered in onCreateView and removed in onDestroyView, so the adapter already
 * exists whenever refresh runs.
 */
public class RecentContactsFragment extends Fragment {

    private RecentContactAdapter adapter;

    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecentContactAdapter(IMStore.get().queryRecentContacts());
        recyclerView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    private void refresh() {
        adapter.setNewData(IMStore.get().queryRecentContacts());
    }
}
