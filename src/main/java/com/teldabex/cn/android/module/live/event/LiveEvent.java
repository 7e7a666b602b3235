/*
 * Plain holder for a live room's id, status, chat room head count, like total and start time, all
 * kept as strings and all set in one constructor call.
 */
package com.teldabex.cn.android.module.live.event;

public class LiveEvent {
    public String liveRoomId;
    public String liveStatus;
    public String currentChatRoomNumber;
    public String totalLikeNumber;
    public String liveStartTime;

    public LiveEvent(String liveRoomId, String liveStatus, String currentChatRoomNumber, String totalLikeNumber,
                     String liveStartTime) {
        this.liveRoomId = liveRoomId;
        this.liveStatus = liveStatus;
        this.currentChatRoomNumber = currentChatRoomNumber;
        this.totalLikeNumber = totalLikeNumber;
        this.liveStartTime = liveStartTime;
    }
}
