package com.example.testandroidbuild;

public final class R {

	private R() {

	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f070093;
		
		private drawable() {}
	}

	public static final class string {
		public static final int app_name = 0x7f0c0027;
		public static final int hello_world = 0x7f0c005c;
		
		private string() {}
	}

}
