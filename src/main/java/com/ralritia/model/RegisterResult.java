/*
 * Empty class declaring no fields or methods, usable only as a type.
 */
package com.ralritia.model;

public class RegisterResult {
}
