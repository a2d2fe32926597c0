/*
 * Stand-in for Fast Android Networking's request priority (com.androidnetworking.common.Priority),
 * holding the two values this app uses. A request of higher priority leaves the queue first.
 */
package com.androidnetworking.common;

/**
 * The library also has LOW and IMMEDIATE.
 */
public enum Priority {
    MEDIUM,
    HIGH
}
