package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * One entry of the call statistics list that TypeConvertorX2L.decodeMediaStatistics makes: an
 * AudioStatistics or VideoStatistics per channel, then one TotalStatistics last. The list rides
 * in an event, so every entry is serializable.
 */
public interface Statistics extends Serializable {
}
