/*
 * Add screen that sends a non-empty goodsName to SERVICE_GOODS_ADD, using the goods hint and
 * empty-message strings.
 */
package com.pelvomex.xiaoniuandroid.activity;

import com.pelvomex.xiaoniuandroid.R;

public class GoodsAddActivity extends NiuAddActivity {
	public static final int SERVICE_GOODS_ADD = 3011;

	public GoodsAddActivity() {
		super(SERVICE_GOODS_ADD, "goodsName", R.string.goods_name_hint, R.string.goods_name_empty);
	}
}
