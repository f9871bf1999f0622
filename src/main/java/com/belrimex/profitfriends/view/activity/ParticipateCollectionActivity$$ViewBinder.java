/*
 * Connects the detail screen's layout views to its fields and later clears them. bind looks up
 * each of twenty view ids in source through the ButterKnife Finder, casts the found view to the
 * field's declared type and stores it on target. unbind sets the same twenty fields back to null.
 * bind needs the layout to already exist in source, or the required lookups fail. After unbind any
 * read of these fields sees null. The description string passed with each lookup names the target
 * field and is used in the exception message when a view is missing or has the wrong type.
 */
package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.belrimex.profitfriends.view.custom.VerticalScrollLayout;

/**
 * Generic over T so one binder serves ParticipateCollectionActivity and any subclass. It assigns
 * the activity's fields directly, so those fields must stay visible from this package, which is
 * why the activity does not declare them private.
 */
public class ParticipateCollectionActivity$$ViewBinder<T extends ParticipateCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch holder reused by every pair. Each findRequiredView overwrites it just
    // before the matching castView reads it, so each lookup and its cast must stay together and in
    // this order.
    View view;
    // findRequiredView throws instead of returning null when the id is absent. Every field
    // assigned here is therefore non-null once bind returns normally.
    view = finder.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mSpace = finder.castView(view, R.id.space, "field 'mSpace'");
    view = finder.findRequiredView(source, R.id.tv_collection_pay, "field 'mTvCollectionPay'");
    target.mTvCollectionPay = finder.castView(view, R.id.tv_collection_pay, "field 'mTvCollectionPay'");
    view = finder.findRequiredView(source, R.id.materials_recycleview, "field 'mMaterialsRecycleView'");
    // The cast target comes from the field's declared type, here CustomRecycleView. A layout
    // element of another class under this id fails inside bind rather than at its first use in the
    // activity.
    target.mMaterialsRecycleView = finder.castView(view, R.id.materials_recycleview, "field 'mMaterialsRecycleView'");
    view = finder.findRequiredView(source, R.id.iv_collection_img, "field 'ivcollectionimg'");
    target.ivcollectionimg = finder.castView(view, R.id.iv_collection_img, "field 'ivcollectionimg'");
    view = finder.findRequiredView(source, R.id.tv_collection_title, "field 'tvcollectiontitle'");
    target.tvcollectiontitle = finder.castView(view, R.id.tv_collection_title, "field 'tvcollectiontitle'");
    view = finder.findRequiredView(source, R.id.tv_collection_toMoney, "field 'tvcollectiontoMoney'");
    target.tvcollectiontoMoney = finder.castView(view, R.id.tv_collection_toMoney, "field 'tvcollectiontoMoney'");
    view = finder.findRequiredView(source, R.id.tv_collection_heavymoney, "field 'tvcollectionheavymoney'");
    target.tvcollectionheavymoney = finder.castView(view, R.id.tv_collection_heavymoney, "field 'tvcollectionheavymoney'");
    view = finder.findRequiredView(source, R.id.tv_collection_people, "field 'tvcollectionpeople'");
    target.tvcollectionpeople = finder.castView(view, R.id.tv_collection_people, "field 'tvcollectionpeople'");
    view = finder.findRequiredView(source, R.id.tv_collection_description, "field 'tvcollectiondescription'");
    target.tvcollectiondescription = finder.castView(view, R.id.tv_collection_description, "field 'tvcollectiondescription'");
    view = finder.findRequiredView(source, R.id.tv_mutual_startname, "field 'tvmutualstartname'");
    target.tvmutualstartname = finder.castView(view, R.id.tv_mutual_startname, "field 'tvmutualstartname'");
    view = finder.findRequiredView(source, R.id.tv_mutual_startgroup, "field 'tvmutualstartgroup'");
    target.tvmutualstartgroup = finder.castView(view, R.id.tv_mutual_startgroup, "field 'tvmutualstartgroup'");
    view = finder.findRequiredView(source, R.id.tv_mutual_employeeno, "field 'tvmutualemployeeno'");
    target.tvmutualemployeeno = finder.castView(view, R.id.tv_mutual_employeeno, "field 'tvmutualemployeeno'");
    view = finder.findRequiredView(source, R.id.tv_mutual_illnessname, "field 'tvmutualillnessname'");
    target.tvmutualillnessname = finder.castView(view, R.id.tv_mutual_illnessname, "field 'tvmutualillnessname'");
    view = finder.findRequiredView(source, R.id.tv_mutual_hospital, "field 'tvmutualhospital'");
    target.tvmutualhospital = finder.castView(view, R.id.tv_mutual_hospital, "field 'tvmutualhospital'");
    view = finder.findRequiredView(source, R.id.tv_mutual_sicktime, "field 'tvmutualsicktime'");
    target.tvmutualsicktime = finder.castView(view, R.id.tv_mutual_sicktime, "field 'tvmutualsicktime'");
    view = finder.findRequiredView(source, R.id.tv_mutual_patientsage, "field 'tvmutualpatientsage'");
    target.tvmutualpatientsage = finder.castView(view, R.id.tv_mutual_patientsage, "field 'tvmutualpatientsage'");
    view = finder.findRequiredView(source, R.id.tv_mutual_amountspent, "field 'tvmutualamountspent'");
    target.tvmutualamountspent = finder.castView(view, R.id.tv_mutual_amountspent, "field 'tvmutualamountspent'");
    view = finder.findRequiredView(source, R.id.sl_conllection, "field 'slConllection'");
    // slConllection, mLyHelpinfo and vScrollLayout are the container views the activity reveals or
    // fills only after its network replies arrive.
    target.slConllection = finder.castView(view, R.id.sl_conllection, "field 'slConllection'");
    view = finder.findRequiredView(source, R.id.ly_helpinfo, "field 'mLyHelpinfo'");
    target.mLyHelpinfo = finder.castView(view, R.id.ly_helpinfo, "field 'mLyHelpinfo'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'vScrollLayout'");
    target.vScrollLayout = finder.castView(view, R.id.scroll_layout, "field 'vScrollLayout'");
  }

  @Override
  public void unbind(T target) {
    // unbind mirrors bind field for field. A field added to bind without a matching null here
    // keeps its view referenced from the activity after unbinding.
    target.mSpace = null;
    target.mTvCollectionPay = null;
    target.mMaterialsRecycleView = null;
    target.ivcollectionimg = null;
    target.tvcollectiontitle = null;
    target.tvcollectiontoMoney = null;
    target.tvcollectionheavymoney = null;
    target.tvcollectionpeople = null;
    target.tvcollectiondescription = null;
    target.tvmutualstartname = null;
    target.tvmutualstartgroup = null;
    target.tvmutualemployeeno = null;
    target.tvmutualillnessname = null;
    target.tvmutualhospital = null;
    target.tvmutualsicktime = null;
    target.tvmutualpatientsage = null;
    target.tvmutualamountspent = null;
    target.slConllection = null;
    target.mLyHelpinfo = null;
    target.vScrollLayout = null;
  }
}
