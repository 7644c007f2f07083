/*
 * Provides a main screen with a left drawer menu: initComponents finds the DrawerLayout and, in
 * one transaction, places two inner fragments into the mainContent and leftMenu containers. Each
 * fragment's hooks call back into the activity's abstract ini* methods and layout-id getters, so a
 * subclass supplies both views without writing fragments itself. showSlideMenu and closeSlideMenu
 * depend on drawerLayout, which stays null until initComponents has run.
 */
package com.zalvolin.android.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.zalvolin.android.R;

/**
 * *带左侧滑菜单的主界面基类Activity，<br>
 * 主内容和侧滑菜单分别由两个Fragment承载 *
 */
public abstract class BaseMainActivity extends BaseFragmentActicity {
	private DrawerLayout drawerLayout;
	private FragmentManager fragmentManager;
	private FragmentTransaction ft;

	@Override
	protected void initComponents() {
		drawerLayout = (DrawerLayout) findViewById(R.id.mDrawerLayout);
		fragmentManager = this.getSupportFragmentManager();
		ft = fragmentManager.beginTransaction();
		// replace rather than add, so running initComponents again swaps in fresh fragments
		// instead of stacking duplicates in the containers.
		ft.replace(R.id.mainContent, new MainContentFragment());
		ft.replace(R.id.leftMenu, new SlideLeftFragment());
		ft.commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int getMainContentViewId() {
		// This layout must contain the mDrawerLayout, mainContent and leftMenu ids that
		// initComponents looks up.
		return R.layout.base_main;
	}

	protected void showSlideMenu() {
		drawerLayout.openDrawer(Gravity.LEFT);
	};

	protected void closeSlideMenu() {
		drawerLayout.closeDrawer(Gravity.LEFT);
	}

	protected abstract void iniMainContentData();

	protected abstract void iniLeftSlideMenuData();

	protected abstract void iniMainContentComponents(View view);

	protected abstract void iniLeftSlideMenuComponents(View view);

	protected abstract int getContentViewId();

	protected abstract int getSlideMenuViewId();

	@Override
	protected abstract Class<?> getResouceClass();

	/**
	 * Non-static inner class so its hooks can reach the enclosing activity's abstract methods
	 * through BaseMainActivity.this.
	 */
	class MainContentFragment extends BaseFragment {

		@Override
		public void initComponents(View rootView) {
			BaseMainActivity.this.iniMainContentComponents(rootView);
		}

		@Override
		public void initData() {
			BaseMainActivity.this.iniMainContentData();
		}

		@Override
		public int getMainContentViewId() {
			// The fragment inflates the subclass's content layout, not the activity layout.
			return BaseMainActivity.this.getContentViewId();
		}

	}

	class SlideLeftFragment extends BaseFragment {

		@Override
		public void initComponents(View rootView) {
			BaseMainActivity.this.iniLeftSlideMenuComponents(rootView);

		}

		@Override
		public void initData() {
			BaseMainActivity.this.iniLeftSlideMenuData();

		}

		@Override
		public int getMainContentViewId() {
			return BaseMainActivity.this.getSlideMenuViewId();

		}

	}

}
