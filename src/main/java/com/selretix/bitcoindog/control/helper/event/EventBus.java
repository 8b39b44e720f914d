/*
 * Dispatches named events to subscribers in the same process. register and unregister keep one
 * list per event name in a map, and post calls onEvent on each subscriber listed for that event,
 * synchronously on the caller's thread. One shared instance is created on the first getInstance
 * call and kept for later calls.
 */
package com.selretix.bitcoindog.control.helper.event;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义事件总线分发器
 */
public class EventBus {

    private ArrayMap<String, List<Subscriber>> subscribers = new ArrayMap<>();

    private static EventBus instance;

    public static EventBus getInstance(){
        if (instance == null){
            instance = new EventBus();
        }
        return instance;
    }


    /**
     * The first lookup of an unknown event stores an empty list for it, so unregister or post for
     * an unregistered event adds an empty map entry instead of failing.
     */
    private List<Subscriber> getSubscribers(String event){
        List<Subscriber> subscribers = this.subscribers.get(event);
        if (subscribers != null){
            return subscribers;
        }else{
            ArrayList<Subscriber> subscribers1 = new ArrayList<>();
            this.subscribers.put(event,subscribers1);
            return subscribers1;
        }
    }

    /**
     * Duplicates are allowed, so registering the same subscriber twice makes each post call it
     * twice; unregister removes only one occurrence.
     */
    public void register(Subscriber subscriber,String event){
        getSubscribers(event).add(subscriber);
    }

    public void unregister(Subscriber subscriber,String event){
        getSubscribers(event).remove(subscriber);
    }

    /**
     * Iterates a snapshot of the list, so a subscriber that registers or unregisters for the same
     * event inside onEvent takes effect from the next post.
     */
    private void notifySubscribers(String event,Object data){
        for (Subscriber subscriber:new ArrayList<>(getSubscribers(event))){
            subscriber.onEvent(data,event);
        }
    }

    public void post(String event,Object data){
        notifySubscribers(event,data);
    }

    public static interface Subscriber{
        void onEvent(Object data,String event);
    }

}
