package com.pelvomex.xiaoniuandroid.activity;

import android.support.v4.app.FragmentActivity;

public class NiuBaseActivity extends FragmentActivity {
}
