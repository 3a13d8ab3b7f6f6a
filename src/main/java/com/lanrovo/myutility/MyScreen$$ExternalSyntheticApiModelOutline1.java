/*
 * Declares an empty abstract class in this package, with no fields, methods or behavior.
 */
package com.lanrovo.myutility;

public abstract class MyScreen$$ExternalSyntheticApiModelOutline1 {}
