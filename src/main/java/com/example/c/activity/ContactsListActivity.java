/*
 * Shows the recent-contacts list by adding the UI kit's RecentContactsFragment into the layout's
 * container. Everything happens in initData; the other hooks are empty.
 */
package com.example.c.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.c.base.BaseActivity;
import com.example.cxd.c.R;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

public class ContactsListActivity extends BaseActivity {

    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_list;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //动态将RecentContactsFragment添加到该activity的布局中
        fragmentManager = getSupportFragmentManager();
        // Each initData call adds a new fragment instance to the same container.
        fragmentTransaction = fragmentManager.beginTransaction();
        RecentContactsFragment fragment = new RecentContactsFragment();
        fragmentTransaction.add(R.id.recent_contacts_fragment, fragment);
        // Allows the commit after the activity state is saved; the change may then be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void processClick(View v) {

    }
}
