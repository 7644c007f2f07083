package com.zalvolin.android;

public final class R {
	public static final class layout {
		public static final int base_main = 0x7f03003d;
	}

	public static final class color {

		public static final int slide_left_bg = 0x7f050044;
	}

	public static final class id {
		public static final int leftMenu = 0x7f0900f2;
		public static final int mDrawerLayout = 0x7f0900f0;
		public static final int mainContent = 0x7f0900f1;

	}

	public static final class style {
		public static final int FW2_Custom_Dialog = 0x7f080010;
	}

	public static final class dimen {
		public static final int slide_left_width = 0x7f060073;
	}
}
