package com.facebook;

/**
 * Stand-in for the sign-in/share SDK (a sign-in service, not rebuilt here): a graph request's HTTP method.
 */
public enum HttpMethod {
    GET,
    POST
}
