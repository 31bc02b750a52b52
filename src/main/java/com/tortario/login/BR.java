/*
 * Class in the login package that declares no fields or methods.
 */
package com.tortario.login;

public class BR {
}
