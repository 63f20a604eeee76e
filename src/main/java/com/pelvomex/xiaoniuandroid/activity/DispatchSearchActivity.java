/*
 * Runs a screen for editing a set of dispatch search conditions held in a NiuDataParser that the
 * caller passes under the "CONDITIONS" extra. onCreate fills each NiuItem row from the parser's
 * keys, and onClick opens a selector screen for each row with its own request code.
 * onActivityResult writes the chosen value into both the parser and the cached fields, then
 * refreshes the row. Commit sends the same parser back under "CONDITIONS" with RESULT_OK, while
 * the back button finishes without setting a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;

import java.util.HashMap;

public class DispatchSearchActivity extends NiuBaseActivity implements View.OnClickListener {

    /**
     * Each request code routes one selector's reply in onActivityResult, so the codes must stay
     * distinct; the two city codes are handed to NiuApplication.getCity rather than used directly
     * here.
     */
    final int     REQUEST_CODE_CITY_FROM      = 0;
    final int     REQUEST_CODE_CITY_TO        = 1;
    final int     REQUEST_CODE_ORDER          = 2;
    final int     REQUEST_CODE_VEHICLE        = 3;
    final int     REQUEST_CODE_DRIVER         = 4;
    final int     REQUEST_CODE_DISPATCH_STATUS = 5;
    
    /**
     * Holds the shared condition state: read in onCreate, written by onActivityResult, by the
     * MyDispatch switch and by the clean button, and returned whole on commit.
     */
    private NiuDataParser           _niuDataParser = null;
    /**
     * Only set when the status row is tapped, just before it is passed as the current selection.
     */
    private String _strHisDispatchStatus = null;
    /**
     * The order, vehicle and driver objects are cached here alongside their copies in the parser,
     * so that onClick can send the current ID as HIS_ID.
     */
    private DriverAbstractInfo      _driverAbstractInfo = null;
    private VehicleAbstractInfo2 _vehicleAbstractInfo = null;
    private OrderAbstractInfo _orderAbstractInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_search);
        ((TextView) findViewById(R.id.activity_title)).setText(this.getTitle());
        
        // The caller must supply "CONDITIONS", because every following step reads from this parser
        // without a null check.
        _niuDataParser = (NiuDataParser)getIntent().getSerializableExtra("CONDITIONS");
        _vehicleAbstractInfo = (VehicleAbstractInfo2)_niuDataParser.getDataByKey("vehicleAbstractInfo");
        _driverAbstractInfo = (DriverAbstractInfo)_niuDataParser.getDataByKey("driverAbstractInfo");
        _orderAbstractInfo = (OrderAbstractInfo)_niuDataParser.getDataByKey("orderAbstractInfo");

        // Each row below shows its stored value. With no order, the row shows empty text, and a
        // missing isMyDispatch leaves the switch unchecked instead of unboxing null.
        findViewById(R.id.add_img).setVisibility(View.GONE);
        
        ((NiuItem) findViewById(R.id.Order)).setContents((_orderAbstractInfo != null) ? _orderAbstractInfo.getOrderCode() : "",false);
        ((NiuItem) findViewById(R.id.Depart)).setContents((String) _niuDataParser.getDataByKey("deliveryCity"));
        ((NiuItem) findViewById(R.id.Arrive)).setContents((String) _niuDataParser.getDataByKey("destinationCity"));
        ((NiuItem) findViewById(R.id.Vehicle)).setContents(DisplayUtils.getVehicleCode(_vehicleAbstractInfo));
        ((NiuItem) findViewById(R.id.Driver)).setContents(DisplayUtils.getDriverDesc(_driverAbstractInfo));
        ((NiuItem) findViewById(R.id.DispatchStatus)).setContents((String)_niuDataParser.getDataByKey("dispatchStatusDesc"));
        ((NiuItemBoolean) findViewById(R.id.MyDispatch)).setChecked((_niuDataParser.getDataByKey("isMyDispatch") == null) ?  false :(Boolean)_niuDataParser.getDataByKey("isMyDispatch"));

        // Every row and button on the screen shares the single onClick handler.
        findViewById(R.id.Order).setOnClickListener(this);
        findViewById(R.id.Depart).setOnClickListener(this);
        findViewById(R.id.Arrive).setOnClickListener(this);
        findViewById(R.id.Vehicle).setOnClickListener(this);
        findViewById(R.id.Driver).setOnClickListener(this);
        findViewById(R.id.DispatchStatus).setOnClickListener(this);
        findViewById(R.id.MyDispatch).setOnClickListener(this);
        findViewById(R.id.btnClean).setOnClickListener(this);
        findViewById(R.id.btnCommit).setOnClickListener(this);
        findViewById(R.id.btn_backward).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent means the selector sent nothing back, so the conditions are left
        // unchanged. The result code itself is not checked.
        if(data != null) {
            switch (requestCode) {
            case REQUEST_CODE_CITY_FROM:
                // The city code and the short display name go under separate keys; deliveryCity is
                // the value onCreate shows when the screen is opened again.
                _niuDataParser.setData("deliveryCityCode", data.getStringExtra("CITY_CODE"));
                _niuDataParser.setData("deliveryCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                ((NiuItem) findViewById(R.id.Depart)).setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                break;
            case REQUEST_CODE_CITY_TO:
                _niuDataParser.setData("destinationCityCode", data.getStringExtra("CITY_CODE"));
                _niuDataParser.setData("destinationCity", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                ((NiuItem) findViewById(R.id.Arrive)).setContents(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                break;
            case REQUEST_CODE_ORDER:
                // The picked order is stored three ways: in the field for the next HIS_ID, as the
                // object for redisplay, and as orderID on its own key.
                _orderAbstractInfo = (OrderAbstractInfo)data.getSerializableExtra("ORDER");
                _niuDataParser.setData("orderAbstractInfo", _orderAbstractInfo);
                _niuDataParser.setData("orderID", _orderAbstractInfo.getOrderID());
                ((NiuItem)findViewById(R.id.Order)).setContents(_orderAbstractInfo.getOrderCode(),false);
                break;
            case REQUEST_CODE_VEHICLE:
                // Same pattern as the order: the object, its vehicleID and the displayed vehicle
                // code are all refreshed from one pick.
                _vehicleAbstractInfo = (VehicleAbstractInfo2)data.getSerializableExtra("VEHICLE");
                _niuDataParser.setData("vehicleAbstractInfo", _vehicleAbstractInfo);
                _niuDataParser.setData("vehicleID", _vehicleAbstractInfo.getVehicleID());
                ((NiuItem)findViewById(R.id.Vehicle)).setContents(DisplayUtils.getVehicleCode(_vehicleAbstractInfo));
                break;
            case REQUEST_CODE_DRIVER:
                // Same pattern as the order: the object, its driverID and the driver description
                // are all refreshed from one pick.
                _driverAbstractInfo = (DriverAbstractInfo)data.getSerializableExtra("DRIVER");
                _niuDataParser.setData("driverAbstractInfo", _driverAbstractInfo);
                _niuDataParser.setData("driverID", _driverAbstractInfo.getDriverID());
                ((NiuItem)findViewById(R.id.Driver)).setContents(DisplayUtils.getDriverDesc(_driverAbstractInfo));
                break;
            case REQUEST_CODE_DISPATCH_STATUS:
                
                // The dictionary pick arrives as a map. Its dict_id becomes dispatchStatus, which
                // is later sent back as the previous selection, and its dict_name becomes
                // dispatchStatusDesc, which onCreate displays.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                _niuDataParser.setData("dispatchStatus", hashMap.get("dict_id"));
                _niuDataParser.setData("dispatchStatusDesc", hashMap.get("dict_name"));
                ((NiuItem) findViewById(R.id.DispatchStatus)).setContents((String) hashMap.get("dict_name"));
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Finishing without setResult leaves the caller with no CONDITIONS extra, so edits made
        // here are not sent back.
        case R.id.btn_backward:{
            finish();
            overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
            break;
        }
       case R.id.btnClean:{
           
           // The cached objects are nulled along with the parser so that later selector launches
           // send "" as HIS_ID. Every row is blanked and the switch is unchecked to match.
           _niuDataParser.clearAndRebuild();
           _orderAbstractInfo = null;
           _vehicleAbstractInfo = null;
           _driverAbstractInfo = null;
           
           ((NiuItem) findViewById(R.id.Depart)).setContents(null);
           ((NiuItem) findViewById(R.id.Arrive)).setContents(null);
           ((NiuItem) findViewById(R.id.Order)).setContents(null);
           ((NiuItem) findViewById(R.id.Vehicle)).setContents(null);
           ((NiuItem) findViewById(R.id.Driver)).setContents(null);
           ((NiuItem) findViewById(R.id.DispatchStatus)).setContents(null);
           ((NiuItemBoolean) findViewById(R.id.MyDispatch)).setChecked(false);
           break;
       }
        // Hands back the edited parser under the same key it arrived with; the slide animation
        // mirrors the one used when selectors open.
        case R.id.btnCommit: {
            Intent intent = new Intent();
            intent.putExtra("CONDITIONS", _niuDataParser);
            setResult(RESULT_OK, intent);
            this.finish();
            this.overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
            break;
        }
        case R.id.Order: {
            Intent intent = new Intent(this, OrderSelectorActivity.class);
            // Sends the current order ID, or "" when none is chosen, so the selector can know the
            // previous pick.
            intent.putExtra("HIS_ID", (_orderAbstractInfo != null) ? _orderAbstractInfo.getOrderID() : "");

            this.startActivityForResult(intent, REQUEST_CODE_ORDER);
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);

            break;
        }

        case R.id.Vehicle: {
            Intent intent = new Intent(this, VehicleSelectorActivity.class);
            intent.putExtra("HIS_ID", (_vehicleAbstractInfo != null) ? _vehicleAbstractInfo.getVehicleID() : "");
            // Also tells the vehicle selector which screen launched it; the driver selector
            // receives the same value.
            intent.putExtra("fromActivity", "DispatchSearchActivity");

            this.startActivityForResult(intent, REQUEST_CODE_VEHICLE);
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);

            break;
        }
        case R.id.Driver: {
            Intent intent = new Intent(this, DriverSelectorActivity.class);
            intent.putExtra("HIS_ID", (_driverAbstractInfo != null) ? _driverAbstractInfo.getDriverID() : "");
            intent.putExtra("fromActivity", "DispatchSearchActivity");

            this.startActivityForResult(intent, REQUEST_CODE_DRIVER);
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_none);

            break;
        }
        // City picking is delegated to the application object with this screen's request code, so
        // the reply comes back through onActivityResult as REQUEST_CODE_CITY_FROM or
        // REQUEST_CODE_CITY_TO.
        case R.id.Depart:{
            ((NiuApplication) getApplication()).getCity(this, 2, REQUEST_CODE_CITY_FROM);
            break;
        }
        case R.id.Arrive:{
            ((NiuApplication) getApplication()).getCity(this, 2, REQUEST_CODE_CITY_TO);
            break;
        }
        case R.id.DispatchStatus:{
            // The stored status ID, possibly null after a clean, is passed so the dictionary
            // selector can start from the current choice.
            _strHisDispatchStatus = (String)_niuDataParser.getDataByKey("dispatchStatus");
            ((NiuApplication) getApplication()).getDictSelectedItem(this, true, "dispatch_status", _strHisDispatchStatus,
                    REQUEST_CODE_DISPATCH_STATUS);
            break;
        }
        case R.id.MyDispatch:{
            // The switch keeps its state only through this write. Its checked value, read at click
            // time, becomes isMyDispatch, which onCreate restores next time.
            _niuDataParser.setData("isMyDispatch", ((NiuItemBoolean)v).isChecked());
            break;
        }
            
        }
       
    }

}
