package com.fentenix.openid.service.logs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件的配置：root/yyyy-MM-dd/n.log，每天 blockCount 块，每块 blockSize 字节
 */
public final class FileTracerConfig {

    final File root;
    final int blockCount, blockSize, bufferSize, threadPriority;
    final String threadName, fileExt;
    final long flushInterval, keepPeriod;

    public FileTracerConfig(File root, int blockCount, int blockSize, int bufferSize, String threadName,
            long flushInterval, int threadPriority, String fileExt, long keepPeriod) {
        this.root = root;
        this.blockCount = blockCount;
        this.blockSize = blockSize;
        this.bufferSize = bufferSize;
        this.threadName = threadName;
        this.flushInterval = flushInterval;
        this.threadPriority = threadPriority;
        this.fileExt = fileExt;
        this.keepPeriod = keepPeriod;
    }

    // 当天第一个未写满的块，都满了用最后一块
    public File getCurrFile() {
        if (root == null)
            return null;
        File dir = new File(root, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        dir.mkdirs();
        File file = null;
        for (int i = 1; i <= blockCount; i++) {
            file = new File(dir, i + fileExt);
            if (file.length() < blockSize)
                break;
        }
        return file;
    }
}
