/*
 * Counts down a stored integer, "qgtime" in the "cookie" preferences, by one each second in a
 * background thread. The thread is started only if the value is positive when the service is
 * created. It rereads the preference every tick, so values written elsewhere take effect. It ends
 * when it reads a negative value or when onDestroy interrupts it.
 */
package com.teldabex.cn.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class QiangGouService extends Service {

    int alltime;
    SharedPreferences sharedPreferences;
    MyThread myThread;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("cookie", MODE_PRIVATE);
        alltime = sharedPreferences.getInt("qgtime", 0);
        if (alltime > 0) {
            myThread = new MyThread();
            myThread.start();
        }
    }

    @Override
    public void onDestroy() {
        if (myThread != null) {
            myThread.interrupt();
        }
        super.onDestroy();
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            // Starting from 2, successive ticks write 1, 0 and -1, and the fourth tick reads -1
            // and stops; other exceptions are printed and counting goes on.
            do {
                try {
                    Thread.sleep(1000);
                    alltime = sharedPreferences.getInt("qgtime", 0);
                    if (alltime < 0) {
                        break;
                    }
                    alltime--;
                    SharedPreferences.Editor sp = sharedPreferences.edit();
                    sp.putInt("qgtime", alltime);
                    sp.commit();
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (true);
        }
    }

}
