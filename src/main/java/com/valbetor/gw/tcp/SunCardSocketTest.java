/*
 * Declares an empty class with no fields or methods.
 */
package com.valbetor.gw.tcp;

public class SunCardSocketTest {

}
