// Stand-in for the NetEase IM UIKit (api.model.contact.ContactChangedObservable): the registered ContactChangedObservers.
package com.netease.nim.uikit.api.model.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    private synchronized List<ContactChangedObserver> copy() {
        return new ArrayList<>(observers);
    }

    public void notifyAddedOrUpdated(List<String> accounts) {
        for (ContactChangedObserver observer : copy()) {
            observer.onAddedOrUpdatedFriends(accounts);
        }
    }

    /**
     * Nothing here calls onAddUserToBlackList or onRemoveUserFromBlackList, unlike the UIKit,
     * which also relays blacklist changes.
     */
    public void notifyDeleted(List<String> accounts) {
        for (ContactChangedObserver observer : copy()) {
            observer.onDeletedFriends(accounts);
        }
    }
}
