/*
 * Register and unregister pair for DataSetObserver, with the same signatures as Android's Adapter
 * methods.
 */
package com.zalvolin.android.base;

import android.database.DataSetObserver;

/**
 * Adapter观察者接口，用于注册和注销数据集观察者。
 *
 */
public interface IObserver {

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}
