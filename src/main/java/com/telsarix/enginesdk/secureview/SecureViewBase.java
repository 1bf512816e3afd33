/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.telsarix.enginesdk.secureview;

abstract public class SecureViewBase {
}
