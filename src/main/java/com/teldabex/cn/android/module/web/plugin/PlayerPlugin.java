/*
 * Receives commands of the player domain. A null command returns at once, and neither branch of
 * the action switch calls the listener or the private play method.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.web.model.Command;

public class PlayerPlugin implements BasePlugin{

    public static final String DOMAIN = "player";

    public static final String ACTION_PLAY = "play";


    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        if (command == null){
            return;
        }
        switch (command.action){
            case ACTION_PLAY:
                break;
            default:
                break;
        }
    }



    private void play(Context context){

    }


}
