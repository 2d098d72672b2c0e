/*
 * Declares an abstract base class that implements ContextHolder and adds no members of its own.
 */
package unnamed

abstract class AbstractBase : ContextHolder
