/*
 * RecyclerView holder that caches child views by id, so each findViewById runs once per holder,
 * with helpers that set text and image resources on the cached views.
 */
package com.belrimex.profitfriends.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private  SparseArray<View> arrayView = new SparseArray<>();


    public ViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * The cast is unchecked: the caller picks T, and a wrong type fails with ClassCastException
     * where the result is assigned.
     */
    public <T extends View> T getView(int viewId){
        // 如果容器中没有当前这个ID的view,则去寻找
        View view  = arrayView.get(viewId);
        if (view == null){
            view = itemView.findViewById(viewId);
            // 将这个寻找到的View添加到容器中
            arrayView.put(viewId,view);
        }
        return (T) view;
    }


    public void setText(int viewId , String text){
        TextView tv = getView(viewId);
        tv.setText(text);
    }


    public void setBitmapImage(int viewId,int resId){
        ImageView image = getView(viewId);
        image.setImageResource(resId);
    }


}
