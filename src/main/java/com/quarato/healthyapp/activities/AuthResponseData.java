/*
 * Declares an empty public class with no fields or methods.
 */
package com.quarato.healthyapp.activities;

public class AuthResponseData {

}
