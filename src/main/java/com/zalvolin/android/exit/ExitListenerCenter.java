/*
 * Keeps one lazily created registry of exit listeners. Callers register with addOnExitObserver,
 * and executeExit runs each listener's onExit in registration order. It then drops the list and
 * the shared instance, so a later getInstance builds a new, empty registry.
 */
package com.zalvolin.android.exit;

import java.util.ArrayList;
import java.util.List;

/**
 * 当软件被杀死，或者推出是的监听器，采用观察者模式
 * 
 *
 */
public class ExitListenerCenter {

	private static ExitListenerCenter instance;

	private List<OnExitListener> exiters = new ArrayList<OnExitListener>();

	public static ExitListenerCenter getInstance() {
		if (instance == null) {
			instance = new ExitListenerCenter();
		}
		return instance;
	}

	private ExitListenerCenter() {
	}

	public void addOnExitObserver(OnExitListener exiter) {
		this.exiters.add(exiter);
	}

	/**
	 * 执行退出操作
	 */
	public void executeExit() {
		for (OnExitListener exiter : exiters) {
			exiter.onExit();
			System.out.println(exiter.getClass().getName() + "    退出！！");
		}
		exiters.clear();
		exiters = null;
		instance = null;
	}

}
