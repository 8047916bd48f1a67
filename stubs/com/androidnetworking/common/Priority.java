/* Stand-in for Fast Android Networking, which no registry serves here: a real HTTP GET off the main
 * thread, its body parsed as a JSONObject and handed to the listener on the main thread. */
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
