package com.eltenix.push.external;

/**
 * Stand-in for the push module's received message (type only).
 */
public class DTDPushMessage {
}
