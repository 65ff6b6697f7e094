package com.garlario.flash.utils.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide message channels: one MutableLiveData per name (e.g. "payStatus"), created on first use
 * and shared by everyone who asks for that name. A late observer receives the last posted value.
 */
public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String name, Class<T> type) {
        MutableLiveData<Object> channel = channels.get(name);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(name, channel);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }

    public MutableLiveData<Object> with(String name) {
        return with(name, Object.class);
    }
}
