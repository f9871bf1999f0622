/*
 * Runs the app's seven-tab main screen: a pager of fixed fragments driven by a bottom bar, plus
 * startup network work and push-message handling. onCreate registers for EventBus, builds the
 * fragment list and wires the pager, then fires three requests: the tab-icon list, the task data
 * for the tab 5 badge, and the pop-up list. Tab icons download as a chain of callbacks that share
 * downPositon and isSuccess, and only a successful final download swaps the bar icons. The push
 * message in the launching Intent is handled only after the first task request finishes, and a
 * launchModel extra is acted on once the pop-up request finishes. Posted Integer events switch
 * tabs, and doClick uses them to navigate.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belrimex.profitfriends.BottomBar.BottomBarItem;
import com.belrimex.profitfriends.BottomBar.BottomBarLayout;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.jpush.JpushInfo;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDialog;
import com.belrimex.profitfriends.view.fragment.Help_new_Fragment;
import com.belrimex.profitfriends.view.fragment.HomeFragment;
import com.belrimex.profitfriends.view.fragment.NewsFragment;
import com.belrimex.profitfriends.view.fragment.PersonalFragment;
import com.belrimex.profitfriends.view.fragment.TaskFragment;
import com.belrimex.profitfriends.view.fragment.VolunteerFragment;
import com.belrimex.profitfriends.view.fragment.WelfareFragment;
import com.belrimex.profitfriends.view.model.IconInfo;
import com.belrimex.profitfriends.view.model.LaunchModel;
import com.belrimex.profitfriends.view.model.TaskModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @Bind(R.id.bbl)
    BottomBarLayout mBottomBarLayout;            // 底部导航栏
    @Bind(R.id.vp_content)
    CustomViewPager mVpContent;        // 填充容器——ViewPager
    /**
     * Pages in tab order, positions 0 to 6. initData fills it once and MyAdapter reads it, so it
     * must be complete before the adapter is set.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Holds only the dialog from the latest showPop call; earlier dialogs are not tracked.
     */
    private PosterDialog posterDialog;
    /**
     * Redirect read once from the launching Intent's launchModel extra, after the pop-up request
     * ends.
     */
    private LaunchModel launchModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: initData must fill the fragment list before initListener sets the
        // adapter and the offscreen limit from it. The three requests below run asynchronously,
        // and only the push-message handling waits, chained from the task request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Dark status-bar font; the tab listener reapplies it for every tab except 6.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Registered before any request starts, so the Integer, TaskModel and JpushInfo events
        // posted from this class, including doClick's own tab posts, reach this activity.
        EventBus.getDefault().register(this);// 注册
        initView();
        initData();
        initListener();
        getIcon();
        // true makes the task request's onFinish go on to process the push message from the
        // launching Intent.
        getTaskInfo(true);
        // A JpushInfo with jpushId 0 only triggers the pop-up fetch. The zero id keeps the
        // empty-reply fallback from showing it, and every fetched pop-up inherits id 0.
        JpushInfo jpushInfo = new JpushInfo();
        jpushInfo.setJpushId(0);
        getPosterDialog(jpushInfo);
    }

    /**
     * Finishes every other activity, so this one is the only screen left in the stack.
     */
    private void initView() {
        ActivityUtils.finishOtherActivities(MainActivity.class);
    }

    /**
     * 初始化Fragment数据源
     */
    private void initData() {
        // Positions must match the bottom-bar items and the indices used by Event(Integer),
        // setUnread(5, ...) and the icon swap. Each fragment gets its own index as its argument.
        mFragmentList.add(HomeFragment.newInstance(0));
        mFragmentList.add(NewsFragment.newInstance(1));
        mFragmentList.add(Help_new_Fragment.newInstance(2));
        mFragmentList.add(WelfareFragment.newInstance(3));
        mFragmentList.add(VolunteerFragment.newInstance(4));
        mFragmentList.add(TaskFragment.newInstance(5));
        mFragmentList.add(PersonalFragment.newInstance(6));
    }

    /**
     * 处理BottomBarLayout
     */
    private void initListener() {
        // Needs mFragmentList already filled, since the adapter reads it for both page count and
        // pages.
        mVpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mBottomBarLayout.setViewPager(mVpContent);
        mVpContent.setNoScroll(true);
        // A limit equal to the page count (7) keeps every fragment alive once created, so
        // switching tabs does not rebuild them.
        mVpContent.setOffscreenPageLimit(mFragmentList.size());
        mVpContent.setCurrentItem(0);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Tab 6 skips the reset, so the bar keeps its previous style there; every other
                // tab restores the dark font.
                if (currentPosition != 6) {
                    ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                }
            }
        });
    }

    /**
     * Posts to the index-data endpoint and sets the unread badge on tab 5 from the reply. isShow
     * decides whether the launching Intent's push message is processed afterwards.
     */
    private void getTaskInfo(boolean isShow) {
        Type type = new TypeToken<BaseModel<TaskModel>>() {
        }.getType();
        OkGo.<BaseModel<TaskModel>>post(ApiConfig.getApi(ApiConfig.indexData)).tag(this).execute(new JsonCallback<BaseModel<TaskModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<TaskModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseModel<TaskModel>> response) {
                // The badge shows unclaimed only when body and data exist, isTransferTask is 1 and
                // transferTaskUrl is non-empty; every other path sets 0. For example,
                // isTransferTask 1 with a URL and unclaimed 3 gives a badge of 3, while the same
                // reply with an empty URL gives 0.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        if (response.body().getData().getIsTransferTask() == 1) {
                            if (!ObjectUtils.isEmpty(response.body().getData().getTransferTaskUrl()))
                                mBottomBarLayout.setUnread(5, response.body().getData().getUnclaimed());
                            else
                                mBottomBarLayout.setUnread(5, 0);

                        } else {
                            mBottomBarLayout.setUnread(5, 0);
                        }
                    } else {
                        mBottomBarLayout.setUnread(5, 0);
                    }
                } else {
                    mBottomBarLayout.setUnread(5, 0);
                }
            }

            @Override
            public void onError(Response<BaseModel<TaskModel>> response) {
                // A failed request leaves the badge as it was.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and error, so the push message is processed even
                // if the task request fails. Event(6) passes false so the message is not handled
                // twice.
                if (isShow)
                    getJpushInfo();
            }
        });
    }

    /**
     * Pop-up list from the latest indexPop reply. It is cleared before each fetch and compared
     * against queued pushes in onFinish.
     */
    List<JpushInfo> jpushInfos = new ArrayList<>();

    /**
     * Fetches the tab-icon list and starts the download chain for entries of types 5 to 9.
     */
    private void getIcon() {
        Type type = new TypeToken<BaseModel<List<IconInfo>>>() {
        }.getType();
        OkGo.<BaseModel<List<IconInfo>>>post(ApiConfig.getApi(ApiConfig.findIconList)).tag(this).execute(new JsonCallback<BaseModel<List<IconInfo>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<IconInfo>>, ? extends Request> request) {
                super.onStart(request);
                // A new fetch wipes the icon directory and resets the chain state, so files from
                // an earlier run are not mixed with new ones.
                FileUtils.delete(ApiConfig.Save_IconFile(MainActivity.this));
                iconInfoList.clear();
                downPositon = 0;
            }

            @Override
            public void onSuccess(Response<BaseModel<List<IconInfo>>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        // Replaces the list object with the reply's list. Only types 5 to 9 are
                        // copied into bticonInfo, in reply order, and the chain walks that order.
                        iconInfoList = response.body().getData();
                        bticonInfo.clear();
                        for (int i = 0; i < iconInfoList.size(); i++) {
                            if (iconInfoList.get(i).getType() == 5) {
                                bticonInfo.add(iconInfoList.get(i));
                            } else if (iconInfoList.get(i).getType() == 6) {
                                bticonInfo.add(iconInfoList.get(i));
                            } else if (iconInfoList.get(i).getType() == 7) {
                                bticonInfo.add(iconInfoList.get(i));
                            } else if (iconInfoList.get(i).getType() == 8) {
                                bticonInfo.add(iconInfoList.get(i));
                            } else if (iconInfoList.get(i).getType() == 9) {
                                bticonInfo.add(iconInfoList.get(i));
                            }
                        }
                        // Starts with entry 0, and each type maps to a fixed short file name. The
                        // download callbacks drive the rest of the chain. An empty bticonInfo
                        // downloads nothing and leaves the bar's icons unchanged.
                        if (!ObjectUtils.isEmpty(bticonInfo) && bticonInfo.size() > downPositon && !ObjectUtils.isEmpty(bticonInfo.get(downPositon))) {
                            if (bticonInfo.get(downPositon).getType() == 5) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "sy");
                            } else if (bticonInfo.get(downPositon).getType() == 6) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "fl");
                            } else if (bticonInfo.get(downPositon).getType() == 7) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "yg");
                            } else if (bticonInfo.get(downPositon).getType() == 8) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "rw");
                            } else if (bticonInfo.get(downPositon).getType() == 9) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "wd");
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<IconInfo>>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Full icon list from the latest reply, used only for filtering.
     */
    private List<IconInfo> iconInfoList = new ArrayList<>();
    /**
     * Entries of types 5 to 9 to download, indexed by downPositon.
     */
    private List<IconInfo> bticonInfo = new ArrayList<>();

    /**
     * Result flag shared by both download methods. The chain runs one download at a time, so each
     * onFinish reads the value set by its own onStart and onSuccess.
     */
    boolean isSuccess = false;

    /**
     * Downloads the normal icon of bticonInfo[position] into the icon directory as name.png, and
     * on success chains to the selected icon of the same entry. Any failure deletes the whole icon
     * directory and ends the chain before any tab icon is changed.
     */
    public void defalutFileDownload(int position, String url, String name) {
        OkGo.<File>get(url)//
                .tag(this)//
                .execute(new FileCallback(ApiConfig.Save_IconFile(MainActivity.this), name + ".png") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        isSuccess = false;
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        isSuccess = true;

                    }

                    @Override
                    public void onError(Response<File> response) {
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only a successful normal icon moves on; the selected icon is saved under
                        // the same name with an underscore, such as sy_.png.
                        if (isSuccess) {
                            setlectFileDownload(position, bticonInfo.get(position).getSelectPic(), name + "_");

                        } else {
                            FileUtils.delete(ApiConfig.Save_IconFile(MainActivity.this));
                        }
                    }
                });
    }

    /**
     * Index into bticonInfo of the entry being downloaded. It rises only after both of that
     * entry's files succeed.
     */
    int downPositon = 0;

    /**
     * Downloads the selected icon of the current entry. On success it moves downPositon on and
     * either starts the next entry's normal icon or, after the last entry, swaps the tab icons
     * from the saved files.
     */
    public void setlectFileDownload(int position, String url, String fileName) {
        OkGo.<File>get(url)//
                .tag(this)//
                .execute(new FileCallback(ApiConfig.Save_IconFile(MainActivity.this), fileName + ".png") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        isSuccess = false;
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        isSuccess = true;
                        // Incremented here, before onFinish reads it to pick the next entry.
                        downPositon++;
                    }

                    @Override
                    public void onError(Response<File> response) {
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // With two entries of types 5 and 8, the chain fetches sy.png and sy_.png,
                        // then at downPositon 1 fetches rw.png and rw_.png. downPositon then
                        // becomes 2, which is not below size 2, so control falls to the icon swap.
                        if (isSuccess && !ObjectUtils.isEmpty(bticonInfo) && bticonInfo.size() > downPositon && !ObjectUtils.isEmpty(bticonInfo.get(downPositon))) {
                            if (bticonInfo.get(downPositon).getType() == 5) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "sy");
                            } else if (bticonInfo.get(downPositon).getType() == 6) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "fl");
                            } else if (bticonInfo.get(downPositon).getType() == 7) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "yg");
                            } else if (bticonInfo.get(downPositon).getType() == 8) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "rw");
                            } else if (bticonInfo.get(downPositon).getType() == 9) {
                                defalutFileDownload(downPositon, bticonInfo.get(downPositon).getPic(), "wd");
                            }
                        } else {
                            // Reached only when the last entry succeeded. Tabs 0, 3, 4, 5 and 6
                            // are all set from their file names, whether or not each was in the
                            // reply; tabs 1 and 2 are never changed.
                            if (isSuccess) {
                                try {
                                    mBottomBarLayout.getBottomItem(0).setNormalIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "sy.png"));
                                    mBottomBarLayout.getBottomItem(0).setSelectedIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "sy_.png"));
                                    // Downloaded icons get MATCH_PARENT (-1) width and a fixed
                                    // 40dp height. The catch branch uses -1 for both sizes.
                                    mBottomBarLayout.getBottomItem(0).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, SizeUtils.dp2px(40)));
                                } catch (Exception e) {
                                    // If any step above throws, this tab falls back to its bundled
                                    // normal and selected mipmaps.
                                    mBottomBarLayout.getBottomItem(0).setNormalIcon(R.mipmap.sy);
                                    mBottomBarLayout.getBottomItem(0).setSelectedIcon(R.mipmap.sy_);
                                    mBottomBarLayout.getBottomItem(0).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

                                }
                                try {
                                    mBottomBarLayout.getBottomItem(3).setNormalIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "fl.png"));
                                    mBottomBarLayout.getBottomItem(3).setSelectedIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "fl_.png"));
                                    mBottomBarLayout.getBottomItem(3).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, SizeUtils.dp2px(40)));
                                } catch (Exception e) {
                                    mBottomBarLayout.getBottomItem(3).setNormalIcon(R.mipmap.fl_);
                                    mBottomBarLayout.getBottomItem(3).setSelectedIcon(R.mipmap.fl);
                                    mBottomBarLayout.getBottomItem(3).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

                                }
                                try {
                                    mBottomBarLayout.getBottomItem(4).setNormalIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "yg.png"));
                                    mBottomBarLayout.getBottomItem(4).setSelectedIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "yg_.png"));
                                    mBottomBarLayout.getBottomItem(4).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, SizeUtils.dp2px(40)));
                                } catch (Exception e) {
                                    mBottomBarLayout.getBottomItem(4).setNormalIcon(R.mipmap.yg);
                                    mBottomBarLayout.getBottomItem(4).setSelectedIcon(R.mipmap.yg_);
                                    mBottomBarLayout.getBottomItem(4).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

                                }
                                try {
                                    mBottomBarLayout.getBottomItem(5).setNormalIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "rw.png"));
                                    mBottomBarLayout.getBottomItem(5).setSelectedIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "rw_.png"));
                                    mBottomBarLayout.getBottomItem(5).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, SizeUtils.dp2px(40)));
                                } catch (Exception e) {
                                    mBottomBarLayout.getBottomItem(5).setNormalIcon(R.mipmap.rw);
                                    mBottomBarLayout.getBottomItem(5).setSelectedIcon(R.mipmap.rw_);
                                    mBottomBarLayout.getBottomItem(5).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                }
                                try {
                                    mBottomBarLayout.getBottomItem(6).setNormalIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "wd.png"));
                                    mBottomBarLayout.getBottomItem(6).setSelectedIcon(Drawable.createFromPath(ApiConfig.Save_IconFile(MainActivity.this) + "wd_.png"));
                                    mBottomBarLayout.getBottomItem(6).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, SizeUtils.dp2px(40)));
                                } catch (Exception e) {
                                    mBottomBarLayout.getBottomItem(6).setNormalIcon(R.mipmap.wode_);
                                    mBottomBarLayout.getBottomItem(6).setSelectedIcon(R.mipmap.wode);
                                    mBottomBarLayout.getBottomItem(6).getImageView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

                                }
                            } else {
                                // A failed final download removes every saved icon, including
                                // entries already finished, and no tab is changed.
                                FileUtils.delete(ApiConfig.Save_IconFile(MainActivity.this));
                            }

                        }
                    }
                });
    }

    /**
     * @param integer 转换MianActivity中fram和tab跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Integer integer) {
        // Codes map to pages as follows: 13 to 0, 12 to 1, 1 to 2, 2 to 3, 3 to 4, 4 to 5 and 11
        // to 6. The codes are not page numbers, so posting 1 opens page 2. Any other value except
        // 6 is ignored, and delivery is on the main thread.
        if (integer == 13) {   //首页
            mVpContent.setCurrentItem(0);
        } else if (integer == 12) { //新闻
            mVpContent.setCurrentItem(1);
        } else if (integer == 1) {//医护
            mVpContent.setCurrentItem(2);
        } else if (integer == 2) {//福利
            mVpContent.setCurrentItem(3);
        } else if (integer == 3) {//志愿者
            mVpContent.setCurrentItem(4);
        } else if (integer == 4) {//任务
            mVpContent.setCurrentItem(5);
        } else if (integer == 11) {//个人中心
            mVpContent.setCurrentItem(6);
        } else if (integer == 6) {//任务领取更新POINT
            // Code 6 only refreshes the tab 5 badge; false keeps the launching push message from
            // being handled again.
            getTaskInfo(false);
        }
    }

    /**
     * Acts on a redirect. Type 1 opens a web page, type 3 switches tabs by posting Integer codes
     * that Event(Integer) turns into pages, and type 4 opens a welfare detail with the content as
     * id. Other types and a null model do nothing.
     */
    private void doClick(LaunchModel launchModel) {
        if (!ObjectUtils.isEmpty(launchModel)) {
            if (launchModel.getRedirectType() == 1) {
                Intent intent = new Intent(ActivityUtils.getTopActivity(), WebViewActivity.class);
                if (launchModel.getRedirectContent().contains("http")) {
                    intent.putExtra("url", launchModel.getRedirectContent());
                } else {
                    intent.putExtra("url", "http://" + launchModel.getRedirectContent());
                }

                intent.putExtra("title", "详情");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (launchModel.getRedirectType() == 3) {
                // Content digits differ from the Integer codes: 5 posts 12 and 6 posts 11,
                // matching the page mapping in Event(Integer).
                if (ObjectUtils.equals(launchModel.getRedirectContent(), "0")) {   //首页
                    EventBus.getDefault().post(13);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "1")) { //医护
                    EventBus.getDefault().post(1);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "2")) {//福利
                    EventBus.getDefault().post(2);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "3")) {//志愿者
                    EventBus.getDefault().post(3);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "4")) {//任务
                    EventBus.getDefault().post(4);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "5")) {//新闻
                    EventBus.getDefault().post(12);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "6")) {//个人中心
                    EventBus.getDefault().post(11);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "7")) {
                    EventBus.getDefault().post(2);
                    EventBus.getDefault().post(15);
                } else if (ObjectUtils.equals(launchModel.getRedirectContent(), "8")) {//站内信
                    // If the message screen is already on top, only 17 is posted. Otherwise 11
                    // selects page 6 before 16 is posted.
                    if (!ObjectUtils.isEmpty(ActivityUtils.getTopActivity()) && ActivityUtils.getTopActivity() instanceof MessageActivity) {
                        EventBus.getDefault().post(17);
                    } else {
                        EventBus.getDefault().post(11);
                        EventBus.getDefault().post(16);
                    }
                }
            } else if (launchModel.getRedirectType() == 4) {
                Intent intent = new Intent(ActivityUtils.getTopActivity(), Welfare_Detail_Activity.class);
                intent.putExtra("id", launchModel.getRedirectContent());
                intent.putExtra("title", "福利详情");
                startActivity(intent);
            }
        }

    }

    /**
     * Parses the msg extra of the launching Intent as JSON into a JpushInfo and routes it. Any
     * parse or handling exception is only logged.
     */
    private void getJpushInfo() {
        try {
            String msg = getIntent().getStringExtra("msg");
            if (!ObjectUtils.isEmpty(msg)) {
                JpushInfo jpushInfo = new Gson().fromJson(msg, JpushInfo.class);
                if (!ObjectUtils.isEmpty(jpushInfo)) {
                    // Types 0 and 3 with msgType 1 or 2 show a pop-up directly, other msgTypes are
                    // treated as in-site messages, and any other type goes through
                    // getPosterDialog.
                    if (jpushInfo.getType() == 0 || jpushInfo.getType() == 3) {
                        if (jpushInfo.getMsgType() == 1 || jpushInfo.getMsgType() == 2) {
                            // The notification id from the Intent, or 0 if it is absent, travels
                            // with the pop-up.
                            jpushInfo.setJpushId(getIntent().getIntExtra("notificationId", 0));
                            showPop(jpushInfo);
                        } else {//站内信
                            // Type 3 opens the message screen the same way as doClick's content 8
                            // and also finishes other activities. Type 0 is rebroadcast and its
                            // notification cleared.
                            if (jpushInfo.getType() == 3) {
                                if (!ObjectUtils.isEmpty(ActivityUtils.getTopActivity()) && ActivityUtils.getTopActivity() instanceof MessageActivity) {
                                    EventBus.getDefault().post(17);
                                } else {
                                    EventBus.getDefault().post(11);
                                    EventBus.getDefault().post(16);
                                    ActivityUtils.finishOtherActivities(MainActivity.class);
                                }
                            } else {
                                sendBroadcast(MainActivity.this, msg, getIntent().getIntExtra("notificationId", 0));
                                JPushInterface.clearNotificationById(MainActivity.this, getIntent().getIntExtra("notificationId", 0));
                            }
                        }
                    } else {
                        // A non-zero id lets getPosterDialog show this push itself when the reply
                        // is empty, or queue it if a fetch is running.
                        jpushInfo.setJpushId(getIntent().getIntExtra("notificationId", 0));
                        getPosterDialog(jpushInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Sets the tab 5 badge from a posted TaskModel; a null model or empty unclaimed gives 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TaskModel taskModel) {
        if (!ObjectUtils.isEmpty(taskModel)) {
            if (!ObjectUtils.isEmpty(taskModel.getUnclaimed())) {
                mBottomBarLayout.setUnread(5, taskModel.getUnclaimed());
            } else {
                mBottomBarLayout.setUnread(5, 0);
            }
        } else {
            mBottomBarLayout.setUnread(5, 0);
        }
    }

    /**
     * Handles a push that arrives while the screen is running: type 0 shows at once, and other
     * types go through getPosterDialog, which may queue them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JpushInfo jpushInfo) {
        if (!ObjectUtils.isEmpty(jpushInfo)) {
            if (jpushInfo.getType() == 0) {
                showPop(jpushInfo);
            } else {
                getPosterDialog(jpushInfo);
            }
        }

    }

    /**
     * Rebroadcasts the raw msg and notification id under an action built from the package name
     * plus a fixed suffix.
     */
    private void sendBroadcast(Context context, String msg, int notificationId) {
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        intent.putExtra("notificationId", notificationId);
        intent.setAction(AppUtils.getAppPackageName() + "JpushReceiver_driver");
        context.sendBroadcast(intent);
    }

    /**
     * Each call creates and shows a new PosterDialog, so every entry of a multi-item reply opens
     * its own dialog; the field keeps only the last one.
     */
    private void showPop(JpushInfo jpushInfo) {
        posterDialog = new PosterDialog(this, this);
        posterDialog.setData(jpushInfo);
        posterDialog.show();
    }

    /**
     * True while an indexPop request is in flight, which blocks a second request.
     */
    boolean isLoadingPoster = false;
    /**
     * Pushes with a non-zero id that arrived during a fetch. They are shown in onFinish unless the
     * reply already had the same id.
     */
    List<JpushInfo> jpushInfos_other = new ArrayList<>();

    /**
     * Fetches the pop-up list and shows each entry, tagged with the triggering push's id. Only one
     * fetch runs at a time, and calls made meanwhile only queue their push. When the fetch ends,
     * queued pushes are shown and then any launchModel extra is handled once.
     */
    private void getPosterDialog(JpushInfo jpushInfo) {
        if (!isLoadingPoster) {
            isLoadingPoster = true;
            // Both lists are reset before the fetch, so onFinish compares only this round's reply
            // and queue.
            jpushInfos.clear();
            jpushInfos_other.clear();
            Type type = new TypeToken<BaseModel<List<JpushInfo>>>() {
            }.getType();
            OkGo.<BaseModel<List<JpushInfo>>>post(ApiConfig.getApi(ApiConfig.indexPop)).tag(this).execute(new JsonCallback<BaseModel<List<JpushInfo>>>(type) {
                @Override
                public void onStart(Request<BaseModel<List<JpushInfo>>, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<BaseModel<List<JpushInfo>>> response) {
                    if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // Each entry inherits the triggering push's id, so entries from the
                            // startup call get id 0.
                            jpushInfos = response.body().getData();
                            for (int i = 0; i < jpushInfos.size(); i++) {
                                jpushInfos.get(i).setJpushId(jpushInfo.getJpushId());
                                showPop(jpushInfos.get(i));
                            }
                        } else {
                            // An empty reply falls back to the triggering push itself, but only
                            // when its id is non-zero; the startup call with id 0 shows nothing.
                            if (!ObjectUtils.isEmpty(jpushInfo) && jpushInfo.getJpushId() != 0)
                                showPop(jpushInfo);
                        }
                    }
                }

                @Override
                public void onError(Response<BaseModel<List<JpushInfo>>> response) {
                    LogUtils.e(response.getException());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    try {
                        // Also runs after an error, where jpushInfos stays empty, so every queued
                        // push is shown.
                        if (!ObjectUtils.isEmpty(jpushInfos_other)) {
                            if (ObjectUtils.isEmpty(jpushInfos)) {
                                for (int i = 0; i < jpushInfos_other.size(); i++) {
                                    showPop(jpushInfos_other.get(i));
                                }
                            } else {
                                // Shows a queued push only if no reply entry has the same id. For
                                // example, with reply ids A and B and queued ids B and C, only C
                                // is shown.
                                for (int i = 0; i < jpushInfos_other.size(); i++) {
                                    boolean isExist = false;
                                    for (int j = 0; j < jpushInfos.size(); j++) {
                                        if (ObjectUtils.equals(jpushInfos.get(j).getId(), jpushInfos_other.get(i).getId())) {
                                            isExist = true;
                                        }

                                        // The check waits for the last reply entry, so all ids
                                        // have been compared before deciding.
                                        if (j == jpushInfos.size()-1 && !isExist) {
                                            showPop(jpushInfos_other.get(i));
                                        }
                                    }

                                }
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                    // From here on, a new call starts a fresh fetch instead of queueing.
                    isLoadingPoster = false;
                    if (getIntent().hasExtra("launchModel")) {
                        launchModel = (LaunchModel) getIntent().getSerializableExtra("launchModel");
                        // Removing the extra makes the redirect run only once, even when
                        // getPosterDialog is called again later.
                        getIntent().removeExtra("launchModel");
                        doClick(launchModel);
                    }
                }
            });
        } else {
            if (!ObjectUtils.isEmpty(jpushInfo)&&jpushInfo.getJpushId()!=0){
                jpushInfos_other.add(jpushInfo);
            }
        }

    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondtime = System.currentTimeMillis();
            // Back presses more than 2000 ms apart only show the toast and restart the window, and
            // a press within 2000 ms exits the app. Presses at 10000 and 11500 ms exit; presses at
            // 10000 and 12500 ms just show the toast again.
            if (secondtime - firstTime > 2000) {
                MyToastUtils.showShort("再按一次退出");
                firstTime = secondtime;
            } else {
                AppUtils.exitApp();
            }
            // super is skipped for the back key, so the base class's handling of that key is
            // bypassed here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Serves the prebuilt fragments by position, and the page count is always the list size of 7.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances held in mFragmentList rather than creating new ones.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

}
