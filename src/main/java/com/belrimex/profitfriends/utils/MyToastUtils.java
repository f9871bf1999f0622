/*
 * Toast helpers that show a placeholder message for empty input and treat messages carrying a
 * login phrase as a session loss, showing the text and opening LoginActivity.
 */
package com.belrimex.profitfriends.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.profitfriends.view.activity.LoginActivity;

public class MyToastUtils {

    public static void showShort(CharSequence msg){

        if(!ObjectUtils.isEmpty(msg)){
            // Either of the two login phrases anywhere in the text routes the message to reLogin
            // instead of a plain toast.
            if(msg.toString().contains("登录失效") || msg.toString().contains("重新登录")){
                reLogin(msg.toString());
            }else{
                ToastUtils.showShort(msg);
            }
        }else{
            // A null or empty message still shows feedback, using the fixed placeholder text.
            ToastUtils.showShort("暂无数据");
        }

    }

    public static void showShort(String msg){

        if(!ObjectUtils.isEmpty(msg)){

            if(msg.toString().contains("登录失效") || msg.toString().contains("重新登录")){
                reLogin(msg.toString());
            }else{
                ToastUtils.showShort(msg);
            }

        }else{
            ToastUtils.showShort("暂无数据");
        }
    }

    public static void showShort(int msg){

        if(!ObjectUtils.isEmpty(msg)){
            ToastUtils.showShort(String.valueOf(msg));

        }else{
            ToastUtils.showShort("暂无数据");
        }
    }

    /**
     * 登录失效，Toast登录失效，并请求跳转登录界面
     */
    public static void reLogin(String msg){

        ToastUtils.showShort(msg);

        // Started through ActivityUtils without a caller context, so it relies on that library's
        // tracked activity.
        ActivityUtils.startActivity(LoginActivity.class);


    }
}
