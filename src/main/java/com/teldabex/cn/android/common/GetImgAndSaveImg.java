/*
 * Worker thread that maps a URL to a file in a cache directory, downloading it only when the file
 * is absent. It then posts a Message with what=1 and the file's absolute path to the handler, so
 * the caller starts the thread and receives the path on the handler's thread. Failures are only
 * printed.
 */
package com.teldabex.cn.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;

/**
 * 启动新线程，下载缓存图片。下载完成后发送通知,将图片显示到ImageView
 *
 */
public class GetImgAndSaveImg extends Thread {
    Handler handler;
    String url;

    Context context;
    File dirPath;

    public GetImgAndSaveImg(Handler handler, String url, Context context,
                            File dirPath) {
        super();
        this.handler = handler;
        this.url = url;

        this.context = context;
        this.dirPath = dirPath;
    }

    @Override
    public void run() {
        try {

            // A null directory falls back to the app's internal cache directory, so callers may
            // pass null.
            if (dirPath == null) {
                dirPath = context.getCacheDir();
            }
            String filename= MyTool.GetUrlFileName(url);
            File currentFile=new File(dirPath, filename);
            // An existing file is treated as complete and reused without contacting the server.
            if(currentFile.exists()){
                // 更新界面
                Message message = new Message();
                message.what = 1;
                message.obj = currentFile.getAbsolutePath();
                handler.sendMessage(message);
            }else{
                InputStream inputStream = MyTool.GetHttpInstream(this.url, "GET");
                // When no stream comes back, no message is sent, so the receiver hears nothing for
                // that URL.
                if (inputStream != null){

                    MyTool.SaveFile(dirPath, inputStream, filename);
                    String fpath=new File(dirPath, filename).getAbsolutePath();
                    // 更新界面
                    Message message = new Message();
                    message.what = 1;
                    message.obj = fpath;
                    handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // Any error, including a failed save, ends the thread with only a stack trace and no
            // message.
            e.printStackTrace();
        }
    }
}
