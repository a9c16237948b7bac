/*
 * Collects network status messages in a set ordered by error code, then type, then extra data, and
 * answers queries over them. Each query walks the whole set: the has* checks stop at the first
 * match, while the get* filters copy the matches into a new sorted set. Because the set is a
 * TreeSet, both ordering and duplicate detection come from NotificationMessage.compareTo, not
 * equals, so two messages that compare as zero are kept only once.
 */
package com.rallavex.cmad.mobile.android.status;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * For Network Status Notification
 * 
 */
public class StatusNotification {

	/**
	 * Ordered by NotificationMessage.compareTo; adding a message that compares equal to one
	 * already held leaves the set unchanged.
	 */
	private final SortedSet<NotificationMessage> messages = new TreeSet<NotificationMessage>();

	private boolean hasErrorCode(NotificationErrorCode errorCode) {
		for (NotificationMessage nm : messages) {
			if (nm.errorCode == errorCode) {
				return true;
			}
		}
		return false;
	}

	private boolean hasNotificationType(NotificationType type) {
		for (NotificationMessage nm : messages) {
			if (nm.type == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a new set on each call, so changing the result does not touch messages; the set is
	 * empty when nothing matches.
	 */
	private SortedSet<NotificationMessage> getNotificationMessages(NotificationErrorCode errorCode) {
		SortedSet<NotificationMessage> ret = new TreeSet<StatusNotification.NotificationMessage>();
		for (NotificationMessage nm : messages) {
			if (nm.errorCode == errorCode) {
				ret.add(nm);
			}
		}
		return ret;
	}

	private SortedSet<NotificationMessage> getNotificationMessages(NotificationType type) {
		SortedSet<NotificationMessage> ret = new TreeSet<StatusNotification.NotificationMessage>();
		for (NotificationMessage nm : messages) {
			if (nm.type == type) {
				ret.add(nm);
			}
		}
		return ret;
	}

	public void addMessage(NotificationMessage nm) {
		this.messages.add(nm);
	}

	/**
	 * Returns the backing set itself, not a copy, so adding or removing through it changes this
	 * notification.
	 */
	public SortedSet<NotificationMessage> getMessages() {
		return messages;
	}

	public SortedSet<NotificationMessage> getErrorMessages() {
		return this.getNotificationMessages(NotificationErrorCode.ERROR);
	}

	public SortedSet<NotificationMessage> getProgessingMessages() {
		return this.getNotificationMessages(NotificationErrorCode.PROGRESSING);
	}

	public SortedSet<NotificationMessage> getDoneMessages() {
		return this.getNotificationMessages(NotificationErrorCode.DONE);
	}

	public boolean hasMessages() {
		return !messages.isEmpty();
	}

	/**
	 * True when every message is DONE or OTHER, and also when there are no messages at all; a
	 * single ERROR or PROGRESSING message makes it false.
	 */
	public boolean allDone() {
		for (NotificationMessage notificationMessage : messages) {
			if (notificationMessage.errorCode != NotificationErrorCode.DONE
					&& notificationMessage.errorCode != NotificationErrorCode.OTHER) {
				return false;
			}
		}
		return true;
	}

	public boolean hasErrorMessage() {
		return hasErrorCode(NotificationErrorCode.ERROR);
	}

	public boolean hasDoneMessage() {
		return hasErrorCode(NotificationErrorCode.DONE);
	}

	public boolean hasProgressingMessage() {
		return hasErrorCode(NotificationErrorCode.PROGRESSING);
	}

	public boolean hasCmaMessage() {
		return hasNotificationType(NotificationType.CMA);
	}

	public boolean hasCmaErrorMessage() {
		// Filters the CMA messages into a new set first, then scans that set for an ERROR code.
		for (NotificationMessage nm : getCmaMessages()) {
			if (nm.errorCode == NotificationErrorCode.ERROR) {
				return true;
			}
		}
		return false;
	}

	public SortedSet<NotificationMessage> getCmaMessages() {
		return this.getNotificationMessages(NotificationType.CMA);
	}

	@Override
	public String toString() {
		return this.messages.toString();
	}

	/**
	 * Two notifications are equal when their sets hold equal messages; TreeSet membership is
	 * decided by compareTo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof StatusNotification)) {
			return false;
		}

		final StatusNotification that = (StatusNotification) obj;

		return this.messages.equals(that.messages);
	}

	public static enum NotificationErrorCode {
		ERROR, PROGRESSING, DONE, OTHER;
	}

	public static enum NotificationType {
		IP, CMA, H323, SIP, CMA_WARN;
	}

	public static final class NotificationMessage implements Comparable<NotificationMessage> {

		/**
		 * type and errorCode must not be null, because hashCode and compareTo call methods on them
		 * directly.
		 */
		public final NotificationType type;
		public final NotificationErrorCode errorCode;
		/**
		 * Optional and may be null; when set, compareTo calls it on the other message's value
		 * whenever code and type match, so those values must be comparable with each other.
		 */
		public final Comparable additionalData;

		public NotificationMessage(NotificationType type, NotificationErrorCode errorCode) {
			this(type, errorCode, null);
		}

		public NotificationMessage(NotificationType type, NotificationErrorCode errorCode, Comparable additionalData) {
			this.type = type;
			this.errorCode = errorCode;
			this.additionalData = additionalData;
		}

		@Override
		public String toString() {
			return NotificationMessage.class.getName() + "[type=" + type + ",errorCode=" + errorCode
					+ ",additionalData=" + additionalData + "]";
		}

		/**
		 * Combines the same three fields that equals compares, so equal messages get equal hashes;
		 * a null additionalData contributes 0.
		 */
		@Override
		public int hashCode() {
			return (this.type.hashCode() * 7) + (this.errorCode.hashCode() * 13)
					+ ((this.additionalData == null ? 0 : this.additionalData.hashCode()) * 17);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}

			if (!(obj instanceof NotificationMessage)) {
				return false;
			}

			final NotificationMessage that = (NotificationMessage) obj;

			if (this.type != that.type) {
				return false;
			}

			if (this.errorCode != that.errorCode) {
				return false;
			}

			if (this.additionalData != null) {
				return this.additionalData.equals(that.additionalData);
			} else {
				return that.additionalData == null;
			}
		}

		/**
		 * Orders by error code in declaration order (ERROR, PROGRESSING, DONE, OTHER), then by
		 * type, then by additionalData. A null additionalData sorts before a non-null one.
		 */
		@Override
		public int compareTo(NotificationMessage o) {
			// Example: ERROR with type SIP sorts before PROGRESSING with type IP, because the
			// error code is compared first.
			final int c1 = this.errorCode.compareTo(o.errorCode);
			if (c1 != 0) {
				return c1;
			}

			final int c2 = this.type.compareTo(o.type);
			if (c2 != 0) {
				return c2;
			}

			// The same reference, including both being null, counts as equal, so the null checks
			// below never see two nulls.
			if (this.additionalData == o.additionalData) {
				return 0;
			}

			if (this.additionalData == null) {
				return -1;
			}

			if (o.additionalData == null) {
				return 1;
			}

			return this.additionalData.compareTo(o.additionalData);
		}
	}
}
