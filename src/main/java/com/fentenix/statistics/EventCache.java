package com.fentenix.statistics;

import com.fentenix.common.SdkEnv;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

// 事件缓存：一个事件一个文件，上报成功后删除
public final class EventCache {

	private final File dir = new File(SdkEnv.getContext().getCacheDir(), "fentenix_statistics");

	public File getDir() {
		dir.mkdirs();
		return dir;
	}

	// 先写临时文件再移入，上报时不会读到写了一半的
	void save(JSONObject event) throws IOException {
		File file = File.createTempFile("event", ".json", getDir().getParentFile());
		Files.write(file.toPath(), event.toString().getBytes("UTF-8"));
		Files.move(file.toPath(), new File(dir, file.getName()).toPath());
	}
}
