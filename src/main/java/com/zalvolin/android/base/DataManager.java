package com.zalvolin.android.base;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 数据管理基类，数据变化时通知所有观察者
 */
public abstract class DataManager implements IObserver {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

}
