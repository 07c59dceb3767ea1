/*
 * Shares one single-thread executor, so submitted tasks run one at a time, in submission order.
 */
package com.garraren.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyThreadFactory {
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	public static ExecutorService getInstance() {
		return executor;
	}
}
