/*
 * Declares an exception that only passes its message to Exception.
 */
package kr.co.dorlaro.covivast

class CoviException(message:String): Exception(message) {}
