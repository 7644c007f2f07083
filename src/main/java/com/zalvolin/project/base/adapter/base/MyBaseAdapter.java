/*
 * An adapter base that ties BaseQuickAdapter to BaseAdapterHelper. It chooses each row's layout in
 * one of two ways: from one fixed layout resource, or from a MultiItemTypeSupport callback that is
 * passed in by the third constructor.
 */
package com.zalvolin.project.base.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper>
{
    public MyBaseAdapter(Context context, int layoutResId)
    {
        super(context, layoutResId);
    }

    public MyBaseAdapter(Context context, int layoutResId, List<T> data)
    {
        super(context, layoutResId, data);
    }

    public MyBaseAdapter(Context context, ArrayList<T> data, MultiItemTypeSupport<T> multiItemSupport)
    {
        super(context, data, multiItemSupport);
    }


    /**
     * When a multi-type callback is set, it is asked for the layout using the item at this
     * position, so data must hold that index. Otherwise the single layoutResId is used. The
     * position is passed on to the helper in both cases.
     */
    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent)
    {
        return mMultiItemSupport != null ? BaseAdapterHelper.get(context, convertView, parent, mMultiItemSupport.getLayoutId(position, data.get(position)), position)
                : BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);    }
}
