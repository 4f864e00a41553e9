// Stand-in for the NetEase IM UIKit (business.session.helper.MessageListPanelHelper): tells open chat screens that a session's
// history was cleared.
package com.netease.nim.uikit.business.session.helper;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelHelper {
    /**
     * Only the clear event exists in this stub; the UIKit observer also has onAddMessage, fed by
     * notifyAddMessage.
     */
    public interface LocalMessageObserver {
        void onClearMessages(String account);
    }

    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();
    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void registerObserver(LocalMessageObserver observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void notifyClearMessages(String account) {
        List<LocalMessageObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (LocalMessageObserver observer : copy) {
            observer.onClearMessages(account);
        }
    }
}
