/*
 * Declares an abstract class whose body is empty, adding no behavior.
 */
package com.telsarix.enginesdk;

public abstract class EnginePlaceholderE 
{
}
