/*
 * Shows one red packet in either its unopened or its opened state, and lets the user open it
 * through the server. onCreate inflates the layout, then initView sets up the title bar and
 * initData reads the intent extras, where isUsed picks the state. In the unopened state the open
 * image is clickable; a click posts the draw request, whose success fills the opened panel, swaps
 * the panels and posts sticky EventBus events. In the opened state the detail request is sent at
 * once to fill the same panel. Both requests send the id extra as redpacketId and pass error code
 * 102 to reLogin.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belrimex.profitfriends.view.model.PacketModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名称：EnvelopeDetailActivity <br>
 * 类描述：ui 首页 活动 红包 拆开查看 <br>
 */
public class EnvelopeDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.envelope_bg)
    FrameLayout envelope_bg;
    //红包未拆开
    @Bind(R.id.ly_close_bg)
    LinearLayout ly_close_bg;
    @Bind(R.id.ly_close_info)
    LinearLayout ly_close_info;
    @Bind(R.id.iv_closetoopen)
    ImageView iv_closetoopen;

    //红包已拆开
    @Bind(R.id.ly_open_bg)
    LinearLayout ly_open_bg;
    @Bind(R.id.ly_open_info)
    LinearLayout ly_open_info;
    @Bind(R.id.tv_open_title)
    TextView mTvOpenTitle;
    @Bind(R.id.tv_open_message)
    TextView mTvOpenMessage;
    @Bind(R.id.tv_open_money)
    TextView mTvOpenMoney;
    @Bind(R.id.tv_open_subname)
    TextView mTvOpenSubname;

    @Bind(R.id.tv_close_subname)
    TextView mTvCloseSubname;
    @Bind(R.id.tv_close_startendtime)
    TextView mTvCloseStartEndTime;

    /**
     * Read from the isUsed intent extra with a default of false, so a missing extra shows the
     * unopened state.
     */
    private boolean isUsed; //是否拆开
    /**
     * Stays empty when the extra is absent or empty, and then both requests send an empty
     * redpacketId.
     */
    private String id = "";
    private String start_end_time = "";
    private String subName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelopeclose);

        initView();
        initData();
    }

    private void initView() {

        setBack(R.mipmap.back_b);
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.welfare_redpocket));

    }

    private void initData() {

        isUsed = this.getIntent().getBooleanExtra("isUsed", false);

        if (!ObjectUtils.isEmpty(this.getIntent().getStringExtra("id"))) {
            id = this.getIntent().getStringExtra("id");
        }

        if (!isUsed) {
            // Each label is written only when its extra is non-empty, so a missing extra leaves
            // the layout's own text. start_end_time also gets a fixed label prefix.
            if (!ObjectUtils.isEmpty(this.getIntent().getStringExtra("start_end_time"))) {
                start_end_time = this.getIntent().getStringExtra("start_end_time");
                mTvCloseStartEndTime.setText("领取时间："+start_end_time);
            }
            if (!ObjectUtils.isEmpty(this.getIntent().getStringExtra("subName"))) {
                subName = this.getIntent().getStringExtra("subName");
                mTvCloseSubname.setText(subName);
            }

            // Setting color 0 first clears any color background, and the resource set next becomes
            // the background. The opened branch does the reverse: it clears the resource before
            // applying the color.
            envelope_bg.setBackgroundColor(0);
            envelope_bg.setBackgroundResource(R.mipmap.bg);
            ly_close_bg.setVisibility(View.VISIBLE);
            ly_close_info.setVisibility(View.VISIBLE);

            ly_open_bg.setVisibility(View.GONE);
            ly_open_info.setVisibility(View.GONE);

            // Only the unopened state wires the open image; the opened branch detaches it, so a
            // tap there does nothing.
            iv_closetoopen.setOnClickListener(this);
        } else {
            // The request runs asynchronously, so the panel switch below shows at once and the
            // text fields fill when the response arrives.
            getredPacketDetail();

            envelope_bg.setBackgroundResource(0);
            envelope_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            ly_close_bg.setVisibility(View.GONE);
            ly_close_info.setVisibility(View.GONE);

            ly_open_bg.setVisibility(View.VISIBLE);
            ly_open_info.setVisibility(View.VISIBLE);

            iv_closetoopen.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when isMultiClick, from BaseActivity, returns true.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.iv_closetoopen:
                    getredPacket();
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * 拆红包
     */
    private void getredPacket() {

        // The anonymous TypeToken subclass keeps the full generic type BaseModel<PacketModel>,
        // which a class literal cannot express, and hands it to JsonCallback.
        Type type = new TypeToken<BaseModel<PacketModel>>() {
        }.getType();
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<BaseModel<PacketModel>>post(ApiConfig.getApi(ApiConfig.redpacketDraw))
                .tag(this)
                .params("redpacketId", id)
                .execute(new JsonCallback<BaseModel<PacketModel>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<PacketModel>, ? extends Request> request) {
                        super.onStart(request);
                        // Removing the listener while the request is in flight blocks a second
                        // draw; onFinish puts it back.
                        iv_closetoopen.setOnClickListener(null);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<PacketModel>> response) {
                        // All three checks must pass before anything is shown. For example, a
                        // successful response whose body has no data goes to the else branch,
                        // where error code 102 leads to reLogin and any other code shows the
                        // body's error message.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            envelope_bg.setBackgroundResource(0);
                            envelope_bg.setBackgroundColor(ContextCompat.getColor(EnvelopeDetailActivity.this, R.color.default_bg));

                            // Each field is checked on its own, so one empty value leaves only its
                            // own view unchanged.
                            if (!ObjectUtils.isEmpty(response.body().getData().getTitle())) {
                                mTvOpenTitle.setText(response.body().getData().getTitle());
                            }
                            if (!ObjectUtils.isEmpty(response.body().getData().getMessage())) {
                                mTvOpenMessage.setText(response.body().getData().getMessage());
                            }
                            if (!ObjectUtils.isEmpty(response.body().getData().getAmount())) {
                                mTvOpenMoney.setText(response.body().getData().getAmount());
                            }
                            if (!ObjectUtils.isEmpty(response.body().getData().getRemark())) {
                                mTvOpenSubname.setText(response.body().getData().getRemark());
                            }

                            ly_close_bg.setVisibility(View.GONE);
                            ly_close_info.setVisibility(View.GONE);

                            ly_open_bg.setVisibility(View.VISIBLE);
                            ly_open_info.setVisibility(View.VISIBLE);

                            String subName = EnvelopeDetailActivity.this.getString(R.string.welfare_redpocket);
                            // Both events are sticky, so subscribers that register later still
                            // receive the last string and the integer 14.
                            EventBus.getDefault().postSticky(subName);
                            EventBus.getDefault().postSticky(14);
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<PacketModel>> response) {
                        // Errors delivered here are only logged, and the user sees no message,
                        // unlike in the detail request.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the dialog closes and the
                        // open image becomes clickable again.
                        dismissDialog();
                        iv_closetoopen.setOnClickListener(EnvelopeDetailActivity.this);
                    }
                });
    }


    //红包已拆开，查看详情
    private void getredPacketDetail() {
        Type type = new TypeToken<BaseModel<PacketModel>>() {
        }.getType();
        // Uses the detail endpoint with the same id parameter. Nothing here disables clicks, since
        // the opened state has no click listener.
        OkGo.<BaseModel<PacketModel>>post(ApiConfig.getApi(ApiConfig.redpacketDetail))
                .tag(this)
                .params("redpacketId", id)
                .execute(new JsonCallback<BaseModel<PacketModel>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<PacketModel>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<PacketModel>> response) {
                        // A successful body without data shows its error message. Unlike the draw
                        // path, the four texts are written without a check on each field.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                mTvOpenTitle.setText(response.body().getData().getTitle());
                                mTvOpenMessage.setText(response.body().getData().getMessage());
                                mTvOpenMoney.setText(response.body().getData().getAmount());
                                mTvOpenSubname.setText(response.body().getData().getRemark());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<PacketModel>> response) {
                        LogUtils.e(response.getException());
                        // Unlike the draw request, a failure here also shows a fixed toast, so the
                        // user learns that the detail did not load.
                        MyToastUtils.showShort("获取红包详情失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
