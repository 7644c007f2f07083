/*
 * Callback that picks each list item's layout and view type from its position and data.
 */
package com.zalvolin.project.base.adapter.base;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
