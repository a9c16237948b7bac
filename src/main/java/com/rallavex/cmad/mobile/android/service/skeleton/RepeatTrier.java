package com.rallavex.cmad.mobile.android.service.skeleton;

import java.util.concurrent.TimeUnit;

/*
 * Runs a Trier repeatedly, up to "tryCount" times, until it returns true.
 * 
 * The parameter "timeBetweenTries" gives the wait (in "timeUnit") before each try and its length must equal "tryCount".
 */
class RepeatTrier implements Trier {
	public static final int DEFAULT_TRY_COUNT = 3;   
	/**
	 * The wait before each of the three tries is 200 ms, 2 s and 10 s, so a full failure takes at
	 * least 12.2 s.
	 */
	public static final long[] DEFAULT_TIME_BETWEEN_TRY = {200,2000,10000};
	public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;
	private final Trier trier;
	private final int tryCount;
	private final long[] timeBetweenTries;
	private final TimeUnit timeUnit;
	
	public RepeatTrier(Trier trier,int tryCount,long[] timeBetweenTries,TimeUnit timeUnit){
		// A tryCount of 0 with an empty array is accepted, and tryRun then returns false without
		// calling trier.
		if(timeBetweenTries.length != tryCount){
			throw new IllegalArgumentException("The length of the array timeBetweenTries(" + timeBetweenTries.length + ") isn't equal to tryCount(" + tryCount + ")");
		}
		this.trier = trier;
		this.tryCount = tryCount;
		this.timeBetweenTries = timeBetweenTries;
		this.timeUnit = timeUnit;
	}
	
	public RepeatTrier(Trier trier){
		this(trier,DEFAULT_TRY_COUNT,DEFAULT_TIME_BETWEEN_TRY,DEFAULT_TIME_UNIT);
	}
	
	/**
	 * The wait comes before every try, including the first.
	 */
	public boolean tryRun() {
		for(int i = 0; i < tryCount ; i++){
			// A zero or negative wait skips the sleep.
			long timeBetweenTry = timeUnit.toMillis(timeBetweenTries[i]);
			if(timeBetweenTry > 0 ){
				try {
					Thread.sleep(timeBetweenTry);
				} catch (InterruptedException e) {
					// The interrupt is swallowed, the interrupt flag stays cleared, and the try
					// still runs.
					e.printStackTrace();
				}
			}
			boolean result = trier.tryRun();
			if(result)
			{
				return true;
			}
		}
		// all tries failed
		return false;
	}
	
}
