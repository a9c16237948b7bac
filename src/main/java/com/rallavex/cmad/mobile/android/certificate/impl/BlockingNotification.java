package com.rallavex.cmad.mobile.android.certificate.impl;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * Uses a semaphore to sync AcceptCertificateDialog and
 * Android4CertificateService. Android4CertificateService creates a
 * BlockingNotification, which is stored in BlockingNotificationHolder, passes
 * its id to AcceptCertificateDialog and waits on the semaphore. After
 * AcceptCertificateDialog has shown the certificate to the user and the user
 * has answered, it finds the BlockingNotification by id and releases the
 * semaphore, so Android4CertificateService can continue to run.
 *
 */
class BlockingNotification {

	private static final Logger LOGGER = Logger
			.getLogger(BlockingNotification.class.getName());

	/*
	 * A number that gives you the next BlockingNotification ID automatically
	 * whenever you construct a BlockingNotification.
	 */
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	/**
	 * Starts with no permits, so waitForComplete blocks until complete(). A complete() that comes
	 * first leaves a permit, and the wait then returns at once.
	 */
	private final Semaphore semaphore = new Semaphore(0);
	private final int id;

	int getId() {
		return id;
	}

	BlockingNotification() {
		// Ids are unique within the process until the counter wraps.
		id = NEXT_ID.getAndIncrement();
	}

	void waitForComplete() {
		LOGGER.info("ssl BlockingNotification.waitForComplete begins");
		try {
			semaphore.acquire();
			LOGGER.info("ssl BlockingNotification.waitForComplete finishes");
		} catch (InterruptedException e) {
			LOGGER.info("When wait for notify complete, there occurs interrupted exception, so we return ");
			// Restores the interrupt flag for the caller; the wait ends without an answer.
			Thread.currentThread().interrupt();
			return;
		}
	}

	void complete() {
		LOGGER.info("ssl BlockingNotification.complete() begins");
		// Release comes before removal. A second complete() adds another permit, and the second
		// remove finds nothing.
		semaphore.release();
		BlockingNotificationHolder.removeBlockingNotification(id);
		LOGGER.info("ssl BlockingNotification.complete() finishes");
	}
}
