/*
 * Declares an empty abstract Runnable, so subclasses must implement run themselves.
 */
package com.sendbird.android;

abstract class RunnableTask implements Runnable {
}
