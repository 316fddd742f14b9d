/*
 * Declares an empty generic class with no members or behaviour.
 */
package app.model2

class Box<T>
