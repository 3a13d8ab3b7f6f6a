/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.lanrovo.myutility;

public abstract class NetUtility$$ExternalSyntheticApiModelOutline0 {}
