package com.rallavex.cmad.call.data;

/**
 * Far-end camera control key: the four directions and the two zoom keys. Mapped by name to the
 * schema FECCKey; MainServiceImpl parses the name with valueOf.
 */
public enum FECCKey {
    UP, DOWN, LEFT, RIGHT, ZOOMIN, ZOOMOUT;
}
