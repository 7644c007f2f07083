package com.zalvolin.project.base.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.project.base.utils.ImageLoader;

/**
 * 列表行的视图助手，随 convertView 复用
 */
public class BaseAdapterHelper
{
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId)
    {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
    {
        BaseAdapterHelper helper = convertView == null ? new BaseAdapterHelper(context, parent, layoutId)
                : (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    public View getView()
    {
        return convertView;
    }

    public View getView(int viewId)
    {
        return convertView.findViewById(viewId);
    }

    public int getPosition()
    {
        return position;
    }

    public void setText(int viewId, String value)
    {
        ((TextView) getView(viewId)).setText(value);
    }

    public void setImageResource(int viewId, int imageResId)
    {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
    }

    /**
     * 通过项目的 ImageLoader 加载网络图片
     */
    public void setImageUrl(int viewId, String imageUrl)
    {
        ImageLoader.getInstance().loadUrl((ImageView) getView(viewId), imageUrl);
    }
}
