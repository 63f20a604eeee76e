/*
 * Common base fragment for the app; it adds nothing to Fragment.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.support.v4.app.Fragment;

public class NiuBaseFragment extends Fragment {
}
