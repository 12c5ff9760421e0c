// Stand-in for the NetEase IM UIKit's UI: the base Activity of its screens (an AppCompatActivity).
package com.netease.nim.uikit.common.activity;

import android.support.v7.app.AppCompatActivity;

public class UI extends AppCompatActivity {
}
