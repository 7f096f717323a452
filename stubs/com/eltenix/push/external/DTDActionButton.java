package com.eltenix.push.external;

/**
 * Stand-in for the push module's notification action button (type only).
 */
public class DTDActionButton {
}
