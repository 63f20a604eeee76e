/*
 * Shows a dispatch's trace as a vertical list of ComTracePoint rows, plus a driver, vehicle and
 * cargo panel. onCreateView reads the dispatch from the TraceDetailActivity host and sends an
 * asynchronous request carrying its dispatchID. setResultJsonData takes the reply and, on success,
 * adds a header row and one row per schedule step. It inserts a "locating" placeholder before an
 * unfinished bizCode 6 step that follows a finished bizCode 5 step. setTraceInfo and
 * setCurrentPointIsNull later rewrite that placeholder, and do nothing if it was never created.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ShowSJKLineActivity;
import com.pelvomex.xiaoniuandroid.activity.TraceDetailActivity;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.ScheduleInfo;
import com.pelvomex.xiaoniuandroid.model.TraceInfo;
import com.pelvomex.xiaoniuandroid.model.TrajectoryInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.ComTracePoint;
import com.pelvomex.xiaoniuandroid.widgets.NoUnderlineSpan;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 轨迹 - 列表
 *
 */
public class TraceListFragment extends NiuBaseFragment implements View.OnClickListener{
	private TraceInfo _traceInfo = null;
	private View mMainView = null;
	private DispatchAbstractInfo2 _dispatchAbstractInfo = null;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Live-position placeholder row; it stays null unless the schedule pattern created it.
	 */
	private ComTracePoint mComTracePointCurrent = null;
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_trace_list, container, false);
		// Requires a TraceDetailActivity host; the dispatch obtained here also feeds the info
		// panel and the click handler.
		_dispatchAbstractInfo = ((TraceDetailActivity) getActivity()).getDispatchInfo();

		HashMap<String, Object> conditions = new HashMap<String, Object>();
		conditions.put("dispatchID", _dispatchAbstractInfo.getDispatchID());

		// The fragment is passed as the reply's receiver; the view is returned before any data
		// arrives, so rows are added afterwards.
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(901, this);
		niuAsyncHttp.doCommunicate(conditions);
		return mMainView;
	}

	public void setResultJsonData(JsonObject resultData) {
		JsonObject jsonBody = null;
		if (resultData != null) {
			jsonBody = (JsonObject)resultData.get("body");
		}
		// Success means a body whose code is zero or more; a null result or body goes to the alert
		// branch.
		if (jsonBody != null && jsonBody.get("code").getAsInt() >= 0) {
			getActivity().findViewById(R.id.rg_tab_group).setVisibility(View.VISIBLE);
			JsonObject jsonContent = null;
			// A JSON null content leaves jsonContent null before conversion.
			if (!(jsonBody.get("content") instanceof JsonNull)) {
				jsonContent = (JsonObject) jsonBody.get("content");
			}
			_traceInfo = Utils.getObjectFromJson(jsonContent, TraceInfo.class);


			TableLayout tableLayout = (TableLayout) mMainView.findViewById(R.id.table_layout);

			// 1：头部节点
			ComTracePoint comTracePoint = new ComTracePoint(mMainView.getContext()
					, 1, true,
					_traceInfo.getLocationMode(), _traceInfo.getDeviceCode());
			// The header row is type 1 and always finished, showing the location mode and device
			// code.
			tableLayout.addView(comTracePoint);

			ArrayList<ScheduleInfo> arrScheduleInfo = _traceInfo.getArrScheduleInfo();
			// Once a finished bizCode 5 step is seen this latches true and never resets, so it
			// affects every later step.
			boolean isDelivery = false;
			for(int i=0; i<arrScheduleInfo.size(); i++) {
				ScheduleInfo scheduleInfo = arrScheduleInfo.get(i);
				//判断当前环节是否完结，已完结为 “true”
				boolean isFinished = false;
				// Status "2" marks a finished step; any other status leaves the row unfinished.
				if (scheduleInfo.getStatus().equalsIgnoreCase("2"))
					isFinished = true;

				//bizCode
				String strBizCode = scheduleInfo.getBizCode();
				if (strBizCode.equalsIgnoreCase("5") && isFinished)
					isDelivery = true;
				// Example: steps [5 finished, 6 unfinished] give rows header, 5, placeholder, 6;
				// if the 5 step is unfinished, no placeholder is added.
				if (strBizCode.equalsIgnoreCase("6") &&
						!isFinished && isDelivery)//添加当前位置节点
				{
					mComTracePointCurrent = new ComTracePoint(mMainView.getContext(),
							"正在定位...","");
					tableLayout.addView(mComTracePointCurrent);
				}
				ComTracePoint point = null;
				// BizCode 9 rows use type 3 and all other steps type 2, alongside the header's
				// type 1.
				if (strBizCode.equalsIgnoreCase("9")) {
					point = new ComTracePoint(mMainView.getContext()
							, 3, isFinished,
							scheduleInfo.getDesc(), scheduleInfo.getTime());
				}else{
					point = new ComTracePoint(mMainView.getContext()
							, 2, isFinished,
							scheduleInfo.getDesc(), scheduleInfo.getTime());
				}

				tableLayout.addView(point);
			}

			// The panel is filled after all rows exist and is made visible together with the list.
			initAdditionInfoContainer();

			getActivity().findViewById(R.id.listContainer).setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.ll_additional_info).setVisibility(View.VISIBLE);
		} else {
			// On failure the tab group, list and panel keep their layout visibility, and the body,
			// possibly null, goes to the alert helper.
			ViewUtils.alertMessage(this, jsonBody);
		}
	}
	public void setCurrentPointIsNull() {
		// Needed because the placeholder exists only for the 5-then-6 schedule pattern.
		if (mComTracePointCurrent != null)
			mComTracePointCurrent.setContents("当前位置","没有行驶轨迹信息");
	}

	public void setTraceInfo(TrajectoryInfo trajectoryInfo) {
		if (mComTracePointCurrent != null) {
			// Example: address A, time T and distance 12 yield "位于 A" and "预计T到达（12km）".
			String strDesc = "位于 " + trajectoryInfo.getCurrentAddress();

			String strAddition = "预计" + trajectoryInfo.getDestinationTime()
					+ "到达（" + trajectoryInfo.getC2dDistance() + "km）";

			mComTracePointCurrent.setContents(strDesc, strAddition);
		}
	}



	//加载附加信息内容
	private void initAdditionInfoContainer() {
		View viewContainer = mMainView.findViewById(R.id.ll_additional_info);
		ImageView portrait = (ImageView) viewContainer.findViewById(R.id.img_portrait);
		TextView realname = (TextView) viewContainer.findViewById(R.id.tv_realname);
		TextView name = (TextView) viewContainer.findViewById(R.id.tv_name);
		TextView mobile = (TextView)viewContainer.findViewById(R.id.tv_mobile);
		TextView vehicle = (TextView) viewContainer.findViewById(R.id.tv_vehicle);
		TextView cargo = (TextView) viewContainer.findViewById(R.id.tv_cargo);

		// Assumes the dispatch carries a chief driver; name and mobile come from it.
		DriverAbstractInfo driverAbstractInfo = _dispatchAbstractInfo.getChiefDriverAbstractInfo();
		name.setText(driverAbstractInfo.getName());
		mobile.setText(driverAbstractInfo.getMobile());
		NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
		// The span covers the whole number, but is applied only when the TextView holds its text
		// as a Spannable.
		if(mobile.getText() instanceof Spannable){
			Spannable s = (Spannable)mobile.getText();
			s.setSpan(noUnderlineSpan, 0, s.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		realname.setVisibility(View.GONE);
		//设置司机头像
		if(!TextUtils.isEmpty(driverAbstractInfo.getPortraitPhotoUrl())){
			// An empty or null URL skips loading, so the portrait keeps its layout image.
			_imageLoader.displayImage(driverAbstractInfo.getPortraitPhotoUrl(), portrait);
		}
		vehicle.setText(DisplayUtils.getVehicleDesc(_dispatchAbstractInfo.getVehicleAbstractInfo()));

		cargo.setText(DisplayUtils.getCargoDesc(_dispatchAbstractInfo.getArrCargoInfo(), 6, false, _dispatchAbstractInfo.getValuationMode()));

		// isShowSJKLine returns false, so this takes the else branch: the layout is hidden and no
		// click listeners are attached.
		if (isShowSJKLine()) {
			viewContainer.findViewById(R.id.show_sj_layout).setVisibility(View.VISIBLE);
			viewContainer.findViewById(R.id.vehicle_layout).setOnClickListener(this);
			viewContainer.findViewById(R.id.show_sj_layout).setOnClickListener(this);
		}else{
			viewContainer.findViewById(R.id.show_sj_layout).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.vehicle_layout:
			case R.id.show_sj_layout:
				// Rechecked at click time; missing dates become empty strings, so the URL never
				// carries the text "null".
				if(isShowSJKLine()) {
					String deliveryDate = "";
					if (!TextUtils.isEmpty(_dispatchAbstractInfo.getDeliveryDate()))
						deliveryDate = _dispatchAbstractInfo.getDeliveryDate();
					String destinationDate = "";
					if (!TextUtils.isEmpty(_dispatchAbstractInfo.getDestinationDate()))
						destinationDate = _dispatchAbstractInfo.getDestinationDate();
					// The dispatch ID is appended directly to AppConfig.SHIJIAO, followed by the
					// begin and end times as query parameters.
					String url = AppConfig.SHIJIAO +_dispatchAbstractInfo.getDispatchID()+
							"&beginTime=" +deliveryDate +"&endTime=" +destinationDate;
					Intent intent = new Intent(getActivity(), ShowSJKLineActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("Url", url);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 是否显示手机打开功能
	 */
	private boolean isShowSJKLine() {
		return false;
	}
}
