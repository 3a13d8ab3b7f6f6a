/*
 * Holds an empty abstract class with no fields, constructors or methods.
 */
package com.lanrovo.appmain;

public abstract class DarkScreenLogoActivity$$ExternalSyntheticApiModelOutline3 {

}
