/*
 * Binds each of the volunteer screen's twelve view fields to its widget by resource id, and
 * releases them again. bind runs one required lookup per field through the finder. The lookup
 * reports a missing id using the quoted field name. It then casts the view to the field's type and
 * stores it on the target. unbind later clears the same twelve fields.
 */
package com.belrimex.profitfriends.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class VolunteerFragment$$ViewBinder<T extends VolunteerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line resolves one id against source, which may be a view or an activity depending on
     * the finder. It then casts the result and assigns it to the target's package-visible field.
     * Every lookup is required, so a layout lacking any of these ids makes binding fail with that
     * field named, not leave a null. The cast repeats the id and name so that a widget of the
     * wrong type is also reported against the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
        target.mSwipeMenuRecyclerView = (CustomRecycleView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
        target.mSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
        target.mCustomRecycleView = (CustomRecycleView) finder.castView((View) finder.findRequiredView(source, R.id.customrecycleview, "field 'mCustomRecycleView'"), R.id.customrecycleview, "field 'mCustomRecycleView'");
        target.mTvVolunteerNom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_volunteer_nom, "field 'mTvVolunteerNom'"), R.id.tv_volunteer_nom, "field 'mTvVolunteerNom'");
        target.mTvVolunteerTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_volunteer_time, "field 'mTvVolunteerTime'"), R.id.tv_volunteer_time, "field 'mTvVolunteerTime'");
        target.mTvVolunteerYear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_volunteer_year, "field 'mTvVolunteerYear'"), R.id.tv_volunteer_year, "field 'mTvVolunteerYear'");
        target.mTvVolunteerPeople = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_volunteer_people, "field 'mTvVolunteerPeople'"), R.id.tv_volunteer_people, "field 'mTvVolunteerPeople'");
        target.mTvMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'"), R.id.tv_more, "field 'mTvMore'");
        target.mImStartActivity = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_start_activity, "field 'mImStartActivity'"), R.id.im_start_activity, "field 'mImStartActivity'");
        target.mImStartClubActivity = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_start_clubactivity, "field 'mImStartClubActivity'"), R.id.im_start_clubactivity, "field 'mImStartClubActivity'");
        target.mBanner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
    }

    /**
     * Nulls exactly the fields set in bind, so the target stops referencing its old views once its
     * view hierarchy is torn down. After this the fields must not be used until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mSwipeMenuRecyclerView = null;
        target.mSpace = null;
        target.mCustomRecycleView = null;
        target.mTvVolunteerNom = null;
        target.mTvVolunteerTime = null;
        target.mTvVolunteerYear = null;
        target.mTvVolunteerPeople = null;
        target.mTvMore = null;
        target.mImStartActivity = null;
        target.mImStartClubActivity = null;
        target.mBanner = null;
    }
}
