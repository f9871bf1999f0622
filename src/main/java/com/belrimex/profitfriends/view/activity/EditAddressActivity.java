/*
 * Lets the user add or change a receiving address and posts it to the addressEidt endpoint.
 * initData reads the isEdit extra; in edit mode it fills the form from the passed AddressModel. In
 * both modes it prepares the city picker, whose choice writes mProvince, mCity and mDistrict, the
 * fields that onClick checks and sends. A tap on tv_bt runs the checks in order, and once all
 * pass, addAddress posts the fields with the model's id or "0". A saved reply finishes with
 * RESULT_OK, while other replies leave the form open.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.AddressModel;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.edit_name)
    EditText editname;
    @Bind(R.id.edit_phone)
    EditText editphone;
    @Bind(R.id.tv_city)
    TextView tvcity;
    @Bind(R.id.edit_address)
    EditText editaddress;
    @Bind(R.id.tv_bt)
    TextView tvbt;

    /**
     * Read from the isEdit extra; it picks the title and whether the request sends the model's id.
     */
    boolean isEdit = false;

    /**
     * Set only in edit mode and may stay null; then the form starts empty and the id sent is "0".
     */
    AddressModel addressModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaddress);

        initView();

        initData();
    }


    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        tvcity.setOnClickListener(this);
        tvbt.setOnClickListener(this);

    }

    private void initData() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            setTitle(getString(R.string.address_edit));
            addressModel = (AddressModel) getIntent().getSerializableExtra("addressModel");
            if (!ObjectUtils.isEmpty(addressModel)) {
                editname.setText(addressModel.getReceiver());
                editphone.setText(addressModel.getReceiverPhone());
                // The region fields are seeded from the model, so an unchanged region still passes
                // the check in onClick.
                mProvince = addressModel.getReceiverProvince();
                mCity = addressModel.getReceiverCity();
                mDistrict = addressModel.getReceiverArea();
                // The parts are joined without separators here, while a picker choice joins them
                // with spaces.
                tvcity.setText(addressModel.getReceiverProvince() + addressModel.getReceiverCity() + addressModel.getReceiverArea());
                editaddress.setText(addressModel.getReceiverAddress());
            }
        } else {
            setTitle(getString(R.string.address_add));
        }

        // The picker is set up once here; a tap on tv_city only opens it.
        mPicker.init(this);
        mPicker.setConfig(getCityConfig());

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Counties and municipal districts directly under a province use the province as the city
                if (ObjectUtils.equals(city.getName(), "县")) {
                    mProvince = province.getName();
                    mCity = province.getName();
                    mDistrict = district.getName();
                } else if (ObjectUtils.equals(district.getName(), "市辖区")) {
                    mProvince = province.getName();
                    mCity = province.getName();
                    mDistrict = city.getName();
                } else {
                    // In every other case the three picked names are used as they are.
                    mProvince = province.getName();
                    mCity = city.getName();
                    mDistrict = district.getName();
                }

                tvcity.setText(mProvince + " " + mCity + " " + mDistrict);

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (isMultiClick()) {
            switch (view.getId()) {
                case R.id.tv_city:
                    mPicker.showCityPicker();
                    break;
                case R.id.tv_bt:
                    // The checks run in order and stop at the first failure, which shows a toast;
                    // a field holding only blanks is also emptied.
                    if (ObjectUtils.isEmpty(editname.getText()) || ObjectUtils.isEmpty(editname.getText().toString().trim())) {
                        MyToastUtils.showShort(getString(R.string.address_edit_name));
                        editname.setText("");
                    } else if (ObjectUtils.isEmpty(editphone.getText()) || ObjectUtils.isEmpty(editphone.getText().toString().trim())) {
                        MyToastUtils.showShort(getString(R.string.address_edit_phone));
                        editphone.setText("");
                    } else if (editphone.getText().length() < 11) {
                        MyToastUtils.showShort(getString(R.string.register_rightphone));
                    } else if (ObjectUtils.isEmpty(tvcity.getText()) || ObjectUtils.isEmpty(tvcity.getText().toString().trim())
                            || ObjectUtils.isEmpty(mProvince) && ObjectUtils.isEmpty(mCity) && ObjectUtils.isEmpty(mDistrict)) {
                        MyToastUtils.showShort(getString(R.string.address_edit_city));
                        tvcity.setText("");
                        // Everything is reset, so the user must pick the region again.
                        mProvince = "";
                        mCity = "";
                        mDistrict = "";
                    } else if (ObjectUtils.isEmpty(editaddress.getText()) || ObjectUtils.isEmpty(editaddress.getText().toString().trim())) {
                        MyToastUtils.showShort(getString(R.string.address_edit_address));
                        editaddress.setText("");
                    } else {
                        // Name, phone and street are sent untrimmed.
                        addAddress(editname.getText().toString(), editphone.getText().toString(), mProvince, mCity, mDistrict, editaddress.getText().toString());
                    }
                    break;
            }
        }
    }

    private void addAddress(String receiver, String receiverPhone, String receiverProvince, String receiverCity, String receiverArea, String receiverAddress) {
        Type type = new TypeToken<BaseModel<String>>() {
        }.getType();
        // One request carries every field; id is the model's id in edit mode and "0" otherwise.
        OkGo.<BaseModel<String>>post(ApiConfig.getApi(ApiConfig.addressEidt))
                .tag(this)
                .params("id", isEdit && !ObjectUtils.isEmpty(addressModel) ? addressModel.getId() : "0")
                .params("receiver", receiver)
                .params("receiverPhone", receiverPhone)
                .params("receiverProvince", receiverProvince)
                .params("receiverCity", receiverCity)
                .params("receiverArea", receiverArea)
                .params("receiverAddress", receiverAddress)
                .execute(new JsonCallback<BaseModel<String>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<String>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<String>> response) {
                        // Only a saved address closes the screen, with result -1 (RESULT_OK).
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && response.body().getErrorCode() == 200) {
                            setResult(-1);
                            finish();
                        } else {
                            if (!ObjectUtils.isEmpty(response.body()))
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                        }


                    }

                    @Override
                    public void onError(Response<BaseModel<String>> response) {
                        // A network failure is only logged; the form stays open and onFinish still
                        // closes the dialog.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both onSuccess and onError. A failed save leaves
                        // the screen open with the user's input.
                        super.onFinish();
                        dismissDialog();

                    }
                });
    }

    /**
     * Created with the activity, configured in initData and shown from onClick.
     */
    CityPickerView mPicker = new CityPickerView();

    /**
     * The region parts start empty, so the check in onClick rejects a form where no region was
     * chosen.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";


}
