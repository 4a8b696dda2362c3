/*
 * Serializable class that declares no fields or methods, so instances carry no state of their own.
 */
package com.valbetor.xml.schema.user;

public class UserAccount implements java.io.Serializable {
}
