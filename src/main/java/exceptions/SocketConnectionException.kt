/*
 * An Exception subclass that only passes its message to the superclass.
 */
package exceptions

class SocketConnectionException(message: String) : Exception(message)
