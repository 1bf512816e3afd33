/*
 * Declares an empty, package-private abstract type with no members at all.
 */
package com.sendbird.android;

abstract class AbstractPlaceholder {
}
