/*
 * Name-keyed registry that keeps its plug-ins in the order they were registered.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDK;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Plug-ins of one kind by name.
 */
public class SDKs<T extends SDK> {
	private final LinkedHashMap<String, T> sdks = new LinkedHashMap<>();

	/**
	 * Registering a name that is already taken replaces the plug-in but keeps the name's first
	 * position.
	 */
	public void regist(String name, T sdk) {
		sdks.put(name, sdk);
	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public T getSDK(String name) {
		return sdks.get(name);
	}

	/**
	 * A live view of the registry, so later registrations show up in it.
	 */
	public Collection<T> all() {
		return sdks.values();
	}
}
