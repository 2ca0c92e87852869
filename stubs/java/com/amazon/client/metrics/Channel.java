// Stand-in for the device metrics client (not served anywhere): it records what it is given, so a
// test can read what was recorded. Only the members the card library calls.
package com.amazon.client.metrics;

/** Where an event goes; events recorded without one are anonymous. */
public enum Channel {
    NON_ANONYMOUS
}
