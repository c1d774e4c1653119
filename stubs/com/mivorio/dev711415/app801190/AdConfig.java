package com.mivorio.dev711415.app801190;

/**
 * Stand-in for the ad network's configuration, which is not in this build: the placements the
 * screens name.
 */
public final class AdConfig {

    public enum Placement {
        CONTENT
    }
}
