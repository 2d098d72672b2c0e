/*
 * Function type marker with type parameters P1 to P4 and R; declares no members.
 */
package unnamed

interface FiveArgFunction<P1, P2, P3, P4, R> : Function<R> {

}
