/*
 * Unchecked exception with no message or cause, so callers need not declare it.
 */
package com.quaberen.data.remote.utils

class ServerException : RuntimeException()
