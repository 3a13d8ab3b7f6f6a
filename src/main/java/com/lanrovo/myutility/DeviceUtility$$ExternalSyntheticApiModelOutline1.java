/*
 * Declares a second empty abstract class that, like the first, holds no members.
 */
package com.lanrovo.myutility;

public abstract class DeviceUtility$$ExternalSyntheticApiModelOutline1 {}
