/*
 * Displays one large image loaded through GlideLoadUtils, either from a WelfareModel's pop image
 * or from a given URL. An optional click handler can be set on the image. initView must run before
 * the setters, since they use the image view it finds.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseDialog;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.WelfareModel;

/**
 * 气泡
 */

public class EnvelopWelfareDialog extends BaseDialog {

    ImageView iv_bigimage;

    public EnvelopWelfareDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        iv_bigimage = (ImageView) mRootView.findViewById(R.id.iv_bigimage);
        iv_bigimage.setVisibility(View.VISIBLE);
    }

    public void setDate(Context context, WelfareModel data) {

        // Both setters pass the same R.mipmap.pthb resource and the 500 and 750 arguments; they
        // differ only in where the URL comes from.
        GlideLoadUtils.getInstance().glideLoad(context,
                data.getPopImg(),iv_bigimage,R.mipmap.pthb,500,750);

    }

    public void setImgDate(Context context, String strUrl) {

        GlideLoadUtils.getInstance().glideLoad(context,
                strUrl,iv_bigimage,R.mipmap.pthb,500,750);

    }

    /**
     * A null listener is ignored and leaves any earlier handler in place; there is no default.
     */
    public void setImageClick(View.OnClickListener listener) {

        if (!ObjectUtils.isEmpty(listener)){
            iv_bigimage.setOnClickListener(listener);
        }

    }


    @Override
    public int getContentResId() {
        return R.layout.dialog_envelopwelfare;
    }

}
