/*
 * Static registry that maps ids to pending BlockingNotifications, so the waiting service thread
 * and the dialog activity can share one by its id. Entries are added when created and removed by
 * complete(). ConcurrentHashMap allows access from both threads.
 */
package com.rallavex.cmad.mobile.android.certificate.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class BlockingNotificationHolder {
    private static final Map<Integer, BlockingNotification>  NOTIFICATION_POOL = new ConcurrentHashMap<Integer, BlockingNotification>();
    static BlockingNotification newBlockingNotication(){
       BlockingNotification result = new BlockingNotification();
       NOTIFICATION_POOL.put(result.getId(), result);
       return result;
    }

    static BlockingNotification getBlockingNotification(int id){
        return NOTIFICATION_POOL.get(id);
    }

	static BlockingNotification removeBlockingNotification(int id) {
		return NOTIFICATION_POOL.remove(id);
	}
}
