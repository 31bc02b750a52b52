/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.tortario.qanda.data.chat.repository;

public final class ChatRepositoryImpl_Factory {
}
