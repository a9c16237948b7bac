package com.rallavex.cmad.call.data;

/**
 * Statistics of one audio channel (ARX receive, ATX transmit). It has only the fields every
 * channel shares.
 */
public class AudioStatistics extends MediaStatistics {

    private static final long serialVersionUID = 1L;

}
